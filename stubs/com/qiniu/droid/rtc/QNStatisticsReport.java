// Stand-in for Qiniu RTC com.qiniu.droid.rtc.QNStatisticsReport (not served): statistics of one track.
package com.qiniu.droid.rtc;

public class QNStatisticsReport {
}
