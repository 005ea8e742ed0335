/*
 * Holds two lazily created executors for the SDK: five worker threads for concurrent tasks, and
 * one thread that runs tasks in submission order. Nothing in this class shuts them down, so they
 * live as long as the process.
 */
package com.dravivan.sdklib.yueyunsdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * SDK 的线程池：固定大小的并发池，和按顺序执行的单线程池。
 */
public class ThreadPoolManager {

    private static volatile ThreadPoolManager instance;
    private final ExecutorService fixedPool;
    private final ExecutorService singlePool;

    private ThreadPoolManager() {
        fixedPool = Executors.newFixedThreadPool(5, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "ThreadPoolManager_fixed_" + r.hashCode());
            }
        });
        singlePool = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                // A single fixed name is enough because this executor keeps one thread, replacing
                // it only if a task throws.
                return new Thread(r, "ThreadPoolManager_single");
            }
        });
    }

    /**
     * Double-checked locking on a volatile field creates the pools once.
     */
    public static ThreadPoolManager getIns() {
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    public void executeInFixedPool(Runnable runnable) {
        fixedPool.execute(runnable);
    }

    /**
     * Tasks run one at a time in submission order, so each task sees the effects of the ones
     * before it.
     */
    public void executeInSiglePool(Runnable runnable) {
        singlePool.execute(runnable);
    }
}
