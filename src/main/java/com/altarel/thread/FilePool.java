package com.altarel.thread;

import com.altarel.tcpserver.info.ProcessHandler;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A bounded pool of transfer workers; each pool runs up to three transfers at once and queues
 * up to sixteen more.
 */
public class FilePool {

	/**
	 * Three running plus sixteen queued: the twentieth pending transfer is rejected. Idle threads
	 * end after 30 s because core timeout is allowed.
	 */
	private final ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 3, 30, TimeUnit.SECONDS,
			new ArrayBlockingQueue<Runnable>(16));

	private FilePool() {
		executor.allowCoreThreadTimeOut(true);
	}

	public static FilePool getFilePool() {
		// Each call creates a new pool, so the limits hold per pool, not across the app.
		return new FilePool();
	}

	/**
	 * @return 0 when the transfer is queued, -1 when the pool is full
	 */
	public int addData(final ProcessHandler handler) {
		try {
			executor.execute(new Runnable() {
				@Override
				public void run() {
					handler.process();
				}
			});
			return 0;
		} catch (RejectedExecutionException e) {
			return -1;
		}
	}
}
