/*
 * Records which leave messages have notifications by storing their ids in LeaveMsgNotifyTable, and
 * reads them back joined with OrgLeaveMsgTable. queryNotifies pages by LAST_HANDLE_TIME, newest
 * first, ten at a time. For each row it builds an OrgLeaveMsgEntity with a send LeaveMsgBean and,
 * for replied messages, a reply bean. Attachments are not part of the joined row: when a bean's
 * flag says it has them, they are loaded by message id through DaoProvider.getCacheDao(). Nothing
 * in this class deletes entries.
 */
package com.dravivan.sdklib.database.dao2;

import android.text.TextUtils;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.module.org.db.dao.LeaveMsgNotifyDao;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.org.entities.LeaveMsgBean;
import com.dravivan.sdklib.yueyunsdk.org.entities.OrgLeaveMsgEntity;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LeaveMsgNotifyDaoImpl implements LeaveMsgNotifyDao {

    private static LeaveMsgNotifyDaoImpl instance;
    private static final String TAG = LeaveMsgNotifyDaoImpl.class.getSimpleName();

    private LeaveMsgNotifyDaoImpl(){}

    public static synchronized LeaveMsgNotifyDaoImpl getInstance(){
        if(instance == null){
            instance = new LeaveMsgNotifyDaoImpl();
        }
        return instance;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // Only the message id is stored here; every other field comes from the join in
        // queryNotifies.
        String sql = String.format(Locale.getDefault(),"CREATE TABLE IF NOT EXISTS %s (%s TEXT)",
                "LeaveMsgNotifyTable",
                "LEAVE_MSG_ID");
        YLog.d(TAG,sql);
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public void insertNotify(OrgLeaveMsgEntity orgLeaveMsgEntity) {
        DatabaseManager dbm = DatabaseManager.getInstance();
        SQLiteDatabase db = dbm.getDatabase();
        // No uniqueness is enforced, so inserting the same message twice gives two rows, and the
        // join then returns that message twice.
        String sql = String.format(Locale.getDefault(),"insert into %s (%s) values (?)",
                "LeaveMsgNotifyTable",
                "LEAVE_MSG_ID");
        db.execSQL(sql,new Object[]{orgLeaveMsgEntity.getMsgId()});
    }

    @Override
    public List<OrgLeaveMsgEntity> queryNotifies(long lastHandleTime) {
        DatabaseManager dbm = DatabaseManager.getInstance();
        SQLiteDatabase db = dbm.getDatabase();
        // Pages by handle time. For example, passing the LAST_HANDLE_TIME of the last entity
        // already shown, say 5000, returns the next ten entities with a time below 5000. Locale.US
        // keeps the number in plain digits.
        String sql = String.format(Locale.US,"select * from %s left join %s on %s.%s = " +
                        "%s.%s where %s<%d order by %s desc limit 10",
                "LeaveMsgNotifyTable",
                "OrgLeaveMsgTable",
                "LeaveMsgNotifyTable",
                "LEAVE_MSG_ID",
                "OrgLeaveMsgTable",
                "LEAVE_ID",
                "LAST_HANDLE_TIME",
                lastHandleTime,
                "LAST_HANDLE_TIME");

        // A value of zero or less means the first page, so the time filter is dropped.
        if(lastHandleTime <=0){
            sql = String.format(Locale.getDefault(),"select * from %s left join %s on %s.%s = " +
                            "%s.%s  order by %s desc limit 10",
                    "LeaveMsgNotifyTable",
                    "OrgLeaveMsgTable",
                    "LeaveMsgNotifyTable",
                    "LEAVE_MSG_ID",
                    "OrgLeaveMsgTable",
                    "LEAVE_ID",
                    "LAST_HANDLE_TIME");
        }

        // Stays null unless at least one row is read, so callers get null rather than an empty
        // list when nothing matches.
        List<OrgLeaveMsgEntity> result = null;
        Cursor c = null;
        try{
            c = db.rawQuery(sql,null);
            if(c != null && c.moveToFirst()){
                result = new ArrayList<>();
                do{
                    OrgLeaveMsgEntity orgLeaveMsgEntity = new OrgLeaveMsgEntity();
                    // Index 0 is the notify table's LEAVE_MSG_ID, and the joined OrgLeaveMsgTable
                    // columns start at index 1. Index 13 holds LAST_HANDLE_TIME.
                    orgLeaveMsgEntity.setMsgId(c.getString(0));
                    orgLeaveMsgEntity.setOrgId(c.getString(2));
                    orgLeaveMsgEntity.setPubTime(c.getLong(5));
                    orgLeaveMsgEntity.setLastHandleTime(c.getLong(13));
                    orgLeaveMsgEntity.setTargetUserId(c.getInt(3));
                    orgLeaveMsgEntity.setPubUserId(c.getInt(4));
                    // A value of 2 in column 10 marks the message as replied, and a value of 1 in
                    // column 12 marks it as read.
                    orgLeaveMsgEntity.setReplyed(c.getInt(10) == 2);
                    orgLeaveMsgEntity.setReaded(c.getInt(12) == 1);

                    LeaveMsgBean sendBean = new LeaveMsgBean();
                    sendBean.setMsgTitle(c.getString(6));
                    sendBean.setMsgContent(c.getString(7));
                    // The flag columns use fixed codes: 2 means the message has a detail file and
                    // 1 means it has attachments.
                    sendBean.setHasDetail(c.getInt(8) == 2);
                    sendBean.setTxtFileId(c.getString(9));
                    sendBean.setHasAttach(c.getInt(11) == 1);
                    if(sendBean.isHasAttach()){
                        List<FileParam> attachs = DaoProvider.getCacheDao().getSendAttachs(orgLeaveMsgEntity.getMsgId());
                        sendBean.setAttachs(attachs);
                    }

                    orgLeaveMsgEntity.setSendBean(sendBean);

                    // Reply fields are in columns 14 to 18 and are read only for replied messages.
                    if(orgLeaveMsgEntity.isReplyed()){
                        LeaveMsgBean replyBean = new LeaveMsgBean();
                        replyBean.setMsgTitle(c.getString(14));
                        replyBean.setMsgContent(c.getString(15));
                        replyBean.setHasDetail(c.getInt(16) == 2);
                        replyBean.setTxtFileId(c.getString(17));
                        replyBean.setHasAttach(c.getInt(18) == 1);
                        if(replyBean.isHasAttach()){
                            List<FileParam> replayAttachs = DaoProvider.getCacheDao().getReplyAttachs(orgLeaveMsgEntity.getMsgId());
                            replyBean.setAttachs(replayAttachs);
                        }
                        // The reply bean is attached only when it has a non-empty title or at
                        // least one attachment.
                        if(!TextUtils.isEmpty(replyBean.getMsgTitle())||!replyBean.getAttachs().isEmpty()){
                            orgLeaveMsgEntity.setReplyBean(replyBean);
                        }
                    }

                    result.add(orgLeaveMsgEntity);
                }while(c.moveToNext());
            }
        }catch (Exception e){
            // Any exception stops reading. The result then holds the entities built so far, or is
            // still null if none were built.
            e.printStackTrace();
        }finally {
            if(c!= null){
                c.close();
            }
        }
        return result;
    }
}
