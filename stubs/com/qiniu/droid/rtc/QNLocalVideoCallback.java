// Stand-in for Qiniu RTC com.qiniu.droid.rtc.QNLocalVideoCallback (not served): hooks on the local video.
package com.qiniu.droid.rtc;

import org.webrtc.VideoFrame;

public interface QNLocalVideoCallback {
    void onPreviewFrame(byte[] data, int width, int height, int rotation, int fmt, long timestampNs);

    void onSurfaceCreated();

    void onSurfaceChanged(int width, int height);

    int onRenderingFrame(int textureId, int width, int height, VideoFrame.TextureBuffer.Type type, long timestampNs);

    void onSurfaceDestroyed();
}
