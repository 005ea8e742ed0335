/*
 * Keeps one transfer handler per task id, creating it on first request and dropping it when
 * removeHandler is called.
 */
package com.dravivan.sdklib.filetransfer2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按 taskId 保存传输任务的 handler
 */
public class TaskHandlerPool {

	private static final Map<String, TransferTaskHandler> handlers = new ConcurrentHashMap<>();

	/**
	 * synchronized so that two first calls for the same id cannot each create a handler.
	 */
	public static synchronized TransferTaskHandler getHandler(String taskId) {
		TransferTaskHandler handler = handlers.get(taskId);
		if (handler == null) {
			handler = new TransferTaskHandler();
			handlers.put(taskId, handler);
		}
		return handler;
	}

	public static void removeHandler(String taskId) {
		// ConcurrentHashMap rejects null keys, so a null id is skipped.
		if (taskId != null) {
			handlers.remove(taskId);
		}
	}
}
