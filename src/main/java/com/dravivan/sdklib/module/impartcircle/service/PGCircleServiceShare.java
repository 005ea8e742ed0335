/*
 * Holds the circle module's shared state: one singleton instance, a fixed pool of five worker
 * threads, and six sets of string ids that track pending like, unlike, collect, uncollect, sending
 * and upload operations. The insert methods for the like, unlike, collect and uncollect sets
 * return the result of `Set.add`, which is false when that id is already pending. A caller can use
 * this to skip a duplicate request, and the matching remove clears the id when the request ends.
 * The sets are plain `HashSet`s with no locking of their own.
 */
package com.dravivan.sdklib.module.impartcircle.service;

import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 星播客模块数据处理类
 * <p/>
 */
final class PGCircleServiceShare extends BaseServiceShare {

    /**
     * Volatile for the same double-checked locking pattern used in `getInstance`.
     */
    private static volatile PGCircleServiceShare instance;

    private Set<String> pariseReqs = new HashSet<>();
    private Set<String> unPariseReqs = new HashSet<>();
    private Set<String> collectReqs = new HashSet<>();
    private Set<String> unCollectReqs = new HashSet<>();
    private Set<String> sendingTasks = new HashSet<>();
    private Set<String> uploadTasks = new HashSet<>();

    private PGCircleServiceShare() {

    }

    public static PGCircleServiceShare getInstance() {
        if (instance == null) {
            synchronized (PGCircleServiceShare.class) {
                if (instance == null) {
                    instance = new PGCircleServiceShare();
                }
            }
        }
        return instance;
    }

    /**
     * At most five tasks run at once, and further tasks wait in the pool's queue. Each thread is
     * named with the hash code of the `Runnable` it was created for.
     */
    private ExecutorService fixedService = Executors.newFixedThreadPool(5, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "ThreadPoolManager_fixedService_" + r.hashCode());
        }
    });

    public void executeInFixedPool(Runnable r) {
        fixedService.execute(r);
    }

    void removeSendingTask(String contentId) {
        sendingTasks.remove(contentId);
    }

    /**
     * True once every id added by `insertSendingTask` has been removed again.
     */
    boolean isSendingTaskEmpty() {
        return sendingTasks.isEmpty();
    }

    void insertSendingTask(String contentId) {
        sendingTasks.add(contentId);
    }

    /**
     * Returns whether the id was present, so the caller can tell whether an upload was actually
     * tracked.
     */
    boolean removeUploadTask(String statusId) {
        return uploadTasks.remove(statusId);
    }

    void insertUploadTask(String statusId) {
        uploadTasks.add(statusId);
    }

    void removePariseReq(String statusId) {
        pariseReqs.remove(statusId);
    }

    /**
     * Returns false when this status id already has a like request pending.
     */
    boolean insertPariseReq(String statusId) {
        return pariseReqs.add(statusId);
    }

    void removeUnPariseReq(String statusId) {
        unPariseReqs.remove(statusId);
    }

    boolean insertUnPariseReq(String statusId) {
        return unPariseReqs.add(statusId);
    }

    public boolean insertCollectReq(String contentId) {
        return collectReqs.add(contentId);
    }

    public void removeCollectReq(String contentId) {
        collectReqs.remove(contentId);
    }

    public boolean insertUnCollectReq(String contentId) {
        return unCollectReqs.add(contentId);
    }

    public void removeUnCollectReq(String contentId) {
        unCollectReqs.remove(contentId);
    }
}
