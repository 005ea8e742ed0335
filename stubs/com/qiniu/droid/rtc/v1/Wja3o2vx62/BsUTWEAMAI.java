// Stand-in for a Qiniu RTC library-internal class, com.qiniu.droid.rtc.v1.Wja3o2vx62.BsUTWEAMAI (not served): a
// user of the room as the signalling interface (v1.eyd3OXAZgV.Wja3o2vx62) returns it; nothing reads its members.
package com.qiniu.droid.rtc.v1.Wja3o2vx62;

public class BsUTWEAMAI {
}
