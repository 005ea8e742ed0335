/*
 * Plays one video whose ID arrives in the "VIDEO_ID" intent extra. loadView reads the ID and hooks
 * up the title bar, loadData passes the ID to the player view, and onDestroy stops playback.
 */
package com.ralnelio.lessonlib.view;

import android.view.View;

import butterknife.BindView;

import com.ralnelio.baselib.base.QBaseActivity;
import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.lessonlib.R;
import com.ralnelio.lessonlib.R2;
import com.ralnelio.medialib.viedoplay.QNPlayVideoView;

public class PlayVideoActivity extends QBaseActivity implements TitleView.OnBaseTitleClick {
    @BindView(R2.id.videoView)
    QNPlayVideoView videoView;

    @BindView(R2.id.titleView)
    TitleView titleView;

    private String mVideoID;
    @Override
    protected int getLayoutViewID() {
        return R.layout.activity_play_video;
    }

    @Override
    protected void loadView() {
        // May be null if the extra is absent; it is passed unchanged to the player as its play
        // path, so loadData depends on this having run first.
        mVideoID = getIntent().getStringExtra("VIDEO_ID");
        titleView.setOnBaseTitleClick(this);
    }

    @Override
    protected void loadData() {
        setVideoPath();
    }

    private void setVideoPath(){
        videoView.setVideoPlayPath(mVideoID);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the player when the screen is destroyed.
        videoView.stop();
    }

    @Override
    public void onClick(View view) {
        // Only the left title button is handled; other title clicks do nothing.
        if(view.getId() == R.id.rl_left){
            finish();
        }
    }
}
