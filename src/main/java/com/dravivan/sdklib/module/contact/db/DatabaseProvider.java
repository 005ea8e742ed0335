package com.dravivan.sdklib.module.contact.db;

import com.dravivan.sdklib.core.table.CommonTableProvider;
import com.dravivan.sdklib.module.cache.db.api.TableCreator;
import com.dravivan.sdklib.module.friend.db.InviteTable;
import com.dravivan.sdklib.module.friend.db.UserBasicTable;
import com.dravivan.sdklib.module.friend.db.UserDetailTable;
import com.dravivan.sdklib.module.friend.local.FriendTable;
import com.tencent.wcdb.database.SQLiteDatabase;

/**
 * The contact tables of the user database: the friend table with the users' basic and detail
 * info, the friend request table, and the group and remark tables that no DAO of the tree keeps
 * yet.
 */
public class DatabaseProvider {

    /**
     * A single creator for three tables, created in this fixed order.
     */
    private static final TableCreator CONTACT_TABLE = new TableCreator() {
        @Override
        public void createTable(SQLiteDatabase db) {
            FriendTable.getInstance().createTable(db);
            UserBasicTable.getInstance().createTable(db);
            UserDetailTable.getInstance().createTable(db);
        }

        @Override
        public void upgradeTable(SQLiteDatabase db) {
            // FriendTable exposes updateTable, while the other two use TableCreator's
            // upgradeTable.
            FriendTable.getInstance().updateTable(db);
            UserBasicTable.getInstance().upgradeTable(db);
            UserDetailTable.getInstance().upgradeTable(db);
        }
    };

    public static TableCreator getContactTable() {
        return CONTACT_TABLE;
    }

    /**
     * Returns the shared CommonTableProvider.NO_TABLE instead of a table of its own, as does the
     * remark table.
     */
    public static TableCreator getContactGroupTable() {
        return CommonTableProvider.NO_TABLE;
    }

    public static TableCreator getContactRequestTable() {
        return InviteTable.getInstance();
    }

    public static TableCreator getContactRemarkTable() {
        return CommonTableProvider.NO_TABLE;
    }
}
