// Stand-in for LiteAV com.tencent.liteav.demo.superplayer.SuperPlayerView (not served): the player view the
// video screen binds; it plays a model's url through the platform VideoView.
package com.tencent.liteav.demo.superplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.VideoView;

public class SuperPlayerView extends FrameLayout {

    private final VideoView mVideoView;

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void playWithModel(SuperPlayerModel model) {
        mVideoView.setVideoPath(model.url);
        mVideoView.start();
    }

    public void resetPlayer() {
        mVideoView.stopPlayback();
    }
}
