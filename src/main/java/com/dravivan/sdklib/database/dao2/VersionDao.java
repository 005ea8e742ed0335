/*
 * Stores share-folder file records in one table, where each row carries two ids: INIT_FILE_ID and
 * REAL_FILE_ID. updateRealId copies a file's real id onto the row found by its init id. Most
 * writes run one statement on the DatabaseManager database through execute, which logs and
 * swallows failures. saveFiles instead merges a server list inside a DbTxUtils transaction. Reads
 * select the fourteen COLUMNS in a fixed order, map them back by position into ShareFile objects,
 * and append those to a list the caller supplies.
 */
package com.dravivan.sdklib.database.dao2;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.yueyunsdk.common.entities.sharefile.ShareFile;
import com.dravivan.sdklib.yueyunsdk.utils.DbTxUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.List;

/**
 * Files of organization share folders (ShareFileTable): the ones listed by the server and the
 * local ones being uploaded. Upload status: 2 done, 3 failed.
 */
public class VersionDao {

    private static final String TABLE = "ShareFileTable";

    /**
     * This order is shared by insert, saveFiles and the reads. The array from values and the
     * indexes in query must follow it one to one.
     */
    private static final String COLUMNS = "INIT_FILE_ID, REAL_FILE_ID, ORG_ID, ENTERPRISE_ID, DIR_ID, FILE_KEY, NAME,"
            + " FILE_TYPE, TYPE, FILE_SIZE, LOCAL_PATH, STATUS, UPLOAD_TIME, UPLOAD_USER_ID";

    /**
     * Only queryUpFailureByDir filters on this status value.
     */
    private static final int STATUS_FAILURE = 3;

    /**
     * The instance is created lazily in getInstance under the class lock.
     */
    private static VersionDao instance;

    private VersionDao() {
    }

    static synchronized VersionDao getInstance() {
        if (instance == null) {
            instance = new VersionDao();
        }
        return instance;
    }

