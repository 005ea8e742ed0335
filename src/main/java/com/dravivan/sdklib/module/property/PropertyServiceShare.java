/*
 * Shares one three-thread pool across the system property service through a lazily created
 * singleton.
 */
package com.dravivan.sdklib.module.property;

import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 系统属性服务的共享状态：请求在固定大小的线程池中执行
 */
final class PropertyServiceShare extends BaseServiceShare {

    /**
     * Volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile PropertyServiceShare instance;

    /**
     * At most three requests run at once; any further ones wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    private PropertyServiceShare() {
    }

    public static PropertyServiceShare getInstance() {
        if (instance == null) {
            synchronized (PropertyServiceShare.class) {
                if (instance == null) {
                    instance = new PropertyServiceShare();
                }
            }
        }
        return instance;
    }

    public void executeInFixedPool(Runnable r) {
        executor.execute(r);
    }
}
