package com.dravivan.sdklib.yueyunsdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravivan.app.SydarenApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import standin.server.StandInServer;
import standin.server.TestServer;

/**
 * Push: the app starts on a Huawei phone, its Application registers for push, and a later sign-in
 * of the same device reports the push token to the server (18/11), which keeps it on the user.
 * The HMS stand-in's package is instrumented only to give this test a sandbox of its own: a new
 * process, in which the Application starts the SDK (once a process) on this phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = YueyunPushTest.HuaweiPhone.class, instrumentedPackages = "com.huawei.hms")
public class YueyunPushTest {

    /** The app's Application, started on a Huawei phone. */
    public static class HuaweiPhone extends SydarenApplication {
        @Override
        public void onCreate() {
            // Set before super.onCreate(), since the Application decides how to register for push
            // while it starts, on this phone.
            ShadowBuild.setManufacturer("HUAWEI");
            super.onCreate();
        }
    }

    @Test
    public void aLaterSignInReportsThePushToken() throws Exception {
        // The first sign-in goes with the push registration. The second is the later sign-in that
        // reports the token.
        StandInServer.User user = TestServer.login("13800009191", "推送用户");
        TestServer.login("13800009191", "推送用户");
        String token = YueyunPush.getYueyunPushInstance().getToken();
        // A token must exist before waiting for the server to hold it.
        assertFalse(token.isEmpty());
        // The token is reported asynchronously and kept on the server's record of this user.
        assertTrue(TestServer.await(() -> token.equals(user.pushToken)));
    }
}
