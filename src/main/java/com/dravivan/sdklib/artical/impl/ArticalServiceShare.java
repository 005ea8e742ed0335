/*
 * Holds one process-wide instance with a fixed pool of five worker threads and a set of request
 * ids. Callers can run work off the calling thread, and they can mark a request as started, check
 * for it and clear it when it is done.
 */
package com.dravivan.sdklib.artical.impl;

import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ArticalServiceShare extends BaseServiceShare {

	/**
	 * Volatile so that the double-checked locking in getInstance never gives another thread a
	 * reference to a half-built object.
	 */
	private volatile static ArticalServiceShare instance = null;

	/**
	 * 用于存放发起过的请求ID
	 */
	private Set<String> requestIds = new HashSet<String>();

	private ExecutorService executor = null;

	public static ArticalServiceShare getInstance() {
		if (instance == null) {
			synchronized (ArticalServiceShare.class) {
				if (instance == null) {
					instance = new ArticalServiceShare();
				}
			}
		}
		return instance;
	}

	private ArticalServiceShare() {
		executor = Executors.newFixedThreadPool(5, new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				return new Thread(r, "ThreadPoolManager_fixedService_"
						+ r.hashCode());
			}
		});
	}

	public void execute(Runnable command) {
		executor.execute(command);
	}

	/**
	 * Returns false when the id is already in the set, so one call both records a request and
	 * tells the caller whether it was a repeat.
	 */
	public boolean addRequestId(String requestId) {
		return requestIds.add(requestId);
	}

	public boolean containsRequestId(String requestId) {
		return requestIds.contains(requestId);
	}

	public void removeRequestId(String requestId) {
		requestIds.remove(requestId);
	}

}
