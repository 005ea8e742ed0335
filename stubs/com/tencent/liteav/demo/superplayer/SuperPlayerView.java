// Stand-in for LiteAV com.tencent.liteav.demo.superplayer.SuperPlayerView (not served): the player view the
// video screen binds; it shows nothing itself.
package com.tencent.liteav.demo.superplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SuperPlayerView extends FrameLayout {

    public SuperPlayerView(Context context) {
        super(context);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
