package com.dravivan.sdklib.database.dao;

import com.dravivan.sdklib.database.dao.local.api.ClassNoticeDaoApi;

/**
 * The shared ClassNoticeDao that DaoFactory.getClassNoticeDao returns.
 */
public class ClassNoticeDao implements ClassNoticeDaoApi {

    private static ClassNoticeDao instance;

    private ClassNoticeDao() {
    }

    public static synchronized ClassNoticeDao getInstance() {
        if (instance == null) {
            instance = new ClassNoticeDao();
        }
        return instance;
    }
}
