// Stand-in for Qiniu RTC com.qiniu.droid.rtc.QNCaptureVideoCallback (not served): events of the camera capture.
package com.qiniu.droid.rtc;

import org.webrtc.VideoFrame;

public interface QNCaptureVideoCallback {
    void onCaptureStarted();

    void onPreviewFrame(byte[] data, int width, int height, int rotation, int fmt, long timestampNs);

    void onCaptureStopped();

    void onRenderingFrame(VideoFrame.TextureBuffer textureBuffer, long timestampNs);
}
