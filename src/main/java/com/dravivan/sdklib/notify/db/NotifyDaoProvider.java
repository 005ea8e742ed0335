package com.dravivan.sdklib.notify.db;

import com.dravivan.sdklib.notify.db.api.NotifyDao;

public class NotifyDaoProvider {
    /**
     * Single access point for the notification DAO; callers get the shared singleton, typed as the
     * interface.
     */
    public static NotifyDao getDao(){
        return NotifyMessageDao.getInstance();
    }

    /**
     * The notification table, as the database layer creates and upgrades it.
     */
    public static NotifyDao getNotifyTable(){
        return NotifyMessageDao.getInstance();
    }
}
