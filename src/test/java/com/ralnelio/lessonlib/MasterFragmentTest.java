/*
 * Opens B's main screen as a test user and waits for the teachers tab to show exactly one selected
 * teacher and one recommended teacher from the test server. The click goes straight to the
 * fragment's onItemClick. The intent it starts must name MasterDetailActivity and carry the
 * teacher under TEACHERBEEN. Finally that intent launches the detail activity, which must set up
 * without throwing.
 */
package com.ralnelio.lessonlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelio.lessonlib.view.MasterDetailActivity;
import com.ralnelio.sdklib.been.TeacherBeen;
import com.ralnelio.xfly.MainActivity;

import com.ralnelio.baselib.base.AppStatus;
import com.sydaren.impart.base.ui.AppStatusManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.TestServer;

/** B's teachers tab: recommended answer teachers, selected teachers, and a teacher's page. */
@RunWith(RobolectricTestRunner.class)
public class MasterFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        // as B's WelcomeActivity does when the app starts
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
        TestServer.login("13800009106", "课程己");
    }

    @Test
    public void teachersTabListsTeachersAndOpensOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Keeps the last MasterFragment among the activity's fragments; if none is found, the view
        // lookups below throw.
        MasterFragment master = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MasterFragment) {
                master = (MasterFragment) f;
            }
        }
        final RecyclerView list = master.getView().findViewById(R.id.recycleView);
        final RecyclerView recommended = master.getView().findViewById(R.id.recycleView_teacher);
        final BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Both counts must be exactly 1, so an extra teacher on the server fails this wait.
        assertTrue(TestServer.await(() -> adapter.getData().size() == 1 && recommended.getAdapter().getItemCount() == 1));
        assertEquals("王老师", ((TeacherBeen) adapter.getData().get(0)).getTeacherName());

        // A null view is passed, so this works only while onItemClick needs just the adapter and
        // the position.
        master.onItemClick(adapter, null, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MasterDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("王老师", ((TeacherBeen) next.getSerializableExtra("TEACHERBEEN")).getTeacherName());
        // No assertion follows: building the detail screen from the started intent and setting it
        // up is the check.
        Robolectric.buildActivity(MasterDetailActivity.class, next).setup();
    }
}
