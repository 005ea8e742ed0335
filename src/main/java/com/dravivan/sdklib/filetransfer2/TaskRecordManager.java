/*
 * Eagerly created singleton that passes the deletion of a file path's completed task records on to
 * TaskDatabase.
 */
package com.dravivan.sdklib.filetransfer2;

/**
 * 已完成传输任务的记录
 */
public class TaskRecordManager {

	private static final TaskRecordManager instance = new TaskRecordManager();

	public static TaskRecordManager getInstance() {
		return instance;
	}

	/**
	 * 删除该文件路径下已完成的任务记录
	 */
	public void deleteSuccessTask(String filePath) {
		TaskDatabase.getInstance().deleteSuccessTask(filePath);
	}
}
