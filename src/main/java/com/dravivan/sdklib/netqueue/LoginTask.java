/*
 * Mutable holder that pairs a module mid with the status to send to it. Both fields stay 0 until
 * they are set.
 */
package com.dravivan.sdklib.netqueue;

/**
 * 登录通知队列的一项：要通知的模块 mid 与状态
 */
final class LoginTask {

    private int mid;
    private int status;

    int getMid() {
        return mid;
    }

    void setMid(int mid) {
        this.mid = mid;
    }

    int getStatus() {
        return status;
    }

    void setStatus(int status) {
        this.status = status;
    }
}
