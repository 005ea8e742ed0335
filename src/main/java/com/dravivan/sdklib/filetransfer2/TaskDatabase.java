/*
 * Keeps upload and download tasks in one table of the current user's database. Every public method
 * first calls db(), which fetches the database anew and creates the table the first time it meets
 * a given database object, so a switch to another user's database is picked up on the next call.
 * When no database is open, writes do nothing and reads return null. Rows are told apart by
 * transferType: 3 marks downloads, which are matched by fileId and fileType, and 1 or 2 mark
 * uploads, which are matched by fileId or taskId.
 */
package com.dravivan.sdklib.filetransfer2;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.transfer.model.FileTransferTask;
import com.dravivan.sdklib.yueyunsdk.component.file.tcp.FileTransferParam;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

/**
 * 文件传输任务表，保存在当前用户的数据库中
 */
public class TaskDatabase {

	private static final String TABLE = "ftrans_task";

	/**
	 * Both insertTask's bound values and queryOne's column indexes follow this order. The id
	 * column is left out so AUTOINCREMENT assigns it.
	 */
	private static final String COLUMNS = "iid, fileCategory, fileType, filePath, transferStatus, fileId, "
			+ "thumbReturnSrc, progress, realUploadfileId, transferType, taskId";

	private static final TaskDatabase instance = new TaskDatabase();

	/**
	 * The database object the table was last made in, compared by identity, so each new database
	 * gets its CREATE once.
	 */
	private SQLiteDatabase createdIn;

	public static TaskDatabase getInstance() {
		return instance;
	}

