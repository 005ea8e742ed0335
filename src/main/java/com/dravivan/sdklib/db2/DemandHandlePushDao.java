/*
 * Stores demand-handling push entries in one table keyed by demand id. It marks entries read,
 * deletes them, lists them by type and enterprise, and counts unread entries per enterprise. Every
 * data method is synchronized on the singleton and runs directly on the DatabaseManager database,
 * with no transaction. Failures inside updateIsRead and deleteById propagate to the caller, while
 * queryILaunched logs errors raised while reading rows.
 */
package com.dravivan.sdklib.db2;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.module.cache.db.api.TableCreator;
import com.dravivan.sdklib.yueyunsdk.entold.entities.DemandHandlePushEntry;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.List;
import java.util.Locale;

/**
 * Singleton DAO for the handling results pushed back on the demands the user launched
 * (DemandHandlePushTable).
 */
public class DemandHandlePushDao implements TableCreator {

    /**
     * The instance is created lazily in getInstance, which locks the class. The data methods lock
     * the instance instead, so the two use different monitors.
     */
    private static DemandHandlePushDao instance;

    /**
     * This tag is used for the debug log of each generated statement.
     */
    private static final String LOG_TAG = DemandHandlePushDao.class.getSimpleName();

    private static final String TABLE = "DemandHandlePushTable";

    private DemandHandlePushDao() {
    }

    public static synchronized DemandHandlePushDao getInstance() {
        if (instance == null) {
            instance = new DemandHandlePushDao();
        }
        return instance;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // Column order: id, enterprise, handle result, handle time, description, originator,
        // title, type, handler, launch time, read flag; queryILaunched depends on it.
        String SQL = String.format(Locale.getDefault(),
                "CREATE TABLE IF NOT EXISTS %s (%s TEXT PRIMARY KEY, %s TEXT, %s INTEGER, %s INTEGER, %s TEXT, %s INTEGER, %s TEXT, %s INTEGER, %s INTEGER, %s INTEGER, %s INTEGER)",
                TABLE, "DEMAND_ID", "ENTERPRISE_ID", "HANDLE_RESULT", "HANDLE_TIME", "DEMAND_DESC",
                "ORIGINATOR", "TITLE", "DEMAND_TYPE", "HANDLER_ID", "LAUNCH_TIME", "IS_READ");
        YLog.d(LOG_TAG, SQL);
        // Because of IF NOT EXISTS, repeated calls are harmless, which upgradeTable relies on.
        db.execSQL(SQL);
    }

    @Override
    public void upgradeTable(SQLiteDatabase db) {
        // Upgrading only creates the table when it is missing. An existing table is left with its
        // current columns.
        createTable(db);
    }

    /**
     * The flag is stored as given. queryNotReadCount counts only 0, so any other value, such as 1
     * or 2, counts as read.
     */
    public synchronized void updateIsRead(String demandId, int isRead) {
        String SQL = String.format(Locale.getDefault(), "update %s set %s = ? where %s = ?",
                TABLE, "IS_READ", "DEMAND_ID");
        DatabaseManager.getInstance().getDatabase().execSQL(SQL, new Object[]{isRead, demandId});
    }

    public synchronized void deleteById(String demandId) {
        String SQL = String.format(Locale.getDefault(), "delete from %s where %s = ?", TABLE, "DEMAND_ID");
        DatabaseManager.getInstance().getDatabase().execSQL(SQL, new Object[]{demandId});
    }

    /**
     * The handled demands of the given type in an enterprise, latest handled first.
     */
    public synchronized void queryILaunched(List<? super DemandHandlePushEntry> result, int demandType, String enterpriseId) {
        // demandType is bound as text, and the INTEGER column's affinity converts it for the
        // comparison.
        String SQL = String.format(Locale.getDefault(), "select * from %s where %s = ? and %s = ? order by %s desc",
                TABLE, "DEMAND_TYPE", "ENTERPRISE_ID", "HANDLE_TIME");
        YLog.d(LOG_TAG, SQL);
        // The query runs before the try, so an exception here reaches the caller rather than being
        // logged.
        Cursor cursor = DatabaseManager.getInstance().getDatabase().rawQuery(SQL,
                new String[]{String.valueOf(demandType), enterpriseId});
        if (cursor != null) {
            try {
                // Entries are appended to the caller's list without clearing it. The wildcard lets
                // a list of any supertype of the entry receive them.
                while (cursor.moveToNext()) {
                    DemandHandlePushEntry entry = new DemandHandlePushEntry();
                    entry.setDemandId(cursor.getString(0));
                    entry.setEnterpriseId(cursor.getString(1));
                    entry.setHandleResult(cursor.getInt(2));
                    entry.setHandleTime(cursor.getLong(3));
                    entry.setDesc(cursor.getString(4));
                    entry.setOriginator(cursor.getInt(5));
                    entry.setTitle(cursor.getString(6));
                    entry.setDemandType(cursor.getInt(7));
                    entry.setHandlerId(cursor.getInt(8));
                    entry.setLaunchTime(cursor.getLong(9));
                    entry.setIsRead(cursor.getInt(10));
                    result.add(entry);
                }
            } catch (Exception e) {
                // After a mid-loop failure, the entries already added stay in the result.
                YLog.e(LOG_TAG, e);
            } finally {
                cursor.close();
            }
        }
    }

    public synchronized int queryNotReadCount(String enterpriseId) {
        int retValue = 0;
        // Only an IS_READ of exactly 0 counts as unread. A null flag does not match "= 0" and is
        // not counted.
        String SQL = String.format(Locale.getDefault(), "select count(*) from %s where %s = ? and %s = 0",
                TABLE, "ENTERPRISE_ID", "IS_READ");
        Cursor cursor = DatabaseManager.getInstance().getDatabase().rawQuery(SQL, new String[]{enterpriseId});
        if (cursor != null) {
            try {
                // A count query returns one row. The result stays 0 only if the cursor is null or
                // empty.
                if (cursor.moveToFirst()) {
                    retValue = cursor.getInt(0);
                }
            } finally {
                cursor.close();
            }
        }
        return retValue;
    }
}
