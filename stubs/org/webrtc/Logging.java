// Stand-in for the WebRTC build inside Qiniu RTC, org.webrtc.Logging (not served): log lines to android.util.Log.
package org.webrtc;

import android.util.Log;

public class Logging {
    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
