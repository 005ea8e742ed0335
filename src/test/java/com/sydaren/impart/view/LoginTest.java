/*
 * Drives LoginActivity under Robolectric against a shared StandInServer. Each test fills the form
 * or taps a login button, then polls with TestServer.await until the asynchronous SDK call
 * finishes. It then checks the login state in YueyunClient, the latest toast and the next started
 * activity. setUp makes the test user exist and logs out, because the server and the SDK login
 * state outlive a single test. tearDown clears the WeChat user given to UMShareAPI, so a later
 * WeChat tap signs in no one. Every successful login is expected to open MainActivity.
 */
package com.sydaren.impart.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.example.loginlib.R;
import com.sydaren.impart.base.ui.AppStatus;
import com.sydaren.impart.base.ui.AppStatusManager;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Locale;

import standin.server.StandInServer;
import standin.server.TestServer;

/** App A's password and WeChat login from LoginActivity, through the SDK to the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The account the password tests log into; setUp registers it with password pw0501, and the
     * tests type either that or a wrong one.
     */
    private static final String PHONE = "13800000501";
    /**
     * MainActivity is known here only by name, so the tests compare this string with the component
     * class of the next started intent.
     */
    private static final String MAIN = "com.dravivan.app.view.MainActivity";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL); // as after Welcome
        // The check keeps a repeated setUp from adding the same phone a second time on the shared
        // server.
        if (!server.users.containsKey(PHONE)) {
            server.addUser(PHONE, "pw0501", "登录用户");
        }
        TestServer.logout(); // the app starts logged out (another test may have logged in)
    }

    @After
    public void tearDown() {
        UMShareAPI.setWeixinUser(null); // WeChat signs in no one unless a test says so
    }

    /**
     * Builds and resumes a fresh LoginActivity, types both fields and taps the login button. The
     * request runs asynchronously, so callers must await its outcome rather than assert at once.
     */
    private LoginActivity submit(String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_login_pwd)).setText(password);
        activity.findViewById(R.id.tv_login).performClick();
        return activity;
    }

    @Test
    public void passwordLoginOpensMain() {
        final LoginActivity activity = submit(PHONE, "pw0501");
        // isFinishing becomes true only once the activity has handled the login reply and closed
        // itself, so it marks the end of the round trip.
        assertTrue(TestServer.await(activity::isFinishing));
        assertTrue(YueyunClient.isLoginStatus());
        // getNextStartedActivity removes the intent from the shadow's queue, so it can be read
        // only once per activity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MAIN, next.getComponent().getClassName());
    }

    /** A phone set to Persian, whose digits are not ASCII, logs in the same (the SDK's SQL numbers). */
    @Test
    public void passwordLoginInPersianLocaleOpensMain() {
        Locale locale = Locale.getDefault();
        // The default locale is process-wide, so it is restored in finally; otherwise every later
        // test would run in Persian.
        Locale.setDefault(new Locale("fa", "IR"));
        try {
            passwordLoginOpensMain();
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void wrongPasswordShowsErrorAndStays() {
        final LoginActivity activity = submit(PHONE, "wrong0501");
        String error = activity.getString(R.string.usernamepwderr);
        // A wrong password shows up only as a toast, so the test waits until the latest toast text
        // equals the resource string.
        assertTrue(TestServer.await(() -> error.equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(activity.isFinishing());
        // The button must still be clickable, so the user can retry after a failed login.
        assertTrue(activity.findViewById(R.id.tv_login).isClickable());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyFieldSendsNoRequest() {
        // An empty password is caught before any request and shows a hint toast instead.
        LoginActivity activity = submit(PHONE, "");
        String hint = activity.getString(R.string.please_writer_pwd);
        assertTrue(TestServer.await(() -> hint.equals(ShadowToast.getTextOfLatestToast())));
        // reqLogin makes the button unclickable only once it sends the request
        assertTrue(activity.findViewById(R.id.tv_login).isClickable());
        // Running the main looper's pending tasks confirms that no queued work goes on to finish
        // the activity.
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
    }

    /** Back from code login to password login, the password typed is masked again. */
    @Test
    public void passwordIsMaskedAfterCodeLoginAndBack() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The first tap switches to code login and the second switches back to password login.
        activity.findViewById(R.id.tv_other_login).performClick();
        activity.findViewById(R.id.tv_other_login).performClick();
        EditText pwd = activity.findViewById(R.id.et_login_pwd);
        pwd.setText("pw0501");
        // Masking depends on the transformation method; any other method would show the typed
        // password in clear.
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void weChatBindsANewPhoneThenSignsInDirectly() throws Exception {
        // The WeChat sign-in returns only this unionid, which no server user holds yet, so the app
        // must ask for a phone to bind.
        UMShareAPI.setWeixinUser(Collections.singletonMap("unionid", "wx-a-0502"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.ll_wx_login).performClick();
        // Peeking leaves the intent queued, so the next line can take it and start
        // BindPhoneActivity with its extras.
        assertTrue(TestServer.await(() -> shadowOf(login).peekNextStartedActivity() != null));
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) bind.findViewById(R.id.et_phone)).setText("13800000592");
        bind.findViewById(R.id.tv_get_code).performClick();
        String sent = bind.getString(R.string.str_code_send_success);
        assertTrue(TestServer.await(() -> sent.equals(ShadowToast.getTextOfLatestToast())));
        ((EditText) bind.findViewById(R.id.et_code)).setText(server.smsCode("13800000592"));
        bind.findViewById(R.id.tv_config).performClick();
        assertTrue(TestServer.await(bind::isFinishing));
        // Binding created a server user for the new phone; its iid must now be the SDK's own id.
        StandInServer.User user = server.users.get("13800000592");
        assertEquals(user.iid, YueyunClient.getSelfId());
        assertEquals(MAIN, shadowOf(bind).getNextStartedActivity().getComponent().getClassName());

        // The WeChat user stays set through logout, and its unionid is now bound. The second tap
        // is therefore a returning user who signs in directly, with no bind step.
        TestServer.logout();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        again.findViewById(R.id.ll_wx_login).performClick();
        assertTrue(TestServer.await(again::isFinishing));
        assertEquals(user.iid, YueyunClient.getSelfId());
        assertEquals(MAIN, shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        // account security shows the WeChat id bound (19/26)
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        TextView wx = security.findViewById(R.id.tvWxBind);
        String bound = security.getString(R.string.str_binded);
        // The bound label is filled in after a request returns, so its text is polled.
        assertTrue(TestServer.await(() -> bound.equals(wx.getText().toString())));
    }
}
