/*
 * Gathers the table setup of many DAOs behind one TableCreator. getTable returns TABLE, whose
 * createTable and upgradeTable walk the same tables in the same order. TableCreator DAOs come from
 * creators() and IBaseTable module tables come from moduleTables(). DAOs with their own method
 * names are called one by one after those. NO_TABLE does nothing in either method.
 */
package com.dravivan.sdklib.core.table;

import com.dravivan.sdklib.database.dao.DaoFactory;
import com.dravivan.sdklib.module.cache.db.api.TableCreator;
import com.dravivan.sdklib.module.common.local.Interface.IBaseTable;
import com.dravivan.sdklib.module.content.local.CustomModuleTable;
import com.dravivan.sdklib.module.ent.db.EntDataStore;
import com.dravivan.sdklib.module.group.local.GroupTableManager;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.Arrays;
import java.util.List;

/**
 * The tables of the class and module DAOs that no other provider creates: getTable creates or
 * upgrades all of them on the user database.
 */
public class CommonTableProvider {

    /** Stands where the database layer names a table that no DAO of the tree keeps yet. */
    public static final TableCreator NO_TABLE = new TableCreator() {
        @Override
        public void createTable(SQLiteDatabase db) {
        }

        @Override
        public void upgradeTable(SQLiteDatabase db) {
        }
    };

    /**
     * Every call walks freshly built lists, so a table added to creators() or moduleTables() gets
     * both creation and upgrade with no further change.
     */
    private static final TableCreator TABLE = new TableCreator() {
        @Override
        public void createTable(SQLiteDatabase db) {
            // Order is the TableCreator list, then module tables, then DAOs that expose
            // createTable without implementing TableCreator; nothing here catches, so an exception
            // from one step stops the rest.
            for (TableCreator table : creators()) {
                table.createTable(db);
            }
            for (IBaseTable table : moduleTables()) {
                table.createTable(db);
            }
            DaoFactory.getClassCircleDao().createTable(db);
            DaoFactory.getClassCircleIdDao().createTable(db);
            DaoFactory.getExamDetailDao().createTable(db);
            DaoFactory.getGrowingAlbumDao().createTable(db);
            DaoFactory.getHomeWorkDao().createTable(db);
            DaoFactory.getContentReadRepository().createTable(db);
        }

        @Override
        public void upgradeTable(SQLiteDatabase db) {
            for (TableCreator table : creators()) {
                table.upgradeTable(db);
            }
            for (IBaseTable table : moduleTables()) {
                // IBaseTable names its upgrade step updateTable, while the DAOs below name it
                // onUpgrade.
                table.updateTable(db);
            }
            DaoFactory.getClassCircleDao().onUpgrade(db);
            DaoFactory.getClassCircleIdDao().onUpgrade(db);
            DaoFactory.getExamDetailDao().onUpgrade(db);
            DaoFactory.getGrowingAlbumDao().onUpgrade(db);
            DaoFactory.getHomeWorkDao().onUpgrade(db);
            // On upgrade, the content-read table gets the same createTable call as on creation.
            DaoFactory.getContentReadRepository().createTable(db);
        }
    };

    /**
     * Arrays.asList gives a fixed-size list, so tables are added by editing this call; the DAO
     * getters are called anew on each use.
     */
    private static List<TableCreator> creators() {
        return Arrays.<TableCreator>asList(DaoFactory.getClassDao(), DaoFactory.getClassAlbumNotifyDao(),
                DaoFactory.getClassFileDao(), DaoFactory.getTrackRecordDao(), DaoFactory.getAlbumPicDao(),
                DaoFactory.getClassAlbumDao(), DaoFactory.getHomeworkStore(), DaoFactory.getClassInformationFlowDao(),
                DaoFactory.getClassInfoTableDao(), DaoFactory.getSchoolStore(), DaoFactory.getAfficheDao(),
                DaoFactory.getMyAboutUserStore(), DaoFactory.getClassMemberRepository(), DaoFactory.getStudentStore(),
                DaoFactory.getContentIdDao(), DaoFactory.getSubjectStore(), DaoFactory.getAuditUserDao(),
                DaoFactory.getClassNoticeDao(), DaoFactory.getActivityDao(),
                EntDataStore.getDemandPushTable(), EntDataStore.getDemandHandlePushTable(),
                EntDataStore.getFrequentContactTable());
    }

    /**
     * The group detail, group shut-up user and custom module tables, which implement IBaseTable
     * instead of TableCreator.
     */
    private static List<IBaseTable> moduleTables() {
        return Arrays.<IBaseTable>asList(GroupTableManager.getGroupDetailTable(),
                GroupTableManager.getGroupShutupUserTable(),
                CustomModuleTable.getCustomModule(), CustomModuleTable.getFeaturedAlumni());
    }

    /**
     * Always the same TABLE instance; the lists behind it are rebuilt each time one of its methods
     * runs.
     */
    public static TableCreator getTable() {
        return TABLE;
    }
}
