package com.sydaren.impart.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.example.loginlib.R;
import com.sydaren.impart.base.ui.AppStatus;
import com.sydaren.impart.base.ui.AppStatusManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import standin.server.TestServer;

/** App A's password login from LoginActivity, through the SDK to the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static final String PHONE = "13800000501";

    @Before
    public void setUp() throws Exception {
        StandInServer server = TestServer.get();
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL); // as after Welcome
        if (!server.users.containsKey(PHONE)) {
            server.addUser(PHONE, "pw0501", "登录用户");
        }
        TestServer.logout(); // the app starts logged out (another test may have logged in)
    }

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
        assertTrue(TestServer.await(activity::isFinishing));
        assertTrue(YueyunClient.isLoginStatus());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.dravivan.app.view.MainActivity", next.getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsErrorAndStays() {
        final LoginActivity activity = submit(PHONE, "wrong0501");
        String error = activity.getString(R.string.usernamepwderr);
        assertTrue(TestServer.await(() -> error.equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(activity.isFinishing());
        assertTrue(activity.findViewById(R.id.tv_login).isClickable());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyFieldSendsNoRequest() {
        LoginActivity activity = submit(PHONE, "");
        String hint = activity.getString(R.string.please_writer_pwd);
        assertTrue(TestServer.await(() -> hint.equals(ShadowToast.getTextOfLatestToast())));
        // reqLogin makes the button unclickable only once it sends the request
        assertTrue(activity.findViewById(R.id.tv_login).isClickable());
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
    }
}
