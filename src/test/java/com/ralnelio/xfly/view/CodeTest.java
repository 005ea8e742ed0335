package com.ralnelio.xfly.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.ralnelio.baselib.base.AppStatus;
import com.ralnelio.xfly.R;
import com.sydaren.impart.base.ui.AppStatusManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.TestServer;

/** My QR code: the user's name and a 200 x 200 code (drawn even when the head picture can't be had). */
@RunWith(RobolectricTestRunner.class)
public class CodeTest {

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        // as B's WelcomeActivity does when the app starts
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
    }

    @Test
    public void showsNameAndCode() throws Exception {
        TestServer.login("13800004715", "二维码用户");
        // the SDK asks for the user's own info after the login
        assertTrue(TestServer.await(() -> YueyunClient.getSelfInfo() != null
                && "二维码用户".equals(YueyunClient.getSelfInfo().getUserName())));
        // Built only after the self info has arrived, because the name view is read straight after
        // setup with no wait.
        CodeActivity activity = Robolectric.buildActivity(CodeActivity.class).setup().get();
        assertEquals("二维码用户", ((TextView) activity.findViewById(R.id.myself_twocode_mytv)).getText().toString());
        final ImageView code = activity.findViewById(R.id.myself_twocode_twocodeimg);
        // The code bitmap is set later, so wait until the ImageView holds a BitmapDrawable.
        assertTrue(TestServer.await(() -> code.getDrawable() instanceof BitmapDrawable));
        // Only the width is asserted. It must be 200 pixels.
        assertEquals(200, ((BitmapDrawable) code.getDrawable()).getBitmap().getWidth());
    }
}
