/*
 * Hands callers the friend service by returning whatever UserInfoManager.getService returns; it
 * keeps no state of its own.
 */
package com.dravivan.sdklib.module.friend.service;

import com.dravivan.sdklib.friend.process.UserInfoManager;
import com.dravivan.sdklib.yueyunsdk.friend.IFriendService;

/**
 * 好友服务的入口
 */
public class FriendManager {

    public static IFriendService getService() {
        return UserInfoManager.getService();
    }
}
