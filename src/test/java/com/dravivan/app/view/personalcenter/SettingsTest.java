/*
 * Drives the settings screen and the screens it opens, each test with a logged-in user. Navigation
 * is checked through the settings activity's shadow intents. Message tips is built twice, to show
 * that the sound switch outlives one instance. Signing out waits for the login intent and checks
 * that it carries the signed-out phone number. The password test goes from settings to account
 * security to modify password. It tries a mismatched pair and a wrong current password before the
 * right one, then checks the saved password preference and that the server accepts only the new
 * password.
 */
package com.dravivan.app.view.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dravivan.app.R;
import com.dravivan.app.view.AboutActivity;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.sydaren.impart.base.ui.AppStatus;
import com.sydaren.impart.base.ui.AppStatusManager;
import com.sydaren.impart.view.AccountSecurityActivity;
import com.sydaren.impart.view.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.TestServer;

/**
 * Settings: opens message tips and about; message tips keeps the sound setting; account security
 * changes the password, given the current one; signing out opens the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        // as A's WelcomeActivity does when the app starts
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
        // Each test starts signed in as this user; two tests sign in again as their own user.
        TestServer.login("13800000607", "设置用户");
    }

    @Test
    public void messageTipsAndAbout() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The shadow records every activity started from settings, read back in order.
        ShadowActivity shadow = shadowOf(settings);
        settings.findViewById(R.id.mysetting_msgTip_Layout).performClick();
        assertEquals(MassageTipsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.rl_app_about).performClick();
        assertEquals(AboutActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        MassageTipsActivity tips = Robolectric.buildActivity(MassageTipsActivity.class).setup().get();
        // its layout is shared with app B: only A's title bar shows
        assertEquals(View.GONE, tips.findViewById(R.id.titleView).getVisibility());
        assertEquals(View.VISIBLE, tips.findViewById(R.id.title_container).getVisibility());
        // Reads the current state first, so the test holds whatever the stored default is.
        boolean sound = ((CheckBox) tips.findViewById(R.id.my_voiceTips_Check)).isChecked();
        tips.findViewById(R.id.my_voiceTips_Layout).performClick();
        assertEquals(!sound, ((CheckBox) tips.findViewById(R.id.my_voiceTips_Check)).isChecked());
        // A new instance reads the stored setting, so the flipped value shows the click was saved
        // and not just drawn.
        MassageTipsActivity again = Robolectric.buildActivity(MassageTipsActivity.class).setup().get();
        assertEquals(!sound, ((CheckBox) again.findViewById(R.id.my_voiceTips_Check)).isChecked());
    }

    @Test
    public void signOutOpensLogin() throws Exception {
        // login records are stamped with the server's time in seconds: this login's is the newest
        Thread.sleep(1100);
        // Sign-in after the pause, so this login is the one the login screen is expected to carry.
        TestServer.login("13800930201", "退出用户");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.mysetting_exit).performClick();
        ShadowActivity shadow = shadowOf(settings);
        // Signing out finishes asynchronously; peek waits without consuming, so
        // getNextStartedActivity below still returns the intent.
        assertTrue(TestServer.await(() -> shadow.peekNextStartedActivity() != null));
        Intent login = shadow.getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("13800930201", login.getStringExtra(""));
    }

    @Test
    public void changePasswordSignsInWithTheNewOne() throws Exception {
        // The last step relies on pw123456 being this account's current password.
        TestServer.login("13800930391", "改密用户");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.mysetting_modifyPsw_Layout).performClick();
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        TextView phone = security.findViewById(R.id.tvPhone);
        // The phone number is filled in after the screen loads it, hence the await.
        assertTrue(TestServer.await(() -> "13800930391".equals(phone.getText().toString())));
        security.findViewById(R.id.upDatePassWord).performClick();
        ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class,
                shadowOf(security).getNextStartedActivity()).setup().get();

        EditText first = modify.findViewById(R.id.new_psw_ed);
        EditText again = modify.findViewById(R.id.again_new_loginPsw_ed);
        EditText current = modify.findViewById(R.id.init_psw_ed);
        current.setText("wrongpw01");
        first.setText("newpw0301");
        // The mismatched pair is caught before the current password matters, so only the mismatch
        // toast is expected.
        again.setText("newpw0302");
        modify.findViewById(R.id.confirm_modify_btn).performClick();
        assertTrue(TestServer.await(() -> "两次输入的密码不一致".equals(ShadowToast.getTextOfLatestToast())));
        again.setText("newpw0301");
        modify.findViewById(R.id.confirm_modify_btn).performClick();
        // a wrong current password changes nothing
        String failed = modify.getString(R.string.edit_psdlen_tip);
        assertTrue(TestServer.await(() -> failed.equals(ShadowToast.getTextOfLatestToast())));
        // The latest dialog is the progress one; once hidden, the confirm button can be pressed
        // again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the progress is gone, so the user can retry
        current.setText("pw123456");
        first.setText("newpw0301");
        again.setText("newpw0301");
        modify.findViewById(R.id.confirm_modify_btn).performClick();
        String done = modify.getString(R.string.edit_psd_complete);
        assertTrue(TestServer.await(() -> modify.isFinishing() && done.equals(ShadowToast.getTextOfLatestToast())));
        // the password the next start's automatic sign-in sends
        assertEquals("newpw0301", com.dravivan.sdklib.protocol.ProtocolManager.getPrefs().getString("SHARE_KEY_PASSWORD", ""));

        TestServer.logout();
        assertEquals(7, TestServer.call(cb -> YueyunClient.getAuthService().reqLogin("13800930391", "pw123456", true, true, cb)).getErrorCode());
        // After signing out, the old password is refused with error code 7 and the new one
        // accepted with 0, so the change took effect on the server.
        assertEquals(0, TestServer.call(cb -> YueyunClient.getAuthService().reqLogin("13800930391", "newpw0301", true, true, cb)).getErrorCode());
    }
}
