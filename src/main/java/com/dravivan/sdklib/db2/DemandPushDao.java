/*
 * Stores demands pushed to the user in one table and their file attachments in another, both in
 * the database that DatabaseManager returns at the time of each call. createTable makes both
 * tables if they are missing, and upgradeTable and onLogin simply run it again. The page, approved
 * and by-condition queries read full rows through queryList, which maps columns by position. A
 * demand and its attachments share DEMAND_ID, which is how attachments are read and how both are
 * deleted together. Every public data method is synchronized on the singleton, so only one of them
 * runs at a time.
 */
package com.dravivan.sdklib.db2;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.module.cache.db.api.TableCreator;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.entold.entities.DemandPushEntry;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Singleton DAO for the demands pushed to the user (DemandPushTable) and their attachments
 * (DemandAttachTable).
 */
public class DemandPushDao implements TableCreator {

    /**
     * Created lazily by the synchronized getInstance, so two threads calling at once still share
     * one instance.
     */
    private static DemandPushDao instance;

    private static final String LOG_TAG = DemandPushDao.class.getSimpleName();

    private static final String TABLE = "DemandPushTable";

    private static final String ATTACH_TABLE = "DemandAttachTable";

    /** handle result of a demand nobody has handled yet */
    private static final int UNHANDLED = 3;

    private DemandPushDao() {
    }

    public static synchronized DemandPushDao getInstance() {
        if (instance == null) {
            instance = new DemandPushDao();
        }
        return instance;
    }

    /**
     * IF NOT EXISTS makes repeat calls harmless, but a table that already exists keeps the columns
     * it has. DemandAttachTable has no key, so the schema allows duplicate attachment rows.
     */
    @Override
    public void createTable(SQLiteDatabase db) {
        // Column order: id, type, read flag, originator, enterprise, handle result, handler,
        // title, description, launch time; readEntity depends on it.
        String SQL = String.format(Locale.getDefault(),
                "CREATE TABLE IF NOT EXISTS %s (%s TEXT PRIMARY KEY, %s INTEGER, %s INTEGER, %s INTEGER, %s TEXT, %s INTEGER, %s INTEGER, %s TEXT, %s TEXT, %s INTEGER)",
                TABLE, "DEMAND_ID", "DEMAND_TYPE", "IS_READ", "ORIGINATOR", "ENTERPRISE_ID",
                "HANDLE_RESULT", "HANDLER_ID", "TITLE", "DEMAND_DESC", "LAUNCH_TIME");
        YLog.d(LOG_TAG, SQL);
        db.execSQL(SQL);

        SQL = String.format(Locale.getDefault(),
                "CREATE TABLE IF NOT EXISTS %s (%s TEXT, %s TEXT, %s TEXT, %s TEXT, %s INTEGER, %s INTEGER)",
                ATTACH_TABLE, "DEMAND_ID", "FILE_ID", "FILE_KEY", "FILE_NAME", "FILE_TYPE", "FILE_INDEX");
        YLog.d(LOG_TAG, SQL);
        db.execSQL(SQL);
    }

    @Override
    public void upgradeTable(SQLiteDatabase db) {
        // Only missing tables are created; no existing column is added, changed or dropped.
        createTable(db);
    }

    /**
     * The user database changes with the login, so the tables are made sure of on the database of
     * the user now logged in.
     */
    public void onLogin() {
        // Uses whatever database DatabaseManager holds at this moment, so it must run after the
        // switch to the new user's database.
        createTable(DatabaseManager.getInstance().getDatabase());
    }

    /**
     * One page (10 rows) of the demands of an enterprise with the given type, read flag and handle
     * result, newest first; orderField names another column to sort by.
     */
    public synchronized void queryByConditions(List<? super DemandPushEntry> result, String enterpriseId, int demandType,
                                               int isRead, int type, int page, String orderField) {
        // The sort column is pasted into the SQL text rather than bound, so only exact,
        // case-sensitive column names are accepted. Null, unknown or lower-case names fall back to
        // LAUNCH_TIME.
        String order = isColumn(orderField) ? orderField : "LAUNCH_TIME";
        // page is zero-based with 10 rows per page: page 2 gives LIMIT 20, 10, which is rows 21 to
        // 30. Locale.US keeps the %d digits ASCII.
        String SQL = String.format(Locale.US,
                "select * from %s where %s = ? and %s = ? and %s = ? and %s = ? order by %s desc LIMIT %d, 10",
                TABLE, "ENTERPRISE_ID", "DEMAND_TYPE", "IS_READ", "HANDLE_RESULT", order, page * 10);
        // The bound values follow the placeholders: enterprise, demand type, read flag, then the
        // parameter named type, which is compared to HANDLE_RESULT.
        queryList(result, SQL, new String[]{enterpriseId, String.valueOf(demandType), String.valueOf(isRead),
                String.valueOf(type)});
    }

