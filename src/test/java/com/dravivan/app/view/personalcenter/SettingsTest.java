package com.dravivan.app.view.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import com.dravivan.app.R;
import com.dravivan.app.view.AboutActivity;
import com.sydaren.impart.base.ui.AppStatus;
import com.sydaren.impart.base.ui.AppStatusManager;
import com.sydaren.impart.view.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.server.TestServer;

/** Settings: opens message tips and about; message tips keeps the sound setting; signing out opens the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        // as A's WelcomeActivity does when the app starts
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
        TestServer.login("13800000607", "设置用户");
    }

    @Test
    public void messageTipsAndAbout() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(settings);
        settings.findViewById(R.id.mysetting_msgTip_Layout).performClick();
        assertEquals(MassageTipsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.rl_app_about).performClick();
        assertEquals(AboutActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        MassageTipsActivity tips = Robolectric.buildActivity(MassageTipsActivity.class).setup().get();
        boolean sound = ((CheckBox) tips.findViewById(R.id.my_voiceTips_Check)).isChecked();
        tips.findViewById(R.id.my_voiceTips_Layout).performClick();
        assertEquals(!sound, ((CheckBox) tips.findViewById(R.id.my_voiceTips_Check)).isChecked());
        MassageTipsActivity again = Robolectric.buildActivity(MassageTipsActivity.class).setup().get();
        assertEquals(!sound, ((CheckBox) again.findViewById(R.id.my_voiceTips_Check)).isChecked());
    }

    @Test
    public void signOutOpensLogin() throws Exception {
        // login records are stamped with the server's time in seconds: this login's is the newest
        Thread.sleep(1100);
        TestServer.login("13800930201", "退出用户");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.mysetting_exit).performClick();
        ShadowActivity shadow = shadowOf(settings);
        assertTrue(TestServer.await(() -> shadow.peekNextStartedActivity() != null));
        Intent login = shadow.getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("13800930201", login.getStringExtra(""));
    }
}
