/*
 * Stores organization leave messages in LeaveTable, one row per message ID, through a
 * package-private lazily created singleton, with attachments handled by LeaveMsgAttachDaoImpl.
 * saveLeave inserts the message fields only for a new ID and then always calls updateLeave, which
 * writes the status and reply fields either way. queryLeave reads a row back together with both
 * attachment lists. Apart from createTable and deleteByOrg, every method logs and swallows SQL
 * errors.
 */
package com.dravivan.sdklib.database.dao2;

import com.dravivan.sdklib.core.org.db.dao.ContactDao;
import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.yueyunsdk.org.entities.LeaveEntity;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

/**
 * LeaveTable: one row per leave message id. Attachments go to LeaveMsgAttachTable under the
 * message id (type 1 sent, 2 reply).
 */
class ContactDaoImpl implements ContactDao {

    private static final String TABLE = "LeaveTable";

    private static ContactDaoImpl instance;

    private ContactDaoImpl() {
    }

    static synchronized ContactDaoImpl getInstance() {
        if (instance == null) {
            instance = new ContactDaoImpl();
        }
        return instance;
    }

    public void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (ID TEXT PRIMARY KEY, ORG_ID TEXT, TO_USER_ID INTEGER,"
                + " PUB_ID INTEGER, TITLE TEXT, CONTENT TEXT, FILE_ID TEXT, STATUS INTEGER, DISPOSE_TIME LONG,"
                + " UPDATE_TIME LONG, HAVE_MORE INTEGER, FROM_TYPE INTEGER, REPLAY_TITLE TEXT, REPLAY_CONTENT TEXT,"
                + " REPLAY_TXT_FILE_ID TEXT, REPLAY_UID INTEGER, REPLAY_TIME LONG)");
    }

    @Override
    public int queryStatus(String id) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select STATUS from " + TABLE + " where ID = ?", new String[]{id});
            if (cursor != null && cursor.moveToFirst()) {
                // Returning from inside the try still runs the finally, so the cursor is closed.
                return cursor.getInt(0);
            }
        } catch (Exception e) {
            YLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Gives 0 both when no row has the id and when the read failed, so a stored status of 0
        // looks the same as a missing message.
        return 0;
    }

    @Override
    public void updateStatus(String id, int status) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        try {
            // An id with no row changes nothing and raises no error.
            db.execSQL("update " + TABLE + " set STATUS = ? where ID = ?", new Object[]{status, id});
        } catch (Exception e) {
            YLog.e(e);
        }
    }

    /**
     * Inserts the message, or, when its id is stored already, updates its status and reply.
     */
    @Override
    public void saveLeave(LeaveEntity entity) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        try {
            // insert or ignore leaves an existing row untouched, so the first saved title, content
            // and times stay; the reply columns are left out here and filled by updateLeave.
            db.execSQL("insert or ignore into " + TABLE + " (ID, ORG_ID, TO_USER_ID, PUB_ID, TITLE, CONTENT, FILE_ID,"
                            + " STATUS, DISPOSE_TIME, UPDATE_TIME, HAVE_MORE, FROM_TYPE) values (?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{entity.getId(), entity.getOrgId(), entity.getToUserId(), entity.getPubId(),
                            entity.getTitle(), entity.getContent(), entity.getFileId(), entity.getStatus(),
                            entity.getDisposeTime(), entity.getUpdateTime(), entity.getHaveMore(), entity.getFrom()});
            // Sent attachments are saved on every call, whether the row was new or ignored, but
            // not when the insert threw.
            LeaveMsgAttachDaoImpl.getInstance().saveAttachs(entity.getId(), entity.getAttachs(), 1);
        } catch (Exception e) {
            YLog.e(e);
        }
        // Runs even when the insert failed, so the status and reply still reach a row that already
        // exists.
        updateLeave(entity);
    }

    /**
     * Writes the status and the reply; reply texts left null keep their stored value.
     */
    @Override
    public void updateLeave(LeaveEntity entity) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        try {
            // coalesce keeps the stored text when an argument is null, but STATUS, REPLAY_UID and
            // REPLAY_TIME always take the entity's values; a stored REPLAY_TITLE "ok" with a null
            // reply title in the entity stays "ok".
            db.execSQL("update " + TABLE + " set STATUS = ?, REPLAY_TITLE = coalesce(?, REPLAY_TITLE),"
                            + " REPLAY_CONTENT = coalesce(?, REPLAY_CONTENT), REPLAY_TXT_FILE_ID = coalesce(?, REPLAY_TXT_FILE_ID),"
                            + " REPLAY_UID = ?, REPLAY_TIME = ? where ID = ?",
                    new Object[]{entity.getStatus(), entity.getReplayTitle(), entity.getReplayContent(),
                            entity.getReplayTxtFileId(), entity.getReplayUid(), entity.getReplayTime(), entity.getId()});
            // Reply attachments are saved on every update, and only after the row update
            // succeeded.
            LeaveMsgAttachDaoImpl.getInstance().saveAttachs(entity.getId(), entity.getReplayAttachs(), 2);
        } catch (Exception e) {
            YLog.e(e);
        }
    }

    @Override
    public LeaveEntity queryLeave(String id) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        try {
            // Columns are named in the select, so the indexes below follow this list rather than
            // the table's creation order.
            cursor = db.rawQuery("select ID, ORG_ID, TO_USER_ID, PUB_ID, TITLE, CONTENT, FILE_ID, STATUS, DISPOSE_TIME,"
                    + " UPDATE_TIME, HAVE_MORE, FROM_TYPE, REPLAY_TITLE, REPLAY_CONTENT, REPLAY_TXT_FILE_ID, REPLAY_UID,"
                    + " REPLAY_TIME from " + TABLE + " where ID = ?", new String[]{id});
            if (cursor != null && cursor.moveToFirst()) {
                LeaveEntity entity = new LeaveEntity();
                entity.setId(cursor.getString(0));
                entity.setOrgId(cursor.getString(1));
                entity.setToUserId(cursor.getInt(2));
                entity.setPubId(cursor.getInt(3));
                entity.setTitle(cursor.getString(4));
                entity.setContent(cursor.getString(5));
                entity.setContentFileId(cursor.getString(6));
                entity.setStatus(cursor.getInt(7));
                entity.setDisposeTime(cursor.getLong(8));
                entity.setUpdateTime(cursor.getLong(9));
                entity.setHaveMore(cursor.getInt(10));
                entity.setFrom(cursor.getInt(11));
                entity.setReplayTitle(cursor.getString(12));
                entity.setReplayContent(cursor.getString(13));
                entity.setReplayTxtFileId(cursor.getString(14));
                entity.setReplayUid(cursor.getInt(15));
                entity.setReplayTime(cursor.getLong(16));
                // Both attachment lists are loaded only when a row was found, into the lists the
                // new entity already holds.
                LeaveMsgAttachDaoImpl.getInstance().loadAttachs(entity.getId(), entity.getAttachs(), 1);
                LeaveMsgAttachDaoImpl.getInstance().loadAttachs(entity.getId(), entity.getReplayAttachs(), 2);
                return entity;
            }
        } catch (Exception e) {
            YLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // null when no row matched or the read failed.
        return null;
    }

    @Override
    public void deleteByOrg(SQLiteDatabase db, String orgId) {
        // Uses the database the caller passes instead of DatabaseManager's and catches nothing, so
        // a failure reaches the caller; every message of that organization is removed from
        // LeaveTable.
        db.execSQL("delete from " + TABLE + " where ORG_ID = ?", new Object[]{orgId});
    }
}