	/**
	 * synchronized keeps the check and the update of createdIn together when threads call at once.
	 */
	private synchronized SQLiteDatabase db() {
		SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
		if (db == null) {
			YLog.e("TaskDatabase: database is not open");
			return null;
		}
		if (db != createdIn) {
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "iid INTEGER, fileCategory TEXT, fileType INTEGER, filePath TEXT, transferStatus INTEGER, "
					+ "fileId TEXT, thumbReturnSrc INTEGER, progress INTEGER, realUploadfileId TEXT, "
					+ "transferType INTEGER, taskId TEXT)");
			createdIn = db;
		}
		return db;
	}

	private static String taskIdOf(FileTransferTask task) {
		// Only FileTransferParam carries a task id; any other FileTransferTask yields null.
		return task instanceof FileTransferParam ? ((FileTransferParam) task).getTaskId() : null;
	}

	public void insertTask(FileTransferParam param) {
		SQLiteDatabase db = db();
		if (db == null) {
			return;
		}
		// The thumb flag is stored as 1 or 0, and the values follow COLUMNS.
		db.execSQL("INSERT INTO " + TABLE + " (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?)", new Object[]{
				param.getIid(), param.getFileCategory(), param.getFileType(), param.getFilePath(),
				param.getTransferStatus(), param.getFileId(), param.isDownloadThumbReturnSrc() ? 1 : 0,
				param.getProgress(), param.getRealUploadfileId(), param.getTransferType(), param.getTaskId()});
	}

	/**
	 * where is concatenated into the SQL, so callers pass fixed text with ? for values. When
	 * several rows match, ORDER BY id returns the one inserted first.
	 */
	private FileTransferTask queryOne(String where, String[] args) {
		SQLiteDatabase db = db();
		if (db == null) {
			return null;
		}
		Cursor cursor = db.rawQuery("SELECT " + COLUMNS + " FROM " + TABLE + " WHERE " + where
				+ " ORDER BY id LIMIT 1", args);
		try {
			if (cursor != null && cursor.moveToFirst()) {
				FileTransferParam task = new FileTransferParam();
				task.setIid(cursor.getInt(0));
				task.setFileCategory(cursor.getString(1));
				task.setFileType(cursor.getInt(2));
				task.setFilePath(cursor.getString(3));
				task.setTransferStatus(cursor.getInt(4));
				task.setFileId(cursor.getString(5));
				// Column 6 was written from isDownloadThumbReturnSrc: a stored 1 comes back
				// through setIsNeedThumbRename(true).
				task.setIsNeedThumbRename(cursor.getInt(6) == 1);
				task.setProgress(cursor.getInt(7));
				task.setRealUploadfileId(cursor.getString(8));
				task.setTransferType(cursor.getInt(9));
				task.setTaskId(cursor.getString(10));
				return task;
			}
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public FileTransferTask getTask(String fileId, int fileType) {
		return queryOne("fileId = ? AND fileType = ? AND transferType = 3",
				new String[]{fileId, String.valueOf(fileType)});
	}

	public FileTransferTask getUploadTask(String fileId) {
		// The one id is bound twice, so an upload is found by either its file id or its task id.
		return queryOne("(fileId = ? OR taskId = ?) AND transferType IN (1, 2)", new String[]{fileId, fileId});
	}

	/**
	 * 取下一个等待中的任务
	 */
	public FileTransferTask getNextTask(boolean isUpload) {
		if (isUpload) {
			// Both branches return the oldest matching row: an upload (type 1 or 2) with status
			// 1056, or a download (type 3) with status 1048608.
			return queryOne("transferType IN (1, 2) AND transferStatus = 1056", null);
		}
		return queryOne("transferType = 3 AND transferStatus = 1048608", null);
	}

	public void updateDownloadTask(FileTransferTask task) {
		SQLiteDatabase db = db();
		if (db == null) {
			return;
		}
		// Every download row with that fileId and fileType is updated, not just the first.
		db.execSQL("UPDATE " + TABLE + " SET transferStatus = ?, progress = ?, filePath = ? "
				+ "WHERE fileId = ? AND fileType = ? AND transferType = 3", new Object[]{
				task.getTransferStatus(), task.getProgress(), task.getFilePath(), task.getFileId(), task.getFileType()});
	}

	public void updateUploadTask(FileTransferTask task) {
		SQLiteDatabase db = db();
		if (db == null) {
			return;
		}
		String taskId = taskIdOf(task);
		db.execSQL("UPDATE " + TABLE + " SET transferStatus = ?, progress = ? "
				+ "WHERE (fileId = ? OR taskId = ?) AND transferType IN (1, 2)", new Object[]{
				task.getTransferStatus(), task.getProgress(), task.getFileId(),
				taskId == null ? task.getFileId() : taskId});
	}

	public void updateTransferType(FileTransferParam param) {
		SQLiteDatabase db = db();
		if (db == null) {
			return;
		}
		// Only rows still typed 1 or 2 are changed, so a row that already has type 3 is left
		// alone.
		db.execSQL("UPDATE " + TABLE + " SET transferType = ? WHERE taskId = ? AND transferType IN (1, 2)",
				new Object[]{param.getTransferType(), param.getTaskId()});
	}

	public void updateThumbRename(FileTransferParam param) {
		SQLiteDatabase db = db();
		if (db == null) {
			return;
		}
		db.execSQL("UPDATE " + TABLE + " SET thumbReturnSrc = ? WHERE fileId = ? AND fileType = ? AND transferType = 3",
				new Object[]{param.isDownloadThumbReturnSrc() ? 1 : 0, param.getFileId(), param.getFileType()});
	}

	public void updateRealUploadFileId(FileTransferParam param) {
		SQLiteDatabase db = db();
		if (db == null) {
			return;
		}
		db.execSQL("UPDATE " + TABLE + " SET realUploadfileId = ? WHERE taskId = ? AND transferType IN (1, 2)",
				new Object[]{param.getRealUploadfileId(), param.getTaskId()});
	}

	public void deleteTask(String taskId) {
		SQLiteDatabase db = db();
		if (db == null) {
			return;
		}
		// Removes rows of any transfer type that carry this taskId.
		db.execSQL("DELETE FROM " + TABLE + " WHERE taskId = ?", new Object[]{taskId});
	}

	public void deleteTaskByFileId(String fileId, int fileType) {
		SQLiteDatabase db = db();
		if (db == null) {
			return;
		}
		db.execSQL("DELETE FROM " + TABLE + " WHERE fileId = ? AND fileType = ? AND transferType = 3",
				new Object[]{fileId, fileType});
	}

	public void deleteTasksByFileCategory(String fileCategory) {
		SQLiteDatabase db = db();
		if (db == null) {
			return;
		}
		// Removes every task of that category, uploads and downloads alike.
		db.execSQL("DELETE FROM " + TABLE + " WHERE fileCategory = ?", new Object[]{fileCategory});
	}

	/**
	 * 删除已完成（上传 1088 / 下载 1048640）的任务，filePath 可为下载路径或上传的文件 id
	 */
	public void deleteSuccessTask(String filePath) {
		SQLiteDatabase db = db();
		if (db == null) {
			return;
		}
		// The one argument is bound to both filePath and fileId, and rows in any other status
		// stay.
		db.execSQL("DELETE FROM " + TABLE + " WHERE (filePath = ? OR fileId = ?) AND transferStatus IN (1088, 1048640)",
				new Object[]{filePath, filePath});
	}
}
