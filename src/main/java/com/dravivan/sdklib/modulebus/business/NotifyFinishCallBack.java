/*
 * BusinessMgmt wraps it in NetSender's NotifyEndCallback, so notifyEnd runs when onNotifyEnd does.
 */
package com.dravivan.sdklib.modulebus.business;

/**
 * 向各业务模块的通知全部送达后的回调
 */
public interface NotifyFinishCallBack {
    void notifyEnd();
}
