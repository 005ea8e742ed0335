// Stand-in for Qiniu RTC com.qiniu.droid.rtc.QNFourCC (not served): pixel format codes.
package com.qiniu.droid.rtc;

public class QNFourCC {
    public static final int FOURCC_NV21 = 0x3132564E;
}
