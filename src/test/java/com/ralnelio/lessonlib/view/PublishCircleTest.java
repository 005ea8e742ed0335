package com.ralnelio.lessonlib.view;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.ralnelio.baselib.base.AppStatus;
import com.ralnelio.lessonlib.R;
import com.sydaren.impart.base.ui.AppStatusManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.TestServer;

/** Publishing a circle post asks for text and a label before anything is sent. */
@RunWith(RobolectricTestRunner.class)
public class PublishCircleTest {

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        // as B's WelcomeActivity does when the app starts
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
        TestServer.login("13800009112", "课程丑");
    }

    @Test
    public void publishNeedsTextAndLabel() {
        PublishCircleActivity publish = Robolectric.buildActivity(PublishCircleActivity.class).setup().get();
        ((EditText) publish.findViewById(R.id.etContent)).setText("   ");
        publish.findViewById(R.id.rl_right_one).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        ((EditText) publish.findViewById(R.id.etContent)).setText("周末一起去图书馆");
        publish.findViewById(R.id.rl_right_one).performClick();
        assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());
    }
}
