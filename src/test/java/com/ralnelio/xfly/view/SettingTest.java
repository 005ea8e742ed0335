/*
 * Drives app B's settings screens under Robolectric against the local test server, with a user
 * logged in before each screen is built. One test clicks about, help, clear-cache and logout on a
 * single SettingActivity and checks each started intent, toast and file in turn. The other flips
 * both message-tip switches, rebuilds the screen to show the choices were stored, and plays an
 * alert to see it vibrate. Both tests rely on setUp having set the app status to normal, since
 * screens are built straight from Robolectric without the launch flow.
 */
package com.ralnelio.xfly.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.ralnelio.baselib.base.AppStatus;
import com.ralnelio.baselib.util.SoundUtil;
import com.ralnelio.xfly.R;
import com.sydaren.impart.base.ui.AppStatusManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.server.TestServer;

/** Settings: about and help open, clearing the cache drops downloaded files only, logout ends the session. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        // as B's WelcomeActivity does when the app starts
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
    }

    @Test
    public void aboutHelpClearCacheLogout() throws Exception {
        TestServer.login("13800004714", "设置用户");
        // setup() takes the activity through create, start and resume, so its views and click
        // listeners exist before the clicks below.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        activity.findViewById(R.id.rl_app_about).performClick();
        // getNextStartedActivity removes the intent it returns, so the help check below sees only
        // the help intent.
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ShadowLooper.idleMainLooper(); // lets the next click through
        activity.findViewById(R.id.rl_help).performClick();
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(UseHelpActivity.class.getName(), help.getComponent().getClassName());
        // The help intent is replayed into a real UseHelpActivity so its pager can be inspected; a
        // count above zero shows pages were supplied.
        UseHelpActivity helpScreen = Robolectric.buildActivity(UseHelpActivity.class, help).setup().get();
        PagerAdapter pages = ((ViewPager) helpScreen.findViewById(R.id.qmuiViewPage)).getAdapter();
        assertTrue(pages.getCount() > 0);
        ShadowLooper.idleMainLooper();

        // The test expects clearing to remove the file ending in .jpgt and leave the .jpg one,
        // which is how it tells downloaded files from others.
        File dir = new File(YFileHelper.getUserDir());
        dir.mkdirs();
        File downloaded = new File(dir, "a.jpgt");
        File kept = new File(dir, "b.jpg");
        // createNewFile returns false when the file is left from an earlier run, so exists() keeps
        // the check true either way.
        assertTrue(downloaded.createNewFile() || downloaded.exists());
        assertTrue(kept.createNewFile() || kept.exists());
        activity.findViewById(R.id.mysetting_clearCache_Layout).performClick();
        // Clearing waits on a confirm dialog; the latest dialog is the one just shown, and its
        // sure button starts the clear.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure_btn).performClick();
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
        assertFalse(downloaded.exists());
        assertTrue(kept.exists());
        ShadowLooper.idleMainLooper();

        activity.findViewById(R.id.qmui_exit).performClick();
        // Logout goes through the server, so the test polls until the screen finishes and reads
        // the toast only after that.
        assertTrue(TestServer.await(activity::isFinishing));
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void messageTipsVibrateInsteadOfSound() throws Exception {
        TestServer.login("13800960403", "提醒用户");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.mysetting_msgTip_Layout).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(MassageTipsActivity.class.getName(), open.getComponent().getClassName());
        MassageTipsActivity tips = Robolectric.buildActivity(MassageTipsActivity.class, open).setup().get();
        // its layout is shared with app A: only B's title bar shows, with its title
        assertEquals(View.GONE, tips.findViewById(R.id.title_container).getVisibility());
        assertEquals(tips.getString(R.string.msg_tips), ((TextView) tips.findViewById(R.id.tv_title)).getText().toString());
        // A new user starts with sound on and vibration off; each row click below flips its switch
        // and toasts the new state.
        assertTrue(((CheckBox) tips.findViewById(R.id.my_voiceTips_Check)).isChecked());
        assertFalse(((CheckBox) tips.findViewById(R.id.my_shakeTips_Check)).isChecked());
        tips.findViewById(R.id.my_voiceTips_Layout).performClick();
        assertEquals(tips.getString(R.string.sound_off), ShadowToast.getTextOfLatestToast());
        tips.findViewById(R.id.my_shakeTips_Layout).performClick();
        assertEquals(tips.getString(R.string.vibration_on), ShadowToast.getTextOfLatestToast());

        // A second instance built from the same intent reads the choices back, so they must have
        // been stored, not just held in the old views.
        tips = Robolectric.buildActivity(MassageTipsActivity.class, open).setup().get();
        assertFalse(((CheckBox) tips.findViewById(R.id.my_voiceTips_Check)).isChecked());
        assertTrue(((CheckBox) tips.findViewById(R.id.my_shakeTips_Check)).isChecked());
        // the new-message alert follows them (its 2 s window starts afresh, as in a new process)
        org.robolectric.util.ReflectionHelpers.setStaticField(SoundUtil.class, "lastPlayTime", 0L);
        SoundUtil.ins.play(tips, R.raw.xh);
        Vibrator vibrator = (Vibrator) tips.getSystemService(Context.VIBRATOR_SERVICE);
        // With sound off and vibration on, the alert is expected to start the vibrator, which the
        // shadow vibrator reports.
        assertTrue(shadowOf(vibrator).isVibrating());
    }
}
