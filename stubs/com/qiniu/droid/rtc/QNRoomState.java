// Stand-in for Qiniu RTC com.qiniu.droid.rtc.QNRoomState (not served): the states of a room connection.
package com.qiniu.droid.rtc;

public enum QNRoomState {
    IDLE, CONNECTING, CONNECTED, RECONNECTED
}
