/*
 * Opens B's main screen as a test user and checks the home tab against the test server. The theme
 * list, new-lesson list, headline list, teacher-video list and module grid must all fill from
 * server data. Tapping the first module must then start the module activity. The home fragment is
 * found by scanning the activity's fragments, and all five lists are awaited in one condition, so
 * the first-theme check reads settled data.
 */
package com.ralnelio.lessonlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelio.lessonlib.view.LessonModalActivity;
import com.ralnelio.sdklib.been.LessonBeen;
import com.ralnelio.xfly.MainActivity;

import com.ralnelio.baselib.base.AppStatus;
import com.sydaren.impart.base.ui.AppStatusManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.TestServer;

/** B's home tab: banner, modules, headlines, weekly new lessons, teacher videos and theme lessons. */
@RunWith(RobolectricTestRunner.class)
public class HomeLessonTest {

    @Before
    public void setUp() throws Exception {
        // Fetched before the login, so each run starts from a fresh SDK connection.
        TestServer.get();
        // as B's WelcomeActivity does when the app starts
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
        TestServer.login("13800009101", "课程甲");
    }

    @Test
    public void homeTabShowsServerContentAndOpensModule() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Keeps the last HomeLessonFragment found; if MainActivity holds none, home stays null and
        // the view lookups below throw.
        HomeLessonFragment home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeLessonFragment) {
                home = (HomeLessonFragment) f;
            }
        }
        final RecyclerView list = home.getView().findViewById(R.id.recycleView);
        final RecyclerView news = home.getView().findViewById(R.id.news_recycleView);
        final RecyclerView headlines = home.getView().findViewById(R.id.headline_recycleView);
        final RecyclerView videos = home.getView().findViewById(R.id.recycleView_lesson_live);
        final GridView modules = home.getView().findViewById(R.id.gridview_model);
        final BaseQuickAdapter<?, ?> themes = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // One wait covers all five lists, which fill on their own; news must hold more than one
        // item and each of the others at least one.
        assertTrue(TestServer.await(() -> themes.getData().size() > 0 && news.getAdapter().getItemCount() > 1
                && headlines.getAdapter().getItemCount() > 0 && videos.getAdapter().getItemCount() > 0
                && modules.getAdapter().getCount() > 0));
        assertEquals("如何陪伴孩子成长", ((LessonBeen) themes.getData().get(0)).getLessonName());

        // A null view and id 0 are passed, so the grid's listener only has the position to go on.
        modules.performItemClick(null, 0, 0);
        // Reads the intent the click started, without launching it.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LessonModalActivity.class.getName(), next.getComponent().getClassName());
    }
}
