package com.sydaren.impart.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dravivan.sdklib.yueyunsdk.artical.entities.CurriculumEntity;
import com.sydaren.impart.R;
import com.sydaren.impart.base.constant.BusiConstant;
import com.sydaren.impart.base.ui.AppStatus;
import com.sydaren.impart.base.ui.AppStatusManager;
import com.sydaren.impart.base.web.BaseWebViewActivity;
import com.sydaren.impart.adapter.LessonHomeAdapterNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.TestServer;

/** A's lesson tab: its home page lists the data file's lessons, and one opens. */
@RunWith(RobolectricTestRunner.class)
public class OpenLessonTest {

    @Test
    public void homeTabOpensLesson() throws Exception {
        TestServer.login("13800000503", "读课用户");
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
        // the lesson tab as MainActivity's pager shows it: current page, so user-visible
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final LessonFragmentNew lessons = new LessonFragmentNew();
        lessons.setUserVisibleHint(true);
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, lessons).commitNow();
        final RecyclerView[] list = new RecyclerView[1];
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

        list[0].findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://127.0.0.1/lesson1.html", opened.getStringExtra(BusiConstant.WEB_URL));
    }
}
