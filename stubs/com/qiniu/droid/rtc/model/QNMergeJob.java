// Stand-in for Qiniu RTC com.qiniu.droid.rtc.model.QNMergeJob (not served): a stream merge job.
package com.qiniu.droid.rtc.model;

public class QNMergeJob {
}
