// Stand-in for Qiniu RTC com.qiniu.droid.rtc.QNVideoFormat (not served): width, height and frame rate of video.
package com.qiniu.droid.rtc;

public class QNVideoFormat {
    /**
     * The size and frame rate are not kept here.
     */
    public QNVideoFormat(int width, int height, int frameRate) {
    }
}
