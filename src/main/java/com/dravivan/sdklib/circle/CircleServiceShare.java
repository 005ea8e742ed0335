/*
 * Holds state shared by the circle request and reply sides, chiefly a fixed pool of five threads
 * on which CircleService runs request tasks through runTask. Access goes through a double-checked
 * singleton.
 */
package com.dravivan.sdklib.circle;

import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

final class CircleServiceShare extends BaseServiceShare {

	private static volatile CircleServiceShare instance;

	private Set<String> circleIdSet = new HashSet<String>();
	private Set<String> commentIdSet = new HashSet<String>();
	private Set<String> collectionIdSet = new HashSet<String>();
	private Set<String> praiseIdSet = new HashSet<String>();
	private Set<String> notifyIdSet = new HashSet<String>();
	private Set<String> topicIdSet = new HashSet<String>();

	private CircleServiceShare() {
	}

	// 创建一个线程池
	private ExecutorService threadPool = Executors.newFixedThreadPool(5,
			new ThreadFactory() {

				public Thread newThread(Runnable r) {
					// Each worker is named with a fixed prefix plus the hash code of the runnable
					// it was created for.
					return new Thread(r, "ThreadPoolManager_fixedService_"
							+ r.hashCode());
				}
			});

	public void runTask(Runnable r) {
		// At most five tasks run at once; further ones wait in the pool's queue.
		threadPool.execute(r);
	}

	public static CircleServiceShare getInstance() {
		if (null == instance) {
			synchronized (CircleServiceShare.class) {
				if (null == instance) {
					instance = new CircleServiceShare();
				}
			}
		}
		return instance;
	}

}
