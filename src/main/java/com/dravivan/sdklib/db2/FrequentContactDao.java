/*
 * Keeps frequent contacts as one row per user id and reads them back as EntUserInfo objects. Both
 * public reads build a select statement and pass it to query, which runs it through
 * DatabaseManager's database and turns each row into an object with readEntity. The reads are
 * synchronized on the one instance, so they run one at a time.
 */
package com.dravivan.sdklib.db2;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.module.cache.db.api.TableCreator;
import com.dravivan.sdklib.yueyunsdk.ent.entities.EntUserInfo;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Singleton DAO for the user's frequent enterprise contacts (FrequentContactTable), keyed by user
 * id.
 */
public class FrequentContactDao implements TableCreator {

    private static FrequentContactDao instance;

    private static final String LOG_TAG = FrequentContactDao.class.getSimpleName();

    private static final String TABLE = "FrequentContactTable";

    private FrequentContactDao() {
    }

    public static synchronized FrequentContactDao getInstance() {
        if (instance == null) {
            instance = new FrequentContactDao();
        }
        return instance;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // Column order: id, nick, phone, department, head file, sex, has-head flag; readEntity
        // depends on it.
        String SQL = String.format(Locale.getDefault(),
                "CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s INTEGER, %s INTEGER)",
                TABLE, "USER_ID", "USER_NICK", "PHONE_NUMBER", "DEPARTMENT_INFO", "HEAD_FILE_ID", "SEX",
                "HAS_HEAD_PORTRAIT");
        YLog.d(LOG_TAG, SQL);
        db.execSQL(SQL);
    }

    @Override
    public void upgradeTable(SQLiteDatabase db) {
        // As in createTable, an existing table is left exactly as it is.
        createTable(db);
    }

    public synchronized List<EntUserInfo> queryAll() {
        // Null bind arguments, since this statement has no placeholders.
        return query(String.format(Locale.getDefault(), "select * from %s", TABLE), null);
    }

    /**
     * Null when the user is not kept.
     */
    public synchronized EntUserInfo queryById(int userId) {
        // USER_ID is the primary key, so at most one row matches; the id is bound as its decimal
        // string, e.g. 42 as "42".
        List<EntUserInfo> infos = query(String.format(Locale.getDefault(), "select * from %s where %s = ?",
                TABLE, "USER_ID"), new String[]{String.valueOf(userId)});
        return infos.isEmpty() ? null : infos.get(0);
    }

    /**
     * Returns an empty list, never null, when nothing matches, when the cursor is null or when
     * reading fails; rows read before a failure are kept. Its callers already hold the instance
     * lock.
     */
    private List<EntUserInfo> query(String SQL, String[] args) {
        List<EntUserInfo> infos = new ArrayList<>();
        YLog.d(LOG_TAG, SQL);
        Cursor cursor = DatabaseManager.getInstance().getDatabase().rawQuery(SQL, args);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    infos.add(readEntity(cursor));
                }
            } catch (Exception e) {
                YLog.e(LOG_TAG, e);
            } finally {
                cursor.close();
            }
        }
        return infos;
    }

    private EntUserInfo readEntity(Cursor cursor) {
        EntUserInfo info = new EntUserInfo();
        info.setIid(cursor.getInt(0));
        info.setUserNick(cursor.getString(1));
        info.setPhoneNumber(cursor.getString(2));
        info.setDepartmentInfo(cursor.getString(3));
        info.setHeadFileId(cursor.getString(4));
        // SEX and HAS_HEAD_PORTRAIT are checked for NULL first, so a missing value reaches the
        // entity as null rather than as a number.
        info.setSex(cursor.isNull(5) ? null : cursor.getInt(5));
        info.setHasHeadPortrait(cursor.isNull(6) ? null : cursor.getInt(6));
        return info;
    }
}
