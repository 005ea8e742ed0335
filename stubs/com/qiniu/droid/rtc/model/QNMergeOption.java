// Stand-in for Qiniu RTC com.qiniu.droid.rtc.model.QNMergeOption (not served): the layout options of a merge.
package com.qiniu.droid.rtc.model;

public class QNMergeOption {
}
