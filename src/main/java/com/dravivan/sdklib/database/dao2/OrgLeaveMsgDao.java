/*
 * Stores organisation leave messages and their replies in one SQLite table through the WCDB
 * database API, with one row per message keyed by LEAVE_ID. The send part fills the first thirteen
 * columns and the reply part the last five. The two readers map columns back by position, so the
 * CREATE TABLE column order is a contract for getMsg and getMsgByFileId. Attachments are not kept
 * in this table: each writer stores them through DaoProvider.getCacheDao() under the message id
 * after writing the row, and each reader loads them back when the matching attach flag is 1.
 * Methods taking a db argument run on a handle the caller supplies, as saveAll does, while the
 * others fetch the shared database from DatabaseManager.
 */
package com.dravivan.sdklib.database.dao2;

import android.text.TextUtils;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.service.org.dao.contract.OrgLeaveMsgStore;
import com.dravivan.sdklib.yueyunsdk.org.entities.LeaveMsgBean;
import com.dravivan.sdklib.yueyunsdk.org.entities.OrgLeaveMsgEntity;
import com.dravivan.sdklib.yueyunsdk.utils.DbTxUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.SQLException;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.List;
import java.util.Locale;

final class OrgLeaveMsgDao implements OrgLeaveMsgStore {


    private static OrgLeaveMsgDao instance = null;

    private OrgLeaveMsgDao() {
    }

    /**
     * Lazy singleton accessor; being synchronized on the class makes the null check and the
     * assignment one step, so two threads cannot build two instances.
     */
    synchronized static OrgLeaveMsgDao getInstance() {
        if (instance == null) {
            instance = new OrgLeaveMsgDao();
        }
        return instance;
    }


    //表名  OrgLeaveMsgTable
    //字段  leaveid  orgid targetuserid pubuserid pubtime title detail detailflag textfileid    replyflag attachflag readflag lasthandletime
    //replytitle replydetail replydetailflag replytextfileid replyattachflag
    @Override
    public void createTable(SQLiteDatabase db) {
        // Column order here fixes the indexes the readers use: LEAVE_ID 0, ORG_ID 1,
        // TARGET_USER_ID 2, PUB_USER_ID 3, PUB_TIME 4, CONTENT_TITLE 5 through TEXT_FILE_ID 8,
        // REPLY_FLAG 9, ATTACH_FLAG 10, READ_FLAG 11, LAST_HANDLE_TIME 12, then the reply columns
        // 13 to 17. Adding or moving a column shifts every cursor.getX(n) below. IF NOT EXISTS
        // lets this run against an existing table without error.
        String sql = String.format(Locale.getDefault(), "CREATE TABLE IF NOT EXISTS %s (%s TEXT, %s TEXT, %s INTEGER, %s INTEGER, %s LONG, %s TEXT, %s TEXT, %s INTEGER, %s TEXT, %s INTEGER, %s INTEGER ,%s INTEGER ,%s LONG" +
                        ", %s TEXT, %s TEXT, %s INTEGER, %s TEXT, %s INTEGER)", "OrgLeaveMsgTable", "LEAVE_ID", "ORG_ID",
                "TARGET_USER_ID", "PUB_USER_ID", "PUB_TIME", "CONTENT_TITLE",
                "CONTENT_DETAIL", "CONTENT_DETAIL_FLAG", "TEXT_FILE_ID", "REPLY_FLAG",
                "ATTACH_FLAG", "READ_FLAG", "LAST_HANDLE_TIME",
                "REPLY_CONTENT_TITLE", "REPLY_CONTENT_DETAIL", "REPLY_CONTENT_DETAIL_FLAG",
                "REPLY_TEXT_FILE_ID", "REPLY_ATTACH_FLAG");
        YLog.d(sql);
        db.execSQL(sql);
    }

    @Override
    public void recreateTable(SQLiteDatabase db) {
        // Only calls createTable, so because of IF NOT EXISTS an existing table and its rows are
        // kept as they are.
        createTable(db);
    }


