/*
 * Hands out the enterprise table objects through two groups of static getters. The getEnt*Table
 * methods return everything typed as TableCreator, using NO_TABLE for role, app, notice, file and
 * config, while the remaining getters return the concrete DAO types for reading and writing. Each
 * getter just calls getInstance on its class, so nothing is cached here.
 */
package com.dravivan.sdklib.module.ent.db;

import com.dravivan.sdklib.core.table.CommonTableProvider;
import com.dravivan.sdklib.db2.DemandHandlePushDao;
import com.dravivan.sdklib.db2.DemandPushDao;
import com.dravivan.sdklib.db2.DepartmentDao;
import com.dravivan.sdklib.db2.EmployeeDao;
import com.dravivan.sdklib.db2.EnterpriseDao;
import com.dravivan.sdklib.db2.FrequentContactDao;
import com.dravivan.sdklib.db2.LeaveMessageDao;
import com.dravivan.sdklib.module.cache.db.api.TableCreator;

/**
 * The enterprise tables of the user database: DatabaseManager creates those of the getEnt*Table
 * accessors (the ones no DAO of the tree keeps are NO_TABLE), CommonTableProvider the demand,
 * demand-handle and frequent-contact tables; the enterprise service reads them through the others.
 */
public class EntDataStore {

    /**
     * Makes the same EnterpriseDao.getInstance() call as getEntInfoTable, but exposes only the
     * TableCreator methods.
     */
    public static TableCreator getEntTable() {
        return EnterpriseDao.getInstance();
    }

    public static TableCreator getEntMessageTable() {
        return LeaveMessageDao.getInstance();
    }

    public static TableCreator getEntRoleTable() {
        return CommonTableProvider.NO_TABLE;
    }

    /**
     * EmployeeDao and DepartmentDao are also reachable with their full DAO type through
     * getEmployeeTable and getDepartmentTable.
     */
    public static TableCreator getEntMemberTable() {
        return EmployeeDao.getInstance();
    }

    public static TableCreator getEntDepartmentTable() {
        return DepartmentDao.getInstance();
    }

    public static TableCreator getEntAppTable() {
        return CommonTableProvider.NO_TABLE;
    }

    public static TableCreator getEntNoticeTable() {
        return CommonTableProvider.NO_TABLE;
    }

    public static TableCreator getEntFileTable() {
        return CommonTableProvider.NO_TABLE;
    }

    public static TableCreator getEntConfigTable() {
        return CommonTableProvider.NO_TABLE;
    }

    /**
     * The demand, demand-handle and frequent-contact DAOs have no getEnt*Table counterpart here.
     */
    public static DemandPushDao getDemandPushTable() {
        return DemandPushDao.getInstance();
    }

    public static DemandHandlePushDao getDemandHandlePushTable() {
        return DemandHandlePushDao.getInstance();
    }

    public static EmployeeDao getEmployeeTable() {
        return EmployeeDao.getInstance();
    }

    public static DepartmentDao getDepartmentTable() {
        return DepartmentDao.getInstance();
    }

    public static EnterpriseDao getEntInfoTable() {
        return EnterpriseDao.getInstance();
    }

    public static LeaveMessageDao getLeaveMessageTable() {
        return LeaveMessageDao.getInstance();
    }

    public static FrequentContactDao getFrequentContactTable() {
        return FrequentContactDao.getInstance();
    }
}
