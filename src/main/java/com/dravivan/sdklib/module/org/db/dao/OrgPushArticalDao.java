/*
 * Declares storage for articles pushed by organisations, with table setup from TableCreator.
 * Articles are queried by orgId and publish time. deleteByOrgId takes the database handle from the
 * caller.
 */
package com.dravivan.sdklib.module.org.db.dao;

import com.dravivan.sdklib.module.cache.db.api.TableCreator;
import com.dravivan.sdklib.yueyunsdk.org.entities.OrgArtical;
import com.tencent.wcdb.database.SQLiteDatabase;
import java.util.List;

/**
 * The table operations of OrgPushArticalDao; implemented by OrgPushArticalStore.
 */
public interface OrgPushArticalDao extends TableCreator {

    void save(OrgArtical artical);

    void deleteArtical(OrgArtical artical);

    void queryArticals(List<OrgArtical> articals, String orgId, long pubTime);

    void deleteByOrgId(SQLiteDatabase dbHandler, String orgID);

    void trimOldArticals();
}
