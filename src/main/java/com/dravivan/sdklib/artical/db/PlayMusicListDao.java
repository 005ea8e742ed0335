package com.dravivan.sdklib.artical.db;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.callback.curriculum.LastPlayCallback;
import com.dravivan.sdklib.yueyunsdk.artical.entities.LastPlayMusic;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.SQLException;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 音乐试听列表
 */
public class PlayMusicListDao implements LastPlayCallback {

	/**
	 * The table holds at most the last played entry, because savePlayedMusic empties it before
	 * each insert.
	 */
	private static final String TAG = PlayMusicListDao.class.getSimpleName();

	/**
	 * 试听内容ID
	 */
	public final static String CONTENT_ID = "CONTENT_ID";
	/**
	 * 试听文件ID
	 */
	public final static String PLAY_FILE_ID = "PLAY_MUSIC_FILE_ID";
	/**
	 * 试听列表json文件
	 */
	public final static String PLAY_LIST_JSON = "PLAY_MUSIC_LIST_JSON";
	/**
	 * 发布者名称
	 */
	public final static String PUBLISH_NAME = "PUBLISH_NAME";
	/**
	 * logoID
	 */
	public final static String PLAY_LOGO_ID = "LOGO_ID";


	/**
	 * 是否购买
	 */
	public final static String IS_BUY = "IS_BUY";

	/**
	 * 播放进度
	 */
	public final static String START_PLAY_DURATION = "PLAY_DURATION";


	public final static String PLAY_LIST_TABLE_NAME = "IPlayMusicListTable"; //播放列表表名


	private static PlayMusicListDao instance = null;


	static synchronized PlayMusicListDao getInstance() {
		if (instance == null) {
			instance = new PlayMusicListDao();
		}

		return instance;
	}

	private PlayMusicListDao() {
	}


	@Override
	public void createTable(SQLiteDatabase database) {

		// Seven columns in the order that getLastPlayMusicList reads them, by index 0..6.
		String createSQL = String.format(Locale.getDefault(),
				"CREATE TABLE IF NOT EXISTS %s ( %s TEXT ,%s TEXT ,%s TEXT  , %s TEXT ,%s TEXT , %s INTEGER , %s INTEGER)",
				PLAY_LIST_TABLE_NAME, CONTENT_ID, PLAY_FILE_ID, PLAY_LIST_JSON, PUBLISH_NAME, PLAY_LOGO_ID, IS_BUY, START_PLAY_DURATION
		);

		YLog.d(getClass().getName(), createSQL);
		database.execSQL(createSQL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase database) {
		createTable(database);

		// Older tables lack the progress column; it is added in place so the saved entry survives
		// the upgrade.
		if (!DatabaseManager.hasColumn(database, PLAY_LIST_TABLE_NAME, START_PLAY_DURATION)) {
			String updateSQL = String.format(Locale.getDefault(), "ALTER TABLE %s ADD %s INTEGER", PLAY_LIST_TABLE_NAME, START_PLAY_DURATION);
			database.execSQL(updateSQL);
		}
	}

	/**
	 * Deletes rows but keeps the table; an error is printed and otherwise ignored.
	 */
	public void dropAll(SQLiteDatabase database) {
		String delSQL = String.format(Locale.getDefault(), "delete from %s", PLAY_LIST_TABLE_NAME);
		YLog.d(delSQL);
		try {
			database.execSQL(delSQL);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void savePlayPosition(String contentID, int position) {
		SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
		String updateSQL = String.format(Locale.getDefault(),
				"update %s set %s = ? where %s = ? ",
				PLAY_LIST_TABLE_NAME,
				START_PLAY_DURATION, CONTENT_ID
		);

		try {
			database.execSQL(updateSQL, new Object[]{
					position,
					contentID
			});
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void savePlayedMusic(String contentID, String playFileID, String playListJson, String publishName, String logoID, int isBuy) {
		SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
		// Clearing first keeps a single row. If the insert then fails, the table stays empty.
		dropAll(database);
		String insertSQL = String.format(Locale.getDefault(),
				"insert into %s (%s,%s,%s,%s,%s,%s) values (?,?,?,?,?,?)",
				PLAY_LIST_TABLE_NAME,
				CONTENT_ID, PLAY_FILE_ID, PLAY_LIST_JSON, PUBLISH_NAME, PLAY_LOGO_ID, IS_BUY
		);

		try {
			// PLAY_DURATION is left unset, so progress reads back as 0 until savePlayPosition
			// runs.
			database.execSQL(insertSQL, new Object[]{
					contentID, playFileID, playListJson, publishName, logoID, isBuy
			});
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public List<LastPlayMusic> getLastPlayMusicList() {

		SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();

		List<LastPlayMusic> lastPlayMusics = null;

		String querySQL = String.format(Locale.getDefault(),
				"select * from %s ",
				PLAY_LIST_TABLE_NAME
		);
		YLog.d(querySQL);
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(querySQL, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					// a fresh list per row; the table holds only the last played entry
					lastPlayMusics = new ArrayList<>();
					LastPlayMusic lastPlayMusic = new LastPlayMusic();
					lastPlayMusic.setContentID(cursor.getString(0));
					lastPlayMusic.setPlayFileID(cursor.getString(1));
					lastPlayMusic.setPlayListJson(cursor.getString(2));
					lastPlayMusic.setPublishName(cursor.getString(3));
					lastPlayMusic.setLogoID(cursor.getString(4));
					lastPlayMusic.setIsBuy(cursor.getInt(5));
					lastPlayMusic.setDuration(cursor.getInt(6));
					lastPlayMusics.add(lastPlayMusic);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			YLog.e(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return lastPlayMusics;
	}

}
