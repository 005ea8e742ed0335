package com.dravivan.sdklib.module.user.db;

import com.dravivan.sdklib.module.friend.db.UserBasicTable;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;

/**
 * Users' stored info for the group layer; kept in module/friend/db's user tables.
 */
public class DatabaseProvider {

    private static final DatabaseProvider instance = new DatabaseProvider();

    public static DatabaseProvider getInstance() {
        return instance;
    }

    /** Fills the user's basic fields from the stored info, when there is some. */
    public void loadUserInfo(UserEntity user) {
        // The user passed in is filled in place and nothing is returned, so check its fields
        // afterwards.
        UserBasicTable.getInstance().queryOne(user);
    }
}
