/*
 * Publishes two notes through the article service, then drives NoteListActivity. The later note
 * must be listed first, and tapping it must open a detail page whose URL carries the user's iid.
 * Deleting it through the confirm dialog must leave only the earlier note, including after the
 * activity is recreated. publish asserts error code 0, so a failed publish stops the test at that
 * step.
 */
package com.ralnelio.xfly.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.artical.entities.NoteEntity;
import com.ralnelio.xfly.R;

import com.ralnelio.baselib.base.AppStatus;
import com.sydaren.impart.base.ui.AppStatusManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.TestServer;

/** Notes: a published note is listed (newest first), opens its page for the user and is deleted from the list. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        // as B's WelcomeActivity does when the app starts
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
    }

    /**
     * The body argument is "f-" plus the title, so each note gets distinct content; the "1" is
     * passed as it stands.
     */
    private static void publish(String title) throws Exception {
        UIData reply = TestServer.call(cb -> YueyunClient.getArticalService().publishEditNoteNew(title, "f-" + title, "1", cb));
        assertEquals(0, reply.getErrorCode());
    }

    @Test
    public void publishListDelete() throws Exception {
        int me = TestServer.login("13800004707", "笔记用户").iid;
        publish("第一篇笔记");
        // A 5 ms pause gives the two notes different publish times, so the newest-first order puts
        // the second note at position 0.
        Thread.sleep(5);
        publish("第二篇笔记");
        NoteListActivity activity = Robolectric.buildActivity(NoteListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        final BaseQuickAdapter<?, ?> notes = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertTrue(TestServer.await(() -> notes.getData().size() == 2));
        assertEquals("第二篇笔记", ((NoteEntity) notes.getData().get(0)).getTitle());
        activity.onItemClick(notes, null, 0);
        NoteDetailActivity detail = Robolectric.buildActivity(NoteDetailActivity.class,
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity()).setup().get();
        // The note's page URL gets "&iid=" plus the user's iid appended, whereas the event page
        // uses "?iid=".
        assertEquals(((NoteEntity) notes.getData().get(0)).getUrl() + "&iid=" + me,
                ((com.tencent.smtt.sdk.WebView) detail.findViewById(R.id.webView)).getUrl());

        // A bare View carrying the tvDelete id is passed, so onItemChildClick takes the delete
        // branch without the row being laid out.
        View delete = new View(activity);
        delete.setId(R.id.tvDelete);
        activity.onItemChildClick(notes, delete, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The delete goes out only when the dialog's sure button is clicked, and the list then has
        // to drop from two entries to one.
        dialog.findViewById(R.id.dialog_sure_btn).performClick();
        assertTrue(TestServer.await(() -> notes.getData().size() == 1));
        assertEquals("第一篇笔记", ((NoteEntity) notes.getData().get(0)).getTitle());
        assertEquals("刪除成功", ShadowToast.getTextOfLatestToast());

        // Recreating the activity makes it load the list again, so the single remaining note shows
        // the deletion held on the server, not only in the adapter.
        activity.recreate();
        final BaseQuickAdapter<?, ?> again = (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.recyclerview)).getAdapter();
        assertTrue(TestServer.await(() -> again.getData().size() == 1));
    }
}
