/*
 * Robolectric tests of the lesson screens, run against data served through TestServer. Each test
 * logs in, then either builds an activity directly or goes through openTab. openTab hosts
 * LessonFragmentNew in a plain FragmentActivity, waits for its ViewPager to get pages, moves to
 * one and returns that page's fragment once its view exists. The tests wait for adapter data, lay
 * out the RecyclerView so rows get view holders, click rows, and check the class and extras of the
 * next started activity. One test appends lessons to the server's shared data and removes them in
 * finally.
 */
package com.sydaren.impart.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.sdklib.yueyunsdk.artical.entities.CurriculumEntity;
import com.dravivan.sdklib.yueyunsdk.content.entities.ContentArtical;
import com.sydaren.impart.R;
import com.sydaren.impart.base.constant.BusiConstant;
import com.sydaren.impart.base.ui.AppStatus;
import com.sydaren.impart.base.ui.AppStatusManager;
import com.sydaren.impart.base.web.BaseWebViewActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.TestServer;

/** A's lesson tabs: the hand-picked lessons screen lists and opens them; the news tab lists the articles (an article takes comments), a category tab its lessons. */
@RunWith(RobolectricTestRunner.class)
public class LessonTabsTest {

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        // as A's WelcomeActivity does when the app starts
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
    }

    @Test
    public void handPickListsAndOpensLessons() throws Exception {
        TestServer.login("13800930401", "精选用户");
        HandPickActivity activity = Robolectric.buildActivity(HandPickActivity.class).setup().get();
        final BaseQuickAdapter list = (BaseQuickAdapter) ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter();
        // The hand-picked list must hold exactly one lesson once loaded.
        assertTrue(TestServer.await(() -> list.getData().size() == 1));
        assertEquals("如何陪伴孩子成长", ((CurriculumEntity) list.getItem(0)).getCurriculumName());
        ((RecyclerView) activity.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), opened.getComponent().getClassName());
        // The lesson opens in the web view activity, with its page address passed under
        // BusiConstant.WEB_URL.
        assertEquals("http://127.0.0.1/lesson1.html", opened.getStringExtra(BusiConstant.WEB_URL));
    }

    @Test
    public void newsTabListsArticles() throws Exception {
        TestServer.login("13800930402", "资讯用户");
        // the news tab follows the category with id 3 in the data file: the last tab
        LessonNewsFragmentNew news = openTab(LessonNewsFragmentNew.class, -1);
        final BaseQuickAdapter list = (BaseQuickAdapter) ((RecyclerView) news.getView().findViewById(R.id.recyclerview)).getAdapter();
        // a header row, then the articles
        assertTrue(TestServer.await(() -> list.getData().size() == 3));
        assertEquals("教育头条：新学期学习计划", ((ContentArtical) list.getItem(1)).getTitle());
        // an article's page shows 评论 alone, and a comment there posts
        RecyclerView rows = news.getView().findViewById(R.id.recyclerview);
        rows.measure(1080, 1920);
        rows.layout(0, 0, 1080, 1920);
        // the header row (a tap under the tab row reaches it) opens nothing
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Clicking the header row must start no activity.
        assertNull(shadowOf(news.getActivity()).getNextStartedActivity());
        // Position 2 is the second article, and its click is expected to start the page built
        // next.
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        BaseWebViewActivity page = Robolectric.buildActivity(BaseWebViewActivity.class,
                shadowOf(news.getActivity()).getNextStartedActivity()).setup().get();
        // On the page the bottom bar must be hidden; commentOnPage then posts through the comment
        // view.
        assertEquals(View.GONE, page.findViewById(R.id.llBottemView).getVisibility());
        TestServer.commentOnPage(page, R.id.llComment, "学到了");
    }

    @Test
    public void newsMoreOpensTheNewsList() throws Exception {
        TestServer.login("13800930404", "更多用户");
        final LessonHomeFragmentNew home = openTab(LessonHomeFragmentNew.class, 0);
        // the headlines row's 查看更多
        assertTrue(TestServer.await(() -> home.getView().findViewById(R.id.tv_impart_more) != null));
        home.getView().findViewById(R.id.tv_impart_more).performClick();
        Intent opened = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(LessonNewsActivity.class.getName(), opened.getComponent().getClassName());
        LessonNewsActivity news = Robolectric.buildActivity(LessonNewsActivity.class, opened).setup().get();
        RecyclerView rows = news.findViewById(R.id.recyclerview);
        final BaseQuickAdapter list = (BaseQuickAdapter) rows.getAdapter();
        // Two articles are expected. Their rows use different title views, tvContentTitle for the
        // first and tvContentTitle_three for the second.
        assertTrue(TestServer.await(() -> list.getData().size() == 2));
        // a one-image article, then a three-image one
        rows.measure(1080, 1920);
        rows.layout(0, 0, 1080, 1920);
        assertEquals("教育头条：新学期学习计划", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tvContentTitle)).getText().toString());
        assertEquals("家长必读：三招培养专注力", ((TextView) rows.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.tvContentTitle_three)).getText().toString());
    }

    @Test
    public void categoryTabListsItsLessonsAndMoreOnScroll() throws Exception {
        TestServer.login("13800930403", "分类用户");
        // for this test only: 11 lessons of 家长课堂 (category 3), a page and one more, newest first
        JSONArray lessons = TestServer.get().data.getJSONArray("lessons");
        int before = lessons.length();
        for (int i = 1; i <= 11; i++) {
            // createTime falls as i rises, so 家长课1 is the newest and leads a newest-first list,
            // while 家长课11 is the oldest.
            lessons.put(new JSONObject().put("lessonId", "c3-" + i).put("lessonName", "家长课" + i).put("categoryId", 3)
                    .put("createTime", 1766000000000L - i));
        }
        try {
            // tabs: 首页, 家庭教育 (11), 家长课堂 (3), 资讯
            LessonModuleFragmentNew tab = openTab(LessonModuleFragmentNew.class, 2);
            final RecyclerView view = tab.getView().findViewById(R.id.recyclerview);
            final BaseQuickAdapter list = (BaseQuickAdapter) view.getAdapter();
            // a placeholder row, then the first page
            assertTrue(TestServer.await(() -> list.getData().size() == 11));
            assertEquals("家长课1", ((CurriculumEntity) list.getItem(1)).getCurriculumName());
            // a category's rows have no class head (only the home tab's adapter shows one)
            assertTrue(TestServer.await(() -> view.findViewHolderForAdapterPosition(1) != null));
            assertEquals(android.view.View.GONE, view.findViewHolderForAdapterPosition(1).itemView
                    .findViewById(R.id.layout_lesson_module_head).getVisibility());
            view.scrollToPosition(10); // binding the last row asks for the lessons older than it
            // The next load adds one row, 家长课11, bringing the list to 12.
            assertTrue(TestServer.await(() -> list.getData().size() == 12));
            assertEquals("家长课11", ((CurriculumEntity) list.getItem(11)).getCurriculumName());
        } finally {
            // Removing at index before again and again drops the appended lessons in order until
            // the original length is back.
            while (lessons.length() > before) {
                lessons.remove(before);
            }
        }
    }

    /** Main's lesson tab, showing its page at the index given (-1: the last) once that page's view exists. */
    private static <T extends Fragment> T openTab(Class<T> type, int index) throws Exception {
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final LessonFragmentNew lessons = new LessonFragmentNew();
        lessons.setUserVisibleHint(true);
        // commitNow attaches the fragment at once, so its view exists for the lookup on the next
        // line.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, lessons).commitNow();
        final ViewPager pager = lessons.getView().findViewById(R.id.view_pager);
        // The pager's adapter arrives later, so the test waits until there is one with at least
        // one page.
        assertTrue(TestServer.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0));
        // An index of -1 selects the last page: with four tabs it becomes 3.
        pager.setCurrentItem(index < 0 ? pager.getAdapter().getCount() - 1 : index);
        final FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        // Waits until the current page is of the type asked for and has created its view, so
        // callers can look up views in it right away.
        assertTrue(TestServer.await(() -> type.isInstance(pages.getItem(pager.getCurrentItem()))
                && pages.getItem(pager.getCurrentItem()).getView() != null));
        return type.cast(pages.getItem(pager.getCurrentItem()));
    }
}
