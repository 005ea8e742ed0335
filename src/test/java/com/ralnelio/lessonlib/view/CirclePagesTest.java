/*
 * Drives the circle's web pages through the same JavaScript bridge the pages call. On a post's
 * detail page it sends praise and collect, then on a topic page it opens the comment dialog for
 * that post and sends a comment. Praise and collect are checked, with no wait, on the very
 * CircleBeen object the tab holds, so the bridge must update that object before appAction returns.
 * The comment is checked only after a refresh replaces the list items, so the count seen comes
 * from the server.
 */
package com.ralnelio.lessonlib.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelio.baselib.base.AppStatus;
import com.ralnelio.baselib.view.TbsWebViewJS;
import com.ralnelio.lessonlib.R;
import com.ralnelio.sdklib.been.CircleBeen;
import com.ralnelio.sdklib.been.TopicBeen;
import com.ralnelio.xfly.MainActivity;
import com.sydaren.impart.base.ui.AppStatusManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.server.TestServer;

/**
 * The circle's web pages: a praise and a collect made on a post's page show on the circle tab at
 * once; a comment made on a topic's page reaches the server and counts on the post.
 */
@RunWith(RobolectricTestRunner.class)
public class CirclePagesTest {

    private static final String TITLE = "周末带孩子去了图书馆";

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        // as B's WelcomeActivity does when the app starts
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
        TestServer.login("13800095005", "圈子甲");
    }

    private static CircleBeen post(BaseQuickAdapter<?, ?> adapter) {
        for (Object item : adapter.getData()) {
            if (TITLE.equals(((CircleBeen) item).getTitle())) {
                return (CircleBeen) item;
            }
        }
        return null;
    }

    @Test
    public void pageActionsReachTheTabAndTheServer() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Finds the child tab with TYPE 1 among CircleFragment's children, keeping the last match.
        CircleChildFragment newest = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CircleFragment) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (c instanceof CircleChildFragment && c.getArguments().getInt("TYPE") == 1) {
                        newest = (CircleChildFragment) c;
                    }
                }
            }
        }
        final BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) newest.getView().findViewById(R.id.recycleView)).getAdapter();
        // Waits until the post titled TITLE has loaded, since post returns null until then.
        assertTrue(TestServer.await(() -> post(adapter) != null));
        final CircleBeen post = post(adapter);
        final int zan = post.getZanNum();
        final int comments = post.getCommonNum();
        // Opening the item starts CircleDetailActivity, which is then built from that exact
        // intent.
        newest.onItemClick(adapter, null, adapter.getData().indexOf(post));
        ActivityController<CircleDetailActivity> opened = Robolectric.buildActivity(CircleDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        CircleDetailActivity detail = opened.get();
        // The bridge payload naming the post; praise and collect both reuse it.
        String page = new JSONObject().put("circleId", post.getCircleId()).toString();
        // the page's praise and collect buttons
        new TbsWebViewJS(detail).appAction(4, 3, page);
        new TbsWebViewJS(detail).appAction(4, 4, page);
        // With zan at 5 before, the shown post must read 6 immediately afterwards.
        assertTrue(post.isZanStatus() && post.getZanNum() == zan + 1 && post.isCollect());
        // The detail activity is taken down through its lifecycle before the topic page is opened.
        opened.pause().stop().destroy();

        TopicBeen topic = new TopicBeen();
        topic.setUrl("http://127.0.0.1/topic1.html");
        // The topic travels to the page in the TOPICBEEN extra.
        TopicDetailActivity topicPage = Robolectric.buildActivity(TopicDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class).putExtra("TOPICBEEN", topic)).setup().get();
        // the topic page's comment button on the post
        new TbsWebViewJS(topicPage).appAction(4, 2, new JSONObject().put("circleId", post.getCircleId()).put("commentId", "").toString());
        // The comment dialog is awaited under its tag before its text field is filled.
        assertTrue(TestServer.await(() -> topicPage.getSupportFragmentManager().findFragmentByTag("dialog") != null));
        DialogFragment dialog = (DialogFragment) topicPage.getSupportFragmentManager().findFragmentByTag("dialog");
        ((EditText) dialog.getDialog().findViewById(R.id.dialog_comment_content)).setText("一起读书");
        dialog.getDialog().findViewById(R.id.dialog_comment_send).performClick();
        assertTrue(TestServer.await(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast())));

        newest.onRefresh();
        // The object differs once the refresh has replaced the items, and the post's comment count
        // must then be one higher.
        assertTrue(TestServer.await(() -> post(adapter) != post && post(adapter).getCommonNum() == comments + 1));
    }
}
