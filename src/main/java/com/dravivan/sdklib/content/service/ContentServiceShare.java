/*
 * One lazily created shared instance owns a single-thread executor, so tasks passed to runTask run
 * one at a time in the order they were submitted.
 */
package com.dravivan.sdklib.content.service;

import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 推荐内容服务的共享状态：请求在一条后台线程上依次执行
 */
final class ContentServiceShare extends BaseServiceShare {

    /**
     * The field is volatile so that the double-checked locking in getInstance never gives another
     * thread a partly built object.
     */
    private static volatile ContentServiceShare instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private ContentServiceShare() {
    }

    public static ContentServiceShare getInstance() {
        if (instance == null) {
            synchronized (ContentServiceShare.class) {
                if (instance == null) {
                    instance = new ContentServiceShare();
                }
            }
        }
        return instance;
    }

    /**
     * Returns at once, and r runs later on the executor's thread after every task submitted before
     * it.
     */
    public void runTask(Runnable r) {
        executor.execute(r);
    }
}
