/*
 * Plays one video in a SuperPlayerView. loadData builds the address from a fixed prefix plus the
 * VIDEO_ID intent extra and starts playback, and onDestroy resets the player before the base class
 * tears the activity down.
 */
package com.ralnelio.lessonlib.view;

import com.ralnelio.baselib.base.QBaseActivity;
import com.ralnelio.lessonlib.R;
import com.tencent.liteav.demo.superplayer.SuperPlayerModel;
import com.tencent.liteav.demo.superplayer.SuperPlayerView;

/**
 * 名师微课视频播放, 视频由 "VIDEO_ID" 指定
 */
public class TxVideoPlayActivity extends QBaseActivity {

    SuperPlayerView mSuperPlayerView;

    @Override
    protected int getLayoutViewID() {
        return R.layout.activity_tx_video_play;
    }

    @Override
    protected void loadView() {
    }

    @Override
    protected void loadData() {
        // the same video address as QNPlayVideoView gives a video id
        SuperPlayerModel model = new SuperPlayerModel();
        // If the extra is missing, getStringExtra returns null, and string concatenation appends
        // it as the text "null".
        model.url = "http://img.video-cdn.example/" + getIntent().getStringExtra("VIDEO_ID");
        mSuperPlayerView.playWithModel(model);
    }

    @Override
    protected void onDestroy() {
        if (mSuperPlayerView != null) {
            mSuperPlayerView.resetPlayer();
        }
        super.onDestroy();
    }
}
