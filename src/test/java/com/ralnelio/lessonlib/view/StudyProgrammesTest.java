/*
 * Opens the study programme screens and checks their lists. modal builds a screen's intent from a
 * module type and category label. listOf waits until the screen's recycleView list has rows. The
 * training camp must list two lessons, with its second row opening the second lesson. The schools
 * page must list its first lesson, and the elite schools list's first row must open a school's
 * page.
 */
package com.ralnelio.lessonlib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelio.baselib.base.AppStatus;
import com.ralnelio.lessonlib.R;
import com.ralnelio.sdklib.been.EliteSchoolBeen;
import com.ralnelio.sdklib.been.HomeModalBeen;
import com.ralnelio.sdklib.been.LessonBeen;
import com.sydaren.impart.base.ui.AppStatusManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.TestServer;

/** Study programmes: the training camp's lessons, the schools page and the elite schools list with a school's page. */
@RunWith(RobolectricTestRunner.class)
public class StudyProgrammesTest {

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        // as B's WelcomeActivity does when the app starts
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
        TestServer.login("13800009109", "课程壬");
    }

    /**
     * Unlike the list tests, the category label varies here and no lesson category id is set.
     */
    private static Intent modal(Class<?> screen, int type, String category) {
        HomeModalBeen modal = new HomeModalBeen();
        modal.setType(type);
        modal.setCategory(category);
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen).putExtra("MODALBEEN", modal);
    }

    private static BaseQuickAdapter<?, ?> listOf(android.app.Activity activity) {
        final BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.recycleView)).getAdapter();
        // Rows arrive asynchronously; the assert fails the test if none come.
        assertTrue(TestServer.await(() -> adapter.getData().size() > 0));
        return adapter;
    }

    @Test
    public void programmesListTheirLessonsAndSchools() {
        // Type 2 module labelled 训练营.
        TrainingCampActivity camp = Robolectric.buildActivity(TrainingCampActivity.class, modal(TrainingCampActivity.class, 2, "训练营")).setup().get();
        BaseQuickAdapter<?, ?> lessons = listOf(camp);
        assertEquals(2, lessons.getData().size());
        // Taps the second row, index 1, so the expected lesson is the camp's second one.
        camp.onItemClick(lessons, null, 1);
        assertEquals("高效学习方法", ((LessonBeen) shadowOf(camp).getNextStartedActivity().getSerializableExtra("LESSONBEEN")).getLessonName());

        // Type 5 module; its list holds lessons, not schools.
        SchoolsElegantActivity schools = Robolectric.buildActivity(SchoolsElegantActivity.class, modal(SchoolsElegantActivity.class, 5, "名校风采")).setup().get();
        assertEquals("如何陪伴孩子成长", ((LessonBeen) listOf(schools).getData().get(0)).getLessonName());

        // The elite schools list needs no module extra.
        EliteSchoolTrainActivity elite = Robolectric.buildActivity(EliteSchoolTrainActivity.class).setup().get();
        BaseQuickAdapter<?, ?> list = listOf(elite);
        elite.onItemClick(list, null, 0);
        Intent school = shadowOf(elite).getNextStartedActivity();
        assertEquals("实验学校", ((EliteSchoolBeen) school.getSerializableExtra("ELITESCHOOLBEEN")).getSchoolName());
        // Builds the school page from the row's intent; only a failure during set-up would fail
        // this step.
        Robolectric.buildActivity(SchoolDeatilActivity.class, school).setup();
    }
}
