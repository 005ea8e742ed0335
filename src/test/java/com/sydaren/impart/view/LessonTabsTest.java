package com.sydaren.impart.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.TestServer;

/** A's lesson tabs: the hand-picked lessons screen lists and opens them; the news tab lists the articles. */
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
        assertTrue(TestServer.await(() -> list.getData().size() == 1));
        assertEquals("如何陪伴孩子成长", ((CurriculumEntity) list.getItem(0)).getCurriculumName());
        list.getOnItemClickListener().onItemClick(list, null, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://127.0.0.1/lesson1.html", opened.getStringExtra(BusiConstant.WEB_URL));
    }

    @Test
    public void newsTabListsArticles() throws Exception {
        TestServer.login("13800930402", "资讯用户");
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final LessonFragmentNew lessons = new LessonFragmentNew();
        lessons.setUserVisibleHint(true);
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, lessons).commitNow();
        // the news tab follows the category with id 3 in the data file
        final LessonNewsFragmentNew[] news = new LessonNewsFragmentNew[1];
        final ViewPager pager = lessons.getView().findViewById(R.id.view_pager);
        assertTrue(TestServer.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0));
        pager.setCurrentItem(pager.getAdapter().getCount() - 1); // the last tab
        assertTrue(TestServer.await(() -> {
            for (Fragment page : lessons.getChildFragmentManager().getFragments()) {
                if (page instanceof LessonNewsFragmentNew && page.getView() != null) {
                    news[0] = (LessonNewsFragmentNew) page;
                }
            }
            return news[0] != null;
        }));
        final BaseQuickAdapter list = (BaseQuickAdapter) ((RecyclerView) news[0].getView().findViewById(R.id.recyclerview)).getAdapter();
        // a header row, then the articles
        assertTrue(TestServer.await(() -> list.getData().size() == 2));
        assertEquals("教育头条：新学期学习计划", ((ContentArtical) list.getItem(1)).getTitle());
    }
}
