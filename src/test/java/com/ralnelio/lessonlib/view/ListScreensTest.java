/*
 * Drives the lesson list screens under Robolectric against TestServer. Each test builds a screen
 * from an intent and waits until its adapter holds rows from the server. It then taps the first
 * row through the activity's OnItemClickListener and checks the intent that the tap starts. modal
 * packs a home module into the MODALBEEN extra for screens that read their module from the intent.
 * open and firstRow chain the building, waiting and tapping. Before each test, setUp gets the
 * server, sets the normal app status and logs in, in that order.
 */
package com.ralnelio.lessonlib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralnelio.baselib.base.AppStatus;
import com.ralnelio.lessonlib.R;
import com.ralnelio.sdklib.been.HeadLineBeen;
import com.ralnelio.sdklib.been.HomeModalBeen;
import com.ralnelio.sdklib.been.LessonBeen;
import com.ralnelio.sdklib.been.TopicBeen;
import com.sydaren.impart.base.ui.AppStatusManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.TestServer;

/** The list screens reached from the home modules and the teachers tab, each with the screen its first row opens. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        // as B's WelcomeActivity does when the app starts
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
        // Logs in before any screen is built, so every list request below goes out as this user.
        TestServer.login("13800009110", "课程癸");
    }

    /**
     * Builds the intent of a screen opened from a home module: the type and lesson category id go
     * into a HomeModalBeen with a fixed category label, for example
     * modal(LessonModalActivity.class, 1, 1) gives type 1 and category id 1.
     */
    private static Intent modal(Class<?> screen, int type, int lessonCategoryId) {
        HomeModalBeen modal = new HomeModalBeen();
        modal.setType(type);
        modal.setCategory("模块");
        modal.setLessonCategoryId(lessonCategoryId);
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("MODALBEEN", modal);
    }

    /** Waits for the screen's list, taps its first row and returns the screen that opens. */
    private static Intent firstRow(Activity activity, BaseQuickAdapter<?, ?>[] shown) {
        // Finds the list by the shared recycleView id, so this helper only fits screens whose list
        // has that id and a BaseQuickAdapter.
        final BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.recycleView)).getAdapter();
        // Rows arrive asynchronously; await polls until the first one is there, and the assert
        // fails the test if none comes.
        assertTrue(TestServer.await(() -> adapter.getData().size() > 0));
        // Hands the adapter back through the one-element array, since the method's return value is
        // already the started intent.
        shown[0] = adapter;
        ((OnItemClickListener) activity).onItemClick(adapter, null, 0);
        // Robolectric starts nothing itself; this reads the intent the tap asked for, or null if
        // the tap started no screen.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static <T extends Activity> Intent open(Class<T> screen, Intent intent, BaseQuickAdapter<?, ?>[] shown) {
        // setup runs create, start and resume, so the screen has sent its list request before
        // firstRow starts waiting.
        return firstRow(Robolectric.buildActivity(screen, intent).setup().get(), shown);
    }

    @Test
    public void lessonModalListsTheLessonsOfEachCategory() {
        // Type 1 with lesson category id 1; the lessons show in the modal's fragments, not in a
        // list on the activity, so the wait looks through every fragment.
        LessonModalActivity modal = Robolectric.buildActivity(LessonModalActivity.class, modal(LessonModalActivity.class, 1, 1)).setup().get();
        assertTrue(TestServer.await(() -> {
            for (Fragment f : modal.getSupportFragmentManager().getFragments()) {
                // A fragment not yet laid out has no view; it is skipped now and looked at again
                // on the next poll.
                RecyclerView list = f.getView() == null ? null : f.getView().findViewById(R.id.recycleView);
                // Passes as soon as any fragment's list holds exactly 2 lessons for this category.
                if (list != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2) {
                    return true;
                }
            }
            return false;
        }));
    }

    @Test
    public void headlinesListArticlesNewestFirst() {
        BaseQuickAdapter<?, ?>[] shown = new BaseQuickAdapter<?, ?>[1];
        Intent article = open(HeadLineActivity.class, new Intent(RuntimeEnvironment.getApplication(), HeadLineActivity.class), shown);
        // Row 0 must be the newest article, so the server's ordering has to carry through to the
        // adapter's first item.
        assertEquals("教育头条：新学期学习计划", ((HeadLineBeen) shown[0].getData().get(0)).getTitle());
        // Tapping an article row opens it in WebViewActivity.
        assertEquals(WebViewActivity.class.getName(), article.getComponent().getClassName());
    }

    @Test
    public void teacherScreensListAndOpenTheirRows() {
        BaseQuickAdapter<?, ?>[] shown = new BaseQuickAdapter<?, ?>[1];
        // Type 3 teacher screen; its first row passes its lesson under the LESSONBEEN extra.
        Intent lesson = open(MasterOnLineActivity.class, modal(MasterOnLineActivity.class, 3, 0), shown);
        assertEquals("如何陪伴孩子成长", ((LessonBeen) lesson.getSerializableExtra("LESSONBEEN")).getLessonName());

        // The same shown array is reused, and each call to open overwrites slot 0.
        Intent video = open(TeacherLiveActivity.class, modal(TeacherLiveActivity.class, 4, 0), shown);
        assertEquals(TxVideoPlayActivity.class.getName(), video.getComponent().getClassName());

        lesson = open(TeacherSaidActivity.class, new Intent(RuntimeEnvironment.getApplication(), TeacherSaidActivity.class), shown);
        assertEquals("如何陪伴孩子成长", ((LessonBeen) lesson.getSerializableExtra("LESSONBEEN")).getLessonName());

        // The answer teachers' first row opens an appointment detail. Building that detail from
        // the row's intent and waiting for the teacher's name shows that it loads from what the
        // row passed.
        Intent appointments = open(MasterAnswerActivity.class, new Intent(RuntimeEnvironment.getApplication(), MasterAnswerActivity.class), shown);
        MasterAppointmentDateilActivity detail = Robolectric.buildActivity(MasterAppointmentDateilActivity.class, appointments).setup().get();
        final TextView name = detail.findViewById(R.id.tv_teacher_name);
        assertTrue(TestServer.await(() -> "王老师".equals(name.getText().toString())));
    }

    @Test
    public void topicsListOpensATopic() {
        BaseQuickAdapter<?, ?>[] shown = new BaseQuickAdapter<?, ?>[1];
        Intent topic = open(MoreTopicActivity.class, new Intent(RuntimeEnvironment.getApplication(), MoreTopicActivity.class), shown);
        assertEquals("亲子阅读", ((TopicBeen) topic.getSerializableExtra("TOPICBEEN")).getTopicName());
        // Builds the topic page from the intent the row produced; only a failure during set-up
        // would fail this step.
        Robolectric.buildActivity(TopicDetailActivity.class, topic).setup();
    }
}
