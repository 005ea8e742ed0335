/*
 * Builds one radio button for each entry of BusiConstant.VIDEO_DIMENSIONS and a stats checkbox,
 * both preset from the application's shared EngineConfig. Each change updates that config in
 * memory at once and writes the same preference keys SydarenApplication reads at startup, so the
 * choice also survives a restart.
 */
package com.dravivan.app.view;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dravivan.app.R;
import com.dravivan.app.SydarenApplication;
import com.ixrino.utils.PrefManager;
import com.sydaren.impart.base.constant.BusiConstant;
import com.sydaren.impart.base.ui.BaseActivity;

import io.agora.rtc.video.VideoEncoderConfiguration;

/**
 * Live video settings: the size video is sent at, and whether stats are shown over the videos.
 * Choices are saved and take effect in the next live room.
 */
public class VideoSettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_settings);
        final SydarenApplication app = (SydarenApplication) getApplication();

        RadioGroup group = (RadioGroup) findViewById(R.id.resolution_group);
        for (int i = 0; i < BusiConstant.VIDEO_DIMENSIONS.length; i++) {
            VideoEncoderConfiguration.VideoDimensions d = BusiConstant.VIDEO_DIMENSIONS[i];
            RadioButton button = new RadioButton(this);
            // Button ids are the array index plus one, and the listener subtracts one again;
            // example: the third entry, index 2, gets id 3, and choosing it stores 2.
            button.setId(i + 1);
            button.setText(d.width + "x" + d.height);
            group.addView(button);
        }
        // The current index is mapped to its button id the same way.
        group.check(app.engineConfig().getVideoDimenIndex() + 1);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int index = checkedId - 1;
                app.engineConfig().setVideoDimenIndex(index);
                // apply() saves in the background without blocking the click.
                PrefManager.getPreferences(getApplicationContext()).edit()
                        .putInt(BusiConstant.PREF_RESOLUTION_IDX, index).apply();
            }
        });

        CheckBox stats = (CheckBox) findViewById(R.id.stats_checkbox);
        stats.setChecked(app.engineConfig().ifShowVideoStats());
        stats.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                app.engineConfig().setIfShowVideoStats(isChecked);
                // Stats are switched on the running StatsManager here as well as in the config.
                app.statsManager().enableStats(isChecked);
                PrefManager.getPreferences(getApplicationContext()).edit()
                        .putBoolean(BusiConstant.PREF_ENABLE_STATS, isChecked).apply();
            }
        });
    }
}