    @Override
    public void insertMsg(OrgLeaveMsgEntity msg) {
        // Writes only the send-side columns; the five reply columns stay NULL until updateReply
        // fills them.
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        String sql = String.format(Locale.getDefault(), "insert into %s" + " (%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s ,%s) " +
                        "values " + "(?,?,?,?,?,?,?,?,?,?,?,? ,?)", "OrgLeaveMsgTable", "LEAVE_ID",
                "ORG_ID", "TARGET_USER_ID", "PUB_USER_ID", "PUB_TIME",
                "CONTENT_TITLE", "CONTENT_DETAIL", "CONTENT_DETAIL_FLAG", "TEXT_FILE_ID",
                "REPLY_FLAG", "ATTACH_FLAG", "READ_FLAG", "LAST_HANDLE_TIME");
        try {
            LeaveMsgBean sendBean = msg.getSendBean();
            // Flags are encoded as CONTENT_DETAIL_FLAG 2 for detail and 1 for none, REPLY_FLAG 2
            // for replied and 1 for not, and ATTACH_FLAG and READ_FLAG as 1 or 0. getMsg decodes
            // with the same values, so a change must be made on both sides. LEAVE_ID has no unique
            // constraint, so inserting an id already stored adds a second row; saveAll checks
            // hasMsgWithDb first to avoid that.
            db.execSQL(sql, new Object[]{msg.getMsgId(), msg.getOrgId(), msg.getTargetUserId(), msg.getPubUserId(), msg.getPubTime(), sendBean.getMsgTitle(),
                    sendBean.getMsgContent(), sendBean.isHasDetail() ? 2 : 1, sendBean.getTxtFileId(), msg.isReplyed() ? 2 : 1, sendBean.isHasAttach() ? 1 : 0,
                    msg.isReaded() ? 1 : 0, msg.getLastHandleTime()});
            /**
             * 插入附件
             */
            if (sendBean.isHasAttach()) {
                // Reached only after the row insert succeeded, because an SQLException from
                // execSQL jumps to the catch. Attachments are stored under the same message id
                // that getMsg later loads them with.
                DaoProvider.getCacheDao().saveSendAttachs(msg.getMsgId(), sendBean.getAttachs());
            }
        } catch (SQLException e) {
            // Only SQLException is caught and printed, so the caller gets no signal that the row
            // was not written.
            e.printStackTrace();
        }
    }

    /**
     * 使用传入的db
     */
    public void insertMsgWithDb(OrgLeaveMsgEntity msg, SQLiteDatabase db) {
        // Same statement as insertMsg, but run on the caller's db and with no catch, so a failure
        // propagates to the caller, such as the TxRunner in saveAll.
        String sql = String.format(Locale.getDefault(), "insert into %s" + " (%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s) " +
                        "values " + "(?,?,?,?,?,?,?,?,?,?,?,?,?)", "OrgLeaveMsgTable", "LEAVE_ID",
                "ORG_ID", "TARGET_USER_ID", "PUB_USER_ID", "PUB_TIME",
                "CONTENT_TITLE", "CONTENT_DETAIL", "CONTENT_DETAIL_FLAG", "TEXT_FILE_ID",
                "REPLY_FLAG", "ATTACH_FLAG", "READ_FLAG", "LAST_HANDLE_TIME");
        LeaveMsgBean sendBean = msg.getSendBean();
        db.execSQL(sql, new Object[]{msg.getMsgId(), msg.getOrgId(), msg.getTargetUserId(), msg.getPubUserId(), msg.getPubTime(), sendBean.getMsgTitle(),
                sendBean.getMsgContent(), sendBean.isHasDetail() ? 2 : 1, sendBean.getTxtFileId(), msg.isReplyed() ? 2 : 1, sendBean.isHasAttach() ? 1 : 0,
                msg.isReaded() ? 1 : 0, msg.getLastHandleTime()});
        /**
         * 插入附件
         */
        if (sendBean.isHasAttach()) {
            // Attachments go through the cache dao, not through the db passed in here.
            DaoProvider.getCacheDao().saveSendAttachs(msg.getMsgId(), sendBean.getAttachs());
        }
    }