    public void createTable(SQLiteDatabase db) {
        // There is no primary key or unique constraint, so insert can store duplicates of either
        // id. Only saveFiles checks REAL_FILE_ID before adding a row.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (INIT_FILE_ID TEXT, REAL_FILE_ID TEXT, ORG_ID TEXT,"
                + " ENTERPRISE_ID TEXT, DIR_ID TEXT, FILE_KEY TEXT, NAME TEXT, FILE_TYPE INTEGER, TYPE INTEGER,"
                + " FILE_SIZE LONG, LOCAL_PATH TEXT, STATUS INTEGER, UPLOAD_TIME LONG, UPLOAD_USER_ID INTEGER)");
    }

    /**
     * This returns fourteen values in COLUMNS order, matching the fourteen placeholders in insert
     * and saveFiles.
     */
    private Object[] values(ShareFile file) {
        return new Object[]{file.getInitFileId(), file.getRealFileId(), file.getOrgId(), file.getEnterpriseId(),
                file.getDirId(), file.getKey(), file.getName(), file.getFileType(), file.getType(), file.getFileSize(),
                file.getLocalPath(), file.getStatus(), file.getUploadTimeStamp(), file.getUploadUserId()};
    }

    /**
     * Errors are logged and not rethrown, so callers of the single-statement writers cannot tell
     * whether a write happened.
     */
    private void execute(String sql, Object[] args) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        try {
            db.execSQL(sql, args);
        } catch (Exception e) {
            YLog.e(e);
        }
    }

    public void insert(ShareFile file) {
        // This is a plain insert with no check for an existing init or real id.
        execute("insert into " + TABLE + " (" + COLUMNS + ") values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)", values(file));
    }

    /**
     * The server's list: a file already stored under its real id is updated, keeping its local path.
     */
    public void saveFiles(final List<ShareFile> files) {
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase db) throws Exception {
                for (ShareFile file : files) {
                    // When rows with this real id already exist, only the server-side fields
                    // change. INIT_FILE_ID, ORG_ID, ENTERPRISE_ID, LOCAL_PATH and STATUS keep
                    // their stored values.
                    db.execSQL("update " + TABLE + " set DIR_ID = ?, FILE_KEY = ?, NAME = ?, FILE_TYPE = ?, TYPE = ?,"
                                    + " FILE_SIZE = ?, UPLOAD_TIME = ?, UPLOAD_USER_ID = ? where REAL_FILE_ID = ?",
                            new Object[]{file.getDirId(), file.getKey(), file.getName(), file.getFileType(),
                                    file.getType(), file.getFileSize(), file.getUploadTimeStamp(),
                                    file.getUploadUserId(), file.getRealFileId()});
                    // This inserts only when no row with this real id exists after the update. For
                    // an unknown id, the update touches nothing and the insert adds the row; for a
                    // known id, the update changes it and the insert adds nothing.
                    db.execSQL("insert into " + TABLE + " (" + COLUMNS + ") select ?,?,?,?,?,?,?,?,?,?,?,?,?,?"
                                    + " where not exists (select 1 from " + TABLE + " where REAL_FILE_ID = ?)",
                            append(values(file), file.getRealFileId()));
                }
            }
        });
    }

    /**
     * This copies the array and adds one more element at the end. The fourteen column values plus
     * the real id give fifteen arguments for the fifteen placeholders.
     */
    private static Object[] append(Object[] values, Object last) {
        Object[] all = new Object[values.length + 1];
        System.arraycopy(values, 0, all, 0, values.length);
        all[values.length] = last;
        return all;
    }

    public void updateRealId(ShareFile file) {
        execute("update " + TABLE + " set REAL_FILE_ID = ? where INIT_FILE_ID = ?",
                new Object[]{file.getRealFileId(), file.getInitFileId()});
    }

    /**
     * This behaves exactly like updateStatusByInitId.
     */
    public void updateStatus(String initFileId, int status) {
        updateStatusByInitId(initFileId, status);
    }

    public void updateStatusByInitId(String initFileId, int status) {
        execute("update " + TABLE + " set STATUS = ? where INIT_FILE_ID = ?", new Object[]{status, initFileId});
    }

    public void updateStatusByRealId(String realFileId, int status) {
        execute("update " + TABLE + " set STATUS = ? where REAL_FILE_ID = ?", new Object[]{status, realFileId});
    }

    public void delete(String id) {
        // The id is matched against both columns, so one call removes a row whether the caller
        // holds its init id or its real id. Every row matching either column is deleted.
        execute("delete from " + TABLE + " where INIT_FILE_ID = ? or REAL_FILE_ID = ?", new Object[]{id, id});
    }

    public void deleteByLocalPath(String localPath) {
        execute("delete from " + TABLE + " where LOCAL_PATH = ?", new Object[]{localPath});
    }

    public void queryUpFailureByDir(String dirId, List<ShareFile> files) {
        query("select " + COLUMNS + " from " + TABLE + " where DIR_ID = ? and STATUS = ?",
                new String[]{dirId, String.valueOf(STATUS_FAILURE)}, files);
    }

    public void queryLocalByDir(String dirId, List<ShareFile> files) {
        // Rows with a null or empty local path are left out.
        query("select " + COLUMNS + " from " + TABLE + " where DIR_ID = ? and LOCAL_PATH is not null and LOCAL_PATH != ''",
                new String[]{dirId}, files);
    }

    public String getFilePath(String realFileId) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        try {
            // Only the first matching row's path is returned. Null comes back when there is no
            // match or on an error, while an empty stored path is returned as is.
            cursor = db.rawQuery("select LOCAL_PATH from " + TABLE + " where REAL_FILE_ID = ? and LOCAL_PATH is not null",
                    new String[]{realFileId});
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            YLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Rows are appended to the caller's list, which is not cleared first. On an exception, the
     * rows read so far stay in the list.
     */
    private void query(String sql, String[] args, List<ShareFile> files) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, args);
            while (cursor != null && cursor.moveToNext()) {
                ShareFile file = new ShareFile();
                file.setInitFileId(cursor.getString(0));
                file.setRealFileId(cursor.getString(1));
                file.setOrgId(cursor.getString(2));
                file.setEnterpriseId(cursor.getString(3));
                file.setDirId(cursor.getString(4));
                file.setKey(cursor.getString(5));
                file.setName(cursor.getString(6));
                file.setFileType(cursor.getInt(7));
                file.setType(cursor.getInt(8));
                file.setFileSize(cursor.getLong(9));
                file.setLocalPath(cursor.getString(10));
                file.setStatus(cursor.getInt(11));
                file.setUploadTimeStamp(cursor.getLong(12));
                file.setUploadUserId(cursor.getInt(13));
                files.add(file);
            }
        } catch (Exception e) {
            YLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
