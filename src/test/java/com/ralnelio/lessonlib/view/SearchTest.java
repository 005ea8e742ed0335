/*
 * Runs one search round on each search screen. search builds the screen, types a word and fires
 * the keyboard's search action. It then waits for the first page to load and returns the screen's
 * data list. The single test checks that each screen's results hold the expected match, and that a
 * word with no answer teacher returns an empty list.
 */
package com.ralnelio.lessonlib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ralnelio.baselib.view.BaseSearchActivity;
import com.ralnelio.lessonlib.R;
import com.ralnelio.sdklib.been.CircleBeen;
import com.ralnelio.sdklib.been.LessonBeen;
import com.ralnelio.sdklib.been.OrgBeen;
import com.ralnelio.sdklib.been.TeacherBeen;
import com.ralnelio.sdklib.been.TopicBeen;

import com.ralnelio.baselib.base.AppStatus;
import com.sydaren.impart.base.ui.AppStatusManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.server.TestServer;

/** The search screens of lessons, teachers, answer teachers, organisations, circle posts and topics. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        // as B's WelcomeActivity does when the app starts
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
        TestServer.login("13800009102", "课程乙");
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> search(Class<? extends BaseSearchActivity> screen, String word) {
        // The screen is built from the raw class and its data cast to List<T>; the caller's type
        // argument alone decides T, unchecked.
        final BaseSearchActivity<T> activity = Robolectric.buildActivity(screen).setup().get();
        EditText edit = activity.findViewById(R.id.editView);
        edit.setText(word);
        // Sends the search the way the keyboard's search key would.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // mPage reaching 2 is taken as the first page having loaded; an empty result must reach it
        // too, as the 李 case below needs.
        assertTrue(TestServer.await(() -> activity.mPage == 2));
        // The screen's data list and its adapter must hold the same number of items.
        assertEquals(activity.mData.size(), activity.mBaseQuickAdapter.getData().size());
        return (List<T>) activity.mData;
    }

    @Test
    public void eachSearchFindsItsMatchesOnly() {
        List<LessonBeen> lessons = search(LessonSearchActivity.class, "学习");
        assertEquals(1, lessons.size());
        assertEquals("高效学习方法", lessons.get(0).getLessonName());
        List<TeacherBeen> teachers = search(TeacherSearchActivity.class, "王");
        assertEquals("王老师", teachers.get(0).getTeacherName());
        assertEquals(1, search(MasterAnswerSearchActivity.class, "王").size());
        // No answer teacher matches 李, so the search completes with an empty list.
        assertEquals(0, search(MasterAnswerSearchActivity.class, "李").size());
        List<OrgBeen> orgs = search(OrgSearchActivity.class, "启明");
        assertEquals("启明教育", orgs.get(0).getOrganName());
        List<CircleBeen> circles = search(CircleSearchActivity.class, "读完");
        assertEquals("今天和孩子一起读完了一本书", circles.get(0).getTitle());
        List<TopicBeen> topics = SearchTest.<TopicBeen>search(TopicSearchActivity.class, "阅读");
        assertEquals("亲子阅读", topics.get(0).getTopicName());
    }
}
