/*
 * Opens an audio lesson and plays it. The test writes the JSON a lesson page would hand to the
 * app, parses it with HttpParse.parseLesson and opens LessonDetailActivity with the result. It
 * sends the page's play action through TbsWebViewJS and builds PlayLessonActivity from the started
 * intent. A comment sent through the comment dialog must then be the only entry in the period's
 * comment list. Clicking the manuscript must open a LessonManuscriptFragment under the same dialog
 * tag.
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
import com.dravivan.sdklib.yueyunsdk.artical.entities.LessonLeaveEntity;
import com.ralnelio.baselib.base.AppStatus;
import com.ralnelio.baselib.view.TbsWebViewJS;
import com.ralnelio.lessonlib.R;
import com.ralnelio.sdklib.been.LessonBeen;
import com.ralnelio.sdklib.httputil.HttpParse;
import com.sydaren.impart.base.ui.AppStatusManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.TestServer;

/** An audio lesson opened from its page: the period plays, its manuscript opens, and a comment shows in the period's comments. */
@RunWith(RobolectricTestRunner.class)
public class PlayLessonTest {

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        // as B's WelcomeActivity does when the app starts
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
        TestServer.login("13800009108", "课程辛");
    }

    @Test
    public void periodPlaysWithManuscriptAndComments() throws Exception {
        // The lesson's single period, so the page's index 0 names it; it has an audio fid, a
        // manuscript page url, and free set to 1.
        JSONObject period = new JSONObject().put("periodId", "9108").put("periodName", "第一讲").put("fid", "audio9108")
                .put("periodContentUrl", "http://127.0.0.1/manuscript9108.html").put("free", 1);
        String page = new JSONObject().put("course", new JSONObject().put("lessonId", "1").put("lessonName", "如何陪伴孩子成长"))
                .put("index", 0).put("allPeriod", new JSONArray().put(period)).toString();
        // The same JSON feeds both the intent's LessonBeen here and, below, the payload of the
        // play action.
        LessonBeen been = HttpParse.parseLesson(page);
        been.setUrlMsg("http://127.0.0.1/lesson1.html");
        Intent lesson = new Intent(RuntimeEnvironment.getApplication(), LessonDetailActivity.class).putExtra("LESSONBEEN", been);
        LessonDetailActivity detail = Robolectric.buildActivity(LessonDetailActivity.class, lesson).setup().get();
        // the page's play button
        new TbsWebViewJS(detail).appAction(2, 2, page);
        // The play action only asks to start PlayLessonActivity, so the test builds that screen
        // from the recorded intent.
        Intent intent = shadowOf(detail).getNextStartedActivity();
        PlayLessonActivity play = Robolectric.buildActivity(PlayLessonActivity.class, intent).setup().get();
        assertEquals("如何陪伴孩子成长", ((TextView) play.findViewById(R.id.tvLessonName)).getText().toString());

        play.findViewById(R.id.tvComment).performClick();
        // The comment dialog appears asynchronously under the "dialog" tag.
        assertTrue(TestServer.await(() -> play.getSupportFragmentManager().findFragmentByTag("dialog") != null));
        final DialogFragment comment = (DialogFragment) play.getSupportFragmentManager().findFragmentByTag("dialog");
        ((EditText) comment.getDialog().findViewById(R.id.dialog_comment_content)).setText("讲得真好");
        // Sending posts the comment, and the comment list reloads from the server later.
        comment.getDialog().findViewById(R.id.dialog_comment_send).performClick();
        RecyclerView list = play.findViewById(R.id.comment_view);
        final BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Exactly one comment, which holds only if this period had no comments before the test.
        assertTrue(TestServer.await(() -> adapter.getData().size() == 1));
        assertEquals("讲得真好", ((LessonLeaveEntity) adapter.getData().get(0)).getLeaveContent());

        View manuscript = play.findViewById(R.id.tv_manuscript);
        assertEquals(View.VISIBLE, manuscript.getVisibility());
        // Not asserted: waits for the comment dialog to close, so that the next fragment found
        // under "dialog" is the manuscript.
        TestServer.await(() -> play.getSupportFragmentManager().findFragmentByTag("dialog") == null);
        manuscript.performClick();
        assertTrue(TestServer.await(() -> play.getSupportFragmentManager().findFragmentByTag("dialog") instanceof LessonManuscriptFragment));
    }
}
