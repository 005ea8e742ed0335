/*
 * Builds a LessonMusic play list from the JSON array passed in the intent and finds the entry
 * whose fileID matches the passed fileID. It then hands the list and the start index to the shared
 * LessonPlayer. The play button only asks the player to toggle; the title and the button icon
 * change when the player calls back through onChange, onPlayerStart and onPlayerPause.
 */
package com.sydaren.impart.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravivan.sdklib.yueyunsdk.artical.entities.LessonMusic;
import com.example.baselib.R;
import com.sydaren.impart.base.constant.BusiConstant;
import com.sydaren.impart.base.playlesson.LessonPlayer;
import com.sydaren.impart.base.ui.BaseActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频课程播放：读取播放列表 JSON，从传入的 fileID 开始用 LessonPlayer 播放。
 */
public class PlayLessonActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvLessonName;
    private ImageView mIvPlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.impart_activity_play_lesson);
        mTvLessonName = (TextView) findViewById(R.id.tvLessonName);
        mIvPlay = (ImageView) findViewById(R.id.tvPlay);
        mIvPlay.setOnClickListener(this);
        ((TextView) findViewById(R.id.tvCreatorName)).setText(getIntent().getStringExtra(BusiConstant.LESSON_PLAY_CREATORNAME));

        String fileId = getIntent().getStringExtra(BusiConstant.LESSON_PLAY_FILEID);
        List<LessonMusic> musics = new ArrayList<>();
        int position = 0;
        try {
            // A JSON string that fails to parse throws into the catch below, leaving musics with
            // whatever items were read before the error.
            JSONArray array = new JSONArray(getIntent().getStringExtra(BusiConstant.LESSON_PLAY_JSON));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                LessonMusic music = new LessonMusic();
                // optString and optLong give "" and 0 for missing keys, so an incomplete item
                // still joins the list.
                music.setTitle(item.optString("title"));
                music.setFileID(item.optString("fileID"));
                music.setContentID(item.optString("contentID"));
                music.setLessonID(item.optString("lessonID"));
                music.setTime(item.optLong("time"));
                // There is no break, so when several items share the fileID the last one wins;
                // with no match at all, playback starts at index 0.
                if (TextUtils.equals(fileId, music.getFileID())) {
                    position = i;
                }
                musics.add(music);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fallback for an empty list: the passed fileID is played alone, with the passed content
        // id and no title, from position 0.
        if (musics.isEmpty() && !TextUtils.isEmpty(fileId)) {
            LessonMusic music = new LessonMusic();
            music.setFileID(fileId);
            music.setContentID(getIntent().getStringExtra(BusiConstant.LESSON_PLAY_CONTENTID));
            musics.add(music);
        }
        LessonPlayer.get().addPlayList(musics, position);
    }

    @Override
    public void onClick(View v) {
        // The icon is not changed here; it follows the player's start and pause callbacks below.
        LessonPlayer.get().playPause();
    }

    @Override
    public void onChange(LessonMusic music) {
        mTvLessonName.setText(music.getTitle());
    }

    @Override
    public void onPlayerStart() {
        super.onPlayerStart();
        mIvPlay.setImageResource(R.drawable.impart_icon_playing);
    }

    @Override
    public void onPlayerPause() {
        super.onPlayerPause();
        mIvPlay.setImageResource(R.drawable.impart_icon_play_pause);
    }
}
