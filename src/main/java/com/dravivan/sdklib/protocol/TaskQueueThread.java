package com.dravivan.sdklib.protocol;

import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 自定义队列线程, 当线程中的的所有任务都处理完时, 触发一个事件 返回方法,
 * 在事件方法中可以进行各种资源释放 (不在乎事件是在线程中返回的,在不可见的线程中可能会带来问题) 自定义队列线程带有tag标签, 此标签可作为控制线程处理的
 * 
 * 参考 自带的 HanderThread 自定义个简单的线程执行队列
 * 
 */
public class TaskQueueThread extends Thread {

	/**
	 * Queue thread with a 128-slot bounded queue, a pending-task counter and tag lists; once the
	 * count drops to zero the idle callback runs.
	 */
	private Runnable idleCallback;
	private int capacity;
	private volatile boolean stopped;
	private volatile boolean quitting;

	private AtomicInteger pendingCount = new AtomicInteger(0);
	private Map<String, List<Object>> tagMap = new ConcurrentHashMap<>();
	private ArrayBlockingQueue<Runnable> queue;

	public TaskQueueThread() {
		this.capacity = 128;
		this.queue = new ArrayBlockingQueue<>(capacity);
	}

	@Override
	public void run() {

		// The loop only sees quitting when a take() returns, so tryFinish puts an empty task on the
		// queue to wake a thread blocked on it.
		while (!quitting && !stopped) {
			try {
				Runnable r = queue.take();
				execute(r);
			} catch (InterruptedException e) {
				YLog.e(e);
			}
		}

	}

	/**
	 * 添加到tag中进行统计处理
	 */
	public void addToTag(String tag, Object object) {
		List<Object> list = tagMap.get(tag);
		if (list == null) {
			list = new ArrayList<Object>();
			tagMap.put(tag, list);
		}
		if (!list.contains(object)) {
			list.add(object);
		}
	}

	/**
	 * 获取对应 tag 对象进行统计处理
	 */
	@SuppressWarnings("unchecked")
	public <T> List<T> getTagged(String tag) {
		List<T> list = (List<T>) tagMap.get(tag);
		return list;
	}

	/**
	 * 添加任务进入线程队列
	 */
	public void enqueue(final Runnable runnable) {
		pendingCount.incrementAndGet();
		try {
			queue.put(runnable);
		} catch (InterruptedException e) {
			YLog.e(e);
		}
	}

	/**
	 * 尝试结束,并通知外边 队列线程任务
	 */
	public void tryFinish() {
		pendingCount.decrementAndGet();
		if (pendingCount.get() == 0) {
			quitting = true;
			queue.offer(new Runnable() {
				@Override
				public void run() {
				}
			});
			if (idleCallback != null) {
				idleCallback.run();
			}
		}
	}

	/**
	 * 设置 线程任务停下后的通知
	 */
	public void setIdleCallback(Runnable runnable) {
		this.idleCallback = runnable;
	}

	private void execute(final Runnable runnable) {
		runnable.run();
	}

}
