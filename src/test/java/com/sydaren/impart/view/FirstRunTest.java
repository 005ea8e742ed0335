/*
 * Checks app A's first launch. The SDK's protocol layer must already be initialised with the app's
 * sub-version before any screen. WelcomeActivity must then start GuidePageActivity within two
 * seconds of main-looper time, and the visible enter button on the guide's page at index 2 must
 * start LoginActivity.
 */
package com.sydaren.impart.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.dravivan.app.BuildConfig;
import com.dravivan.sdklib.protocol.ProtocolManager;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.example.loginlib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.server.TestServer;

/** First run: the Application starts the SDK, Welcome opens the guide, whose last page enters Login. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    @Test
    public void welcomeShowsGuideThenLogin() throws Exception {
        // the Application started the SDK with the app's versions before any screen
        assertTrue(ProtocolManager.isProtocolInited());
        // The value the SDK holds must equal the one in the app's BuildConfig.
        assertEquals(BuildConfig.appSubVersion, YueyunConfigs.APP_SUB_VERSION);
        // Points the SDK at the local server before Welcome runs.
        TestServer.get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Two seconds of main-looper time let Welcome's delayed start of the guide run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(welcome.get()).getNextStartedActivity();
        assertEquals(GuidePageActivity.class.getName(), next.getComponent().getClassName());
        welcome.destroy(); // it finished itself

        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class, next).setup().get();
        androidx.viewpager.widget.ViewPager pager = guide.findViewById(R.id.guide_view_pager);
        // Jumps to page index 2 without animation; idling lets the pager lay out that page and its
        // neighbours.
        pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        // ViewPager keeps only some pages as children, in an order not tied to page index. Every
        // child is searched, and only the enter button that is visible is clicked.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View enter = pager.getChildAt(i).findViewById(R.id.guide_go_home_tv);
            if (enter.getVisibility() == View.VISIBLE) {
                enter.performClick();
            }
        }
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }
}
