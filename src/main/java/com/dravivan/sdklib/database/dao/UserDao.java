/*
 * Holds no state and no table; getInstance is synchronized, so concurrent first calls still create
 * only one instance.
 */
package com.dravivan.sdklib.database.dao;

import com.dravivan.sdklib.database.dao.local.api.UserDaoApi;

/**
 * The shared UserDao that DaoFactory.getUserDao returns.
 */
public class UserDao implements UserDaoApi {

    private static UserDao instance;

    private UserDao() {
    }

    public static synchronized UserDao getInstance() {
        if (instance == null) {
            instance = new UserDao();
        }
        return instance;
    }
}
