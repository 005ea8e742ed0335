// Stand-in for OPPO push com.heytap.msp.push.mode.DataMessage (not served): a pushed data message.
package com.heytap.msp.push.mode;

public class DataMessage {
    private String content;

    public String getContent() {
        return content;
    }
}
