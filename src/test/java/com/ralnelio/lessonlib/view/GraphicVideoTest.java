/*
 * Drives a lesson page, and the video page opened from it, inside Robolectric against the shared
 * test server. setUp gets the server, sets the app status to normal and logs in. Each test then
 * builds LessonDetailActivity from a LessonBeen extra. openVideo fires the page's JavaScript
 * bridge action with a period JSON, and the intent the detail screen starts is built into a live
 * GraphicVideoActivity. One test checks a foreign link on each page, and the other tips through
 * the reward dialog and waits for the comment it leaves.
 */
package com.ralnelio.lessonlib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioButton;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.artical.entities.LessonLeaveEntity;
import com.ralnelio.baselib.base.AppStatus;
import com.ralnelio.baselib.view.TbsWebViewJS;
import com.ralnelio.lessonlib.R;
import com.ralnelio.sdklib.been.LessonBeen;
import com.sydaren.impart.base.ui.AppStatusManager;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.TestServer;

/** A video period opened from its lesson's page: tipping it from the coin balance leaves a thank-you comment under it; a link to another site on either page opens outside the app. */
@RunWith(RobolectricTestRunner.class)
public class GraphicVideoTest {

    @Before
    public void setUp() throws Exception {
        // The server is obtained first because the login call below goes through it.
        TestServer.get();
        // as B's WelcomeActivity does when the app starts
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
        // the data file gives this user 300 coin hundredths
        TestServer.login("13800095003", "图文甲");
    }

    /**
     * Lesson 1's page URL points at the local test host; setup() takes the activity through
     * create, start and resume, so its views and web page exist before use.
     */
    private static LessonDetailActivity openLesson() {
        LessonBeen lesson = new LessonBeen();
        lesson.setLessonId("1");
        lesson.setLessonName("如何陪伴孩子成长");
        lesson.setUrlMsg("http://127.0.0.1/lesson1.html");
        return Robolectric.buildActivity(LessonDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LessonDetailActivity.class).putExtra("LESSONBEEN", lesson)).setup().get();
    }

    /**
     * The period JSON and the action codes 2 and 3 are passed the way the page's button passes
     * them to the bridge.
     */
    private static GraphicVideoActivity openVideo(LessonDetailActivity detail) throws Exception {
        // the page's play-video button
        JSONObject period = new JSONObject().put("periodId", "9503").put("periodName", "第二讲").put("periodType", 2)
                .put("webUrl", "http://127.0.0.1/video9503.html");
        // The bridge is bound to the detail activity, so the action makes that activity start the
        // next screen rather than running anything itself.
        new TbsWebViewJS(detail).appAction(2, 3, new JSONObject().put("courseId", "1").put("workRoomName", "名师工作室")
                .put("period", period).toString());
        // getNextStartedActivity pops the intent just started; building from it hands
        // GraphicVideoActivity the extras the detail screen packed.
        return Robolectric.buildActivity(GraphicVideoActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
    }

    /** A tap on a link to another site: the browser gets it, the page (beside the app's bridge) stays. */
    private static void linkGoesOut(Activity screen) {
        WebView page = screen.findViewById(R.id.webView);
        // The Tencent WebView wraps a platform WebView, and that view's shadow holds the client
        // the screen set, so the override can be called directly, as a tap on a link would reach
        // it.
        android.webkit.WebView view = (android.webkit.WebView) page.getView();
        String url = page.getUrl();
        // The boolean it returns is ignored; the outcome is read instead from the unchanged URL
        // and from the data string of the intent the screen started.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://other.example/x.html");
        assertEquals(url, page.getUrl());
        assertEquals("http://other.example/x.html", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void linkToAnotherSiteOpensOutsideTheLessonPages() throws Exception {
        // The detail screen is checked first and then reused; linkGoesOut has already popped its
        // browser intent, so openVideo's getNextStartedActivity sees the video start and not the
        // link.
        LessonDetailActivity detail = openLesson();
        linkGoesOut(detail);
        linkGoesOut(openVideo(detail));
    }

    @Test
    public void tipFromBalanceShowsAsComment() throws Exception {
        GraphicVideoActivity video = openVideo(openLesson());
        // the user's name, which the thank-you comment carries
        assertTrue(TestServer.await(() -> YueyunClient.getSelfInfo() != null && "图文甲".equals(YueyunClient.getSelfInfo().getUserName())));

        // The reward dialog shows as a fragment tagged "dialog"; the await covers it being added
        // after the click.
        video.findViewById(R.id.tvRewardDialog).performClick();
        assertTrue(TestServer.await(() -> video.getSupportFragmentManager().findFragmentByTag("dialog") != null));
        Dialog dialog = ((DialogFragment) video.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
        ((RadioButton) dialog.findViewById(R.id.bbase_rb_one)).setChecked(true);
        ((RadioButton) dialog.findViewById(R.id.rb_coin)).setChecked(true);
        // With the bbase_rb_one and rb_coin options checked, confirm sends the tip, and success is
        // only seen through the toast text.
        dialog.findViewById(R.id.confirm).performClick();
        assertTrue(TestServer.await(() -> "打赏成功".equals(ShadowToast.getTextOfLatestToast())));

        // Waiting for exactly one entry ties the list to the single tip made here; its text joins
        // the login name awaited above with the workRoomName given in openVideo.
        final BaseQuickAdapter<?, ?> comments = (BaseQuickAdapter<?, ?>) ((RecyclerView) video.findViewById(R.id.recycleView)).getAdapter();
        assertTrue(TestServer.await(() -> comments.getData().size() == 1));
        assertEquals("图文甲打赏了名师工作室老师", ((LessonLeaveEntity) comments.getData().get(0)).getLeaveContent());
    }
}
