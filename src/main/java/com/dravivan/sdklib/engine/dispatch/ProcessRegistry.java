/*
 * Routes received packets to business modules by mid. register stores a module and a dedicated
 * single-thread executor in slot mid & 0xFF. dispatch looks up that slot, remapping two mids
 * first, and queues the module's dataProcess on that executor, so packets for one module run in
 * arrival order on its own thread. Both arrays are read and written under the registry's lock.
 */
package com.dravivan.sdklib.engine.dispatch;

import com.dravivan.sdklib.netqueue.NetSender;
import com.dravivan.sdklib.yueyunsdk.common.TaskProcess;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 各业务模块按 mid 注册；收到的报文按 mid 交给对应模块，每个模块一条线程按序处理。
 */
public enum ProcessRegistry {
    INSTANCE;

    private final TaskProcess[] processes = new TaskProcess[256];
    private final ExecutorService[] workers = new ExecutorService[256];

    public synchronized void register(int mid, TaskProcess process) {
        // Only the low byte counts, e.g. 0x113 and 0x13 share slot 0x13; a second registration for
        // a slot is ignored and the first module stays.
        mid &= 0xFF;
        if (processes[mid] != null) {
            YLog.d("mid already registered:" + mid);
            return;
        }
        processes[mid] = process;
        // The thread name uses the decimal slot, e.g. THREAD_MID_19 for 0x13.
        final String name = "THREAD_MID_" + mid;
        workers[mid] = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, name);
            }
        });
        // 连接状态与登录通知经分发器送到模块
        NetSender.getInstance().registerMid(mid, process);
    }

    /**
     * mid 0x10 由 0x12 的模块处理，0xF1 由 0x15 的模块处理（与分发器一致）。
     */
    public void dispatch(final int mid, final int cid, final long msgId, final byte[] extraData,
                         final long ackId, final int errorCode, final int fiid, final int tiid,
                         final byte[] data, final int len) {
        // The module still receives the original mid, e.g. a 0x10 packet reaches the 0x12 module
        // with mid 0x10.
        int target = mid & 0xFF;
        if (target == 0x10) {
            target = 0x12;
        } else if (target == 0xF1) {
            target = 0x15;
        }
        final TaskProcess process;
        final ExecutorService worker;
        synchronized (this) {
            process = processes[target];
            worker = workers[target];
        }
        // A registered module always has a worker, because register fills both slots under the
        // same lock.
        if (process == null) {
            YLog.e("MID[" + target + "] not regist");
            return;
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Length is clamped to the array size and is 0 when data is null; exceptions
                    // from the module are logged so that later packets on this thread still run.
                    process.dataProcess(mid & 0xFF, cid, fiid, tiid, msgId, extraData, ackId, errorCode,
                            data == null ? 0 : Math.min(len, data.length), data);
                } catch (Exception e) {
                    YLog.e(e);
                }
            }
        });
    }
}
