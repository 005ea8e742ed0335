package com.dravivan.sdklib.database.dao.local.api;

/**
 * The UserDao as DaoFactory hands it out; no caller uses a member of it yet.
 */
public interface UserDaoApi {
}
