/*
 * Single-method callback that carries no data, only the event itself.
 */
package com.dravivan.sdklib.core.callback;

/**
 * 登录通知队列清空时的回调
 */
public interface LoginQueueListener {

    void onLoginQueueEmpty();
}
