package com.dravivan.sdklib.database.dao.local.api;

/**
 * The ClassNoticeDao as DaoFactory hands it out; no caller uses a member of it yet.
 */
public interface ClassNoticeDaoApi {
}
