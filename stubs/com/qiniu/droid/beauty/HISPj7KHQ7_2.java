// Stand-in for a Qiniu beauty library-internal class, com.qiniu.droid.beauty.HISPj7KHQ7_2 (not served): the
// beauty processor of the RTC renderer. No filter exists here: a frame's texture passes through unchanged.
package com.qiniu.droid.beauty;

import android.content.Context;

import com.qiniu.droid.rtc.QNBeautySetting;

public class HISPj7KHQ7_2 {
    public HISPj7KHQ7_2(Context context, QNBeautySetting setting) {
    }

    /** Takes a new setting. */
    public void a(QNBeautySetting setting) {
    }

    /** Releases the processor. */
    public void a() {
    }

    /** Sets up on the render thread. */
    public void b() {
    }

    /** The surface size changed. */
    public void a(int width, int height) {
    }

    /** Processes one texture and returns the texture to draw. */
    public int a(int textureId, int width, int height) {
        return textureId;
    }
}
