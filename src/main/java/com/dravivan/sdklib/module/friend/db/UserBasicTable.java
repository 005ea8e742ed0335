package com.dravivan.sdklib.module.friend.db;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.module.cache.db.api.TableCreator;
import com.dravivan.sdklib.utils.PinyinUtil;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * UserBasicInfoTable: name, phone, head and pinyin of each known user. FriendTable and the group
 * member tables join it and read its columns by position, so the column order stays IID,
 * USER_NAME, CELLPHONE, HEAD_FLAG, PINYIN, HEAD_FILE_ID. PINYIN is worked out from the name (the
 * server sends none); the friend lists sort and head their rows by it.
 */
public class UserBasicTable implements TableCreator {

    /**
     * The name is package-private so other tables in this package can refer to it.
     */
    static final String TABLE_NAME = "UserBasicInfoTable";

    private static final UserBasicTable instance = new UserBasicTable();

    public static UserBasicTable getInstance() {
        return instance;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // IID is the primary key, so save replaces a user's whole row.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (IID INTEGER PRIMARY KEY, USER_NAME TEXT,"
                + " CELLPHONE TEXT, HEAD_FLAG INTEGER, PINYIN TEXT, HEAD_FILE_ID TEXT)");
    }

    @Override
    public void upgradeTable(SQLiteDatabase db) {
        createTable(db);
    }

    private static SQLiteDatabase db() {
        return DatabaseManager.getInstance().getDatabase();
    }

    /**
     * from is the cursor index of IID, and the six columns are read from there on. For example,
     * with three columns selected before this table's columns, pass 3 to read indexes 3 through 8.
     */
    static void fill(UserEntity user, Cursor c, int from) {
        user.setUserId(c.getInt(from));
        user.setUserName(c.getString(from + 1));
        user.setCellPhone(c.getString(from + 2));
        user.setHeadFlag(c.getInt(from + 3));
        user.setPinyin(c.getString(from + 4));
        user.setHeadFileId(c.getString(from + 5));
    }

    private static List<UserEntity> query(String where, String... args) {
        List<UserEntity> users = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Because of select *, fill starting at index 0 depends on the createTable column
            // order.
            cursor = db().rawQuery("select * from " + TABLE_NAME + where, args);
            while (cursor != null && cursor.moveToNext()) {
                UserEntity user = new UserEntity();
                fill(user, cursor, 0);
                users.add(user);
            }
        } catch (Exception e) {
            // The error is logged and the users read before the failure are still returned.
            YLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return users;
    }

    public void save(UserEntity user) {
        try {
            db().execSQL("insert or replace into " + TABLE_NAME + " (IID, USER_NAME, CELLPHONE, HEAD_FLAG, PINYIN,"
                    + " HEAD_FILE_ID) values (?,?,?,?,?,?)", new Object[]{user.getUserId(), user.getUserName(),
                    user.getCellPhone(), user.getHeadFlag(), PinyinUtil.cn2py(user.getUserName()), user.getHeadFileId()});
        } catch (Exception e) {
            YLog.e(e);
        }
    }

    public List<UserEntity> queryAll() {
        // The order is ascending by PINYIN, the same order the friend lists use.
        return query(" order by PINYIN");
    }

    /** The stored user, or null. */
    public UserEntity queryUser(int userId) {
        List<UserEntity> users = query(" where IID = ?", String.valueOf(userId));
        return users.isEmpty() ? null : users.get(0);
    }

    /** Fills the given user's basic fields from the table when a row exists. */
    public void queryOne(UserEntity user) {
        // The user id must already be set. If no row exists, the entity's fields are left as they
        // were.
        UserEntity stored = queryUser(user.getUserId());
        if (stored != null) {
            user.setUserName(stored.getUserName());
            user.setCellPhone(stored.getCellPhone());
            user.setHeadFlag(stored.getHeadFlag());
            user.setPinyin(stored.getPinyin());
            user.setHeadFileId(stored.getHeadFileId());
        }
    }

    public boolean exists(int userId) {
        return queryUser(userId) != null;
    }

    public String queryNick(int userId) {
        UserEntity user = queryUser(userId);
        return user == null ? null : user.getUserName();
    }

    /** The users whose name, pinyin or id contains the condition. */
    public void queryByCondition(List<UserEntity> users, String condition) {
        // The condition is wrapped in % on both sides, and % or _ inside it also act as wildcards.
        // IID matches on its digits, so "12" matches user 3120.
        String like = "%" + condition + "%";
        users.addAll(query(" where USER_NAME like ? or PINYIN like ? or IID like ? order by PINYIN", like, like, like));
    }

    /** The user's name when it contains the condition, else null. */
    public String queryNickByCondition(Integer userId, String condition) {
        // This matches only when both the id and the name fit, so an unknown user and a
        // non-matching name both give null.
        List<UserEntity> users = query(" where IID = ? and USER_NAME like ?", String.valueOf(userId),
                "%" + condition + "%");
        return users.isEmpty() ? null : users.get(0).getUserName();
    }

    public void updateNick(int userId, String nick) {
        try {
            // The pinyin is updated together with the name, so sorting and search stay consistent
            // with the new nick.
            db().execSQL("update " + TABLE_NAME + " set USER_NAME = ?, PINYIN = ? where IID = ?",
                    new Object[]{nick, PinyinUtil.cn2py(nick), userId});
        } catch (Exception e) {
            YLog.e(e);
        }
    }
}
