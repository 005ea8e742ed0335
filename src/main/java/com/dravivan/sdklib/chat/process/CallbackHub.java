/*
 * Both getInstance and getService return the same ImMessageService singleton, typed as IImService.
 */
package com.dravivan.sdklib.chat.process;

import com.dravivan.sdklib.yueyunsdk.im.IImService;

/**
 * 聊天服务的入口
 */
public class CallbackHub {

    public static IImService getInstance() {
        return ImMessageService.getInstance();
    }

    public static IImService getService() {
        return ImMessageService.getInstance();
    }
}
