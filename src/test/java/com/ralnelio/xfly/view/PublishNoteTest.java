/*
 * Publishes a note with a picked picture and follows it through the list to its page. setUp logs
 * in before each test. The test returns the picker result as a "selectItems" list, waits for the
 * rich-text editor to hold three entries, sets a title and taps publish. The note must then be the
 * only one listed. Fetching its page URL from TestServer must give a JSON body whose first "d"
 * item has "b" equal to 1, and whose own "d" address downloads with content.
 */
package com.ralnelio.xfly.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.sdklib.yueyunsdk.artical.entities.NoteEntity;
import com.ralnelio.baselib.base.AppStatus;
import com.ralnelio.baselib.xrichtext.RichTextEditor;
import com.ralnelio.xfly.R;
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

/** Publishing a note with a picked picture: picture and note body go to Qiniu, the note is listed and its page shows the body. */
@RunWith(RobolectricTestRunner.class)
public class PublishNoteTest {

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        // as B's WelcomeActivity does when the app starts
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
        // Logging in here means every test in the class starts as this user.
        TestServer.login("13800910003", "图文笔记");
    }

    @Test
    public void publishWithPicture() throws Exception {
        PublishNoteActivity publish = Robolectric.buildActivity(PublishNoteActivity.class).setup().get();
        publish.findViewById(R.id.ivSelPhoto).performClick();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(TestServer.picture());
        // receiveResult delivers the result for the intent that the click started, so the activity
        // handles it as a picker returning one picture path.
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selectItems", picked));
        RichTextEditor editor = publish.findViewById(R.id.et_new_content);
        // The title is set and publish is tapped only after buildEditData yields three entries,
        // which is how the editor stands once the picture has been added.
        assertTrue(TestServer.await(() -> editor.buildEditData().size() == 3));
        ((EditText) publish.findViewById(R.id.et_new_title)).setText("带图的笔记");
        publish.findViewById(R.id.rl_right_one).performClick();
        // The publish screen must finish with the success toast before the note list is opened.
        assertTrue(TestServer.await(publish::isFinishing));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        NoteListActivity list = Robolectric.buildActivity(NoteListActivity.class).setup().get();
        BaseQuickAdapter<?, ?> notes = (BaseQuickAdapter<?, ?>) ((RecyclerView) list.findViewById(R.id.recyclerview)).getAdapter();
        // A new user's list must show exactly this one note.
        assertTrue(TestServer.await(() -> notes.getData().size() == 1));
        assertEquals("带图的笔记", ((NoteEntity) notes.getData().get(0)).getTitle());
        // the note's page loads an address the server answers with the note's body
        list.onItemClick(notes, null, 0);
        NoteDetailActivity detail = Robolectric.buildActivity(NoteDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        String page = ((com.tencent.smtt.sdk.WebView) detail.findViewById(R.id.webView)).getUrl();
        // The page address is fetched directly, and its bytes are parsed as UTF-8 JSON.
        JSONObject body = new JSONObject(new String(TestServer.fetch(page), StandardCharsets.UTF_8));
        JSONObject picture = body.getJSONArray("d").getJSONObject(0);
        // The first "d" item must have "b" set to 1, and its own "d" value is the address that is
        // downloaded and checked for content.
        assertEquals(1, picture.getInt("b"));
        assertTrue(TestServer.download(picture.getString("d")).length > 0);
    }
}
