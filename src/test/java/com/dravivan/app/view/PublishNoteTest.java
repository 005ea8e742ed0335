/*
 * Drives publishing a note end to end against TestServer. After logging in, the test picks one
 * picture through the picker's activity result, waits until the editor holds it, sets a title and
 * publishes. It then opens NoteListActivity and checks the listed note and the body file that note
 * points to. Each asynchronous step is checked through TestServer.await.
 */
package com.dravivan.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.sdklib.yueyunsdk.artical.entities.NoteEntity;
import com.sydaren.impart.base.ui.AppStatus;
import com.ralnelio.baselib.xrichtext.RichTextEditor;
import com.dravivan.app.R;
import com.dravivan.app.view.personalcenter.NoteListActivity;
import com.sydaren.impart.base.ui.AppStatusManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import standin.server.TestServer;

/** Publishing a lesson's note with a picked picture: picture and note body go to Qiniu, the note is listed under its lesson. */
@RunWith(RobolectricTestRunner.class)
public class PublishNoteTest {

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        // as A's WelcomeActivity does when the app starts
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
        TestServer.login("13800910004", "图文笔记");
    }

    @Test
    public void publishWithPicture() throws Exception {
        // The note is published for lesson 1; the list later reports that lesson's curriculum
        // name.
        PublishNoteActivity publish = Robolectric.buildActivity(PublishNoteActivity.class,
                new Intent().putExtra("LESSON_ID", "1")).setup().get();
        publish.findViewById(R.id.ivSelPhoto).performClick();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(TestServer.picture());
        // The picker's answer is delivered by hand, with the picked path under selectItems.
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selectItems", picked));
        RichTextEditor editor = publish.findViewById(R.id.et_new_content);
        // One inserted picture is expected to leave the editor with three blocks and a success
        // toast.
        assertTrue(TestServer.await(() -> editor.buildEditData().size() == 3 && "图片插入成功".equals(ShadowToast.getTextOfLatestToast())));
        ((EditText) publish.findViewById(R.id.et_new_title)).setText("带图的笔记");
        publish.findViewById(R.id.right_event_latout).performClick();
        // The activity finishes only after the publish answer, and the latest toast then has to be
        // the success message.
        assertTrue(TestServer.await(publish::isFinishing));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        NoteListActivity list = Robolectric.buildActivity(NoteListActivity.class).setup().get();
        BaseQuickAdapter<?, ?> notes = (BaseQuickAdapter<?, ?>) ((RecyclerView) list.findViewById(R.id.recyclerview)).getAdapter();
        assertTrue(TestServer.await(() -> notes.getData().size() == 1));
        NoteEntity note = (NoteEntity) notes.getData().get(0);
        assertEquals("带图的笔记", note.getTitle());
        assertEquals("如何陪伴孩子成长", note.getCurriculumName());
        // The note's url leads to its JSON body. The first entry of d must have b equal to 1 and a
        // d value that downloads to non-empty bytes.
        JSONObject body = new JSONObject(new String(TestServer.fetch(note.getUrl()), StandardCharsets.UTF_8));
        JSONObject picture = body.getJSONArray("d").getJSONObject(0);
        assertEquals(1, picture.getInt("b"));
        assertTrue(TestServer.download(picture.getString("d")).length > 0);
    }
}
