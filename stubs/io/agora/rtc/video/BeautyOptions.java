// Stand-in for Agora RTC io.agora.rtc.video.BeautyOptions (not served): beauty filter levels.
package io.agora.rtc.video;

public class BeautyOptions {
    /**
     * Levels are dropped here; Agora's class keeps them as public fields.
     */
    public BeautyOptions(int contrastLevel, float lightening, float smoothness, float redness) {
    }
}
