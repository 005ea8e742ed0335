// Stand-in for Qiniu RTC com.qiniu.droid.rtc.QNRTCSetting (not served): the engine settings (camera, codec,
// bitrate, audio, video formats). The stand-in engine sends no media, so none is kept.
package com.qiniu.droid.rtc;

public class QNRTCSetting {

    public enum CAMERA_FACING_ID {
        FRONT
    }

    /**
     * The setters here drop their values, which Qiniu applies to the engine.
     */
    public QNRTCSetting setCameraID(CAMERA_FACING_ID cameraId) {
        return this;
    }

    public QNRTCSetting setHWCodecEnabled(boolean enabled) {
        return this;
    }

    public QNRTCSetting setMaintainResolution(boolean maintain) {
        return this;
    }

    public QNRTCSetting setVideoBitrate(int bitrate) {
        return this;
    }

    public QNRTCSetting setLowAudioSampleRateEnabled(boolean enabled) {
        return this;
    }

    public QNRTCSetting setAEC3Enabled(boolean enabled) {
        return this;
    }

    public QNRTCSetting setVideoEncodeFormat(QNVideoFormat format) {
        return this;
    }

    public QNRTCSetting setVideoPreviewFormat(QNVideoFormat format) {
        return this;
    }
}
