// Stand-in for a Qiniu RTC library-internal class, com.qiniu.droid.rtc.cWbN6pumKk.c (not served), asked by the
// RTC renderer whether the beauty filter is available: it is not, in this stand-in.
package com.qiniu.droid.rtc.cWbN6pumKk;

public class c {
    public static boolean a(boolean enable) {
        return false;
    }
}
