package com.dravivan.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.app.R;
import com.dravivan.sdklib.yueyunsdk.artical.entities.UserQuestion;

import com.sydaren.impart.base.ui.AppStatus;
import com.sydaren.impart.base.ui.AppStatusManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.TestServer;

/**
 * Q&A: asking needs a title, text and a kind (public/private); the question asked is in "my
 * questions" with its content, in the asked teacher's list to answer, and then with the answer.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionTest {

    /** The teacher asked: added before the login (TestServer.get() makes the SDK connect anew). */
    private int teacher;

    @Before
    public void setUp() throws Exception {
        teacher = TestServer.get().addUser("13800000614", "pw123456", "答疑老师").iid;
        // as A's WelcomeActivity does when the app starts
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
        TestServer.login("13800000604", "提问用户");
    }

    @Test
    public void askThenListMyQuestions() throws Exception {
        AskQuestionActivity ask = Robolectric.buildActivity(AskQuestionActivity.class, new Intent()
                .putExtra("TITLE", "提问").putExtra("ASK_OBJECT_ID", String.valueOf(teacher)).putExtra("TEACHER_ID", "1"))
                .setup().get();
        ((EditText) ask.findViewById(R.id.ask_title_ed)).setText("孩子不爱读书怎么办");
        ((EditText) ask.findViewById(R.id.ask_describe_ed)).setText("八岁，一读书就走神");
        ask.findViewById(R.id.ask_commit_btn).performClick();
        final String noKind = ask.getString(R.string.ask_state);
        assertTrue(TestServer.await(() -> noKind.equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(ask.isFinishing());

        ask.findViewById(R.id.public_type_tv).performClick();
        ask.findViewById(R.id.ask_commit_btn).performClick();
        assertTrue(TestServer.await(ask::isFinishing));

        BaseQuickAdapter adapter = (BaseQuickAdapter) show(new QuestionsFragment()).getAdapter();
        UserQuestion question = (UserQuestion) adapter.getItem(0);
        assertEquals("孩子不爱读书怎么办", question.getAskQuestionContent().getTitle());
        assertEquals("八岁，一读书就走神", question.getAskQuestionContent().getContrnt());
        assertEquals(1, question.getAskQuestionContent().getState()); // public

        // the teacher asked finds it among the questions put to them and answers it
        TestServer.login("13800000614", "答疑老师");
        TestServer.answerFirst(show(new AnswerFragment()), "每天陪读十分钟");

        TestServer.login("13800000604", "提问用户");
        UserQuestion answered = (UserQuestion) ((BaseQuickAdapter) show(new QuestionsFragment()).getAdapter()).getItem(0);
        assertEquals("每天陪读十分钟", answered.getReplyQuestionContent().getContrnt());
        assertEquals(teacher, answered.getReplyQuestionContent().getReportId());
    }

    /** A list request the server refuses (no one signed in) shows its error text. */
    @Test
    public void refusedListShowsError() throws Exception {
        TestServer.logout();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        QuestionsFragment tab = new QuestionsFragment();
        tab.setUserVisibleHint(true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        assertTrue(TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null));
    }

    /** A question list tab as MyAnswerQuestionActivity shows it, once it shows its one question (with content). */
    private static RecyclerView show(BaseQuestionsAnswerFragment tab) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        tab.setUserVisibleHint(true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView list = tab.getView().findViewById(R.id.recyclerView);
        final BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        assertTrue(TestServer.await(() -> adapter.getData().size() == 1));
        return list;
    }
}
