/*
 * Receives a custom ImMessage; an instance is registered through
 * IImService.registCustomMessageProcess.
 */
package com.dravivan.sdklib.yueyunsdk.im;

import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;

/**
 * 应用注册的自定义消息处理者
 */
public interface ICustomMessageProcess {

    void onReceiveCustomMessage(ImMessage msg);
}
