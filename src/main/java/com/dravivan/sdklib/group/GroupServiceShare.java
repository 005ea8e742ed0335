/*
 * Holds state shared by the group service code: a syncing flag, the list of group ids removed
 * locally and pending deletion, and a five-thread executor. GroupServiceProcess reads and changes
 * the pending list and clears the flag when the group list response is handled.
 */
package com.dravivan.sdklib.group;

import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

final class GroupServiceShare extends BaseServiceShare {
    private static volatile GroupServiceShare instance;
    private boolean syncing;
    /**
     * Five fixed threads, each named with the hash code of the runnable it was created for.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(
            5,
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    return new Thread(runnable,
                            "ThreadPoolManager_fixedService_"
                                    + runnable.hashCode());
                }
            });

    /**
     * Filled by GroupServiceProcess.markGroupForDelete, which keeps ids unique; the list is
     * returned directly for callers to read and change.
     */
    private List<String> pendingDeleteGroupIds = new ArrayList<String>();

    private GroupServiceShare() {
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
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

    List<String> getPendingDeleteGroupIds() {
        return pendingDeleteGroupIds;
    }

    /**
     * Set to false by handleGetMyGroups after each group list response.
     */
    void setSyncing(boolean syncing) {
        this.syncing = syncing;
    }

    boolean isSyncing() {
        return syncing;
    }
}
