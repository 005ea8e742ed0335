/*
 * Robolectric tests that host the lesson and teacher fragments in a bare FragmentActivity, mark
 * them user-visible the way a pager's current page would be, and poll with TestServer.await until
 * their data from the server reaches the adapters. The lesson test follows the lesson from the
 * home list into BaseWebViewActivity. There it calls the page's organization JavaScript bridge
 * directly to subscribe and share, and then opens the subscribed list to find the lesson. The
 * teachers test checks the banner, the hand-picked teacher list and the per-type teacher screen.
 */
package com.sydaren.impart.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.app.view.FamousTeaTypeListActivity;
import com.dravivan.app.view.MasterFragment;
import com.dravivan.app.view.personalcenter.SubscibeLessonActivity;
import com.dravivan.sdklib.yueyunsdk.artical.entities.CurriculumEntity;
import com.dravivan.sdklib.yueyunsdk.artical.entities.TopTeacherEntity;
import com.sydaren.impart.R;
import com.sydaren.impart.base.constant.BusiConstant;
import com.sydaren.impart.base.ui.AppStatus;
import com.sydaren.impart.base.ui.AppStatusManager;
import com.sydaren.impart.base.web.BaseWebViewActivity;
import com.sydaren.impart.base.web.Organization;
import com.tencent.smtt.sdk.WebView;
import com.sydaren.impart.adapter.LessonHomeAdapterNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.TestServer;

