/*
 * Stores organization join and apply notifications in one SQLite table through WCDB, behind a
 * lazily created singleton that implements OrganizeNotifyStore. createTable and upgradeTable build
 * the schema. saveApplyEntry replaces a matching row inside a transaction. The load methods map
 * rows by column position into NotifyEntry objects that wrap an ApplyEntry, filling blank nick and
 * org names from UserInfoManager and the org service. The update and count methods change or tally
 * ISACK and STATUS. Methods without a db parameter fetch the database from DatabaseManager, and
 * most readers and writers are synchronized on the single instance.
 */
package com.dravivan.sdklib.database.dao2;

import android.text.TextUtils;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.friend.process.UserInfoManager;
import com.dravivan.sdklib.module.org.database.api.OrganizeNotifyStore;
import com.dravivan.sdklib.org.process.OrgServiceLocator;
import com.dravivan.sdklib.yueyunsdk.friend.entities.INotifyEntry;
import com.dravivan.sdklib.yueyunsdk.org.entities.ApplyEntry;
import com.dravivan.sdklib.yueyunsdk.org.entities.NotifyEntry;
import com.dravivan.sdklib.yueyunsdk.utils.DbTxUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.SQLException;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.List;
import java.util.Locale;

/**
 * Package-private, so callers in other packages reach it only through the OrganizeNotifyStore
 * interface.
 */
class OrganizeNotifyDao implements OrganizeNotifyStore {
	
	private static final String TAG = OrganizeNotifyDao.class.getSimpleName();

	/**
	 * Created on first use by getInstance; the static synchronized guard keeps two threads from
	 * each building one.
	 */
	private static OrganizeNotifyDao inst;
    private OrganizeNotifyDao() {

    }

    static synchronized OrganizeNotifyDao getInstance() {
        if(inst== null) {
        	inst = new OrganizeNotifyDao();
        }
        return inst;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // Columns take positions 0 to 10 in this order: _ID, ORGAINZE_ID, USER_ID, USER_NICK,
        // TYPE, TIMESTAMP, ISACK, STATUS, ORGAINZE_NAME, JOIN_TYPE, LOGO_ID. Every cursor.getX(n)
        // below relies on select * returning that order. '_' + "ID" is char-plus-String
        // concatenation and yields "_ID". TIMESTAMP is TEXT, so later ordering by it compares
        // strings, not numbers.
        String sql = String.format(Locale.getDefault(), "CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "%s TEXT, %s int , %s TEXT,%s INTEGER,%s TEXT,%s INTEGER DEFAULT 0,%s integer default 0,%s TEXT,%s INTEGER,%s TEXT)",
                "OrganizeNotifyTable", '_' + "ID", "ORGAINZE_ID", "USER_ID","USER_NICK",
                "TYPE","TIMESTAMP","ISACK","STATUS", "ORGAINZE_NAME", "JOIN_TYPE", "LOGO_ID");

