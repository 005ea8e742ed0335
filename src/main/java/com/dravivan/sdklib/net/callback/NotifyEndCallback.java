/*
 * Single-method callback that NetSender.runAfterNotify calls once its login queue reports empty.
 */
package com.dravivan.sdklib.net.callback;

/**
 * 向各模块的通知全部送达后的回调
 */
public interface NotifyEndCallback {

    void onNotifyEnd();
}
