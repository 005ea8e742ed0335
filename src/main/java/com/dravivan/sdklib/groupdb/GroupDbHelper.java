package com.dravivan.sdklib.groupdb;

import com.dravivan.sdklib.core.table.CommonTableProvider;
import com.dravivan.sdklib.module.cache.db.api.TableCreator;
import com.dravivan.sdklib.module.group.db.store.GroupMemberStore;
import com.dravivan.sdklib.module.group.db.store.GroupShutupStore;
import com.dravivan.sdklib.module.group.local.GroupTableManager;
import com.dravivan.sdklib.module.group.local.Interface.IGroupDetailTable;
import com.dravivan.sdklib.module.group.local.Interface.IGroupTable;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.List;

/**
 * The group tables of the user database, as the database layer creates and upgrades them.
 */
public class GroupDbHelper {

    /**
     * The member and shutup tables are created and upgraded as one TableCreator.
     * getGroupMemberTable therefore covers the shutup table too. Keep both methods in step when a
     * table is added.
     */
    private static final TableCreator MEMBER_TABLE = new TableCreator() {
        @Override
        public void createTable(SQLiteDatabase db) {
            GroupMemberDao.getInstance().createTable(db);
            GroupShutupDao.getInstance().createTable(db);
        }

        // Upgrade calls other DAO methods than create: createTableIfAbsent and ensureTable.
        @Override
        public void upgradeTable(SQLiteDatabase db) {
            GroupMemberDao.getInstance().createTableIfAbsent(db);
            GroupShutupDao.getInstance().ensureTable(db);
        }
    };

    /** The group list table (GroupTable), shared with the module layer. */
    public static IGroupTable getGroupTable() {
        return GroupTableManager.getGroupTable();
    }

    /** The group details as last fetched from the server (GroupDetailTable). */
    public static IGroupDetailTable getGroupStore() {
        // getGroupStore and getGroupDetailTable return the same detail table.
        return GroupTableManager.getGroupDetailTable();
    }

    public static IGroupDetailTable getGroupDetailTable() {
        return GroupTableManager.getGroupDetailTable();
    }

    public static GroupMemberStore getMemberTable() {
        return GroupMemberDao.getInstance();
    }

    public static GroupShutupStore getShutupTable() {
        return GroupShutupDao.getInstance();
    }

    public static TableCreator getGroupMemberTable() {
        return MEMBER_TABLE;
    }

    /** No DAO of the tree keeps group notices in a table of their own yet. */
    public static TableCreator getGroupNoticeTable() {
        return CommonTableProvider.NO_TABLE;
    }

    /** No DAO of the tree keeps group messages in a table of their own yet. */
    public static TableCreator getGroupMessageTable() {
        return CommonTableProvider.NO_TABLE;
    }

    /**
     * The instance is built when the class loads, so getInstance needs no locking.
     */
    private static final GroupDbHelper instance = new GroupDbHelper();

    public static GroupDbHelper getInstance() {
        return instance;
    }

    /** The ids of the group's members other than the logged-in user. */
    public List<String> getGroupMemberIds(String groupId) {
        return GroupMemberDao.getInstance().loadOtherUserIds(groupId);
    }
}