        YLog.d(TAG, sql);
        db.execSQL(sql);
    }

    @Override
    public void upgradeTable(SQLiteDatabase db) {
        // Creating first gives a missing table the full schema, so both hasColumn checks then pass
        // and no ALTER runs. For an older table, the columns are appended at the end.
        createTable(db);
        if (!DatabaseManager.hasColumn(db, "OrganizeNotifyTable", "JOIN_TYPE")) {
            // JOIN_TYPE is added before LOGO_ID so that, when both are missing, they land at
            // positions 9 and 10 as the readers expect.
            db.execSQL("alter table OrganizeNotifyTable add JOIN_TYPE integer");
        }
        if (!DatabaseManager.hasColumn(db, "OrganizeNotifyTable", "LOGO_ID")) {
            db.execSQL("alter table OrganizeNotifyTable add LOGO_ID TEXT");
        }
    }

    @Override
	public void saveApplyEntry(final ApplyEntry entry) {
        DatabaseManager.getInstance().getDatabase();
        // The delete and the insert run in one DbTxUtils transaction, using the db it passes to
        // run rather than the one fetched above.
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase db) throws Exception {
                // The delete key includes ISACK, so a repeated save replaces its row. For example,
                // saving user 7, org "a", type 11, ack 0 twice leaves one row. Saving it again
                // with ack 1 keeps the ack 0 row and adds a second one. Locale.US keeps the %d
                // digits ASCII, and only the org id is bound as a parameter.
                String sql = String.format(Locale.US, "delete from OrganizeNotifyTable where %s=? and %s=%d and %s=%d and %s=%d",
                        "ORGAINZE_ID","USER_ID",entry.getUserId(),
                        "TYPE",entry.getType(),"ISACK",entry.getAck());
                db.execSQL(sql, new Object[]{entry.getOrgId()});

                sql = String.format(Locale.getDefault(), "insert into %s (%s,%s,%s,%s,%s,%s,%s,%s,%s,%s) values (?,?,?,?,?,?,?,?,?,?)",
                        "OrganizeNotifyTable", "ORGAINZE_ID", "USER_ID","USER_NICK",
                        "TYPE","TIMESTAMP","ISACK","STATUS", "ORGAINZE_NAME", "LOGO_ID", "JOIN_TYPE");
                // Values must follow the column list above, which puts LOGO_ID before JOIN_TYPE,
                // the reverse of their order in the table. The reinserted row gets a new _ID.
                Object[] args = {entry.getOrgId(), entry.getUserId(), entry.getNickName(),
                        entry.getType(), entry.getTimeStamp(), entry.getAck(), entry.getStatus(), entry.getOrgName(), entry.getLogoId(), entry.getJoinType()};
                db.execSQL(sql, args);
                YLog.d(TAG, sql);
            }
        });

	}

	@Override
	public synchronized boolean isNotifyExists(int type, String orgId, int userId){
		String sql = "select %s from %s where %s =? and %s=? and %s=?";       
        sql = String.format(sql, "_ID", "OrganizeNotifyTable", "TYPE","ORGAINZE_ID","USER_ID");

		Cursor cursor = null;
		SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
		try{
			// All three values are bound as strings. TYPE and USER_ID have integer affinity, so
			// SQLite converts numeric text before comparing.
			cursor = db.rawQuery(sql, new String[]{String.valueOf(type),orgId,String.valueOf(userId)});
			if (cursor != null && cursor.moveToFirst()){
				return true;
			}
		}catch (Exception e){
			YLog.e(TAG, e);
		} finally {
			if (cursor != null){
				cursor.close();
			} 
		}
		
		return false;
	}
	
	@Override
	public synchronized void loadUnacked(int type,  String orgId, int userId, List<NotifyEntry> datas){
		
		// The fourth parameter is fixed to "0" below, so only rows with ISACK 0 are returned.
		String sql = String.format("select * from %s where %s= ? and %s=? and %s=? and %s=?", 
        		"OrganizeNotifyTable","TYPE","ORGAINZE_ID","USER_ID","ISACK");

        Cursor cursor = null;
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        try {
        	cursor = db.rawQuery(sql, new String[]{String.valueOf(type),orgId,String.valueOf(userId),String.valueOf(0)});
        	// Only id, user id, org id, type and ack are filled here. Nick, names, timestamp and
        	// status stay at ApplyEntry defaults. Rows are appended to the caller's list without
        	// clearing it.
        	if (cursor != null && cursor.moveToFirst()){
        		 do{
                     NotifyEntry  data = new NotifyEntry();
                     data.setId(cursor.getInt(0));
                     int notifyType = cursor.getInt(4);  //service type
                     
                     ApplyEntry applyEntry = new ApplyEntry();
                     applyEntry.setUserId(cursor.getInt(2));
                     applyEntry.setOrgId(cursor.getString(1));
                     applyEntry.setType(notifyType);
                     applyEntry.setAck(cursor.getInt(6));
                     
                     data.setApplyEntry(applyEntry);

                     datas.add(data);
                 }while(cursor.moveToNext());
        	}
        } catch (Exception e){
        	YLog.e(TAG, e);
        } finally {
        	if (cursor != null){
        		cursor.close();
        	}
        }
	}

	@Override
	public synchronized void loadAll(List<INotifyEntry> list) {
		String sql = String.format(Locale.getDefault(), "select * from %s order by %s desc", "OrganizeNotifyTable", "TIMESTAMP");

        Cursor cursor = null;
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        try {
        	cursor = db.rawQuery(sql, null);
        	if (cursor != null && cursor.moveToFirst()){
        		do{
                    NotifyEntry  data = new NotifyEntry();
                    data.setId(cursor.getInt(0));
                    
                    int notifyType = cursor.getInt(4);  //service type
                    
                    ApplyEntry applyEntry = new ApplyEntry();
                    applyEntry.setUserId(cursor.getInt(2));
                    applyEntry.setNickName(cursor.getString(3));
                    // A blank stored nick is replaced by a per-row lookup, so a long table makes
                    // one UserInfoManager call per such row. The result is not written back to the
                    // table.
                    if(TextUtils.isEmpty(applyEntry.getNickName())) {
                        applyEntry.setNickName(UserInfoManager.getInstance().getUserNick(applyEntry.getUserId()));
                    }
                    applyEntry.setOrgId(cursor.getString(1));
                    applyEntry.setOrgName(cursor.getString(8));
                    // Same fallback for the org name, through the org service. It is called once
                    // per row whose stored name is empty.
                    if(TextUtils.isEmpty(applyEntry.getOrgName())) {
                        applyEntry.setOrgName(OrgServiceLocator.getOrgService().queryOrgName(applyEntry.getOrgId()));
                    }
                    applyEntry.setJoinType(cursor.getInt(9));
                    applyEntry.setLogoId(cursor.getString(10));
                    applyEntry.setType(notifyType);
                    applyEntry.setTimeStamp(cursor.getString(5));
                    applyEntry.setAck(cursor.getInt(6));
                    applyEntry.setStatus(cursor.getInt(7));
                    
                    data.setApplyEntry(applyEntry);
                    list.add(data);
                }while(cursor.moveToNext());
        	}
        } catch (Exception e){
        	// On failure, rows already added stay in the list and the rest are skipped.
        	e.printStackTrace();
        } finally {
        	if (cursor != null){
        		cursor.close();
        	}
        }
		
	}

	@Override
	public synchronized void loadLatest(NotifyEntry entry) {
		
		SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();

		String sql = String.format(Locale.getDefault(), "select * from %s order by %s desc limit 1", "OrganizeNotifyTable","TIMESTAMP");
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, null);
			if (cursor != null && cursor.moveToFirst()){
				entry.setId(cursor.getInt(0));
				
				int notifyType = cursor.getInt(4);  //service type
	            
	            ApplyEntry applyEntry = new ApplyEntry();
	            applyEntry.setUserId(cursor.getInt(2));
	            applyEntry.setNickName(cursor.getString(3));
	            if(TextUtils.isEmpty(applyEntry.getNickName())) {
	                applyEntry.setNickName(UserInfoManager.getInstance().getUserNick(applyEntry.getUserId()));
	            }
                applyEntry.setOrgId(cursor.getString(1));
                applyEntry.setOrgName(cursor.getString(8));
                if(TextUtils.isEmpty(applyEntry.getOrgName())) {
                    applyEntry.setOrgName(OrgServiceLocator.getOrgService().queryOrgName(applyEntry.getOrgId()));
                }
                applyEntry.setJoinType(cursor.getInt(9));
                applyEntry.setLogoId(cursor.getString(10));
	            applyEntry.setType(notifyType);
	            applyEntry.setTimeStamp(cursor.getString(5));
	            applyEntry.setAck(cursor.getInt(6));
	            applyEntry.setStatus(cursor.getInt(7));
	            
	            entry.setApplyEntry(applyEntry);
																				
			}
		} catch(Exception e) {
			YLog.e(e);
		} finally {
			if (cursor != null){
				cursor.close();
			}
		}
	}

	@Override
	public synchronized void loadAllNotifies(List<NotifyEntry> datas){
		
		String sql = String.format(Locale.getDefault(), "select * from %s order by %s desc", "OrganizeNotifyTable", "TIMESTAMP");
        
        Cursor cursor = null;
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        try {
        	cursor = db.rawQuery(sql, null);
        	if (cursor != null && cursor.moveToFirst()){
   

                 do{
                     NotifyEntry  data = new NotifyEntry();
                     data.setId(cursor.getInt(0));
                     
                     int notifyType = cursor.getInt(4);  //service type
                     
                     ApplyEntry applyEntry = new ApplyEntry();
                     applyEntry.setUserId(cursor.getInt(2));
                     applyEntry.setNickName(cursor.getString(3));
                     if(TextUtils.isEmpty(applyEntry.getNickName())) {
                         applyEntry.setNickName(UserInfoManager.getInstance().getUserNick(applyEntry.getUserId()));
                     }
                     applyEntry.setOrgId(cursor.getString(1));
                     applyEntry.setOrgName(cursor.getString(8));
                     if(TextUtils.isEmpty(applyEntry.getOrgName())) {
                         applyEntry.setOrgName(OrgServiceLocator.getOrgService().queryOrgName(applyEntry.getOrgId()));
                     }
                     applyEntry.setJoinType(cursor.getInt(9));
                     applyEntry.setLogoId(cursor.getString(10));
                     applyEntry.setType(notifyType);
                     applyEntry.setTimeStamp(cursor.getString(5));
                     applyEntry.setAck(cursor.getInt(6));
                     applyEntry.setStatus(cursor.getInt(7));

                     data.setApplyEntry(applyEntry);

                     datas.add(data);
                 }while(cursor.moveToNext());
        	}
        } catch (Exception e){
        	e.printStackTrace();
        } finally {
        	if (cursor != null){
        		cursor.close();
        	}
        }
	}

	@Override
	public synchronized void updateAckById(int id, int ack) {
		// Targets one row by primary key. Both numbers are formatted into the SQL text, and a
		// failure is only printed.
		String sql = String.format(Locale.US, "update %s set %s=%d where %s=%d", 
				"OrganizeNotifyTable", "ISACK", ack, "_ID", id);

        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
		
        try{
        	db.execSQL(sql);
        }catch (SQLException e){
        	e.printStackTrace();
        }
	}

	@Override
	public synchronized void updateAckByOrgUser(String orgId,int userId, int ack){
		// Limited to rows whose TYPE is 11, so rows of other types for the same org and user keep
		// their ack.
		String sql = String.format(Locale.US, "update %s set %s=%d where %s=? and %s=%d and %s=%d", 
				"OrganizeNotifyTable", "ISACK", ack, 
				"ORGAINZE_ID","USER_ID",userId,"TYPE",11);

        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        try{
        	db.execSQL(sql, new Object[]{orgId});
        }catch (SQLException e){
        	e.printStackTrace();
        }
	}
	
	@Override
	public synchronized void updateAllStatus(int staus){
		// No WHERE clause, so every row in the table gets this status.
		String sql = String.format(Locale.US, "update %s set %s=%d", "OrganizeNotifyTable", "STATUS", staus);
		SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        try{
        	db.execSQL(sql);
        }catch (SQLException e){
        	e.printStackTrace();
        }
	}

	@Override
	public synchronized int countByStatus(int status){
		int count = 0;
		
		// Stays 0 when the query returns nothing or throws.
		String sql = String.format(Locale.US, "select count(%s) from %s where %s=%d","_ID" ,"OrganizeNotifyTable", "STATUS", status);
		Cursor cursor = null;
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        try {
        	cursor = db.rawQuery(sql, null);
        	if (cursor != null && cursor.moveToFirst()){
        		count = cursor.getInt(0);
        	}
        } catch (Exception e){
        	e.printStackTrace();
        } finally {
        	if (cursor != null){
        		cursor.close();
        	}
        }
		return count;
	}

    @Override
    public NotifyEntry findPendingByOrg(String orgId) {
        String sql = String.format(Locale.US, "select * from %s where %s=%d and %s=? and %s=%d",
                "OrganizeNotifyTable", "TYPE", 20, "ORGAINZE_ID", "ISACK", 0);

        Cursor cursor = null;
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        NotifyEntry data = null;
        try {
            cursor = db.rawQuery(sql, new String[]{orgId});
            if (cursor != null && cursor.moveToFirst()){
                data = new NotifyEntry();
                data.setId(cursor.getInt(0));

                int notifyType = cursor.getInt(4);  //service type

                ApplyEntry applyEntry = new ApplyEntry();
                applyEntry.setUserId(cursor.getInt(2));
                applyEntry.setNickName(cursor.getString(3));
                if(TextUtils.isEmpty(applyEntry.getNickName())) {
                    applyEntry.setNickName(UserInfoManager.getInstance().getUserNick(applyEntry.getUserId()));
                }
                applyEntry.setOrgId(cursor.getString(1));
                applyEntry.setOrgName(cursor.getString(8));
                if(TextUtils.isEmpty(applyEntry.getOrgName())) {
                    applyEntry.setOrgName(OrgServiceLocator.getOrgService().queryOrgName(applyEntry.getOrgId()));
                }
                applyEntry.setJoinType(cursor.getInt(9));
                applyEntry.setLogoId(cursor.getString(10));
                applyEntry.setType(notifyType);
                applyEntry.setTimeStamp(cursor.getString(5));
                applyEntry.setAck(cursor.getInt(6));
                applyEntry.setStatus(cursor.getInt(7));

                data.setApplyEntry(applyEntry);
            }
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            if (cursor != null){
                cursor.close();
            }
        }
        return data;
    }

    @Override
    public void updateAckByOrgPending(String orgId, int ack) {
        // Updates every TYPE 20 row of the org, whatever its current ack. A SQLException is
        // printed and swallowed.
        String sql = String.format(Locale.US, "update %s set %s=%d where %s=? and %s=%d ",
                "OrganizeNotifyTable", "ISACK", ack,
                "ORGAINZE_ID","TYPE",20 );
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        try{
            db.execSQL(sql, new Object[]{orgId});
        }catch (SQLException e){
            e.printStackTrace();
        }
    }

    @Override
    public void updateAckByOrgPendingInTx(SQLiteDatabase db, String orgId, int ack) {
        String sql = String.format(Locale.US, "update %s set %s=%d where %s=? and %s=%d ",
                "OrganizeNotifyTable", "ISACK", ack,
                "ORGAINZE_ID","TYPE",20 );
        db.execSQL(sql, new Object[]{orgId});
    }
}
