/*
 * Routes incoming packets to a worker thread per mid and fans status changes and login results out
 * to the registered TaskProcess objects. registerMid starts one PacketWorker for a mid and stores
 * it in a static 256-slot table, so every MidDispatcher shares that table. dispatchPacket picks
 * the worker from the packet's first byte and queues the bytes on it. The constructor starts two
 * consumer threads, each with a ten-slot ring queue. Statuses from postStatus go to every
 * registered process in registration order, while entries from postLogin go to the one process
 * whose mid they name. When either queue is full, its thread is replaced by a fresh one instead of
 * the caller blocking.
 */
package com.dravivan.sdklib.netqueue;

import com.dravivan.sdklib.core.callback.LoginQueueListener;
import com.dravivan.sdklib.yueyunsdk.common.TaskProcess;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

class MidDispatcher implements PacketReceiver, Dispatcher {
    /**
     * Indexed by mid. registerMid throws on the array index for a mid outside 0..255, while
     * dispatchPacket masks its byte to that range.
     */
    private static PacketWorker[] midWorkers = new PacketWorker[256];
    /**
     * First byte of the latest packet, masked to 0..255 and taken before any remapping; it is
     * rewritten on every dispatchPacket call.
     */
    private static int lastMid;
    private StatusQueueThread statusThread = null;
    private LoginQueueThread loginThread = null;
    /**
     * Mids in the order they were registered; only the first registeredCount entries count.
     * registerMid rejects duplicates, so at most 256 entries are ever written.
     */
    private int[] midOrder = new int[256];
    private int registeredCount = 0;
    private PacketWorker currentWorker = null;
    private LoginQueueListener listener = null;

    /**
     * Both consumer threads start here, so they are already waiting when the first postStatus or
     * postLogin arrives.
     */
    public MidDispatcher() {
        statusThread = new StatusQueueThread();
        statusThread.setName("STATUS_NOTIFY_THREAD");
        statusThread.start();
        loginThread = new LoginQueueThread();
        loginThread.setName("LOGIN_SUCCESS_THREAD");
        loginThread.start();
    }


