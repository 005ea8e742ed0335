/*
 * Stores file attachments of leave messages in LeaveMsgAttachTable, keyed by message id
 * (ACTIVE_ID) and by a leave type that separates sent attachments (1) from reply attachments (2).
 * Saving replaces the whole set for one id and type: the old rows are deleted and the new list is
 * inserted inside one DbTxUtils runner. Loading selects the rows for an id and type and maps each
 * one into a FileParam through readAttach, whose column indices follow the order in createTable.
 * The four interface methods only fix the leave type and delegate.
 */
package com.dravivan.sdklib.database.dao2;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.module.org.db.dao.LeaveMsgAttachDao;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.utils.DbTxUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class LeaveMsgAttachDaoImpl implements LeaveMsgAttachDao{

	private static LeaveMsgAttachDaoImpl instance;
	
	/**
	 * The class and getInstance are package-private, so the instance can be obtained only from
	 * within this package.
	 */
	static synchronized LeaveMsgAttachDaoImpl getInstance(){
		if(instance == null){
			instance = new LeaveMsgAttachDaoImpl();
		}
		return instance;
	}
	
	private LeaveMsgAttachDaoImpl(){
		
	}
	
	@Override
	public void createTable(SQLiteDatabase db) {
		// The column order gives the select * indices: 0 ACTIVE_ATTACH_ID, 1 ACTIVE_ID, 2 file id,
		// 3 type, 4 duration, 5 name, 6 FILE_UPDATE_STATUS, 7 PIcW, 8 picH and 9 LEAVE_TYPE.
		// readAttach depends on this order.
		String sql = String.format(Locale.US,"CREATE TABLE IF NOT EXISTS %s (" +
						"%s INTEGER PRIMARY KEY AUTOINCREMENT, %s text, %s TEXT NOT NULL," +
                        " %s INTEGER NOT NULL, %s INTEGER, %s TEXT, %s INTEGER default %d, %s INTEGER default 0, %s INTEGER default 0, %s TEXT)",
                "LeaveMsgAttachTable","ACTIVE_ATTACH_ID",
                "ACTIVE_ID", "ACTIVE_ATTACH_FILE_ID",
                "ACTIVE_ATTACH_FILE_TYPE", "ACTIVE_ATTACH_FILE_DURATION",
                "ACTIVE_ATTACH_FILE_NAME", "FILE_UPDATE_STATUS", 10,
                "PIcW", "picH", "LEAVE_TYPE");
		YLog.d(getClass().getName(),sql );
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db) {
        createTable(db);
	}

	public void saveAttachs(final String activeId,final List<FileParam> attachs, final int leaveMsgType){
		// A null or empty list returns before the delete, so any attachments already stored for
		// this id and type are left untouched.
		if(attachs == null){
			return;
		}else if(attachs.isEmpty()){
			return;
		}
		
		DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
			
			@Override
			public void run(SQLiteDatabase db) {
				
				// Removing the old rows first makes the save a replacement, so saving the same
				// list twice does not duplicate rows.
				deleteAttachs(db,activeId,leaveMsgType);
												
				// FILE_UPDATE_STATUS is not listed, so new rows get its default of 10.
				// ACTIVE_ATTACH_ID is assigned by AUTOINCREMENT.
				String sql = String.format(Locale.getDefault(),"insert into %s(%s, %s, %s, %s, %s,%s,%s,%s)" +
						" values (?, ?, ?, ?, ?,?,?,?)",
                        "LeaveMsgAttachTable", "ACTIVE_ID",
                        "ACTIVE_ATTACH_FILE_ID", "ACTIVE_ATTACH_FILE_TYPE",
                        "ACTIVE_ATTACH_FILE_DURATION", "ACTIVE_ATTACH_FILE_NAME",
                        "PIcW", "picH",
                        "LEAVE_TYPE");

				for(int i=0;i<attachs.size();i++){
					FileParam attach = attachs.get(i);
					// Numeric fields are bound as strings. SQLite's INTEGER affinity stores
					// numeric-looking text as integers.
					db.execSQL(sql, new Object[]{activeId, attach.getFileId(), String.valueOf(attach.getFileType()),
                            String.valueOf(attach.getDuration()), attach.getFileName(), String.valueOf(attach.getPicW()),
                            String.valueOf(attach.getPicH()),leaveMsgType});
				}
			}
		});
	}
	
	public void loadAttachs(String activeId,List<FileParam> result,int leaveMsgType){
		SQLiteDatabase db = DatabaseManager.getInstance()
                .getDatabase();
		
		// The leave type is formatted into the SQL as plain digits under Locale.US, while activeId
		// stays a bound parameter.
		String sql = String.format(Locale.US,"select * from %s where %s = ? and %s=%d",
                "LeaveMsgAttachTable",
                "ACTIVE_ID",
                "LEAVE_TYPE",
                leaveMsgType);
		YLog.d(getClass().getName(), sql);
		
		Cursor c = null;
		
		try{
			
			// Rows are appended to the caller's list. An exception ends reading but keeps whatever
			// was already added.
			c = db.rawQuery(sql, new String[]{activeId});
			
			if(c!= null && c.moveToFirst()){
				do{
					FileParam attach = new FileParam();
					readAttach(attach, c);				
					result.add(attach);
				}while(c.moveToNext());
				
			}			
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(c != null){
				c.close();
			}
		}		
	}
	
	/**
	 * Reads columns by position rather than by name, so it matches only the column order in
	 * createTable. Index 6, the upload status, is read after the picture size at 7 and 8.
	 */
	private void readAttach(FileParam attach,Cursor cursor){
        attach.setFileId(cursor.getString(2));
        attach.setFileType(cursor.getInt(3));
        attach.setDuration(cursor.getInt(4));
        attach.setFileName(cursor.getString(5));
        attach.setPicW(cursor.getInt(7));
        attach.setPicH(cursor.getInt(8));
        attach.setUpStatus(cursor.getInt(6));
    }
	
	public void deleteAttachs(SQLiteDatabase db,String activeId,int leaveMsgType){
		String sql = String.format(Locale.US,"delete from %s where %s = ? and %s = %d",
                "LeaveMsgAttachTable",
                "ACTIVE_ID",
                "LEAVE_TYPE",leaveMsgType);
		YLog.d(getClass().getName(), sql);
		db.execSQL(sql, new Object[]{activeId});
	}
	
	/**
	 * Unlike deleteAttachs, this removes both the sent and the reply attachments for the id.
	 */
	public void deleteByActiveId(SQLiteDatabase db,String activeId){
		String sql = String.format(Locale.getDefault(),"delete from %s where %s = ? ",
                "LeaveMsgAttachTable",
                "ACTIVE_ID");
		YLog.d(getClass().getName(), sql);
		db.execSQL(sql, new Object[]{activeId});
	}


	

	/** Attachments of the sent message are stored with leave type 1, those of the reply with 2. */
	@Override
	public void saveSendAttachs(String msgId, List<FileParam> attachs) {
		saveAttachs(msgId, attachs, 1);
	}

	@Override
	public void saveReplyAttachs(String msgId, List<FileParam> attachs) {
		saveAttachs(msgId, attachs, 2);
	}

	@Override
	public List<FileParam> getSendAttachs(String msgId) {
		List<FileParam> result = new ArrayList<>();
		loadAttachs(msgId, result, 1);
		return result;
	}

	@Override
	public List<FileParam> getReplyAttachs(String msgId) {
		List<FileParam> result = new ArrayList<>();
		loadAttachs(msgId, result, 2);
		return result;
	}
}
