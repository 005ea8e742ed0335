/*
 * Checks that a lesson written to the viewing history shows in the history list and reopens its
 * detail. The test records one CurriculumEntity through insertLessonHistory, then opens
 * HistoryListActivity and taps its only row. The started intent carries a LessonBeen built from
 * that entry, so the name and class hour set at the start are checked at the end. The class hour
 * "5", given as a string, comes back as the period number 5 as an int.
 */
package com.ralnelio.xfly.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.artical.entities.CurriculumEntity;
import com.ralnelio.baselib.base.AppStatus;
import com.ralnelio.sdklib.been.LessonBeen;
import com.ralnelio.xfly.R;
import com.sydaren.impart.base.ui.AppStatusManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.TestServer;

/** History: lessons viewed are listed; one opens its detail again. */
@RunWith(RobolectricTestRunner.class)
public class HistoryListTest {

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        // as B's WelcomeActivity does when the app starts
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
    }

    @Test
    public void viewedLessonIsListedAndOpens() throws Exception {
        TestServer.login("13800004716", "历史用户");
        // what the lesson detail screen records when a logged-in user opens a lesson
        CurriculumEntity viewed = new CurriculumEntity();
        viewed.setCurriculumID("2");
        viewed.setCurriculumName("高效学习方法");
        viewed.setClassHour("5");
        // The record is written before the activity is built, so the list's first load already
        // includes it.
        YueyunClient.getArticalService().insertLessonHistory(viewed);

        HistoryListActivity activity = Robolectric.buildActivity(HistoryListActivity.class).setup().get();
        final BaseQuickAdapter<?, ?> list = (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter();
        // The list must reach exactly one row, which is the one lesson recorded above.
        assertTrue(TestServer.await(() -> list.getData().size() == 1));
        // A null view and position 0 act as a tap on the single row.
        activity.onItemClick(list, null, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // The lesson travels to the detail screen as a Serializable extra under the key
        // "LESSONBEEN".
        LessonBeen lesson = (LessonBeen) detail.getSerializableExtra("LESSONBEEN");
        assertEquals("高效学习方法", lesson.getLessonName());
        assertEquals(5, lesson.getPeriodNum());
    }
}
