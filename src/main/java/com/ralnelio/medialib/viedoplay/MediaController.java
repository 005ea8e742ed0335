/*
 * Holds only the listener that a speed control calls for normal, faster and slower taps.
 */
package com.ralnelio.medialib.viedoplay;

/**
 * 播放控制: 倍速按钮的回调
 */
public class MediaController {

    public interface OnClickSpeedAdjustListener {
        void onClickNormal();

        void onClickFaster();

        void onClickSlower();
    }
}
