/*
 * Checks B's circle tab against the test server in three flows. recommendedTab locates the child
 * tab with TYPE 1 under CircleFragment. post finds items by title, because their order in the list
 * is not asserted. Praise and collect are sent by handing onItemChildClick bare views whose ids
 * pick the action. A comment goes through the detail page's web bridge and its dialog. Each flow
 * then refreshes or rebuilds the list and awaits fresh items, so the values checked come back from
 * the server.
 */
package com.ralnelio.lessonlib.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelio.baselib.view.TbsWebViewJS;
import com.ralnelio.lessonlib.R;
import com.ralnelio.sdklib.been.CircleBeen;
import com.ralnelio.xfly.MainActivity;

import com.ralnelio.baselib.base.AppStatus;
import com.sydaren.impart.base.ui.AppStatusManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.TestServer;

/** B's circle tab: the newest posts with the recommended topics (again after swiping its tabs and back); a praise and a collect are kept by the server. */
@RunWith(RobolectricTestRunner.class)
public class CircleFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        // as B's WelcomeActivity does when the app starts
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
        TestServer.login("13800009107", "课程庚");
    }

    /**
     * A detached View that carries only an id, enough for onItemChildClick to choose its action by
     * view id.
     */
    private static View button(int id) {
        View view = new View(org.robolectric.RuntimeEnvironment.getApplication());
        view.setId(id);
        return view;
    }

    /**
     * Searches each CircleFragment's child fragments for one whose TYPE argument is 1; the last
     * match wins, and null is returned if none exists.
     */
    private static CircleChildFragment recommendedTab(MainActivity main) {
        CircleChildFragment child = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CircleFragment) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (c instanceof CircleChildFragment && c.getArguments().getInt("TYPE") == 1) {
                        child = (CircleChildFragment) c;
                    }
                }
            }
        }
        return child;
    }

    private static CircleBeen post(BaseQuickAdapter<?, ?> adapter) {
        return post(adapter, "今天和孩子一起读完了一本书");
    }

    /**
     * Linear search by title that returns null when nothing matches, which is why callers await a
     * non-null result first.
     */
    private static CircleBeen post(BaseQuickAdapter<?, ?> adapter, String title) {
        for (Object item : adapter.getData()) {
            if (title.equals(((CircleBeen) item).getTitle())) {
                return (CircleBeen) item;
            }
        }
        return null;
    }

    @Test
    public void praiseAndCollectStayAfterRefresh() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CircleChildFragment child = recommendedTab(main);
        final RecyclerView list = child.getView().findViewById(R.id.recycleView);
        final android.widget.TextView topic = child.getView().findViewById(R.id.tv_title);
        final BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Waits until posts exist and the topic header shows its title.
        assertTrue(TestServer.await(() -> adapter.getData().size() > 0 && "亲子阅读".equals(topic.getText().toString())));
        CircleBeen post = post(adapter);
        // The index is saved so that the item at the same place can be compared after onRefresh.
        final int index = adapter.getData().indexOf(post);
        final int zan = post.getZanNum();
        assertFalse(post.isZanStatus());

        // Praise, then collect, on the same post; the wait below checks both on the shown object,
        // with zan one higher, so 3 before must read 4.
        child.onItemChildClick(adapter, button(R.id.tv_parise), index);
        child.onItemChildClick(adapter, button(R.id.tv_collect), index);
        final CircleBeen shown = post;
        assertTrue(TestServer.await(() -> shown.isZanStatus() && shown.getZanNum() == zan + 1 && shown.isCollect()));

        child.onRefresh();
        // A different object at the saved index shows that the list was rebuilt from a new
        // response.
        assertTrue(TestServer.await(() -> adapter.getData().get(index) != shown));
        CircleBeen again = (CircleBeen) adapter.getData().get(index);
        assertTrue(again.isZanStatus() && again.isCollect() && again.getZanNum() == zan + 1);
    }

    @Test
    public void swipingTheTabsAndBackShowsTheListAgain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((android.view.ViewGroup) main.findViewById(R.id.ll_tabs)).getChildAt(2).performClick(); // 圈子
        // The ViewPager lives in the view of the parent CircleFragment.
        ViewPager tabs = recommendedTab(main).getParentFragment().getView().findViewById(R.id.viewPage);
        // 热门 -> 问答 -> 分享 and back: 热门's view is made again
        for (int page : new int[] {1, 2, 1, 0}) {
            tabs.setCurrentItem(page);
        }
        // The tab is looked up again after the swipes, because its view was made anew.
        final BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) recommendedTab(main).getView().findViewById(R.id.recycleView)).getAdapter();
        assertTrue(TestServer.await(() -> post(adapter) != null));
    }

    @Test
    public void commentFromDetailCountsOnList() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CircleChildFragment child = recommendedTab(main);
        final BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) child.getView().findViewById(R.id.recycleView)).getAdapter();
        assertTrue(TestServer.await(() -> post(adapter, "周末带孩子去了图书馆") != null));
        CircleBeen post = post(adapter, "周末带孩子去了图书馆");
        final int comments = post.getCommonNum();
        // The comment click on the post's row starts the detail activity, which is then built from
        // that intent.
        child.onItemChildClick(adapter, button(R.id.tv_comment), adapter.getData().indexOf(post));
        Intent intent = shadowOf(main).getNextStartedActivity();
        CircleDetailActivity detail = Robolectric.buildActivity(CircleDetailActivity.class, intent).setup().get();
        // the page's comment button
        new TbsWebViewJS(detail).appAction(4, 2, new JSONObject().put("circleId", post.getCircleId()).put("commentId", "").toString());
        // The dialog may appear only after the bridge call returns, so it is awaited under its tag
        // before use.
        assertTrue(TestServer.await(() -> detail.getSupportFragmentManager().findFragmentByTag("dialog") != null));
        final DialogFragment dialog = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("dialog");
        ((EditText) dialog.getDialog().findViewById(R.id.dialog_comment_content)).setText("我也在读");
        dialog.getDialog().findViewById(R.id.dialog_comment_send).performClick();
        assertTrue(TestServer.await(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast())));

        child.onRefresh();
        // After the refresh the count must be exactly one more than before, so the server must
        // have stored the comment.
        assertTrue(TestServer.await(() -> post(adapter, "周末带孩子去了图书馆") != null && post(adapter, "周末带孩子去了图书馆").getCommonNum() == comments + 1));
    }
}
