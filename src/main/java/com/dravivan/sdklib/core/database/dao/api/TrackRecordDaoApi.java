package com.dravivan.sdklib.core.database.dao.api;

import com.dravivan.sdklib.module.cache.db.api.TableCreator;
import com.dravivan.sdklib.yueyunsdk.classes.entities.TrackRecordEntity;

/**
 * The table operations of TrackRecordDaoApi; implemented by TrackRecordDao.
 */
public interface TrackRecordDaoApi extends TableCreator {

    /**
     * Table creation comes from TableCreator, so only saving and finding are declared here.
     */
    void save(TrackRecordEntity record);

    TrackRecordEntity findById(String id);
}