    /**
     * 使用传入的db
     */
    public void updateMsgWithDb(OrgLeaveMsgEntity msg, SQLiteDatabase db) {
        // Overwrites every send-side column of the row whose LEAVE_ID equals the message id. The
        // reply text columns 13 to 17 are not in the SET list, so a stored reply body survives
        // this update, while REPLY_FLAG and LAST_HANDLE_TIME are taken from msg.
        LeaveMsgBean sendBean = msg.getSendBean();//发送的
        String sql = String.format(Locale.getDefault(), "update %s set %s=?,%s=?,%s=?,%s=?,%s=?,%s=?,%s=?,%s=?,%s=?,%s=?,%s=?,%s=? where %s=?", "OrgLeaveMsgTable", "ORG_ID",
                "TARGET_USER_ID", "PUB_USER_ID", "PUB_TIME",
                "CONTENT_TITLE", "CONTENT_DETAIL", "CONTENT_DETAIL_FLAG", "TEXT_FILE_ID",
                "REPLY_FLAG", "ATTACH_FLAG", "READ_FLAG", "LAST_HANDLE_TIME",
                "LEAVE_ID");
        db.execSQL(sql, new Object[]{msg.getOrgId(), msg.getTargetUserId(), msg.getPubUserId(), msg.getPubTime(), sendBean.getMsgTitle(), sendBean.getMsgContent(),
                sendBean.isHasDetail() ? 2 : 1, sendBean.getTxtFileId(), msg.isReplyed() ? 2 : 1, sendBean.isHasAttach() ? 1 : 0,
                msg.isReaded() ? 1 : 0, msg.getLastHandleTime(), msg.getMsgId()});
        /**
         * 更新附件
         */
        if (sendBean.isHasAttach()) {
            // Attachments are saved again only when the flag is set; with the flag off, the cache
            // dao is not called at all.
            DaoProvider.getCacheDao().saveSendAttachs(msg.getMsgId(), sendBean.getAttachs());
        }
    }

