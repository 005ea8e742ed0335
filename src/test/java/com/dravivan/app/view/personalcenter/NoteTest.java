package com.dravivan.app.view.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.app.R;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.artical.entities.NoteEntity;

import com.sydaren.impart.base.ui.AppStatus;
import com.sydaren.impart.base.ui.AppStatusManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.TestServer;

/** Notes: a note published through the SDK (title, note file, lesson) shows in the user's note list. */
@RunWith(RobolectricTestRunner.class)
public class NoteTest {

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        // as A's WelcomeActivity does when the app starts
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
        TestServer.login("13800000602", "笔记用户");
    }

    @Test
    public void publishedNoteListed() throws Exception {
        assertEquals(0, TestServer.call(cb -> YueyunClient.getArticalService()
                .publishEditNoteNew("第一课笔记", "note-file-1", "1", cb)).getErrorCode());

        NoteListActivity activity = Robolectric.buildActivity(NoteListActivity.class).setup().get();
        final BaseQuickAdapter after = adapter(activity);
        assertTrue(TestServer.await(() -> after.getData().size() == 1));
        NoteEntity note = (NoteEntity) after.getItem(0);
        assertEquals("第一课笔记", note.getTitle());
        assertEquals("如何陪伴孩子成长", note.getCurriculumName());
    }

    private static BaseQuickAdapter adapter(NoteListActivity activity) {
        return (BaseQuickAdapter) ((RecyclerView) activity.findViewById(R.id.recyclerview)).getAdapter();
    }
}
