// Stand-in for Qiniu RTC com.qiniu.droid.rtc.QNBeautySetting (not served): beauty filter levels.
package com.qiniu.droid.rtc;

public class QNBeautySetting {
}
