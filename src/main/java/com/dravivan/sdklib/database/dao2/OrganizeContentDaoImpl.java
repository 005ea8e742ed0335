/*
 * Stores organization content items in the SQLite table OrganizeContentTable through WCDB, reached
 * through one lazily created instance. Writes replace rows by their per-org index slot rather than
 * by content id. insertContent splits one index into SUB_INDEX or VIP_INDEX by scope, and
 * fillContent folds the two back into one index when reading. Most readers that return
 * OrganizeContent objects build each one with fillContent. That method also pulls the org name,
 * logo and type from the org service and the URL list from OrgContentDao. Reads address columns by
 * position, so the column order set by createTable and upgradeTable must stay fixed.
 */
package com.dravivan.sdklib.database.dao2;

import android.text.TextUtils;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.module.org.dao.api.OrganizeContentDao;
import com.dravivan.sdklib.org.process.OrgServiceLocator;
import com.dravivan.sdklib.yueyunsdk.org.entities.OrganizeContent;
import com.dravivan.sdklib.yueyunsdk.org.entities.SearchOrgEntry;
import com.dravivan.sdklib.yueyunsdk.org.entities.UrlEntry;
import com.dravivan.sdklib.yueyunsdk.utils.DbTxUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.SQLException;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class OrganizeContentDaoImpl implements OrganizeContentDao{
	/**
	 * Set only by getInstance; the constructor is private, so that method is the way callers
	 * obtain the shared object.
	 */
	private static OrganizeContentDaoImpl instance;
	protected String logTag = OrganizeContentDaoImpl.class.getSimpleName();

	private OrganizeContentDaoImpl(){
		logTag = this.getClass().getSimpleName();
	}
	
	/**
	 * Lazily creates the shared instance; static synchronized keeps two threads from each creating
	 * one on first use.
	 */
	synchronized static OrganizeContentDaoImpl getInstance(){
		if(instance == null){
			instance = new OrganizeContentDaoImpl();
		}
		return instance;
	}

	/**
	 * Creates the table only if it is absent, with 26 columns in a fixed order. fillContent,
	 * searchContents and loadLatestPushedContent read by position in this order: 1 is ORG_ID, 2
	 * CONTENT_ID, 6 TIMESTAMP, 16 SUB_INDEX, 17 VIP_INDEX and 23 READ_UPDATE_TIME. Adding a column
	 * anywhere but the end shifts those reads.
	 */
	@Override
	public void createTable(SQLiteDatabase db) {
		String sql = String.format(Locale.getDefault(), "CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY AUTOINCREMENT, %s TEXT, %s TEXT, %s TEXT,%s TEXT,%s TEXT,%s TEXT,%s INTEGER default 0,%s INTEGER default 0,%s INTEGER default 0,%s integer,%s INTEGER default 0,%s text,%s integer,%s text,%s integer,%s integer default 0,%s integer default 0,%s integer default 0,%s integer default 0,%s text,%s integer default 0,%s integer default 0,%s long default 0,%s integer default 0,%s integer default 0)",
				"OrganizeContentTable",
				"ID",
				"ORG_ID",
				"CONTENT_ID",
				"CONTENT_NAME",
				"CONTENT",
				"FCONTENT",
				"TIMESTAMP",
				"PARISE_COUNT",
				"READ_COUNT",
				"STATUS",
				"USER",
				"PARISE_ME",
				"LINK_URL",
				"CONTENT_NO",
				"POSTER_ID",
				"FROM_PLATFORM", 
				"SUB_INDEX",
				"VIP_INDEX",
				"HAVE_MORE",
				"style",
				"addtion",
				"push_flag",
				"price",
				"READ_UPDATE_TIME",
				"DELETE_FLAG",
				"SCOPE"
				);
		YLog.d(this.getClass().getName(), sql);
		db.execSQL(sql);
	}

	/**
	 * Brings an older table up to the current schema. createTable covers a missing table, and each
	 * later column is added only when hasColumn reports it absent, since adding a column that
	 * already exists fails. The ALTERs run in the same order as the tail of createTable's column
	 * list, so upgraded tables get these columns in the same order as fresh ones.
	 */
	@Override
	public void upgradeTable(SQLiteDatabase db) {
		createTable(db);	
		if (!DatabaseManager.hasColumn(db, "OrganizeContentTable", "LINK_URL")) {
			db.execSQL("alter table OrganizeContentTable add LINK_URL text");
		}
		if (!DatabaseManager.hasColumn(db, "OrganizeContentTable", "CONTENT_NO")) {
			db.execSQL("alter table OrganizeContentTable add CONTENT_NO integer");
		}
		if (!DatabaseManager.hasColumn(db, "OrganizeContentTable", "POSTER_ID")) {
			db.execSQL("alter table OrganizeContentTable add POSTER_ID text");
		}
		if (!DatabaseManager.hasColumn(db, "OrganizeContentTable", "FROM_PLATFORM")) {
			db.execSQL("alter table OrganizeContentTable add FROM_PLATFORM integer");
		}
		if (!DatabaseManager.hasColumn(db, "OrganizeContentTable", "SUB_INDEX")) {
			db.execSQL("alter table OrganizeContentTable add SUB_INDEX integer default 0");
		}
		if (!DatabaseManager.hasColumn(db, "OrganizeContentTable", "VIP_INDEX")) {
			db.execSQL("alter table OrganizeContentTable add VIP_INDEX integer default 0");
		}
		if (!DatabaseManager.hasColumn(db, "OrganizeContentTable", "HAVE_MORE")) {
			db.execSQL("alter table OrganizeContentTable add HAVE_MORE integer default 0");
		}

		if (!DatabaseManager.hasColumn(db, "OrganizeContentTable", "style")) {
			db.execSQL("alter table OrganizeContentTable add style integer default 0");
		}

		if (!DatabaseManager.hasColumn(db, "OrganizeContentTable", "addtion")) {
			db.execSQL("alter table OrganizeContentTable add addtion text");
		}
		if (!DatabaseManager.hasColumn(db, "OrganizeContentTable", "push_flag")) {
			db.execSQL("alter table OrganizeContentTable add push_flag integer default 0");
		}
		if (!DatabaseManager.hasColumn(db, "OrganizeContentTable", "price")) {
			db.execSQL("alter table OrganizeContentTable add price integer default 0");
		}
		if (!DatabaseManager.hasColumn(db, "OrganizeContentTable", "READ_UPDATE_TIME")) {
			db.execSQL("alter table OrganizeContentTable add READ_UPDATE_TIME long default 0");
		}

		if (!DatabaseManager.hasColumn(db, "OrganizeContentTable", "DELETE_FLAG")) {
			db.execSQL("alter table OrganizeContentTable add DELETE_FLAG integer default 0");
		}
		if (!DatabaseManager.hasColumn(db, "OrganizeContentTable", "SCOPE")) {
			db.execSQL("alter table OrganizeContentTable add SCOPE integer default 0");
		}
		// Runs last, after every column exists, on the same db handle being upgraded.
		deleteExpired(db);
	}

	/**
	 * Synchronized like saveContents, so through this instance two saves cannot interleave their
	 * delete and insert steps.
	 */
	@Override
	public synchronized void saveContent(final OrganizeContent content) {
		DbTxUtils.executeInTx(new DbTxUtils.TxRunner(){
			@Override
			public void run(SQLiteDatabase db) throws Exception {
				// Delete and insert run in one transaction, so a failed insert leaves the old row
				// in place. The delete matches on SUB_INDEX (VIP_INDEX for scope 1) and ORG_ID, not on
				// CONTENT_ID.
				deleteByIndex(db, content);
				insertContent(db, content);
			}
		});
	}
	
	/**
	 * Writes one row with 23 bound values in the same order as the column list. ID comes from
	 * AUTOINCREMENT, and CONTENT_NO and FROM_PLATFORM get no value, so they are left NULL. Scope 1
	 * with index 7 stores SUB_INDEX 0 and VIP_INDEX 7, while any other scope with index 7 stores
	 * SUB_INDEX 7 and VIP_INDEX 0. PARISE_ME is written as 1 for liked and 0 otherwise, and
	 * getLogoId goes into POSTER_ID.
	 */
	private void insertContent(SQLiteDatabase db, OrganizeContent content){
		db.execSQL(String.format(
				"insert into OrganizeContentTable(%s, %s, %s," +
						"%s, %s,%s,%s,%s,%s,%s," +
						"%s,%s,%s,%s,%s,%s,%s," +
						"%s,%s,%s,%s,%s,%s) " +
						"values(?,?,?," +
						"?,?,?,?," +
						"?,?,?,?," +
						"?,?,?,?," +
						"?,?,?,?," +
						"?,?,?,?)",
						"ORG_ID",
						"CONTENT_ID",
						"CONTENT_NAME",
						"CONTENT",
						"FCONTENT",
						"TIMESTAMP",
						"PARISE_COUNT",
						"READ_COUNT",
						"USER",
						"PARISE_ME",
						"LINK_URL",
						"push_flag",
						"SUB_INDEX",
						"VIP_INDEX",
						"HAVE_MORE",
						"addtion",
						"style",
						"STATUS",
						"POSTER_ID",
						"price",
						"READ_UPDATE_TIME",
						"DELETE_FLAG",
						"SCOPE"
						),
						new Object[]{
						content.getOrgnizeId(),
						content.getContentId(),
						content.getName(),
						content.getContent(),
						content.getfContent(),
						content.getTimeStamp(),
						content.getPariseCount(),
						content.getReadCount(),
						content.getPublishUserId(),
						content.isPariseByMe()? 1 : 0,
						content.getLinkUrl(),
						content.getPushFlag(),
						content.getScope() == 1 ? 0 : content.getIndex(),
						content.getScope() == 1 ? content.getIndex() : 0,
						content.getHaveMore(),
						content.getAddtion(),
						content.getStyle(),
						content.getStatus(),
						content.getLogoId(),
						content.getPrice(),
						content.getReadCountTime(),
						content.getDelete(),
						content.getScope()
						});
	}
	
	/**
	 * Rows are matched by the content's index, so any row in the same org with that SUB_INDEX (or
	 * VIP_INDEX, for scope 1) is replaced, whichever content it belongs to.
	 */
	private void deleteByIndex(SQLiteDatabase db, OrganizeContent content){
		// The scope test is the same one insertContent uses, so the delete targets the column that
		// the following insert fills.
		String delete = "delete from OrganizeContentTable where " + (content.getScope() == 1 ? "VIP_INDEX" : "SUB_INDEX") + "=? and ORG_ID=?";
		db.execSQL(delete, new Object[]{content.getIndex(), content.getOrgnizeId()});
	}

	/**
	 * Replaces each item in list order inside one executeInTx call; a null list returns at once.
	 * Two items with the same org, scope group and index leave only the later one, because its
	 * delete removes the row the earlier one just inserted.
	 */
	@Override
	public synchronized void saveContents(final List<OrganizeContent> contents) {
		if(contents == null) {
			return ;
		}
		DbTxUtils.executeInTx(new DbTxUtils.TxRunner(){
			@Override
			public void run(SQLiteDatabase db) throws Exception {
				for(OrganizeContent content : contents){
					replaceContent(db, content);
				}
			}
		});
	}
	
	/**
	 * Same delete-then-insert pair as saveContent, but it opens no transaction of its own and runs
	 * inside the caller's.
	 */
	private void replaceContent(SQLiteDatabase db, OrganizeContent content){
		deleteByIndex(db, content);
		insertContent(db, content);
	}

	/**
	 * True when at least one row carries the content id. A query error is logged and reads as
	 * false.
	 */
	@Override
	public boolean hasContent(String contentId) {
		String sql = String.format("select %s from %s where %s=?",
				"ID",
				"OrganizeContentTable",
				"CONTENT_ID"
				);
		SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
		Cursor cursor = null;
		try{
			cursor = db.rawQuery(sql, new String[]{contentId});
			return cursor != null && cursor.moveToFirst();
		}catch(Exception e){
			YLog.e(logTag, e);
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return false;
	}
	    
	/**
	 * Sets addtion on every row with that content id; both values are bound through the ?
	 * placeholders. No matching row changes nothing, and an SQLException is only printed.
	 */
	@Override
	public synchronized void updateAddtion(String contentId, String addtion) {
		String sql = String.format("update %s set %s=%s where %s=?", "OrganizeContentTable",
				"addtion", "?",
				"CONTENT_ID");
		SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
		try {
			db.execSQL(sql, new Object[]{addtion, contentId});
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends one pushed row (push_flag 1) per org to the caller's list, ordering the orgs by
	 * TIMESTAMP newest first. The list is not cleared first.
	 */
	@Override
	public synchronized void loadPushedContents(List<OrganizeContent> orgContents) {
		String sql = String.format(Locale.US,"select * from (select * from %s where %s=%d order by %s asc) group by %s order by %s desc",
				"OrganizeContentTable",
				"push_flag",
				1,
				"TIMESTAMP",
				"ORG_ID",
				"TIMESTAMP"
				);
		SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
		Cursor cursor = null;
		try{
			cursor = db.rawQuery(sql, null);
			if(cursor != null && cursor.moveToFirst()){
				do{
					OrganizeContent content = new OrganizeContent();
					fillContent(cursor, content);
					// A separate query per row; getUnreadCount counts the org's STATUS 0 rows
					// whether or not they are pushed.
					content.setUnReadCount(getUnreadCount(content.getOrgnizeId()));
					orgContents.add(content);
				}while(cursor.moveToNext());
			}
		}catch(Exception e){
			YLog.e(logTag, e);
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
	}

	/**
	 * Fills the caller's object from the newest pushed row only, reading ORG_ID, CONTENT_ID,
	 * CONTENT_NAME, CONTENT and TIMESTAMP by position. If no row is pushed, the object is left as
	 * it was.
	 */
	@Override
	public synchronized void loadLatestPushedContent(OrganizeContent content) {
		String sql = String.format(Locale.US, "select * from %s where %s=%d order by %s desc",
				"OrganizeContentTable",
				"push_flag",
				1,
				"TIMESTAMP"
				);
		SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
		Cursor cursor = null;
		try{
			cursor = db.rawQuery(sql, null);
			if(cursor != null && cursor.moveToFirst()){
				content.setContentId(cursor.getString(2));
				content.setOrgnizeId(cursor.getString(1));
				content.setName(cursor.getString(3));
				content.setContent(cursor.getString(4));
				content.setTimeStamp(cursor.getLong(6));
				// The object's URL list serves as scratch space. It is filled from OrgContentDao,
				// the first entry's title (when the entry is not null) replaces the name, and the
				// list is emptied again, so the caller gets the title but no URLs.
				OrgContentDao.getInstance().loadContents(content.getContentId(), content.getUrlList());
				if(!content.getUrlList().isEmpty()){
					UrlEntry urlEntry = content.getUrlList().get(0);
					if(urlEntry != null) content.setName(urlEntry.getTitle());
				}
				content.getUrlList().clear();
			}
		}catch(Exception e){
			YLog.e(logTag, e);
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
	}
	
	/**
	 * Appends up to 10 pushed rows of one org whose index is below contentNo, highest index first,
	 * which is one page going backwards from contentNo. contentNo is formatted into the SQL as a
	 * number, and orgId is bound.
	 */
	@Override
	public synchronized void loadContentsBefore(String orgId, List<OrganizeContent> orgContents, int orgType, int contentNo) {
		// orgType 1 pages by VIP_INDEX and every other value pages by SUB_INDEX. The ORDER BY
		// sorts by that same column.
		String indexColumn = orgType == 1 ? "VIP_INDEX" : "SUB_INDEX";
		String sql = String.format(Locale.US, "select * from %s where %s=? and %s < %d and %s=%d order by %s desc LIMIT 10",
				"OrganizeContentTable",
				"ORG_ID",
				indexColumn,
				contentNo,
				"push_flag",
				1,
				indexColumn
				);
		SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
		Cursor cursor = null;
		try{
			cursor = db.rawQuery(sql, new String[]{orgId});
			if(cursor != null && cursor.moveToFirst()){
				do{
					OrganizeContent content = new OrganizeContent();
					fillContent(cursor, content);
					// fillContent has already picked an index. orgType 0 or 1 then forces it from
					// the column that was queried, and any other orgType keeps fillContent's
					// choice.
					if(orgType == 0){
						content.setIndex(cursor.getInt(16));
					}
					else if(orgType == 1){
						content.setIndex(cursor.getInt(17));
					}
					orgContents.add(content);
				}while(cursor.moveToNext());
			}
		}catch(Exception e){
			YLog.e(logTag, e);
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
	}

	/**
	 * Loads the org's rows in the window from start up to but not including contentNo, and returns
	 * the index numbers in that window that had no row. The window holds at most 10 values.
	 * contentNo 15 gives start 5 and candidates 5 to 14, and contentNo 4 gives start 1 and
	 * candidates 1 to 3. contentNo 1 or less gives an empty window, no rows and an empty result.
	 * Unlike loadContentsBefore, it does not filter on push_flag.
	 */
	@Override
	public List<Integer> loadContentsAndMissingIndexes(String orgId, List<OrganizeContent> orgContents, int orgType, int contentNo) {
		// Clears the caller's list first, so afterwards it holds only this window's rows.
		orgContents.clear();
		
		int start = contentNo-10 < 1? 1 : contentNo-10;	
		List<Integer> missingList = new ArrayList<>();
		for(int i=start; i<contentNo; i++){
			missingList.add(i);
		}
		
		String indexColumn = orgType == 1 ? "VIP_INDEX" : "SUB_INDEX";
		String sql = String.format(Locale.US, "select * from %s where %s = ? and %s < %d and %s >= %d  order by %s desc",
				"OrganizeContentTable",
				"ORG_ID",
				indexColumn,
				contentNo,
				indexColumn,
				start,
				indexColumn
				);
		SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
		Cursor cursor = null;
		try{
			cursor = db.rawQuery(sql, new String[]{orgId});
			if(cursor != null && cursor.moveToFirst()){
				do{
					OrganizeContent content = new OrganizeContent();
					fillContent(cursor, content);
					if(orgType == 0){
						content.setIndex(cursor.getInt(16));
					}
					else if(orgType == 1){
						content.setIndex(cursor.getInt(17));
					}
					// The Integer cast selects List.remove(Object), which removes by value;
					// remove(int) would treat the index as a list position instead. A duplicate
					// index removes its value only once, and later matches change nothing.
					missingList.remove((Integer)content.getIndex());				
					orgContents.add(content);
				}while(cursor.moveToNext());
			}
		}catch(Exception e){
			YLog.e(logTag, e);
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return missingList;
	}
	
	/**
	 * Appends up to size pushed rows of style 2 from one org, newest TIMESTAMP first. size is
	 * concatenated after LIMIT, so 0 gives no rows and, under SQLite's LIMIT rule, a negative size
	 * gives no limit.
	 */
	@Override
	public synchronized void loadOrgStyleContents(List<OrganizeContent> orgContents, String orgId, int size) {
		String sql = String.format(Locale.US,"select * from %s where %s = %d and %s = ? and %s = %d order by %s desc LIMIT "+size,
				"OrganizeContentTable",
				"style",
				2,
				"ORG_ID",
				"push_flag",
				1,
				"TIMESTAMP"
				);
		SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
		Cursor cursor = null;
		try{
			cursor = db.rawQuery(sql, new String[]{orgId});
			if(cursor != null && cursor.moveToFirst()){
				do{
					OrganizeContent content = new OrganizeContent();
					fillContent(cursor, content);
					orgContents.add(content);
				}while(cursor.moveToNext());
			}
		}catch(Exception e){
			YLog.e(logTag, e);
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
	}

	/**
	 * Same query as loadOrgStyleContents, but across all orgs.
	 */
	@Override
	public void loadStyleContents(List<OrganizeContent> orgContents, int size) {
		String sql = String.format(Locale.US,"select * from %s where %s = %d and %s = %d order by %s desc LIMIT "+size,
				"OrganizeContentTable",
				"style",
				2,
				"push_flag",
				1,
				"TIMESTAMP"
				);
		SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
		Cursor cursor = null;
		try{
			cursor = db.rawQuery(sql, null);
			if(cursor != null && cursor.moveToFirst()){
				do{
					OrganizeContent content = new OrganizeContent();
					fillContent(cursor, content);
					orgContents.add(content);
				}while(cursor.moveToNext());
			}
		}catch(Exception e){
			YLog.e(logTag, e);
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
	}

	/**
	 * Same query, restricted to orgs other than orgId. Rows with a NULL ORG_ID fail the != test in
	 * SQL and are left out too.
	 */
	@Override
	public void loadOtherOrgStyleContents(List<OrganizeContent> orgContents, String orgId, int size) {
		String sql = String.format(Locale.US,"select * from %s where %s = %d and %s = %d and %s != ? order by %s desc LIMIT "+size,
				"OrganizeContentTable",
				"style",
				2,
				"push_flag",
				1,
				"ORG_ID",
				"TIMESTAMP"
				);
		SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
		Cursor cursor = null;
		try{
			cursor = db.rawQuery(sql, new String[]{orgId});
			if(cursor != null && cursor.moveToFirst()){
				do{
					OrganizeContent content = new OrganizeContent();
					fillContent(cursor, content);
					orgContents.add(content);
				}while(cursor.moveToNext());
			}
		}catch(Exception e){
			YLog.e(logTag, e);
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
	}

	
	/**
	 * Returns the first matching row built by fillContent, or null when no row matches or the
	 * query fails.
	 */
	@Override
	public synchronized OrganizeContent getContentById(String contentId) {
		String sql = String.format(Locale.getDefault(), "select * from %s where %s=?",
				"OrganizeContentTable",
				"CONTENT_ID");
		SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
		Cursor cursor = null;
		OrganizeContent content = null;
		try{
			cursor = db.rawQuery(sql, new String[]{contentId});
			if(cursor != null && cursor.moveToFirst()){
				content = new OrganizeContent();
				fillContent(cursor, content);
			}
		}catch(Exception e){
			YLog.e(logTag, e);
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return content;
	}

	/**
	 * Copies the row into the object by column position, so every caller must select all columns
	 * of OrganizeContentTable in table order, as select * does. Each call also makes three org
	 * service lookups and one OrgContentDao load, so the cost grows with the number of rows read.
	 */
	private void fillContent(Cursor cursor, OrganizeContent content) {
		content.setContentId(cursor.getString(2));
		content.setOrgnizeId(cursor.getString(1));
		content.setName(cursor.getString(3));
		content.setContent(cursor.getString(4));
		content.setfContent(cursor.getString(5));
		content.setReadCount(cursor.getInt(8));
		content.setReadCountTime(cursor.getLong(23));
		content.setTimeStamp(cursor.getLong(6));
		content.setPublishUserId(cursor.getInt(10));
		content.setPariseByMe(cursor.getInt(11) == 1? true : false);
		content.setLinkUrl(cursor.getString(12));
		content.setStatus(cursor.getInt(9));
		content.setPrice(cursor.getInt(22));
		content.setDelete(cursor.getInt(24));
		// Reverses insertContent's split. A positive SUB_INDEX becomes the index; otherwise
		// VIP_INDEX becomes the index and scope is set to 1. A row saved with scope 0 and index 0
		// therefore reads back with scope 1. On the positive branch, scope keeps whatever
		// OrganizeContent holds by default.
		if(cursor.getInt(16) > 0){
			content.setIndex(cursor.getInt(16));
		}else{
			content.setIndex(cursor.getInt(17));
			content.setScope(1);
		}
		content.setPariseCount(cursor.getInt(7));
		content.setAddtion(cursor.getString(20));
		content.setHaveMore(cursor.getInt(18));
		content.setStyle(cursor.getInt(19));
		// The org name and type come from the org service, not from this table.
		content.setOrgnizeName(OrgServiceLocator.getOrgService().queryOrgName(content.getOrgnizeId()));
		content.setLogoId(cursor.getString(14));
		// An empty or NULL POSTER_ID falls back to the org's logo from the org service.
		if(TextUtils.isEmpty(content.getLogoId())){
			content.setLogoId(OrgServiceLocator.getOrgService().queryOrgLogo(content.getOrgnizeId()));
		}
		content.setOrgType(OrgServiceLocator.getOrgService().queryOrgType(content.getOrgnizeId()));
		// Fills the object's own URL list with the item's entries from OrgContentDao.
		OrgContentDao.getInstance().loadContents(content.getContentId(), content.getUrlList());
	}

	/**
	 * Counts rows with STATUS 0, across every org when orgnizeId is null and within one org
	 * otherwise. The null case binds no arguments because its SQL has no placeholder. A failed
	 * query gives 0.
	 */
	@Override
	public int getUnreadCount(String orgnizeId) {
		String sql;
		if(orgnizeId == null){
			sql = String.format(Locale.US, "select count(%s) from %s where %s=%d",
					"CONTENT_ID",
					"OrganizeContentTable",
					"STATUS",
					0
					);
		}else{
			sql = String.format(Locale.US, "select count(%s) from %s where %s=%d and %s=?",
					"CONTENT_ID",
					"OrganizeContentTable",
					"STATUS",
					0,
					"ORG_ID"
					);
		}
		SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
		Cursor cursor = null;
		try{
			cursor = db.rawQuery(sql, orgnizeId == null ? null : new String[]{orgnizeId});
			if(cursor != null && cursor.moveToFirst()){
				return cursor.getInt(0);
			}
		}catch(Exception e){
			YLog.e(logTag, e);
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return 0;
	}

	/**
	 * Stores 1 for liked and 2 for not liked. This keeps an explicit unlike apart from the 0 that
	 * insertContent writes for an item that has not been liked.
	 */
	@Override
	public synchronized void updatePariseByMe(boolean pariseByMe, String constentId) {
		String sql = String.format(Locale.US, "update %s set %s = %d where %s = ?",
				"OrganizeContentTable", 
				"PARISE_ME",
				pariseByMe? 1 : 2,
				"CONTENT_ID"
				);
		SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
		try {
			db.execSQL(sql, new Object[]{constentId});
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets STATUS on one org's rows, or on every row of the table when orgId is null.
	 * getUnreadCount counts STATUS 0, so a nonzero status here removes those rows from that count.
	 */
	@Override
	public synchronized void updateStatus(String orgId, int status) {
		String sql;
		Object[] args;
		if(orgId != null){
			sql = String.format(Locale.US, "update %s set %s=%d where %s=?",
					"OrganizeContentTable",
					"STATUS",
					status,
					"ORG_ID"
					);
			args = new Object[]{orgId};
		}else{// no organize id: update every row
			sql = String.format(Locale.US, "update %s set %s=%d",
					"OrganizeContentTable",
					"STATUS",
					status
					);
			// An empty argument array matches the statement, which has no ? placeholder.
			args = new Object[0];
		}
		SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
		try {
			db.execSQL(sql, args);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as updateStatus, but for the rows with one content id.
	 */
	@Override
	public synchronized void updateStatusByContentId(String contentId, int status) {
		String sql = String.format(Locale.US, "update %s set %s=%d where %s=?",
				"OrganizeContentTable",
				"STATUS",
				status,
				"CONTENT_ID"
				);
		SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
		try {
			db.execSQL(sql, new Object[]{contentId});
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public synchronized boolean isPariseByMe(String contentId) {
		String sql = String.format(Locale.getDefault(), "select %s from %s where %s=?",
				"PARISE_ME",
				"OrganizeContentTable",
				"CONTENT_ID"
				);
		SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
		Cursor cursor = null;
		try{
			cursor = db.rawQuery(sql, new String[]{contentId});
			if(cursor != null && cursor.moveToFirst()){
				int pariseMe = cursor.getInt(0);
				// Only 1 reads as liked, so the default 0 and 2 read as not liked. A content id with
				// no row gives false.
				return pariseMe == 1 ? true : false;
			}
		}catch(Exception e){
			YLog.e(logTag, e);
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return false;
	}

	/*
	 * Deletes all rows whose timestamp is 0.
	 * */
	public synchronized void deleteExpired(SQLiteDatabase db) {
		// Works on the db passed in, so upgradeTable can call it on the database it is upgrading.
		// A failure is printed and otherwise ignored.
		String sql = String.format(Locale.getDefault(),"delete from %s where %s=0 ","OrganizeContentTable",
				"TIMESTAMP"
		);
		YLog.d(sql);
		try	{
			db.execSQL(sql);
		}catch (SQLException e){
			e.printStackTrace();
		}
	}

	/**
	 * Removes every row with that content id. CONTENT_ID has no unique constraint, so more than
	 * one row can match.
	 */
	@Override
	public synchronized void deleteByContentId(String contentId) {
		SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
		String sql = String.format(Locale.getDefault(), "delete from %s where %s=?", 
				"OrganizeContentTable", 
				"CONTENT_ID"
				);
		YLog.d(sql);
		try {
			db.execSQL(sql, new Object[]{contentId});
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * For each row, the two-argument MAX takes the larger of SUB_INDEX and VIP_INDEX, and the
	 * outer MAX takes the largest of those over the org's rows. insertContent leaves one of the
	 * two at 0, so this gives the highest index in either scope, e.g. rows with SUB_INDEX 4 and
	 * VIP_INDEX 9 give 9.
	 */
	@Override
	public synchronized int getMaxSubIndex(String orgId) {
		String sql = String.format(Locale.getDefault(),"SELECT MAX(%s) FROM %s "
				+ "where %s =?",
				"MAX(SUB_INDEX, VIP_INDEX)",
				"OrganizeContentTable",
				"ORG_ID"
				);
		SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
		Cursor cursor = null ;
		try{
			cursor = db.rawQuery(sql, new String[]{orgId});
			if(cursor != null && cursor.moveToFirst()){
				return cursor.getInt(0);
			}	
		}catch(Exception e){
			YLog.e(logTag, e);
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return 0;
	}

	/**
	 * Appends one SearchOrgEntry for each content row whose name or body contains keyword, joined
	 * to TB_OrgainzeTable for the org's name and logo, so rows without a matching org are skipped.
	 * The keyword is wrapped in % on both sides, so % or _ inside it act as LIKE wildcards. An
	 * empty keyword matches any row with a non-NULL name or body.
	 */
	@Override
	public void searchContents(String keyword, List<SearchOrgEntry> result) {
		String sql = String.format(Locale.getDefault(), "select   b.* ,a.ORGAINZE_NAME, a.LOGO_ID from   TB_OrgainzeTable   a,%s b   " +
				"where   a.ORGAINZE_ID=b.ORG_ID and (CONTENT_NAME like ? or CONTENT like ?) ", "OrganizeContentTable");

		SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
		Cursor cursor = null;
		try{
			cursor = db.rawQuery(sql, new String[]{
					"%"+keyword+"%", "%"+keyword+"%"
					});
			if(cursor != null && cursor.moveToFirst()){
				do{
					SearchOrgEntry e = new SearchOrgEntry();
					// b.* comes first in the select, so positions 1 to 6 are still this table's
					// columns; the two joined columns are found by name.
					e.setOrgId(cursor.getString(1));
					e.setOrgName(cursor.getString(cursor.getColumnIndex("ORGAINZE_NAME")));
					e.setLogoId(cursor.getString(cursor.getColumnIndex("LOGO_ID")));
					e.setContentId(cursor.getString(2));
					// The body is preferred, and an empty body falls back to the content name.
					String content = cursor.getString(4);
					if(TextUtils.isEmpty(content)){
						content = cursor.getString(3);
					}
					e.setContent(content);
					// TIMESTAMP is stored as an integer and is passed on here in its text form.
					e.setTimestamp(cursor.getString(6));
					result.add(e);
				}while(cursor.moveToNext());
			}
		}catch(Exception e){
			YLog.e(logTag, e);
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
	}

	/**
	 * Updates both counters and READ_UPDATE_TIME on the rows with one content id.
	 */
	@Override
	public void updateReadInfo(String contentId, int pariseCount, int readCount, long updateTime) {
		// Locale.US keeps the formatted numbers in ASCII digits whatever the device locale. The
		// time is written as a quoted string, but the declared type long gives the column numeric
		// affinity in SQLite, so the digits are stored as an integer.
		String sql = String.format(Locale.US, "update %s set %s=%d,%s=%d,%s='%s' where %s=?",
				"OrganizeContentTable",
				"PARISE_COUNT",
				pariseCount,
				"READ_COUNT",
				readCount,
				"READ_UPDATE_TIME",
				updateTime,
				"CONTENT_ID"
				);
		SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
		try {
			db.execSQL(sql, new Object[]{contentId});
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
