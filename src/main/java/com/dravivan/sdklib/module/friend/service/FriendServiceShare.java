/*
 * Keeps one shared instance of the friend module's bookkeeping: sets of user ids with a pending
 * basic-info, extra-info, reply-invite or friend request, the list of online friends, three
 * synchronized lists of users not found locally, and a five-thread pool for background work.
 * Callers use the add methods as guards, since Set.add returns false when the id is already
 * pending. The basic-info, extra-info and reply-invite adds each have a matching remove, which is
 * called once the answer arrives so the id can be requested again. The getters hand out the live
 * collections, so a change made through one is seen by every other caller.
 */
package com.dravivan.sdklib.module.friend.service;

import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 好友，自己的信息等的共享类，其他service会访问其中的集合等进行操作，服务于FriendService
 */
final class FriendServiceShare extends BaseServiceShare {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile FriendServiceShare instance = null;

    /**
     * 回复邀请请求
     */
    private Set<String> replyInviteReqs = new HashSet<>();
    /**
     * 好友在线
     */
    private List<String> onlines = new ArrayList<String>();

    /**
     * 说要获取用户基本信息的id集合
     */
    private Set<Integer> reqUserBasicInfoSet = new HashSet<>();
    /**
     * 说要获取用户扩展信息的id集合
     */
    private Set<Integer> reqUserExtraInfoSet = new HashSet<>();

    /**
     * 请求加当前登录用户为我的好友的集合
     */
    private Set<String> myFriendSet = new HashSet<>();

    /**
     * 要获取基本信息，但是本地缓存数据库中没有基本信息的好友集合
     */
    private volatile List<String> userBasicInfoNotExistList = Collections.synchronizedList(new ArrayList<String>());

    /**
     * 要获取扩展信息，但是本地缓存数据库中没有扩展信息的好友集合
     */
    private volatile List<String> userExtraInfoNotExistList = Collections.synchronizedList(new ArrayList<String>());

    /**
     * 用户在本地缓存的数据库中不存在，或不是我的好友。排除掉userBasicInfoNotExistList和userExtraInfoNotExistList中的用户
     */
    private volatile List<Integer> userNotExistList = Collections.synchronizedList(new ArrayList<Integer>());

    /**
     * 固定5个线程的线程池
     */
    private ExecutorService fixedService = Executors.newFixedThreadPool(5, new ThreadFactory() {

        @Override
        public Thread newThread(Runnable r) {

            // Names each worker after the hash code of the Runnable handed to the factory, so pool
            // threads can be told apart in thread dumps and logs.
            return new Thread(r, "ThreadPoolManager_fixedService_" + r.hashCode());
        }
    });

    private FriendServiceShare() {

        super();
    }

    public static FriendServiceShare getInstance() {

        // The first check skips the lock once the instance exists; the second check inside the
        // lock stops two threads that both saw null from each creating one.
        if (null == instance) {
            synchronized (FriendServiceShare.class) {
                if (null == instance) {
                    instance = new FriendServiceShare();
                }
            }
        }
        return instance;
    }

    public List<Integer> getUserNotExistList() {

        return userNotExistList;
    }

    List<String> getUserBasicInfoNotExistList() {

        return userBasicInfoNotExistList;
    }

    List<String> getUserExtraInfoNotExistList() {

        return userExtraInfoNotExistList;
    }

    /**
     * 请求回复加好友，不能重复请求
     *
     * @param userId  对方id
     * @return 回复加好友是否请求成功
     */
    boolean insertReplyInviteReq(int userId) {

        // Ids are stored as decimal strings, so 42 becomes "42"; a second call with 42 before
        // removeReplyInviteReq returns false.
        return replyInviteReqs.add(userId + "");
    }

    /**
     * 从回复加好友请求的id集合中移除
     * @param userId 对方id
     */
    void removeReplyInviteReq(int userId) {

        replyInviteReqs.remove(userId + "");
    }


    public List<String> getOnlines() {

        return onlines;
    }

    /**
     * Replaces the reference rather than copying, so later changes to the caller's list show up
     * through getOnlines.
     */
    public void setOnlines(List<String> onlines) {

        this.onlines = onlines;
    }

    /**
     * 往请求用户基本信息的Set中添加一个用户
     * @param id 用户id
     * @return 添加是否成功
     */
    public boolean addUserBasicReq(int id) {

        return reqUserBasicInfoSet.add(id);
    }

    /**
     * 当已经得到了用户的基本信息，进行请求基本信息set移除
     * @param id 用户id
     */
    public void removeUserBasicReq(int id) {

        reqUserBasicInfoSet.remove(id);
    }

    /**
     * 往请求用户扩展信息的Set中添加一个用户
     * @param id 用户id
     * @return 添加是否成功
     */
    public boolean addUserExtraReq(int id) {

        return reqUserExtraInfoSet.add(id);
    }


    /**
     * 往请求加当前登录用户为我的好友的Set中添加一个用户
     * @param friend 好友id
     * @return 添加是否成功
     */
    public boolean addMyFriendSetReq(String friend) {

        return myFriendSet.add(friend);
    }

    /**
     * 当已经得到了用户的扩展信息，进行请求扩展信息set移除
     * @param id 用户id
     */
    public void removeUserExtraReq(int id) {

        reqUserExtraInfoSet.remove(id);
    }

    /**
     * 在单例的线程池中进行任务处理，核心线程为5个
     * @param runnable 任务
     */
    public void executeInFixedPool(Runnable runnable) {

        // With all five threads busy, further tasks wait in the pool's queue instead of creating
        // new threads.
        this.fixedService.execute(runnable);
    }


}
