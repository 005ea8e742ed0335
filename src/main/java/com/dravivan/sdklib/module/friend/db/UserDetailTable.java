/*
 * Reads one user's full profile in two steps: the basic columns come from UserBasicInfoTable
 * through UserBasicTable.queryOne, then the extra columns come from UserDetailInfoTable under the
 * same IID. The table is created and upgraded through the TableCreator hooks on the handle it is
 * given. Queries use the shared database from DatabaseManager. This class only reads detail rows;
 * it never writes them.
 */
package com.dravivan.sdklib.module.friend.db;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.module.cache.db.api.TableCreator;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

/**
 * UserDetailInfoTable: the extra info of a user (sex, birthday, signature, ...), read together
 * with the user's basic info.
 */
public class UserDetailTable implements TableCreator {

    private static final String TABLE_NAME = "UserDetailInfoTable";

    /**
     * Eagerly built singleton, so getInstance never returns null.
     */
    private static final UserDetailTable instance = new UserDetailTable();

    public static UserDetailTable getInstance() {
        return instance;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // IID is the primary key, so a user has at most one detail row, and moveToFirst in
        // queryUserDetail reads the only match.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (IID INTEGER PRIMARY KEY, SEX_FLAG INTEGER,"
                + " BIRTHDAY TEXT, SIGNATURE TEXT, DISPLAY_ID TEXT, HEAD_SIGNATURE TEXT, DETAIL_BG_FILE_ID TEXT,"
                + " DEPT_INFO TEXT, PHONE_REGISTER INTEGER)");
    }

    @Override
    public void upgradeTable(SQLiteDatabase db) {
        // Upgrading only re-runs CREATE TABLE IF NOT EXISTS, so a table that already exists keeps
        // its current columns unchanged.
        createTable(db);
    }

    /**
     * Never null: a user with no stored info comes back with only the id set; the extra-info flag
     * tells whether a detail row was found.
     */
    public UserEntity queryUserDetail(int userId) {
        UserEntity user = new UserEntity();
        user.setUserId(userId);
        // The flag starts at no-extra, so a missing row or a failed query leaves the user marked
        // as having no detail data.
        user.setLocalExtraInfoFlag(UserEntity.LOCAL_NO_EXTRA);
        // Basic fields are filled first and on their own: with no basic row, name and phone stay
        // unset while the detail fields below may still be filled.
        UserBasicTable.getInstance().queryOne(user);
        Cursor cursor = null;
        try {
            cursor = DatabaseManager.getInstance().getDatabase().rawQuery("select SEX_FLAG, BIRTHDAY, SIGNATURE,"
                    + " DISPLAY_ID, HEAD_SIGNATURE, DETAIL_BG_FILE_ID, DEPT_INFO, PHONE_REGISTER from " + TABLE_NAME
                    + " where IID = ?", new String[]{String.valueOf(userId)});
            // Cursor indexes follow the order of the select list, not the table's column order: 0
            // is SEX_FLAG and 7 is PHONE_REGISTER.
            if (cursor != null && cursor.moveToFirst()) {
                user.setSexFlag(cursor.getInt(0));
                user.setBirthday(cursor.getString(1));
                user.setSignature(cursor.getString(2));
                user.setDisplayId(cursor.getString(3));
                user.setHeadSignature(cursor.getString(4));
                user.setdetailBGFileId(cursor.getString(5));
                user.setDeptInfo(cursor.getString(6));
                user.setPhoneRegister(cursor.getInt(7));
                // The flag is set only after all eight reads succeed; an exception partway through
                // leaves some fields filled while the flag still says no-extra.
                user.setLocalExtraInfoFlag(UserEntity.LOCAL_HAS_EXTRA);
            }
        } catch (Exception e) {
            // Errors are logged and swallowed, so the caller still gets the user with whatever was
            // read before the failure.
            YLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return user;
    }
}
