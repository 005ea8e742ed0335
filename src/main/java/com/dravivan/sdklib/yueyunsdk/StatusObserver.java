/*
 * Single-method listener that receives an integer status code.
 */
package com.dravivan.sdklib.yueyunsdk;

/**
 * 连接状态 / 数据同步状态的观察者
 */
public interface StatusObserver {

    void onStatusChanged(int status);
}
