/*
 * Shows a title bar named from the FILE_NAME extra and plays the stream whose address
 * OkHttpUtils.getFileForQiNiu builds from the FILE_ID extra, starting as soon as the screen is
 * created. The title bar's left button closes the screen, and playback is stopped when the screen
 * is destroyed.
 */
package com.dravivan.app.view;

import android.os.Bundle;
import android.view.View;

import com.dravivan.app.R;
import com.pili.pldroid.player.widget.PLVideoView;
import com.sydaren.impart.base.ui.BaseActivity;
import com.sydaren.impart.util.OkHttpUtils;
import com.sydaren.impart.widget.TitleModule;

/**
 * Plays back a recorded live lesson: the file FILE_ID from the file server, titled FILE_NAME.
 */
public class PLVideoViewActivity extends BaseActivity implements View.OnClickListener {
    private PLVideoView mVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pl_video_view);
        TitleModule titleModule = new TitleModule(findViewById(R.id.title_container));
        titleModule.setActionTitle(getIntent().getStringExtra("FILE_NAME"));
        titleModule.initActionMode(true, false, true, false, false);
        // This activity is the title bar's click listener; onClick acts only on the left action
        // view and ignores any other id.
        titleModule.setEvent(this);

        mVideoView = (PLVideoView) findViewById(R.id.PLVideoView);
        mVideoView.setVideoPath(OkHttpUtils.getFileForQiNiu(getIntent().getStringExtra("FILE_ID")));
        mVideoView.start();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_event_latout) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoView.stopPlayback();
    }
}
