/*
 * Holds the state shared by the group service: a five-thread pool for background work, the ids of
 * groups being deleted, and a syncing flag. A single lazily created instance is reached through
 * getInstance.
 */
package com.dravivan.sdklib.module.group.service;

import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 群组服务的共享状态：线程池、正在删除的群 id、同步标记
 */
final class GroupServiceShare extends BaseServiceShare {

    /**
     * Volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile GroupServiceShare instance;

    /**
     * At most five tasks run at once; any further tasks wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(5);

    /**
     * Copy-on-write lets threads iterate while others add or remove ids without a
     * ConcurrentModificationException. getDelGroupList hands out this live list, so callers change
     * it directly.
     */
    private final List<String> delGroupList = new CopyOnWriteArrayList<>();

    /**
     * Volatile makes a change seen by other threads, but reading and then setting the flag are two
     * separate steps, not one atomic step.
     */
    private volatile boolean groupSyncing;

    private GroupServiceShare() {
    }

    public static GroupServiceShare getInstance() {
        if (instance == null) {
            synchronized (GroupServiceShare.class) {
                if (instance == null) {
                    instance = new GroupServiceShare();
                }
            }
        }
        return instance;
    }

    public void executeInFixedPool(Runnable runnable) {
        executor.execute(runnable);
    }

    public List<String> getDelGroupList() {
        return delGroupList;
    }

    public boolean isGroupSyncing() {
        return groupSyncing;
    }

    public void setGroupSync(boolean syncing) {
        this.groupSyncing = syncing;
    }
}
