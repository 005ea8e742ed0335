/*
 * Exercises the one UpdatePersonalInfoActivity screen in its nickname and feedback roles, picking
 * the role through the intent extras built by open. The nickname part first submits a name the
 * screen must reject, then a valid one, and checks that the logged-in user's record on the server
 * changed. The feedback part checks only the success toast and that the screen closes.
 */
package com.ralnelio.xfly.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.ralnelio.baselib.base.AppStatus;
import com.ralnelio.xfly.R;
import com.sydaren.impart.base.ui.AppStatusManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import standin.server.TestServer;

/** Personal info: a new nickname reaches the server (a too long one does not); feedback is sent. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePersonalInfoTest {

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        // as B's WelcomeActivity does when the app starts
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
    }

    /**
     * Both resources are resolved to strings, since the screen reads its title and button text as
     * string extras; the starting content is left empty.
     */
    private static UpdatePersonalInfoActivity open(int title, int commit) {
        String save = RuntimeEnvironment.getApplication().getString(commit);
        Intent intent = new Intent().putExtra("UPDATE_PERSONAL_TITLE", RuntimeEnvironment.getApplication().getString(title))
                .putExtra("UPDATE_PERSONAL_CONTENT", "").putExtra("FEEDBACK_COMMIT", save);
        return Robolectric.buildActivity(UpdatePersonalInfoActivity.class, intent).setup().get();
    }

    @Test
    public void nicknameAndFeedback() throws Exception {
        StandInServer.User user = TestServer.login("13800004713", "旧昵称");
        UpdatePersonalInfoActivity nick = open(R.string.str_edit_nickname, R.string.str_save);
        EditText text = nick.findViewById(R.id.ed_myself_editName);
        // Sixteen characters, which the screen refuses with its maximum-length toast.
        text.setText("一二三四五六七八九十一二三四五六");
        nick.findViewById(R.id.btn_myself_edit_save).performClick();
        assertEquals(nick.getString(R.string.str_max_nickname_text), ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(); // lets the button take the next click
        text.setText("新昵称");
        nick.findViewById(R.id.btn_myself_edit_save).performClick();
        // Saving is a server call, so the test waits for the screen to finish before reading the
        // toast.
        assertTrue(TestServer.await(nick::isFinishing));
        assertEquals(nick.getString(R.string.str_modify_nickname_success), ShadowToast.getTextOfLatestToast());
        // user is the server-side record returned by login, so this shows the new name reached the
        // server.
        assertEquals("新昵称", user.name);

        UpdatePersonalInfoActivity feedback = open(R.string.str_feedback, R.string.str_commit);
        ((EditText) feedback.findViewById(R.id.ed_myself_editName)).setText("希望增加夜间模式");
        feedback.findViewById(R.id.btn_myself_edit_save).performClick();
        assertTrue(TestServer.await(feedback::isFinishing));
        assertEquals(feedback.getString(R.string.str_feedback_success), ShadowToast.getTextOfLatestToast());
    }
}
