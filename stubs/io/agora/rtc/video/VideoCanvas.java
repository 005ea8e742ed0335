// Stand-in for Agora RTC io.agora.rtc.video.VideoCanvas (not served): a view that shows one user's video.
package io.agora.rtc.video;

import android.view.View;

public class VideoCanvas {
    /**
     * Arguments are dropped here; Agora's class keeps them as public fields.
     */
    public VideoCanvas(View view, int renderMode, int uid) {
    }
}
