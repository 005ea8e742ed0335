/*
 * Both methods return FriendService.getInstance() typed as IFriendService, so callers see only the
 * interface.
 */
package com.dravivan.sdklib.friend.process;

import com.dravivan.sdklib.yueyunsdk.friend.IFriendService;

/**
 * 好友/用户信息服务的入口
 */
public class UserInfoManager {

    public static IFriendService getInstance() {
        return FriendService.getInstance();
    }

    public static IFriendService getService() {
        return FriendService.getInstance();
    }
}
