/*
 * Entry points for dispatching raw received bytes and integer connection status codes.
 */
package com.dravivan.sdklib.netqueue;

/**
 * 收包与连接状态的分发入口
 */
interface PacketReceiver {

    void dispatchPacket(byte[] buffer);

    void postStatus(int status);
}
