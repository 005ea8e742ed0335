/*
 * Static shortcuts that return the enterprise DAOs through each DAO class's getInstance, the same
 * calls EntDataStore makes; it has no frequent-contact getter and holds no state.
 */
package com.dravivan.sdklib.module.enterprise.db;

import com.dravivan.sdklib.db2.DemandHandlePushDao;
import com.dravivan.sdklib.db2.DemandPushDao;
import com.dravivan.sdklib.db2.DepartmentDao;
import com.dravivan.sdklib.db2.EmployeeDao;
import com.dravivan.sdklib.db2.EnterpriseDao;
import com.dravivan.sdklib.db2.LeaveMessageDao;

/**
 * The enterprise tables of the user database, as the older enterprise service reaches them.
 */
public class DbHelper {

    /**
     * Reaches DemandPushDao through the same getInstance call as EntDataStore.getDemandPushTable.
     */
    public static DemandPushDao getDemandDao() {
        return DemandPushDao.getInstance();
    }

    public static DemandHandlePushDao getHandleDao() {
        return DemandHandlePushDao.getInstance();
    }

    public static EmployeeDao getEmployeeDao() {
        return EmployeeDao.getInstance();
    }

    public static DepartmentDao getDepartmentDao() {
        return DepartmentDao.getInstance();
    }

    public static EnterpriseDao getEnterpriseDao() {
        return EnterpriseDao.getInstance();
    }

    public static LeaveMessageDao getLeaveMessageDao() {
        return LeaveMessageDao.getInstance();
    }
}
