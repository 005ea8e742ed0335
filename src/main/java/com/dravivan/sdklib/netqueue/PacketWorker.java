/*
 * Runs one consumer thread per registered mid. enqueue copies raw packet bytes into one of 256
 * preallocated slots, and run takes them in arrival order, decodes the fixed header and body, and
 * passes the fields to the TaskProcess's dataProcess. Decoding happens under the queue lock in
 * dequeue and stores results in instance fields that run then reads outside the lock; only run
 * reaches dequeue and parseHeader. Producers never wait: a full queue or an oversized packet
 * returns 1002.
 */
package com.dravivan.sdklib.netqueue;

import com.dravivan.sdklib.bytes.ByteCodec;
import com.dravivan.sdklib.yueyunsdk.common.TaskProcess;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

final class PacketWorker extends Thread {
    /**
     * 256 slots of 8192 bytes each means every worker allocates 2,097,152 bytes of buffer in its
     * constructor.
     */
    private final int CAPACITY = 256;
    private int count = 0;
    private int writeIndex = 0;
    private int readIndex = 0;
    private ReentrantLock lock = null;
    private Condition notEmpty = null;
    private Condition notFull = null;
    private TaskProcess process = null;
    /**
     * One array reused for every packet. It holds the 18 bytes copied from offsets 10..27, is
     * passed to dataProcess by reference and is overwritten by the next parse.
     */
    private byte[] header = new byte[18];
    private int mid;
    private int cmd;
    private long msgId;
    private long timestamp;
    private int status;
    private int fiid;
    private int tiid;
    private int bodyLen;
    private byte[] body;
    private byte[][] buffer;
    /**
     * Actual byte count written into each slot, since every slot array is 8192 bytes long;
     * parseHeader uses it to bound the body.
     */
    private int[] lengths;

    public PacketWorker(TaskProcess process) throws Exception {
        if (process == null) {
            // Rejecting a null process here also makes MidDispatcher.registerMid throw.
            throw new Exception("PROCESS IS NULL!!!");
        }
        this.process = process;
        buffer = new byte[CAPACITY][8 * 1024];
        lengths = new int[CAPACITY];
        lock = new ReentrantLock();
        this.notEmpty = this.lock.newCondition();
        this.notFull = this.lock.newCondition();
    }

    @Override
    public void run() {
        // Loops forever. Each pass blocks in dequeue until a packet arrives, then calls
        // dataProcess on this thread, so a slow dataProcess holds back later packets for this mid
        // but not for other mids.
        do {
            this.dequeue();
            YLog.protocolLog("before dataprocess mid:" + mid + " cmd:" + cmd + " fiid:" + fiid + " tiid:" + tiid + " msgId:" + msgId + " timestamp:" + timestamp + " status:" + status + " bodyLen:" + bodyLen);
            this.process.dataProcess(mid, cmd, fiid, tiid, msgId, header, timestamp, status, bodyLen, body);
            YLog.protocolLog("after dataprocess mid:" + mid + " cmd:" + cmd);
        } while (true);
    }

    /**
     * Reads the slot at readIndex as follows: byte 0 mid, byte 1 cmd, bytes 2..9 msgId, 10..27
     * copied to header, 28..35 timestamp, 36..39 status, 40..43 fiid, 44..47 tiid, 48..49 bodyLen,
     * and the body from byte 50.
     */
    private void parseHeader() {
        mid = buffer[readIndex][0] & 0xFF;
        cmd = buffer[readIndex][1] & 0xFF;
        msgId = ByteCodec.readLong(buffer[readIndex], 2);
        System.arraycopy(buffer[readIndex], 2 + 8, header, 0, 8 + 4 + 4 + 2);

        timestamp = ByteCodec.readLong(buffer[readIndex], 2 + 8 + 18);
        status = ByteCodec.readInt(buffer[readIndex], 2 + 8 + 18 + 8);
        fiid = ByteCodec.readInt(buffer[readIndex], 2 + 8 + 18 + 8 + 4);
        tiid = ByteCodec.readInt(buffer[readIndex], 2 + 8 + 18 + 8 + 4 + 4);
        bodyLen = ByteCodec.readUnsignedShort(buffer[readIndex], 2 + 8 + 18 + 8 + 4 + 4 + 4);
        // The body may use only the bytes the packet actually delivered past its 50-byte header. A
        // 60-byte packet claiming bodyLen 100 gives available 10, so bodyLen becomes 10; a packet
        // of 50 bytes or fewer gives 0.
        int available = Math.max(0, lengths[readIndex] - (2 + 8 + 18 + 8 + 4 + 4 + 4 + 2));
        if (bodyLen > available) {
            YLog.e("bodyLen " + bodyLen + " exceeds packet data " + available);
            bodyLen = available;
        }
        // With bodyLen 0, body is left as it was, so it may still hold an earlier packet's bytes;
        // bodyLen is the count that applies.
        if (bodyLen != 0) {
            body = new byte[bodyLen];
            System.arraycopy(buffer[readIndex], 2 + 8 + 18 + 8 + 4 + 4 + 4 + 2, body, 0, bodyLen);
        }
    }

    /**
     * Copies item into a slot, so the caller's array can be reused as soon as this returns.
     */
    public int enqueue(byte[] item) {
        ReentrantLock lock = this.lock;

        try {
            lock.lock();
            YLog.d("current:" + count + " MAX_QUENUE:" + CAPACITY);
            if (this.count >= CAPACITY) {
                return 1002;
            }
            if (this.writeIndex >= CAPACITY) {
                this.writeIndex = 0;
            }
            // Oversized packets are dropped and reported with the same code as a full queue.
            if (item.length > buffer[writeIndex].length) {
                YLog.e("packet length " + item.length + " exceeds slot size " + buffer[writeIndex].length);
                return 1002;
            }
            System.arraycopy(item, 0, buffer[writeIndex], 0, item.length);
            lengths[writeIndex] = item.length;
            ++this.writeIndex;
            ++this.count;
            this.notEmpty.signalAll();
        } catch (Exception e) {
            YLog.e(e);
            return 0;
        } finally {
            lock.unlock();
        }
        return 0;
    }

    public TaskProcess getProcess() {
        return process;
    }

    private void dequeue() {
        ReentrantLock lock = this.lock;
        try {
            lock.lock();
            while (this.count <= 0) {
                try {
                    this.notEmpty.await();
                } catch (Exception e) {
                    YLog.e(e);
                }
            }
            // parseHeader must run before readIndex is advanced, because it reads the slot at
            // readIndex.
            if (this.readIndex >= CAPACITY) {
                this.readIndex = 0;
            }

            parseHeader();
            ++this.readIndex;
            --this.count;
            this.notFull.signalAll();
        } catch (Exception e) {
            YLog.e(e);
        } finally {
            lock.unlock();
        }
    }

}