    /**
     * The distinct originators of the demands of the given type in an enterprise.
     */
    public synchronized void queryUserIdsByStatus(List<Integer> userIds, int demandType, String enterpriseId) {
        String SQL = String.format(Locale.getDefault(), "select distinct %s from %s where %s = ? and %s = ?",
                "ORIGINATOR", TABLE, "DEMAND_TYPE", "ENTERPRISE_ID");
        YLog.d(LOG_TAG, SQL);
        // The demand type is bound before the enterprise id to match the WHERE order above.
        Cursor cursor = DatabaseManager.getInstance().getDatabase().rawQuery(SQL,
                new String[]{String.valueOf(demandType), enterpriseId});
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // Column 0 is ORIGINATOR. If reading fails, the error is logged and the ids
                    // already added stay in the list.
                    userIds.add(cursor.getInt(0));
                }
            } catch (Exception e) {
                YLog.e(LOG_TAG, e);
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * The handled demands of an enterprise with the given read flag, newest first.
     */
    public synchronized void queryMyApproved(List<? super DemandPushEntry> result, String enterpriseId, int isRead) {
        String SQL = String.format(Locale.getDefault(),
                "select * from %s where %s = ? and %s = ? and %s != ? order by %s desc",
                TABLE, "ENTERPRISE_ID", "IS_READ", "HANDLE_RESULT", "LAUNCH_TIME");
        // The != UNHANDLED filter keeps every handle result except 3. A row whose HANDLE_RESULT is
        // 3 is left out, and any other value is listed.
        queryList(result, SQL, new String[]{enterpriseId, String.valueOf(isRead), String.valueOf(UNHANDLED)});
    }

    public synchronized void updateIsRead(String demandId) {
        String SQL = String.format(Locale.getDefault(), "update %s set %s = 1 where %s = ?",
                TABLE, "IS_READ", "DEMAND_ID");
        // Sets the flag to 1 whether or not the row was already read. An unknown id matches no row
        // and changes nothing.
        DatabaseManager.getInstance().getDatabase().execSQL(SQL, new Object[]{demandId});
    }

    public synchronized void deleteById(String demandId) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        db.execSQL(String.format(Locale.getDefault(), "delete from %s where %s = ?", TABLE, "DEMAND_ID"),
                new Object[]{demandId});
        // Attachments are deleted by the same DEMAND_ID, so even orphan attachment rows for that
        // id are removed.
        db.execSQL(String.format(Locale.getDefault(), "delete from %s where %s = ?", ATTACH_TABLE, "DEMAND_ID"),
                new Object[]{demandId});
    }

    public synchronized List<FileParam> queryAttathsById(String demandId) {
        List<FileParam> attaths = new ArrayList<>();
        String SQL = String.format(Locale.getDefault(), "select %s, %s, %s, %s from %s where %s = ? order by %s",
                "FILE_ID", "FILE_KEY", "FILE_NAME", "FILE_TYPE", ATTACH_TABLE, "DEMAND_ID", "FILE_INDEX");
        Cursor cursor = DatabaseManager.getInstance().getDatabase().rawQuery(SQL, new String[]{demandId});
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // The constructor takes file id, name and type (columns 0, 2, 3); the key from
                    // column 1 is set on the next line.
                    FileParam param = new FileParam(cursor.getString(0), cursor.getString(2), cursor.getInt(3));
                    param.setFileKey(cursor.getString(1));
                    // The index is the position in this result, not the stored FILE_INDEX. Stored
                    // indexes 5 and 7 come back as 0 and 1, in FILE_INDEX order.
                    param.setIndex(attaths.size());
                    attaths.add(param);
                }
            } catch (Exception e) {
                YLog.e(LOG_TAG, e);
            } finally {
                cursor.close();
            }
        }
        return attaths;
    }

    public synchronized int queryNotReadCount(String enterpriseId) {
        int retValue = 0;
        // Counts only rows with IS_READ = 0 and returns 0 when the enterprise has none.
        String SQL = String.format(Locale.getDefault(), "select count(*) from %s where %s = ? and %s = 0",
                TABLE, "ENTERPRISE_ID", "IS_READ");
        Cursor cursor = DatabaseManager.getInstance().getDatabase().rawQuery(SQL, new String[]{enterpriseId});
        if (cursor != null) {
            // There is no catch here, so a read error reaches the caller, though the cursor is
            // still closed.
            try {
                if (cursor.moveToFirst()) {
                    retValue = cursor.getInt(0);
                }
            } finally {
                cursor.close();
            }
        }
        return retValue;
    }

    private boolean isColumn(String name) {
        // Mirrors the columns of createTable and must change with them, or a valid sort column
        // would fall back to LAUNCH_TIME.
        String[] columns = {"DEMAND_ID", "DEMAND_TYPE", "IS_READ", "ORIGINATOR", "ENTERPRISE_ID",
                "HANDLE_RESULT", "HANDLER_ID", "TITLE", "DEMAND_DESC", "LAUNCH_TIME"};
        for (String column : columns) {
            if (column.equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rows are appended to result and the list is not cleared first. If a read fails, the error is
     * logged and the rows mapped before it stay, so the caller can get a partial page.
     */
    private void queryList(List<? super DemandPushEntry> result, String SQL, String[] args) {
        YLog.d(LOG_TAG, SQL);
        Cursor cursor = DatabaseManager.getInstance().getDatabase().rawQuery(SQL, args);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    DemandPushEntry entry = new DemandPushEntry();
                    entry.setDemandId(cursor.getString(0));
                    entry.setDemandType(cursor.getInt(1));
                    entry.setIsRead(cursor.getInt(2));
                    entry.setOriginator(cursor.getInt(3));
                    entry.setEnterPriseId(cursor.getString(4));
                    entry.setHandleResult(cursor.getInt(5));
                    entry.setHandlerId(cursor.getInt(6));
                    entry.setTitle(cursor.getString(7));
                    entry.setDesc(cursor.getString(8));
                    entry.setLunchTime(cursor.getLong(9));
                    result.add(entry);
                }
            } catch (Exception e) {
                YLog.e(LOG_TAG, e);
            } finally {
                cursor.close();
            }
        }
    }
}
