/*
 * Holds the friend module's shared state: sets of request ids and online users, per-user request
 * times, and one background thread. The three can-methods pass a user id through pass, which
 * allows a request only if the same kind of request for that user was not allowed within the last
 * three seconds. post queues work on the single thread, so posted tasks run one at a time in
 * order.
 */
package com.dravivan.sdklib.friend.process;

import android.os.SystemClock;
import android.util.SparseArray;

import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 好友服务的共享状态：进行中的请求、在线用户、同一用户的请求间隔
 */
final class FriendServiceShare extends BaseServiceShare {

    /** 同一用户同类请求的最短间隔 */
    private static final long MIN_INTERVAL = 3000;

    private static volatile FriendServiceShare instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Each set is wrapped with Collections.synchronizedSet, but iterating one still needs a
     * synchronized block on the set itself.
     */
    private final Set<String> basicInfoReqIds = Collections.synchronizedSet(new HashSet<String>());
    private final Set<String> extraInfoReqIds = Collections.synchronizedSet(new HashSet<String>());
    private final Set<Integer> batchReqIds = Collections.synchronizedSet(new HashSet<Integer>());
    private final Set<String> onlineUsers = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Stores the last allowed request time per user id in elapsedRealtime milliseconds;
     * SparseArray is not thread-safe, so these arrays are touched only inside pass.
     */
    private final SparseArray<Long> replyInviteTimes = new SparseArray<>();
    private final SparseArray<Long> basicInfoTimes = new SparseArray<>();
    private final SparseArray<Long> extraInfoTimes = new SparseArray<>();

    private FriendServiceShare() {
    }

    public static FriendServiceShare getInstance() {
        if (instance == null) {
            synchronized (FriendServiceShare.class) {
                if (instance == null) {
                    instance = new FriendServiceShare();
                }
            }
        }
        return instance;
    }

    /**
     * Static synchronized, so one class-wide lock covers all three arrays. Refused calls keep the
     * old time: a call at 10000 passes, one at 12000 fails, and one at 13000 passes again.
     */
    private static synchronized boolean pass(SparseArray<Long> times, int userId) {
        long now = SystemClock.elapsedRealtime();
        Long last = times.get(userId);
        if (last != null && now - last < MIN_INTERVAL) {
            return false;
        }
        times.put(userId, now);
        return true;
    }

    public boolean canReplyInvite(int userId) {
        return pass(replyInviteTimes, userId);
    }

    public boolean canReqBasicInfo(int userId) {
        return pass(basicInfoTimes, userId);
    }

    public boolean canReqExtraInfo(int userId) {
        return pass(extraInfoTimes, userId);
    }

    public Set<String> getBasicInfoReqIds() {
        return basicInfoReqIds;
    }

    public Set<String> getExtraInfoReqIds() {
        return extraInfoReqIds;
    }

    public Set<Integer> getBatchReqIds() {
        return batchReqIds;
    }

    public Set<String> getOnlineUsers() {
        return onlineUsers;
    }

    public void post(Runnable runnable) {
        executor.execute(runnable);
    }
}
