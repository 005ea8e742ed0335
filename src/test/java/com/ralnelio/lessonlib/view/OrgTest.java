/*
 * Exercises the organisation screens in Robolectric against the shared test server. A logged-in
 * user opens the organisation list and clicks the first row through the fragment's handler. The
 * captured intent builds the detail screen, which must fill its lessons, teachers and comments,
 * and the more button opens the lesson list. A comment sent from the dialog must then show when
 * the same intent is built again, with the section title on the first comment only.
 */
package com.ralnelio.lessonlib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelio.lessonlib.R;
import com.ralnelio.sdklib.been.OrgBeen;

import com.ralnelio.baselib.base.AppStatus;
import com.sydaren.impart.base.ui.AppStatusManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.TestServer;

/** Organisations: the list by type, an organisation's detail (lessons, teachers, comments) and commenting. */
@RunWith(RobolectricTestRunner.class)
public class OrgTest {

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        // as B's WelcomeActivity does when the app starts
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
        // The user is logged in before any screen is built, so each request the screens make is
        // made as this user.
        TestServer.login("13800009105", "课程戊");
    }

    /**
     * Builds a detail screen and returns only once the title shows the organisation's name,
     * meaning the detail has loaded; calling it twice with one intent gives a second, freshly
     * loaded screen.
     */
    private static OrgDetailActivity detail(Intent intent) {
        final OrgDetailActivity detail = Robolectric.buildActivity(OrgDetailActivity.class, intent).setup().get();
        final TextView name = detail.findViewById(R.id.tvContentTitle);
        assertTrue(TestServer.await(() -> "启明教育".equals(name.getText().toString())));
        return detail;
    }

    @Test
    public void listOpensDetailWhereACommentIsAdded() {
        OrgActivity org = Robolectric.buildActivity(OrgActivity.class).setup().get();
        // The list fragment is found through the fragment_org container in the activity's layout,
        // and its RecyclerView's adapter fills from the server.
        OrgFragment fragment = (OrgFragment) org.getSupportFragmentManager().findFragmentById(R.id.fragment_org);
        final RecyclerView list = fragment.getView().findViewById(R.id.recycleView);
        final BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertTrue(TestServer.await(() -> adapter.getData().size() == 1));
        assertEquals("启明教育", ((OrgBeen) adapter.getData().get(0)).getOrganName());
        // The fragment's item handler is called directly for row 0 with a null view; the intent it
        // starts is kept, both to open the detail now and to reopen it later.
        fragment.onItemClick(adapter, null, 0);
        Intent intent = shadowOf(org).getNextStartedActivity();

        OrgDetailActivity detail = detail(intent);
        final RecyclerView lessons = detail.findViewById(R.id.recycleView_lesson);
        final RecyclerView teachers = detail.findViewById(R.id.recycleView_teacher);
        final RecyclerView comments = detail.findViewById(R.id.recyclerView);
        // All three lists must have content before the comment count is taken, or the count could
        // be read while still empty.
        assertTrue(TestServer.await(() -> lessons.getAdapter().getItemCount() > 0 && teachers.getAdapter().getItemCount() > 0
                && ((BaseQuickAdapter<?, ?>) comments.getAdapter()).getData().size() > 0));
        // After commenting, the reloaded screen must hold exactly this count plus one.
        final int before = ((BaseQuickAdapter<?, ?>) comments.getAdapter()).getData().size();

        // the organisation's lessons page
        detail.findViewById(R.id.tv_more).performClick();
        // The lesson list is built from the intent the more button started, and only needs to load
        // at least one lesson.
        OrgLessonListActivity lessonList = Robolectric.buildActivity(OrgLessonListActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        final BaseQuickAdapter<?, ?> orgLessons = (BaseQuickAdapter<?, ?>) ((RecyclerView) lessonList.findViewById(R.id.recycleView)).getAdapter();
        assertTrue(TestServer.await(() -> orgLessons.getData().size() > 0));

        // The comment dialog is a fragment tagged "dialog", found after the click once it has been
        // added.
        detail.findViewById(R.id.llComment).performClick();
        assertTrue(TestServer.await(() -> detail.getSupportFragmentManager().findFragmentByTag("dialog") != null));
        DialogFragment dialog = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("dialog");
        ((EditText) dialog.getDialog().findViewById(R.id.dialog_comment_content)).setText("环境很好");
        dialog.getDialog().findViewById(R.id.dialog_comment_send).performClick();
        assertTrue(TestServer.await(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast())));

        // The first screen's list is not rechecked; a new screen from the same intent loads the
        // comments again, including the new one.
        final RecyclerView again = detail(intent).findViewById(R.id.recyclerView);
        assertTrue(TestServer.await(() -> ((BaseQuickAdapter<?, ?>) again.getAdapter()).getData().size() == before + 1));
        // the comments' title heads the first comment only
        again.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        // Measuring and laying out with fixed sizes binds rows to view holders, without which
        // findViewHolderForAdapterPosition gives null; the 4000-pixel height leaves room for
        // positions 1 and 2.
        again.layout(0, 0, 480, 4000);
        assertEquals(View.VISIBLE, again.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.llTitle).getVisibility());
        assertEquals(View.GONE, again.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.llTitle).getVisibility());
    }
}
