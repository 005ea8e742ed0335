package com.dravivan.sdklib.module.friend.local;

import com.dravivan.sdklib.module.friend.db.DatabaseProvider;
import com.dravivan.sdklib.module.friend.db.InviteTable;
import com.dravivan.sdklib.module.friend.db.UserBasicTable;

/**
 * The module layer's access to the friend tables; they are the ones of module/friend/db.
 */
public class FriendTableManager {

    /**
     * Returns the same singletons that DatabaseProvider hands out; this class creates no instances
     * of its own.
     */
    public static UserBasicTable getUserBasicInfoTable() {
        return DatabaseProvider.getUserBasicTable();
    }

    public static InviteTable getFriendInviteTable() {
        return DatabaseProvider.getInviteTable();
    }
}
