// Stand-in for Qiniu RTC com.qiniu.droid.rtc.model.QNAudioDevice (not served): the audio output route.
package com.qiniu.droid.rtc.model;

public enum QNAudioDevice {
}
