/*
 * Settings screen with two switches kept in shared preferences. loadData shows the stored values.
 * Each row tap flips the stored value, updates its checkbox and shows a toast naming the new
 * state.
 */
package com.ralnelio.xfly.view;

import android.view.View;
import android.widget.CheckBox;

import com.ralnelio.baselib.base.QBaseActivity;
import com.ralnelio.baselib.util.SPUtils;
import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.sdklib.httputil.Constans;
import com.ralnelio.xfly.R;
import com.hjq.toast.ToastUtils;

/**
 * 新消息提醒: turns the sound and the vibration of new-message notices on and off.
 */
public class MassageTipsActivity extends QBaseActivity implements View.OnClickListener, TitleView.OnBaseTitleClick {

    private CheckBox mVoiceCheck;
    private CheckBox mShakeCheck;

    @Override
    protected int getLayoutViewID() {
        return R.layout.activity_msg_tips;
    }

    @Override
    protected void loadView() {
        ((TitleView) findViewById(R.id.titleView)).setOnBaseTitleClick(this);
        mVoiceCheck = findViewById(R.id.my_voiceTips_Check);
        mShakeCheck = findViewById(R.id.my_shakeTips_Check);
        findViewById(R.id.my_voiceTips_Layout).setOnClickListener(this);
        findViewById(R.id.my_shakeTips_Layout).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // The defaults differ: sound counts as on until it is first stored, vibration as off.
        mVoiceCheck.setChecked((Boolean) SPUtils.get(Constans.USER_SETTING_VOICE, true));
        mShakeCheck.setChecked((Boolean) SPUtils.get(Constans.USER_SETTING_SHAKE, false));
    }

    /**
     * rl_left closes the screen; the two layout ids are the rows wired in loadView.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_left) {
            finish();
        } else if (v.getId() == R.id.my_voiceTips_Layout) {
            // The new value is read from the preference, not from the checkbox. This default must
            // match the one in loadData, or the first tap would store the same state the box
            // already shows.
            boolean voice = !(Boolean) SPUtils.get(Constans.USER_SETTING_VOICE, true);
            SPUtils.put(Constans.USER_SETTING_VOICE, voice);
            mVoiceCheck.setChecked(voice);
            ToastUtils.show(voice ? R.string.sound_on : R.string.sound_off);
        } else if (v.getId() == R.id.my_shakeTips_Layout) {
            boolean shake = !(Boolean) SPUtils.get(Constans.USER_SETTING_SHAKE, false);
            SPUtils.put(Constans.USER_SETTING_SHAKE, shake);
            mShakeCheck.setChecked(shake);
            ToastUtils.show(shake ? R.string.vibration_on : R.string.vibration_off);
        }
    }
}
