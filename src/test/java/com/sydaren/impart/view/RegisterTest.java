/*
 * Registers a new account through RegistActivity. The code button makes the server issue an SMS
 * code, which the test reads back from the server and types in with a password and nickname. After
 * submit, the screen must finish and the success toast appear, and the server's record for the
 * phone must hold the typed name and password.
 */
package com.sydaren.impart.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.example.loginlib.R;
import com.sydaren.impart.base.ui.AppStatus;
import com.sydaren.impart.base.ui.AppStatusManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import standin.server.TestServer;

/** App A's registration from RegistActivity with the SMS code the server issued. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Test
    public void registerWithSmsCode() throws Exception {
        final StandInServer server = TestServer.get();
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL); // as after Welcome
        final String phone = "13800000502";
        RegistActivity activity = Robolectric.buildActivity(RegistActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.regist_phone)).setText(phone);
        activity.findViewById(R.id.tvGetCode).performClick();
        // The code is issued only after the server handles the request, so the test polls until
        // one exists for the phone.
        assertTrue(TestServer.await(() -> server.smsCode(phone) != null));

        ((EditText) activity.findViewById(R.id.regist_code)).setText(server.smsCode(phone));
        ((EditText) activity.findViewById(R.id.regist_psw)).setText("pw0502");
        ((EditText) activity.findViewById(R.id.regist_nickname)).setText("新用户");
        activity.findViewById(R.id.regist_submit).performClick();
        // The screen finishing and the toast are each polled on their own, since both follow the
        // server's reply.
        assertTrue(TestServer.await(activity::isFinishing));
        String done = activity.getString(R.string.str_regist_success);
        assertTrue(TestServer.await(() -> done.equals(ShadowToast.getTextOfLatestToast())));
        // Reads the server's own user record for the phone, not the app's state.
        assertEquals("新用户", server.users.get(phone).name);
        assertEquals("pw0502", server.users.get(phone).password);
    }
}
