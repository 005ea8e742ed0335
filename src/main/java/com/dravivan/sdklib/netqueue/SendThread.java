/*
 * Bounded producer-consumer queue that writes outgoing packet fields into a ring of 256
 * preallocated buffers of 8192 bytes, plus a thread that dispatches them in order. enqueue() waits
 * while every slot is full, fills the slot at writeIndex through fillSlot and signals notEmpty.
 * run() loops on take(), which copies the next slot into currentBuffer, and then hands that copy
 * to the dispatcher outside the lock. Both indices wrap to zero just before use, and count,
 * guarded by the lock, keeps the writer from passing the reader.
 */
package com.dravivan.sdklib.netqueue;

import com.dravivan.sdklib.bytes.ByteCodec;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

final class SendThread extends Thread {

	// 缓冲区的容量
	private final int capacity = 256;
	// 缓冲区当前数据量
	private int count = 0;
	// 下一次写的位置
	private int writeIndex = 0;
	// 下一次读的位置
	private int readIndex = 0;
	// 锁
	private ReentrantLock lock = null;
	// 不空：take，消费者需要
	private Condition notEmpty = null;
	// 不满：enqueue，生产者需要
	private Condition notFull = null;
	
	public PacketWorker current = null;
	
	private byte[][] buffers = null;
	
	/**
	 * 当前消息的数据
	 */
	byte[] currentBuffer = null;
	
	public SendThread() {
		// All slots are allocated up front: 256 times 8192 bytes, which is 2 MiB.
		buffers = new byte[capacity][8192];
		lock = new ReentrantLock();
		notEmpty = lock.newCondition();
		notFull = lock.newCondition();
	}
	
	@Override
	public void run() {
		do {
			try {
				take();
				NetSender.getDispatcher().dispatchPacket(currentBuffer);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		} while (true);
	}

	/**
	 * Status codes skip the queue and go straight to the dispatcher on the caller's thread.
	 */
	public void sendCode(int code) {
		NetSender.getDispatcher().postStatus(code);
	}
	
	public void enqueue(int tid, int mainId, long seqno, byte[] md5,
			long uid, int did, int maxLen, int totalLen, byte[] data, int curLen) {
		final ReentrantLock lock = this.lock;
		lock.lock();
		try {
			// Waits until a slot has actually been freed, so an unsent slot is never overwritten.
			while (count >= capacity)
				notFull.await();
			if (writeIndex >= capacity)
				writeIndex = 0;
			
			fillSlot(tid, mainId, seqno, md5, uid, did, maxLen, totalLen, data, curLen);
			
			++writeIndex;
			++count;
			notEmpty.signalAll();
			
		} catch (Exception e) {
			YLog.e(e);
		} finally {
			lock.unlock();
		}
	}
	
	/**
	 * Slot layout: byte 0 is tid, byte 1 is mainId, bytes 2-9 seqno, 10-27 the first 18 bytes of
	 * md5, 28-35 uid, 36-39 did, 40-43 maxLen, 44-47 totalLen, 48-49 curLen as a big-endian short,
	 * and the payload starts at byte 50. md5 must hold at least 18 bytes, and curLen may be at
	 * most 8142; a longer copy throws, and enqueue logs the error without counting the slot.
	 */
	private void fillSlot(int tid, int mainId, long seqno, byte[] md5,
			long uid, int did, int maxLen, int totalLen, byte[] data, int curLen) {
		buffers[writeIndex][0] = (byte) tid;
		buffers[writeIndex][1] = (byte) mainId;
		ByteCodec.writeLong(seqno, buffers[writeIndex], 2);
		System.arraycopy(md5, 0, buffers[writeIndex], 10, 18);
		ByteCodec.writeLong(uid, buffers[writeIndex], 28);
		ByteCodec.writeInt(did, buffers[writeIndex], 36);
		ByteCodec.writeInt(maxLen, buffers[writeIndex], 40);
		ByteCodec.writeInt(totalLen, buffers[writeIndex], 44);
		ByteCodec.writeShort((short)curLen, buffers[writeIndex], 48);
		if (curLen > 0) {
			System.arraycopy(data, 0, buffers[writeIndex], 50, curLen);
		}
	}
	
	public void take() {
		final ReentrantLock lock = this.lock;
		lock.lock();
		try {
			while (count <= 0) {
				try {
					// An interrupt is printed and the wait starts again, so interrupting this
					// thread does not stop it here.
					notEmpty.await();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (readIndex >= capacity)
				readIndex = 0;
			// A copy of the slot is handed out, since dispatch runs after the lock is
			// released.
			currentBuffer = buffers[readIndex].clone();
			++readIndex;
			--count;
			notFull.signalAll();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			lock.unlock();
		}
	}
}
