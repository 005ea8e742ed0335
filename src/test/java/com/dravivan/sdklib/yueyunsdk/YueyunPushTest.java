package com.dravivan.sdklib.yueyunsdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

/** Issue 11: the SDK's start picks a push register by maker, and the token reaches YueyunPush. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YueyunPushTest {

    @Test
    public void registerFollowsTheMakerAndTheTokenReachesTheSdk() {
        Application app = RuntimeEnvironment.getApplication();
        YueyunClient.getInstance().init(app, "1", "0", false);
        YueyunPush push = YueyunPush.getYueyunPushInstance();
        // Robolectric's maker is none of HUAWEI/OPPO/XIAOMI: the default register gives no token
        assertNull(push.getToken());

        ShadowBuild.setManufacturer("HUAWEI");
        push.initPush(app);
        shadowOf(Looper.getMainLooper()).idle();
        String token = push.getToken();
        assertNotNull(token);
        assertTrue(push.needReport());
        push.saveToken();
        assertFalse(push.needReport());

        ShadowBuild.setManufacturer("OPPO");
        push.initPush(app);
        assertNotNull(push.getToken());
    }
}
