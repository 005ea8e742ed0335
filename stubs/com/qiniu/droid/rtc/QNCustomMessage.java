// Stand-in for Qiniu RTC com.qiniu.droid.rtc.QNCustomMessage (not served): a text message sent in a room. The
// stand-in engine's room has no other users, so no message ever arrives.
package com.qiniu.droid.rtc;

public class QNCustomMessage {
    private String userId;
    private String content;

    public String getUserId() {
        return userId;
    }

    public String getContent() {
        return content;
    }
}