    /**
     * Queues the status for the status thread. A full queue (1002) replaces that thread: the old
     * one is interrupted, and a new thread with an empty queue is started and takes the status.
     * Entries still held in the old queue are not carried over. The method is synchronized so that
     * two callers cannot replace the thread at the same time.
     */
    @Override
    public synchronized void postStatus(int status) {
        int ret = statusThread.enqueue(status);
        if (1002 == ret) {
            try {
                statusThread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
            statusThread = new StatusQueueThread();
            statusThread.setName("STATUS_NOTIFY_THREAD");
            statusThread.start();
            statusThread.enqueue(status);
        }
    }


    /**
     * Not synchronized; it runs on the caller's thread and returns once the packet is copied into
     * a worker queue or dropped. buffer must hold at least one byte, and its first byte is the
     * mid.
     */
    @Override
    public void dispatchPacket(byte[] buffer) {
        lastMid = buffer[0] & 0xFF;
        int dispatchToMid = lastMid;
        // A packet with mid 0x10 goes to the worker registered at 0x12, and one with 0xF1 to the
        // worker at 0x15. lastMid keeps the value before this remapping, and the log prints both.
        if (dispatchToMid == 0x10) {
            dispatchToMid = 0x12;
        } else if (dispatchToMid == 0xF1) {
            dispatchToMid = 0x15;
        }
        YLog.d("mid:" + lastMid + " dispatchToMid:" + dispatchToMid);
        currentWorker = midWorkers[dispatchToMid];
        // A packet whose target mid has no worker is logged and dropped.
        if (currentWorker == null) {
            YLog.e("MID[" + dispatchToMid + "] not regist");
            return;
        }
        try {
            int ret = currentWorker.enqueue(buffer);
            // A nonzero result (1002 for a full queue or for a packet larger than a slot) is only
            // logged; the packet is lost and the caller is not told.
            if (ret != 0) {
                YLog.e("ret = " + ret);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 1001 without changes if the mid already has a worker; otherwise it starts a
     * PacketWorker named THREAD_MID_ plus the mid and returns 0. The mid is added to midOrder
     * before the worker is built, so if the PacketWorker constructor throws for a null process,
     * the mid is counted without a worker. notifyAllWorkers and dispatchStatus skip such entries
     * through their null checks.
     */
    @Override
    public synchronized int registerMid(int mid, TaskProcess process) throws Exception {
        if (midWorkers[mid] != null) {
            return 1001;
        }
        YLog.d("regist mid:" + mid);
        midOrder[registeredCount] = mid;
        registeredCount++;
        midWorkers[mid] = new PacketWorker(process);
        midWorkers[mid].setName("THREAD_MID_" + mid);
        midWorkers[mid].start();
        return 0;
    }

    /**
     * Queues a login entry and always returns 0. A full queue (1002) triggers the same thread
     * replacement as postStatus, and whatever the old queue held is dropped.
     */
    @Override
    public synchronized int postLogin(int status, int resultCode) {
        int ret = loginThread.enqueue(status, resultCode);
        if (1002 == ret) {
            try {
                loginThread.interrupt();
            } catch (Exception e) {
                YLog.e(e);
            }
            restartLoginThread(status, resultCode);
        }
        return 0;
    }

    private void restartLoginThread(int status, int resultCode) {
        loginThread = new LoginQueueThread();
        loginThread.setName("LOGIN_SUCCESS_THREAD");
        loginThread.start();
        loginThread.enqueue(status, resultCode);
    }

    @Override
    public void setListener(LoginQueueListener listener) {
        this.listener = listener;
    }

    /**
     * Delivers one login entry only to the process registered under the entry's mid. The entry is
     * ignored when nothing is registered or when that mid has no worker.
     */
    private void dispatchStatus(LoginTask taskLogin) {
        if (registeredCount == 0) return;
        PacketWorker worker = midWorkers[taskLogin.getMid()];
        if (worker == null) {
            return;
        }
        worker.getProcess().notifyStatus(taskLogin.getStatus());
    }

    /**
     * Zeroes the mid and status of every slot but leaves the count and both indices unchanged.
     * Entries already queued are therefore still dequeued, now as mid 0 with status 0, and reach
     * the worker at mid 0 if one exists.
     */
    @Override
    public void clearLoginQueue() {
        loginThread.clearSlots();
    }

    /**
     * Loop state for notifyAllWorkers, kept in fields; StatusQueueThread.run is the only caller of
     * that method.
     */
    private int dispatchMid = 0;
    private int dispatchIndex = 0;
    /**
     * Sends the status to each registered process in registration order; for example, mids
     * registered as 5, 2, 9 are notified as 5, 2, 9.
     */
    private void notifyAllWorkers(int status) {
        if (registeredCount == 0)
            return;
        dispatchIndex = 0;
        while (dispatchIndex < registeredCount) {
            dispatchMid = midOrder[dispatchIndex];
            currentWorkerTemp = midWorkers[dispatchMid];
            if (currentWorkerTemp != null) {
                currentWorkerTemp.getProcess().notifyStatus(status);
            }
            dispatchIndex++;
        }
    }

    private PacketWorker currentWorkerTemp = null;
    /**
     * Single consumer of a ten-int ring queue. run takes one status at a time and passes it to
     * notifyAllWorkers after dequeue has released the lock, so a slow notifyStatus delays later
     * statuses but does not block enqueue.
     */
    private class StatusQueueThread extends Thread {
        private final int CAPACITY = 10;
        private int count = 0;
        private int writeIndex = 0;
        private int readIndex = 0;
        private ReentrantLock lock = null;
        private Condition notEmpty = null;
        private Condition notFull = null;
        private int[] slots = new int[CAPACITY];
        /**
         * Status most recently dequeued; dequeue writes it under the lock and run reads it right
         * after.
         */
        private int currentStatus = 0;

        public StatusQueueThread() {
            lock = new ReentrantLock();
            notEmpty = lock.newCondition();
            notFull = lock.newCondition();
        }

        @Override
        public void run() {
            while (!this.interrupted()) {
                try {
                    this.dequeue();
                    notifyAllWorkers(currentStatus);
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception ee) {
                    }
                }
            }
        }

        /**
         * Never blocks: it returns 1002 when all ten slots are in use, otherwise it stores the
         * status and returns 0. writeIndex wraps lazily: after the tenth write it is 10, and it is
         * reset to 0 only when the eleventh write arrives.
         */
        public int enqueue(int status) {
            ReentrantLock lock = this.lock;

            try {
                lock.lock();
                if (this.count >= CAPACITY) {
                    return 1002;
                } else {
                    if (this.writeIndex >= CAPACITY) {
                        this.writeIndex = 0;
                    }
                    this.slots[this.writeIndex] = status;
                    ++this.writeIndex;
                    ++this.count;
                    this.notEmpty.signalAll();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            } finally {
                lock.unlock();
            }
            return 0;
        }

        public void dequeue() {
            ReentrantLock lock = this.lock;

            try {
                lock.lock();
                // A loop, so a spurious wakeup or an interrupted await waits again rather than
                // reading a stale slot.
                while (this.count <= 0) {
                    try {
                        this.notEmpty.await();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Uses the same lazy wrap as writeIndex, so readIndex follows it slot for slot and
                // the queue stays first in, first out.
                if (this.readIndex >= CAPACITY) {
                    this.readIndex = 0;
                }
                this.currentStatus = slots[readIndex];
                ++this.readIndex;
                --this.count;
                this.notFull.signalAll();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * Like StatusQueueThread, but its ten slots hold preallocated LoginTask objects that enqueue
     * overwrites in place. After each delivered entry, run also checks whether the queue has
     * drained.
     */
    private class LoginQueueThread extends Thread {
        private int count = 0;
        private final int CAPACITY = 10;
        private int writeIndex = 0;
        private int readIndex = 0;
        private ReentrantLock lock = null;
        private Condition notEmpty = null;
        private Condition notFull = null;
        /**
         * Points at the slot object itself, the same object that enqueue reuses, not at a copy.
         */
        LoginTask currentTask = null;

        public LoginQueueThread() {
            lock = new ReentrantLock();
            notEmpty = lock.newCondition();
            notFull = lock.newCondition();
            // Slots are filled once here so that enqueue and clearSlots can set fields without
            // null checks.
            slots = new LoginTask[CAPACITY];
            fillSlots();
        }

        private void fillSlots() {
            for (int i = 0; i < CAPACITY; i++) {
                slots[i] = new LoginTask();
            }
        }

        private LoginTask[] slots;

        @Override
        public void run() {
            while (!this.interrupted()) {
                try {
                    this.dequeue();
                    dispatchStatus(currentTask);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Fires onLoginQueueEmpty once the queue has emptied after a delivery, then
                    // clears the listener, so each setListener yields at most one callback.
                    if (this.count < 1 && listener != null) {
                        listener.onLoginQueueEmpty();
                        listener = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Returns 1002 when all ten slots are full, otherwise 0. The first argument is stored as
         * the slot's mid and the second as its status: postLogin(5, 7) yields a task with mid 5
         * and status 7, which reaches mid 5's process as notifyStatus(7).
         */
        public int enqueue(int status, int resultCode) {
            ReentrantLock lock = this.lock;
            try {
                lock.lock();
                if (this.count >= CAPACITY) {
                    return 1002;
                }
                if (this.writeIndex >= CAPACITY) {
                    this.writeIndex = 0;
                }
                this.slots[writeIndex].setMid(status);
                this.slots[writeIndex].setStatus(resultCode);
                ++this.writeIndex;
                ++this.count;
                this.notEmpty.signalAll();
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            } finally {
                lock.unlock();
            }
            return 0;
        }

        public void dequeue() {
            ReentrantLock lock = this.lock;
            try {
                lock.lock();
                while (this.count <= 0) {
                    try {
                        this.notEmpty.await();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (this.readIndex >= CAPACITY) {
                    this.readIndex = 0;
                }
                this.currentTask = slots[this.readIndex];

                ++this.readIndex;
                --this.count;
                this.notFull.signalAll();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                lock.unlock();
            }
        }


        /**
         * Holds the queue lock so that zeroing cannot interleave with enqueue or dequeue.
         */
        public void clearSlots() {
            ReentrantLock lock = this.lock;
            try {
                lock.lock();
                for (int i = 0; i < CAPACITY; i++) {
                    slots[i].setMid(0);
                    slots[i].setStatus(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                lock.unlock();
            }
        }
    }
}
