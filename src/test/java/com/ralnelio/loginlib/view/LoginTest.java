/*
 * Drives the login screens under Robolectric against the server from TestServer.get(), which
 * outlives a single test. For that reason setUp adds the known account only once and logs out
 * before each test. The helpers walk the code login the way a user does. requestCode types the
 * phone, taps the code button and waits for the sent toast; enterCode types the code and taps
 * login; every tap is followed by a main looper idle. The tests reach PassWordLoginActivity from
 * MainActivity through LoginActivity, directly with an empty intent, or through the WeChat button,
 * and read the code to type from server.smsCode.
 */
package com.ralnelio.loginlib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.ralnelio.lessonlib.MasterFragment;
import com.ralnelio.loginlib.R;
import com.ralnelio.sdklib.been.TeacherBeen;
import com.ralnelio.xfly.MainActivity;

import com.ralnelio.baselib.base.AppStatus;
import com.sydaren.impart.base.ui.AppStatusManager;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import standin.server.StandInServer;
import standin.server.TestServer;

/** B's login: SMS code login from the main screen's login prompt, wrong code, a new phone, WeChat, empty fields. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        // as B's WelcomeActivity does when the app starts
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
        // The server is shared across tests, so the account is added only if no earlier test added
        // it; the code login tests rely on it existing.
        if (!server.users.containsKey("13800008201")) {
            server.addUser("13800008201", "pw123456", "启动甲");
        }
        // the app starts logged out (another test may have logged in)
        TestServer.logout();
    }

    @After
    public void tearDown() {
        UMShareAPI.setWeixinUser(null); // WeChat signs in no one unless a test says so
    }

    /**
     * Builds the code screen from the intent a previous screen started, or from an empty one when
     * a test opens it directly.
     */
    private static PassWordLoginActivity openCodeLogin(Intent intent) {
        return Robolectric.buildActivity(PassWordLoginActivity.class, intent).setup().get();
    }

    /** A tap; then the main looper runs, as it would between two taps (ButterKnife's debounce). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void requestCode(PassWordLoginActivity screen, String phone) {
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        click(screen.findViewById(R.id.qmui_get_code));
        // Waits for the sent-code toast before returning, so callers ask server.smsCode only after
        // the request has gone through.
        assertTrue(TestServer.await(() -> screen.getString(R.string.str_send_code).equals(ShadowToast.getTextOfLatestToast())));
    }

    private static void enterCode(PassWordLoginActivity screen, String code) {
        ((EditText) screen.findViewById(R.id.et_pwd)).setText(code);
        click(screen.findViewById(R.id.qmui_login));
    }

    @Test
    public void splashLeftBeforeItsDelayOpensNothing() {
        // The splash is finished and destroyed right after setup, then the looper runs two seconds
        // ahead; any delayed jump it had posted must not start an activity.
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        welcome.get().finish();
        welcome.pause().stop().destroy();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(shadowOf(welcome.get()).getNextStartedActivity());
    }

    @Test
    public void codeLoginReachesMainWithServerData() {
        // Logged out by setUp, MainActivity starts LoginActivity. The login screen is built from
        // that intent so that its tv_phone_login leads on to the code screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        click(login.findViewById(R.id.tv_phone_login));
        PassWordLoginActivity screen = openCodeLogin(shadowOf(login).getNextStartedActivity());

        requestCode(screen, "13800008201");
        enterCode(screen, server.smsCode("13800008201"));
        // After a good code, both the code screen and the login screen under it must close.
        assertTrue(TestServer.await(() -> screen.isFinishing() && login.isFinishing()));
        assertTrue(YueyunClient.isLoginStatus());

        // Finds the MasterFragment among main's fragments; its list shows what the user sees once
        // the login returns to main.
        MasterFragment master = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MasterFragment) {
                master = (MasterFragment) f;
            }
        }
        BaseQuickAdapter<?, ?> teachers = (BaseQuickAdapter<?, ?>) ((RecyclerView) master.getView().findViewById(R.id.recycleView)).getAdapter();
        // Exactly one teacher from the server's data must load after the login.
        assertTrue(TestServer.await(() -> teachers.getData().size() == 1));
        assertEquals("王老师", ((TeacherBeen) teachers.getData().get(0)).getTeacherName());
    }

    @Test
    public void wrongCodeIsRefusedAndANewPhoneGetsAnAccount() {
        PassWordLoginActivity screen = openCodeLogin(new Intent());
        requestCode(screen, "13800008201");
        // A code other than the one the server sent gets the code-error toast, and the screen
        // stays open for another try.
        enterCode(screen, "000000");
        assertEquals(screen.getString(R.string.str_phone_code_error), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // 未注册的手机号验证后自动创建账号
        PassWordLoginActivity unknown = openCodeLogin(new Intent());
        requestCode(unknown, "13800008299");
        enterCode(unknown, server.smsCode("13800008299"));
        assertTrue(TestServer.await(unknown::isFinishing));
        assertTrue(YueyunClient.isLoginStatus());
        // The account created for the new phone is looked up by phone in server.users, and its iid
        // must be the SDK's self id.
        assertEquals(server.users.get("13800008299").iid, YueyunClient.getSelfId());
    }

    @Test
    public void weChatBindsANewPhoneThenSignsInDirectly() throws Exception {
        // No account is bound to this unionid yet, so the first WeChat login leads to the phone
        // binding on the code screen.
        UMShareAPI.setWeixinUser(Collections.singletonMap("unionid", "wx-b-8202"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.qmui_wx_login));
        // The WeChat answer arrives asynchronously, so the test waits until LoginActivity has
        // started the next screen.
        assertTrue(TestServer.await(() -> shadowOf(login).peekNextStartedActivity() != null));
        PassWordLoginActivity bind = openCodeLogin(shadowOf(login).getNextStartedActivity());
        requestCode(bind, "13800008202");
        enterCode(bind, server.smsCode("13800008202"));
        assertTrue(TestServer.await(() -> bind.isFinishing() && login.isFinishing()));
        StandInServer.User user = server.users.get("13800008202");
        assertEquals(user.iid, YueyunClient.getSelfId());
        // The server must map the unionid to the very same user object, checked with == rather
        // than by equality.
        assertTrue(TestServer.await(() -> server.wxUsers.get("wx-b-8202") == user));

        // After a logout, the second WeChat login finds the binding. LoginActivity closes itself,
        // signs in as the same user and starts no other screen.
        TestServer.logout();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(again.findViewById(R.id.qmui_wx_login));
        assertTrue(TestServer.await(again::isFinishing));
        assertEquals(user.iid, YueyunClient.getSelfId());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void emptyPhoneOrCodeIsAskedFor() {
        PassWordLoginActivity screen = openCodeLogin(new Intent());
        // With no phone typed, both the code button and the login button answer with the
        // ask-for-phone toast, even when a code is present.
        click(screen.findViewById(R.id.qmui_get_code));
        assertEquals(screen.getString(R.string.str_wirter_phone_number), ShadowToast.getTextOfLatestToast());
        enterCode(screen, "123456");
        assertEquals(screen.getString(R.string.str_wirter_phone_number), ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.et_phone)).setText("13800008201");
        // With a phone but an empty code, the toast asks for the code instead, and the screen
        // never closes.
        enterCode(screen, "");
        assertEquals(screen.getString(R.string.str_wirter_code), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
