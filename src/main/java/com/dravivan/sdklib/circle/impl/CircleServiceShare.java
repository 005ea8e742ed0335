/*
 * Keeps sets of share, circle, article and comment ids for circle operations (praise, collect,
 * forward, comment, deleting, pending), together with a fixed pool of five worker threads. All of
 * it sits behind one lazily created singleton. The boolean add and remove methods return whether
 * the set changed, so a caller can tell a repeat request from a new one. CircleServiceProcess
 * removes ids from these sets when replies arrive.
 */
package com.dravivan.sdklib.circle.impl;

import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 朋友圈共享对象
 * 
 */
final class CircleServiceShare extends BaseServiceShare {
	/**
	 * Volatile, to support the double-checked locking in getInstance.
	 */
	private static volatile CircleServiceShare instance;
	private Set<String> praiseIds;
	private Set<String> collectIds;
	private Set<String> forwardIds;
	private Set<String> commentIds;
	private Set<String> deletingIds;
	private Set<String> pendingIds;

	private ExecutorService executor;

	private CircleServiceShare() {
		this.praiseIds = new HashSet<String>();
		this.collectIds = new HashSet<String>();
		this.forwardIds = new HashSet<String>();
		this.commentIds = new HashSet<String>();
		this.deletingIds = new HashSet<String>();
		this.pendingIds = new HashSet<String>();
		// Five threads at most. Each is named from the hashCode of the Runnable the pool passes to
		// newThread.
		this.executor = Executors.newFixedThreadPool(5, new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				return new Thread(r, "ThreadPoolManager_" + "fixedService"
						+ "_" + r.hashCode());
			}
		});
	}
	
	/**
	 * Queues the task on the shared pool. While five tasks are running, newFixedThreadPool holds
	 * further tasks in its unbounded queue.
	 */
	public void execute(Runnable task){
		this.executor.execute(task);
	}

	public static CircleServiceShare getInstance() {
		if (instance == null) {
			synchronized (CircleServiceShare.class) {
				if (instance == null)
					instance = new CircleServiceShare();
			}
		}
		return instance;
	}

	/**
	 * Called by handleShareRsp with the circle id the entity holds after the reply is applied.
	 */
	void removeDeleting(String tmpCircleId) {
		this.deletingIds.remove(tmpCircleId);
	}

	void addDeleting(String tmpCircleId) {
		this.deletingIds.add(tmpCircleId);
	}

	/**
	 * Returns true only if the id was present, so the caller knows whether a pending entry
	 * existed.
	 */
	boolean removePending(String shareId) {
		return this.pendingIds.remove(shareId);
	}

	void addPending(String shareId) {
		this.pendingIds.add(shareId);
	}

	void removePraise(String shareId) {
		this.praiseIds.remove(shareId);
	}

	/**
	 * Returns false when the id is already held, e.g. a second praise on the same share made
	 * before the first reply arrives.
	 */
	boolean addPraise(String shareId) {
		return this.praiseIds.add(shareId);
	}

	void removeCollect(String circleId) {
		this.collectIds.remove(circleId);
	}

	boolean addCollect(String circleId) {
		return this.collectIds.add(circleId);
	}

	public boolean addForward(String articleId) {
		return this.forwardIds.add(articleId);
	}

	public void removeForward(String articleId) {
		this.forwardIds.remove(articleId);
	}

	public boolean addComment(String commentId) {
		return this.commentIds.add(commentId);
	}

	public void removeComment(String commentId) {
		this.commentIds.remove(commentId);
	}
}
