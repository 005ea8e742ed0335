// Stand-in for Qiniu RTC com.qiniu.droid.rtc.QNCustomMessage (not served): a text message sent in a room.
package com.qiniu.droid.rtc;

public class QNCustomMessage {
    private final String msgId;
    private final String userId;
    private final String content;

    public QNCustomMessage(String msgId, String userId, String content) {
        this.msgId = msgId;
        this.userId = userId;
        this.content = content;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getUserId() {
        return userId;
    }

    public String getContent() {
        return content;
    }
}
