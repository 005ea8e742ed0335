/*
 * Returns the circle service by delegating to ChatManager.getService(), typed as ICircleService;
 * it holds no state.
 */
package com.dravivan.sdklib.module.circle.service;

import com.dravivan.sdklib.circle.impl.ChatManager;
import com.dravivan.sdklib.yueyunsdk.circle.ICircleService;

/**
 * 圈子服务的入口
 */
public class CircleManager {

    public static ICircleService getInstance() {
        return ChatManager.getService();
    }
}
