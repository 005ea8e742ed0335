/*
 * Static getters for the friend-related tables, each returning its class's getInstance result;
 * only the friend table is typed as the IFriendTable interface, the others as concrete classes.
 */
package com.dravivan.sdklib.module.friend.db;

import com.dravivan.sdklib.module.friend.local.FriendTable;
import com.dravivan.sdklib.module.friend.local.Interface.IFriendTable;

/**
 * The friend service's tables: users' basic and detail info, friends and friend requests.
 */
public class DatabaseProvider {

    public static UserBasicTable getUserBasicTable() {
        return UserBasicTable.getInstance();
    }

    public static UserDetailTable getUserDetailTable() {
        return UserDetailTable.getInstance();
    }

    public static IFriendTable getFriendTable() {
        return FriendTable.getInstance();
    }

    public static InviteTable getInviteTable() {
        return InviteTable.getInstance();
    }
}
