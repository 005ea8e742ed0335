/*
 * Exposes the chat service: getInstance and getService both return CallbackHub.getService(), so
 * either name gives the same result.
 */
package com.dravivan.sdklib.module.im.service;

import com.dravivan.sdklib.chat.process.CallbackHub;
import com.dravivan.sdklib.yueyunsdk.im.IImService;

/**
 * 聊天服务的入口
 */
public class ImManager {

    public static IImService getInstance() {
        return CallbackHub.getService();
    }

    public static IImService getService() {
        return CallbackHub.getService();
    }
}
