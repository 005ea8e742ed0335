/*
 * Settings screen with two message-tip toggles, sound and vibration, stored through SPUtils under
 * "USER_SETTING_VOICE" (default on) and "USER_SETTING_SHAKE" (default off). Both checkboxes are
 * set from storage at start; a tap on either row flips the stored value, updates its checkbox and
 * shows toasts.
 */
package com.dravivan.app.view.personalcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.dravivan.app.R;
import com.sydaren.impart.base.ui.BaseActivity;
import com.sydaren.impart.util.SPUtils;
import com.sydaren.impart.util.ToastUtil;
import com.sydaren.impart.widget.TitleModule;

public class MassageTipsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The rows receive the clicks; the checkboxes are only set from code here.
     */
    RelativeLayout my_voiceTips_Layout, my_shakeTips_Layout;
    CheckBox my_voiceTips_Check, my_shakeTips_Check;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initview();
    }

    private void initview() {
        setContentView(R.layout.activity_msg_tips);
        View titleView = findViewById(R.id.title_container);
        TitleModule titleModule = new TitleModule(titleView);
        titleModule.setActionTitle(getString(R.string.msg_tips));
        titleModule.initActionMode(true, false, true, false, false);
        titleModule.setEvent(this);

        my_voiceTips_Layout = (RelativeLayout) findViewById(R.id.my_voiceTips_Layout);
        my_shakeTips_Layout = (RelativeLayout) findViewById(R.id.my_shakeTips_Layout);

        my_voiceTips_Check = (CheckBox) findViewById(R.id.my_voiceTips_Check);
        my_shakeTips_Check = (CheckBox) findViewById(R.id.my_shakeTips_Check);

        my_voiceTips_Layout.setOnClickListener(this);
        my_shakeTips_Layout.setOnClickListener(this);

        // These defaults match the ones used in onClick, so a never-saved setting reads the same
        // in both places.
        boolean voice_setting = (boolean) SPUtils.get("USER_SETTING_VOICE", true);
        my_voiceTips_Check.setChecked(voice_setting);

        boolean shake_setting = (boolean) SPUtils.get("USER_SETTING_SHAKE", false);
        my_shakeTips_Check.setChecked(shake_setting);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The left event area of the title bar closes the screen.
        if (v.getId() == R.id.left_event_latout) {
            finish();

        } else if (v.getId() == R.id.my_voiceTips_Layout) {
            // The new value comes from storage, not from the checkbox, so the stored setting
            // decides the flip. Example: with nothing saved yet the read gives true, so the tap
            // turns sound off and saves false.
            boolean voice_setting = (boolean) SPUtils.get("USER_SETTING_VOICE", true);
            if (!voice_setting) {
                ToastUtil.showMessage(R.string.sound_on);
                my_voiceTips_Check.setChecked(true);
                SPUtils.put("USER_SETTING_VOICE", true);
            } else {
                ToastUtil.showMessage(R.string.sound_off);
                my_voiceTips_Check.setChecked(false);
                SPUtils.put("USER_SETTING_VOICE", false);
            }
            ToastUtil.showMessage(R.string.open_voice_tips);
        } else if (v.getId() == R.id.my_shakeTips_Layout) {
            ToastUtil.showMessage(R.string.open_shake_tips);
            // Same flip for vibration: with nothing saved the read gives false, so the first tap
            // turns vibration on and saves true.
            boolean shake_setting = (boolean) SPUtils.get("USER_SETTING_SHAKE", false);
            if (!shake_setting) {
                ToastUtil.showMessage(R.string.vibration_on);
                my_shakeTips_Check.setChecked(true);
                SPUtils.put("USER_SETTING_SHAKE", true);
            } else {
                ToastUtil.showMessage(R.string.vibration_off);
                my_shakeTips_Check.setChecked(false);
                SPUtils.put("USER_SETTING_SHAKE", false);
            }
        }


    }
}
