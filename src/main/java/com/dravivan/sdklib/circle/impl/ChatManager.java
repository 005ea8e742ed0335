/*
 * getService returns the CircleServiceImpl singleton, typed as the circle service interface.
 */
package com.dravivan.sdklib.circle.impl;

import com.dravivan.sdklib.yueyunsdk.circle.ICircleService;

/**
 * 圈子服务的入口
 */
public class ChatManager {

    public static ICircleService getService() {
        return CircleServiceImpl.getInstance();
    }
}
