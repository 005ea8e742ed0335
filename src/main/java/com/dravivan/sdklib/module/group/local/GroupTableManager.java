/*
 * Static entry points that hand out the group table objects typed by their interfaces, so code
 * outside this package can reach GroupTable, which is package-private, without naming it.
 */
package com.dravivan.sdklib.module.group.local;

import com.dravivan.sdklib.module.group.local.Interface.IGroupDetailTable;
import com.dravivan.sdklib.module.group.local.Interface.IGroupMemberTable;
import com.dravivan.sdklib.module.group.local.Interface.IGroupShutupUserTable;
import com.dravivan.sdklib.module.group.local.Interface.IGroupTable;

public class GroupTableManager {

    /**
     * Returns GroupTable's single lazily created instance.
     */
    public static IGroupTable getGroupTable() {
        return GroupTable.getInstance();
    }

    public static IGroupDetailTable getGroupDetailTable() {
        return GroupDetailTable.getInstance();
    }

    public static IGroupMemberTable getGroupMemberTable() {
        return GroupMemberTable.getInstance();
    }

    public static IGroupShutupUserTable getGroupShutupUserTable() {
        return GroupShutupUserTable.getInstance();
    }
}
