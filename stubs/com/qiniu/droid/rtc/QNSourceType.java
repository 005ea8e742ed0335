// Stand-in for Qiniu RTC com.qiniu.droid.rtc.QNSourceType (not served): the source of a track.
package com.qiniu.droid.rtc;

public enum QNSourceType {
    AUDIO, VIDEO_CAMERA
}
