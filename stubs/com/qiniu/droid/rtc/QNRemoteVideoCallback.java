// Stand-in for Qiniu RTC com.qiniu.droid.rtc.QNRemoteVideoCallback (not served): hooks on a remote video.
package com.qiniu.droid.rtc;

import org.webrtc.VideoFrame;

public interface QNRemoteVideoCallback {
    void onRenderingFrame(VideoFrame frame);

    void onSurfaceDestroyed();
}