/**
 * A's lesson tab: its home page lists the data file's lessons, one opens, is subscribed to and shared, and
 * the subscribed list shows it; A's teachers tab: the banner and the hand-picked teachers, and the
 * teachers of a type.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenLessonTest {

    /**
     * Each step's screen is built from the intent the previous click started.
     */
    @Test
    public void homeTabOpensLesson() throws Exception {
        TestServer.login("13800000503", "读课用户");
        // Set after login and before any screen is built.
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
        // the lesson tab as MainActivity's pager shows it: current page, so user-visible
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final LessonFragmentNew lessons = new LessonFragmentNew();
        // Set before the fragment is added, as it would be for the current page.
        lessons.setUserVisibleHint(true);
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, lessons).commitNow();
        // A one-element array lets the polling lambda store the found RecyclerView, since the
        // lambda can only capture effectively final variables.
        final RecyclerView[] list = new RecyclerView[1];
        // The home page is a child fragment created later, so the lambda looks for it on each poll
        // until its adapter holds more than the header row.
        assertTrue(TestServer.await(() -> {
            for (Fragment page : lessons.getChildFragmentManager().getFragments()) {
                if (page instanceof LessonHomeFragmentNew && page.getView() != null) {
                    list[0] = page.getView().findViewById(R.id.recyclerview);
                }
            }
            return list[0] != null && ((LessonHomeAdapterNew) list[0].getAdapter()).getData().size() > 1;
        }));
        LessonHomeAdapterNew adapter = (LessonHomeAdapterNew) list[0].getAdapter();
        int position = 1; // 0 is the header row
        CurriculumEntity lesson = adapter.getData().get(position);
        assertEquals("如何陪伴孩子成长", lesson.getCurriculumName());

        // The row at position 1 is the first lesson, the one checked above.
        list[0].findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), opened.getComponent().getClassName());
        // The lesson opens as a web page at its URL, passed under WEB_URL.
        assertEquals("http://127.0.0.1/lesson1.html", opened.getStringExtra(BusiConstant.WEB_URL));

        // the lesson's page subscribes to it (its "organization" bridge); the icon beside search lists it
        BaseWebViewActivity page = Robolectric.buildActivity(BaseWebViewActivity.class, opened).setup().get();
        WebView web = page.findViewById(R.id.tbsWebView);
        // getView exposes the platform WebView inside the TBS wrapper; its shadow returns the
        // object registered under the name organization.
        Organization bridge = (Organization) shadowOf((android.webkit.WebView) web.getView()).getJavascriptInterface("organization");
        // Subscribes with the lesson's id and name, as the page's script would.
        bridge.subsrcibeLesson(lesson.getCurriculumID(), lesson.getCurriculumName(), 0, 0);
        final String subscribed = page.getString(R.string.str_sub_success);
        // Success shows up as a toast with the str_sub_success text.
        assertTrue(TestServer.await(() -> subscribed.equals(ShadowToast.getTextOfLatestToast())));
        // its share call comes on the bridge's background thread and shows the share board
        Thread share = new Thread(() -> bridge.sharePaperResult("http://127.0.0.1/lesson1.html", lesson.getCurriculumName(), ""));
        share.start();
        share.join();
        // Polls instead of asserting at once, since the share board shows up only after the call
        // made off the main thread.
        assertTrue(TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        // The icon beside search, on the lesson tab's own view, opens the subscribed-lessons
        // screen.
        lessons.getView().findViewById(R.id.search_icon_layout).performClick();
        SubscibeLessonActivity mine = Robolectric.buildActivity(SubscibeLessonActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        final BaseQuickAdapter[] rows = new BaseQuickAdapter[1];
        // Waits for a LessonModuleFragment to have a view whose list holds exactly one lesson, the
        // one just subscribed.
        assertTrue(TestServer.await(() -> {
            for (Fragment tab : mine.getSupportFragmentManager().getFragments()) {
                if (tab instanceof LessonModuleFragment && tab.getView() != null) {
                    rows[0] = (BaseQuickAdapter) ((RecyclerView) tab.getView().findViewById(R.id.recyclerview)).getAdapter();
                }
            }
            return rows[0] != null && rows[0].getData().size() == 1;
        }));
        assertEquals("如何陪伴孩子成长", ((CurriculumEntity) rows[0].getItem(0)).getCurriculumName());
    }

    /**
     * Checks the teachers tab's banner and list, then the per-type teacher screen.
     */
    @Test
    public void teachersTabListsBannerAndTeachers() throws Exception {
        TestServer.login("13800000504", "名师用户");
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
        // the teachers tab as MainActivity's pager shows it
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Created with argument 0, marked visible before it is added, and added with commitNow so
        // its view exists on the next line.
        MasterFragment master = MasterFragment.newInstance(0);
        master.setUserVisibleHint(true);
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, master).commitNow();
        // The adapter is taken before its data arrives; the polls below watch this same instance
        // fill up.
        final BaseQuickAdapter teachers = (BaseQuickAdapter) ((RecyclerView) master.getView().findViewById(R.id.recyclerview)).getAdapter();
        assertTrue(TestServer.await(() -> master.getView().findViewById(R.id.masterBanner) != null)); // the header, laid out
        // The banner view's first child is the ViewPager whose adapter counts the banner pages.
        final ViewPager banner = (ViewPager) ((ViewGroup) master.getView().findViewById(R.id.masterBanner)).getChildAt(0);
        // Both the teacher list and the banner must each hold exactly one entry from the server.
        assertTrue(TestServer.await(() -> teachers.getData().size() == 1 && banner.getAdapter().getCount() == 1));
        assertEquals("王老师", ((TopTeacherEntity) teachers.getItem(0)).getTeacherName());
        assertEquals("http://127.0.0.1/teacher1.html", ((TopTeacherEntity) teachers.getItem(0)).getUrl());

        // the teachers of a type (education)
        FamousTeaTypeListActivity byType = Robolectric.buildActivity(FamousTeaTypeListActivity.class, new Intent()
                .putExtra("FAMOUS_TEA_TYPE", main.getString(R.string.edu_famous_person))).setup().get();
        final BaseQuickAdapter ofType = (BaseQuickAdapter) ((RecyclerView) byType.findViewById(R.id.teaList_rv)).getAdapter();
        assertTrue(TestServer.await(() -> ofType.getData().size() == 1));
        assertEquals("王老师", ((TopTeacherEntity) ofType.getItem(0)).getTeacherName());
    }
}