    @Override
    public void updateReply(OrgLeaveMsgEntity msg) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        // Fills the reply columns of an existing row and forces REPLY_FLAG to 2 so that getMsg
        // rebuilds the reply bean. If no row has this LEAVE_ID, the update changes nothing and
        // raises no error, but the reply attachments are still saved.
        LeaveMsgBean reply = msg.getReplyBean();
        String sql = String.format(Locale.getDefault(), "update %s set %s = ?, %s = ?,%s =?,%s = ?,%s= ? ,%s=?,%s=? where %s=?",
                "OrgLeaveMsgTable", "REPLY_CONTENT_TITLE", "REPLY_CONTENT_DETAIL",
                "REPLY_CONTENT_DETAIL_FLAG", "REPLY_TEXT_FILE_ID",
                "REPLY_ATTACH_FLAG", "REPLY_FLAG",
                "LAST_HANDLE_TIME", "LEAVE_ID");
        try {
            db.execSQL(sql, new Object[]{reply.getMsgTitle(), reply.getMsgContent(), reply.isHasDetail() ? 2 : 1, reply.getTxtFileId(), reply.isHasAttach() ? 1 : 0
                    , 2, msg.getLastHandleTime(), msg.getMsgId()});
            /**
             * 插入回复留言的附件
             */
            if (reply.isHasAttach()) {
                DaoProvider.getCacheDao().saveReplyAttachs(msg.getMsgId(), reply.getAttachs());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void insertReply(OrgLeaveMsgEntity msg) {
        // Adds a new row holding only LEAVE_ID, the reply columns, REPLY_FLAG 2 and
        // LAST_HANDLE_TIME, leaving the send columns NULL. For a message that already has a row,
        // updateReply is the call that writes into that row.
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        String sql = String.format(Locale.getDefault(), "insert into %s " +
                "(%s,%s,%s,%s,%s,%s,%s,%s) values (?,?,?,?,?,?,?,?)", "OrgLeaveMsgTable", "LEAVE_ID",
                "REPLY_CONTENT_TITLE", "REPLY_CONTENT_DETAIL", "REPLY_CONTENT_DETAIL_FLAG",
                "REPLY_TEXT_FILE_ID", "REPLY_ATTACH_FLAG",
                "REPLY_FLAG", "LAST_HANDLE_TIME");
        try {
            LeaveMsgBean reply = msg.getReplyBean();
            db.execSQL(sql, new Object[]{msg.getMsgId(), reply.getMsgTitle(), reply.getMsgContent(), reply.isHasDetail() ? 2 : 1,
                    reply.getTxtFileId(), reply.isHasAttach() ? 1 : 0, 2, msg.getLastHandleTime()});
            /**
             * 插入回复留言的附件
             */
            if (reply.isHasAttach()) {
                DaoProvider.getCacheDao().saveReplyAttachs(msg.getMsgId(), reply.getAttachs());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用传入的db
     */
    public boolean hasMsgWithDb(String msgId, SQLiteDatabase db) {
        // Counts matching rows instead of fetching one, so duplicate ids still give true. Unlike
        // hasMsg it has no catch, so a query error reaches saveAll's runner; the finally block
        // still closes the cursor.
        String sql = String.format(Locale.getDefault(), "select count(*) from %s where %s=?", "OrgLeaveMsgTable", "LEAVE_ID");
        Cursor cursor = null;
        try {
            // String.valueOf on a null id yields the text "null", so a null id is looked up as
            // that literal string and never matches a NULL column.
            cursor = db.rawQuery(sql, new String[]{String.valueOf(msgId)});
            if (cursor != null && cursor.moveToFirst()) {
                int count = cursor.getInt(0);
                return count > 0;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    @Override
    public boolean hasMsg(String msgId) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        String sql = String.format(Locale.getDefault(), "select count(*) from %s where %s=?", "OrgLeaveMsgTable", "LEAVE_ID");
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, new String[]{String.valueOf(msgId)});
            if (cursor != null && cursor.moveToFirst()) {
                int count = cursor.getInt(0);
                return count > 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    @Override
    public void setDetailFlag(String msgId) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        // Locale.US keeps the %d written with ASCII digits whatever the device locale is. The
        // stored value 1 is what getMsg reads as isHasDetail false, since only 2 marks a detail as
        // present.
        String sql = String.format(Locale.US, "update %s set %s = %d where %s= ?",
                "OrgLeaveMsgTable", "CONTENT_DETAIL_FLAG", 1, "LEAVE_ID");
        try {
            db.execSQL(sql, new Object[]{msgId});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateDetailText(String msgId, String detail) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        // Replaces CONTENT_DETAIL only; the detail flag and TEXT_FILE_ID keep their stored values.
        String sql = String.format(Locale.getDefault(), "update %s set %s = ? where %s= ?",
                "OrgLeaveMsgTable", "CONTENT_DETAIL", "LEAVE_ID");
        try {
            db.execSQL(sql, new Object[]{detail, msgId});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveAll(final List<OrgLeaveMsgEntity> msgs) {
        // Upserts each message: hasMsgWithDb decides between updateMsgWithDb and insertMsgWithDb,
        // all on the db handed to the runner. None of these has a catch, so the first failure
        // stops the loop and leaves the exception to DbTxUtils.executeInTx. An empty list does
        // nothing; a list naming the same id twice inserts it once and then updates it.
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase db) throws Exception {
                for(OrgLeaveMsgEntity msg : msgs) {
                    if(hasMsgWithDb(msg.getMsgId(),db)) {
                        updateMsgWithDb(msg,db);
                    } else {
                        insertMsgWithDb(msg,db);
                    }
                }
            }
        });
    }

    @Override
    public OrgLeaveMsgEntity getMsg(String msgId) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        String sql = String.format(Locale.getDefault(), "select * from %s where %s= ?",
                "OrgLeaveMsgTable", "LEAVE_ID");
        Cursor cursor = null;
        try {
            // Only the first matching row is read, so if duplicate LEAVE_ID rows exist the others
            // are ignored.
            cursor = db.rawQuery(sql, new String[]{String.valueOf(msgId)});
            OrgLeaveMsgEntity entity = null;
            if (cursor != null && cursor.moveToFirst()) {
                entity = new OrgLeaveMsgEntity();
                // Indexes follow the createTable column order: for example 12 is LAST_HANDLE_TIME,
                // 4 is PUB_TIME and 9 is REPLY_FLAG, where only the value 2 marks the message as
                // replied.
                entity.setLastHandleTime(cursor.getLong(12));
                entity.setPubTime(cursor.getLong(4));
                entity.setMsgId(cursor.getString(0));
                entity.setOrgId(cursor.getString(1));
                entity.setPubUserId(cursor.getInt(3));
                entity.setReaded(cursor.getInt(11) == 1);
                entity.setTargetUserId(cursor.getInt(2));
                entity.setReplyed(cursor.getInt(9) == 2);
                LeaveMsgBean sendBean = new LeaveMsgBean();
                // ATTACH_FLAG 1 and CONTENT_DETAIL_FLAG 2 are the true values that insertMsg
                // writes; any other stored value reads as false.
                sendBean.setHasAttach(cursor.getInt(10) == 1);
                sendBean.setHasDetail(cursor.getInt(7) == 2);
                sendBean.setMsgContent(cursor.getString(6));
                sendBean.setMsgTitle(cursor.getString(5));
                sendBean.setTxtFileId(cursor.getString(8));
                if (sendBean.isHasAttach()) {
                    sendBean.setAttachs(DaoProvider.getCacheDao().getSendAttachs(entity.getMsgId()));
                }
                entity.setSendBean(sendBean);
                // Reply columns are read only when REPLY_FLAG is 2, as set by updateReply and
                // insertReply.
                if (entity.isReplyed()) {
                    LeaveMsgBean replyBean = new LeaveMsgBean();
                    replyBean.setHasAttach(cursor.getInt(17) == 1);
                    replyBean.setHasDetail(cursor.getInt(15) == 2);
                    replyBean.setMsgContent(cursor.getString(14));
                    replyBean.setMsgTitle(cursor.getString(13));
                    replyBean.setTxtFileId(cursor.getString(16));
                    if (replyBean.isHasAttach()) {
                        replyBean.setAttachs(DaoProvider.getCacheDao().getReplyAttachs(entity.getMsgId()));
                    }
                    // The reply bean is attached only when it has a non-empty title or a non-empty
                    // attachment list, so a reply with body text but an empty title and no
                    // attachments leaves the entity's reply bean unset.
                    if (!TextUtils.isEmpty(replyBean.getMsgTitle()) || !replyBean.getAttachs().isEmpty()) {
                        entity.setReplyBean(replyBean);
                    }
                }
            }
            // Null here means no row matched msgId.
            return entity;
        } catch (Exception e) {
            // Any exception, including a failed column read, is printed, and the method falls
            // through to return null, so callers cannot tell an error from a missing message.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    @Override
    public void setReadFlag(String msgId, boolean readflag) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        // The flag is formatted into the SQL as 1 or 0 under Locale.US, so the digit is ASCII;
        // only the message id is bound as a parameter.
        String sql = String.format(Locale.US, "update %s set %s=%d where %s=?",
                "OrgLeaveMsgTable", "READ_FLAG", readflag ? 1 : 0,
                "LEAVE_ID");
        try {
            db.execSQL(sql, new Object[]{msgId});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    @Override
    public OrgLeaveMsgEntity getMsgByFileId(String fileId) {

        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        // Matches a text file id against either the send side or the reply side, so the returned
        // entity may be one whose reply carries that file. With several matches, only the first
        // row is used.
        String sql = String.format(Locale.getDefault(), "select * from %s where %s= ? or %s = ?",
                "OrgLeaveMsgTable", "TEXT_FILE_ID",
                "REPLY_TEXT_FILE_ID");
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, new String[]{String.valueOf(fileId), String.valueOf(fileId)});
            OrgLeaveMsgEntity entity = null;
            if (cursor != null && cursor.moveToFirst()) {
                // This mapping repeats getMsg column for column, so both must change together with
                // the table layout.
                entity = new OrgLeaveMsgEntity();
                entity.setLastHandleTime(cursor.getLong(12));
                entity.setPubTime(cursor.getLong(4));
                entity.setMsgId(cursor.getString(0));
                entity.setOrgId(cursor.getString(1));
                entity.setPubUserId(cursor.getInt(3));
                entity.setReaded(cursor.getInt(11) == 1);
                entity.setTargetUserId(cursor.getInt(2));
                entity.setReplyed(cursor.getInt(9) == 2);
                LeaveMsgBean sendBean = new LeaveMsgBean();
                sendBean.setHasAttach(cursor.getInt(10) == 1);
                sendBean.setHasDetail(cursor.getInt(7) == 2);
                sendBean.setMsgContent(cursor.getString(6));
                sendBean.setMsgTitle(cursor.getString(5));
                sendBean.setTxtFileId(cursor.getString(8));
                if (sendBean.isHasAttach()) {
                    sendBean.setAttachs(DaoProvider.getCacheDao().getSendAttachs(entity.getMsgId()));
                }
                entity.setSendBean(sendBean);
                if (entity.isReplyed()) {
                    LeaveMsgBean replyBean = new LeaveMsgBean();
                    replyBean.setHasAttach(cursor.getInt(17) == 1);
                    replyBean.setHasDetail(cursor.getInt(15) == 2);
                    replyBean.setMsgContent(cursor.getString(14));
                    replyBean.setMsgTitle(cursor.getString(13));
                    replyBean.setTxtFileId(cursor.getString(16));
                    if (replyBean.isHasAttach()) {
                        replyBean.setAttachs(DaoProvider.getCacheDao().getReplyAttachs(entity.getMsgId()));
                    }
                    if (!TextUtils.isEmpty(replyBean.getMsgTitle()) || !replyBean.getAttachs().isEmpty()) {
                        entity.setReplyBean(replyBean);
                    }
                }
            }
            return entity;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
