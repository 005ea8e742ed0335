/*
 * Stores attachment rows (FileParam) under a share id in CircleAttachTable, through one lazily
 * created instance. onCreate builds the table. onUpgrade first runs onCreate, then adds whichever
 * of the four later columns are missing, so that both give the same column layout. Writes replace
 * or patch rows. Reads turn each cursor row into a FileParam through readAttach, which reads by
 * column position and so depends on that layout. Some methods take the caller's SQLiteDatabase and
 * others fetch one from DatabaseManager; only queryAttachs and queryAll are synchronized on the
 * instance.
 */
package com.dravivan.sdklib.circle.db;

import com.dravivan.sdklib.circle.db.contract.CircleAttachDbContract;
import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.yueyunsdk.circle.entities.CircleEntity;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.SQLException;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class CircleAttachDao implements CircleAttachDbContract {

    /** 数据表附件: 列*/
    private static final String ATTACH_ID = "ATTACH_ID";
    private static final String SHARE_ID = "SHARE_ID";

    /**
     * ATTACH_FILE_ID is the lookup key for queryByFileId, queryShareId and updateUpdateStatus.
     */
    private static final String ATTACH_FILE_ID = "ATTACH_FILE_ID";
    private static final String ATTACH_FILE_TYPE = "ATTACH_FILE_TYPE";
    private static final String ATTACH_FILE_DURATION = "ATTACH_FILE_DURATION";
    private static final String ACTIVE_ATTACH_FILE_NAME = "ACTIVE_ATTACH_FILE_NAME";
    /**
     * FILE_UPDATE_STATUS defaults to 10 whether onCreate creates it or onUpgrade adds it;
     * insertAttachs always writes it explicitly.
     */
    private static final String FILE_UPDATE_STATUS = "FILE_UPDATE_STATUS";

    private static final String PIcW = "PIcW";
    private static final String picH = "picH";

    private static CircleAttachDao instance;

    /**
     * Lazily creates the shared instance; synchronized so that concurrent first calls cannot
     * create two.
     */
    static synchronized CircleAttachDao getInstance(){
        if (instance == null){
            instance = new CircleAttachDao();
        }
        return instance;
    }

    private CircleAttachDao(){

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // This column order fixes the positions readAttach uses: 0 ATTACH_ID, 1 SHARE_ID, 2
        // ATTACH_FILE_ID, 3 type, 4 duration, 5 file name, 6 FILE_UPDATE_STATUS, 7 PIcW, 8 picH.
        // IF NOT EXISTS makes it a no-op on an existing table, which onUpgrade relies on.
        String sql = String.format(Locale.US, "CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY " +
                "AUTOINCREMENT, %s TEXT NOT NULL, %s TEXT NOT NULL, %s INTEGER, %s TEXT,%s text,%s INTEGER default %d, %s " +
                "INTEGER default 0, %s INTEGER default 0)", "CircleAttachTable", ATTACH_ID, SHARE_ID,
                ATTACH_FILE_ID,ATTACH_FILE_TYPE,ATTACH_FILE_DURATION, ACTIVE_ATTACH_FILE_NAME,FILE_UPDATE_STATUS, 10,PIcW,picH);
        YLog.d(getClass().getName(), sql);
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db) {
        // Creating first makes sure the ALTERs below have a table to work on; on a freshly created
        // table every hasColumn check finds the column and nothing is altered.
        onCreate(db);
        // ALTER TABLE appends columns at the end, so adding them in onCreate's order keeps an
        // older five-column table aligned with positions 5 to 8 that readAttach reads.
        if (!DatabaseManager.hasColumn(db, "CircleAttachTable", "ACTIVE_ATTACH_FILE_NAME")){
            String sqlAlterFileNmae = String.format(Locale.getDefault(),"ALTER TABLE %s ADD %s TEXT", "CircleAttachTable",
                    ACTIVE_ATTACH_FILE_NAME);
            db.execSQL(sqlAlterFileNmae);
        }
        if (!DatabaseManager.hasColumn(db,"CircleAttachTable","FILE_UPDATE_STATUS")){
            String sqlAlterFileStatus = String.format(Locale.US,"ALTER TABLE %s ADD %s INTEGER DEFAULT %d",
                    "CircleAttachTable",FILE_UPDATE_STATUS,10);
            db.execSQL(sqlAlterFileStatus);
        }
        if (!DatabaseManager.hasColumn(db,"CircleAttachTable",PIcW)){
            String sqlAlterFileStatus = String.format(Locale.getDefault(),"ALTER TABLE %s ADD %s INTEGER DEFAULT 0",
                    "CircleAttachTable",PIcW);
            db.execSQL(sqlAlterFileStatus);
        }
        if (!DatabaseManager.hasColumn(db,"CircleAttachTable",picH)){
            String sqlAlterFileStatus = String.format(Locale.getDefault(),"ALTER TABLE %s ADD %s INTEGER DEFAULT 0",
                    "CircleAttachTable",picH);
            db.execSQL(sqlAlterFileStatus);
        }
    }

    /**
     * Replaces the share's attachments: it deletes every existing row for shareId, then inserts
     * one row per list entry, each with the same updateStatus. An empty list just clears the
     * share. Type and duration are bound as strings; the INTEGER affinity of the type column
     * stores the type as a number, while duration stays text and is converted back by getInt on
     * read.
     */
    public void insertAttachs(SQLiteDatabase db, String shareId, List<FileParam> attaths,int updateStatus) {
        YLog.d(" insertAttachs ");
        deleteByShareId(db, shareId);
        String sql = String.format(Locale.getDefault(), "insert into %s (%s,%s,%s,%s,%s,%s,%s,%s) values (?, ?, ?, ?,?,?,?," +
                "?)", "CircleAttachTable", SHARE_ID,ATTACH_FILE_ID, ATTACH_FILE_TYPE,ATTACH_FILE_DURATION,
                ACTIVE_ATTACH_FILE_NAME,PIcW,picH,FILE_UPDATE_STATUS);
        YLog.d(getClass().getName(), sql);
        for (int i = 0; i < attaths.size(); i++) {
            FileParam attath = attaths.get(i);
            db.execSQL(sql, new Object[] {shareId, attath.getFileId(),String.valueOf(attath.getFileType()),
                    String.valueOf(attath.getDuration()),attath.getFileName(),attath.getPicW(),attath.getPicH(),updateStatus});
        }
    }

    /**
     * Appends matching rows to the caller's list instead of returning a new one. Rows with file
     * type 7 are left out unless isContainerVoice is true. Exceptions are not caught here; the
     * finally block only closes the cursor.
     */
    public synchronized void queryAttachs(SQLiteDatabase db, String shareId, List<FileParam> list,boolean isContainerVoice) {

        String sql = String.format(Locale.getDefault(), "select * from %s where %s = ?",
                "CircleAttachTable", SHARE_ID);
        YLog.d(getClass().getName(), sql);
        Cursor cursor = null;
        try {
            // String.valueOf turns a null shareId into the text "null", so the query then matches
            // only rows stored with that text.
            cursor = db.rawQuery(sql, new String[] {String.valueOf(shareId)});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        FileParam attach = new FileParam();
                        readAttach(attach, cursor);
                        if (attach.getFileType() != 7 || isContainerVoice){
                            list.add(attach);
                        }
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public synchronized void queryAll(List<FileParam> list) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        String sql = String.format(Locale.getDefault(), "select * from %s", "CircleAttachTable");
        YLog.d(getClass().getName(), sql);
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        FileParam attach = new FileParam();
                        readAttach(attach, cursor);
                        list.add(attach);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void deleteByShareId(SQLiteDatabase db, String shareId) {
        YLog.d("delAttachByShareId ");
        String sql = String.format(Locale.getDefault(), "delete from %s where %s = ?", "CircleAttachTable",
                SHARE_ID);
        YLog.d(getClass().getName(), sql);
        db.execSQL(sql, new Object[] {String.valueOf(shareId)});
    }

    @Override
    public void updateAttachFile(String fileId, String shareId, String activeShareId) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        String sql = String.format(Locale.getDefault(), "update %s set %s=?,%s=? where %s = ?","CircleAttachTable",
                ATTACH_FILE_ID,ACTIVE_ATTACH_FILE_NAME,ACTIVE_ATTACH_FILE_NAME);

        try {
            db.execSQL(sql, new Object[] {String.valueOf(fileId), String.valueOf(shareId),
                    String.valueOf(activeShareId)});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public FileParam queryByFileId(String fileId) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();

        String sql = String.format(Locale.getDefault(), "select * from %s where %s = ?",
                "CircleAttachTable", ATTACH_FILE_ID);
        YLog.d(getClass().getName(), sql);
        Cursor cursor = null;
        FileParam result = null;
        try {
            cursor = db.rawQuery(sql, new String[] {String.valueOf(fileId)});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        result = new FileParam();
                        readAttach(result, cursor);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
        return result;
    }

    /**
     * Reads by column position following onCreate's layout; ATTACH_ID (0) and SHARE_ID (1) are not
     * copied into the FileParam. Index 6 is the update status, read last even though it sits
     * between the name and width columns.
     */
    private void readAttach(FileParam attach, Cursor cursor) {
        attach.setFileId(cursor.getString(2));
        attach.setFileType(cursor.getInt(3));
        attach.setDuration(cursor.getInt(4));
        attach.setFileName(cursor.getString(5));
        attach.setPicW(cursor.getInt(7));
        attach.setPicH(cursor.getInt(8));
        attach.setUpStatus(cursor.getInt(6));

    }

    @Override
    public void updateUpdateStatus(String fileid, int updateStatus) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        String sql = String.format(Locale.US, "update %s set %s=%d where %s = ?",
                "CircleAttachTable", FILE_UPDATE_STATUS,updateStatus
        ,ATTACH_FILE_ID);
        try {
            db.execSQL(sql, new Object[] {String.valueOf(fileid)});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String queryShareId(String fileid) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        String sql = String.format(Locale.getDefault(), "select %s from %s where %s = ?",
                SHARE_ID, "CircleAttachTable", ATTACH_FILE_ID);
        YLog.d(getClass().getName(), sql);
        Cursor cursor = null;
        String myShareId = "";
        try {
            cursor = db.rawQuery(sql, new String[] {String.valueOf(fileid)});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    myShareId = cursor.getString(0);
                }
                cursor.close();
            }
            return myShareId;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return myShareId;
    }

    @Override
    public void updateShareId(SQLiteDatabase db, String oldShareId, String newShareId) {
        String sql = String.format(Locale.getDefault(), "update %s set %s=? where %s = ?", "CircleAttachTable",
                SHARE_ID,SHARE_ID);
        db.execSQL(sql, new Object[] {String.valueOf(newShareId), String.valueOf(oldShareId)});
    }

    @Override
    public void loadAttachs(CircleEntity entity) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        String sql = String.format(Locale.getDefault(), "select * from %s where %s = ?",
                "CircleAttachTable", SHARE_ID);
        YLog.d(getClass().getName(), sql);
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, new String[] {String.valueOf(entity.getCircleId())});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    List<FileParam> attachs = new ArrayList<>();
                    do {
                        FileParam attach = new FileParam();
                        readAttach(attach, cursor);
                        attachs.add(attach);
                    } while (cursor.moveToNext());
                    entity.setAttaths(attachs);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
