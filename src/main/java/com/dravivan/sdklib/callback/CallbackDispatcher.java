/*
 * Consumer thread that takes slots in turn from a ring of ten preallocated callback slots and
 * passes each slot's data to its callback. take() blocks under the lock until count is positive,
 * moves readPos forward and leaves the slot in current for run() to use. An interrupt during the
 * wait clears current, which ends the loop, while exceptions thrown by a callback are printed and
 * the loop goes on.
 */
package com.dravivan.sdklib.callback;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

final class CallbackDispatcher extends Thread {

	private final int capacity = 10;
	private int count = 0;
	private int writePos = 0;
	private int readPos = 0;
	private ReentrantLock lock = null;
	private Condition notEmpty = null;
	private Condition notFull = null;
	private CallbackSlot current = null;

	private CallbackSlot[] slots = new CallbackSlot[capacity];
	
	public CallbackDispatcher() {
		lock = new ReentrantLock();
		notEmpty = lock.newCondition();
		notFull = lock.newCondition();
		initSlots();
	}

	private void initSlots() {
		for (int i = 0; i < capacity; i++) {
			slots[i] = new CallbackSlot();
		}
	}

	@Override
	public void run() {
		do {
			// 检查并清除中断标志
			if (interrupted()) {
				break;
			}
			try {
				take();
				// take() leaves no slot when the wait was interrupted: the thread stops.
				if (null == current)
					break;
				INotifyCallBack back = current.getCallback();
				if (null == back)
					continue;
				back.notifyCallBack(current.getData());
			} catch (Exception e1) {
				try {
					e1.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} while (true);
	}

	public void take() {
		lock.lock();
		try {
			// The wait is rechecked, so a spurious wakeup does not read a slot that is still
			// empty.
			while (count <= 0) {
				try {
					notEmpty.await();
				} catch (Exception e) {
					current = null;
					return;
				}
			}
			// readPos wraps to zero just before the read, so after slot 9 is read it stays at 10
			// until the next take.
			if (readPos >= capacity)
				readPos = 0;
			current = slots[readPos];
			++readPos;
			--count;
			notFull.signalAll();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			lock.unlock();
		}
	}
}
