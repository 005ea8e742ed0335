package com.dravivan.sdklib.module.enterprise.db.schema;

import com.dravivan.sdklib.module.cache.db.api.TableCreator;
import com.dravivan.sdklib.yueyunsdk.entold.entities.EnterpriseEntity;
import java.util.List;

/**
 * The table operations of EnterpriseTableSchema; implemented by EnterpriseDao.
 */
public interface EnterpriseTableSchema extends TableCreator {

    int getCount();

    /**
     * With ? super, a list typed to any supertype of EnterpriseEntity can be passed in to receive
     * the rows.
     */
    void queryAll(List<? super EnterpriseEntity> enterpriseEntities);

    List<EnterpriseEntity> queryByIds(List<String> ids);
}
