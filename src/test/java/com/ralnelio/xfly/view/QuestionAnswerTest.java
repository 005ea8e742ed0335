/*
 * Asks a question as one user and checks it from both sides. The ask screen must refuse a commit
 * until public or private is chosen, showing the ask_state toast. After a choice it must accept
 * the commit and finish. The tab helper builds a new MyAnswerQuestionActivity on each call and
 * returns the list of the wanted fragment once it holds exactly one question with content. Logins
 * switch between asker and teacher, so each tab call reads the data of whoever logged in last: my
 * questions first, then the teacher's answer tab, then my questions again with the reply.
 */
package com.ralnelio.xfly.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.sdklib.yueyunsdk.artical.entities.UserQuestion;
import com.ralnelio.baselib.base.AppStatus;
import com.ralnelio.xfly.R;
import com.sydaren.impart.base.ui.AppStatusManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.TestServer;

/** Q&A: a question needs public or private; once asked it is in my questions, in the asked teacher's answer tab, and then with the answer. */
@RunWith(RobolectricTestRunner.class)
public class QuestionAnswerTest {

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        // as B's WelcomeActivity does when the app starts
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
    }

    @Test
    public void askThenSeeInMyQuestions() throws Exception {
        // The teacher account is added on the server, and its iid becomes the ask target; the
        // asker logs in separately.
        int teacher = TestServer.get().addUser("13800004720", "pw123456", "答疑老师").iid;
        TestServer.login("13800004710", "提问用户");
        // ASK_OBJECT_ID takes the teacher's iid as a string, while TEACHER_ID is passed as "1".
        Intent intent = new Intent().putExtra("TITLE", "提问").putExtra("ASK_OBJECT_ID", String.valueOf(teacher)).putExtra("TEACHER_ID", "1");
        AskQuestionActivity ask = Robolectric.buildActivity(AskQuestionActivity.class, intent).setup().get();
        ((EditText) ask.findViewById(R.id.ask_title_ed)).setText("孩子不爱读书怎么办");
        ((EditText) ask.findViewById(R.id.ask_describe_ed)).setText("八岁，坐不住");
        // This first commit has no public or private choice, so it must be refused with the
        // ask_state toast.
        ask.findViewById(R.id.ask_commit_btn).performClick();
        assertEquals(ask.getString(R.string.ask_state), ShadowToast.getTextOfLatestToast());
        // Choosing public_type_tv lets the second commit go through and finish the screen.
        ask.findViewById(R.id.public_type_tv).performClick();
        ask.findViewById(R.id.ask_commit_btn).performClick();
        assertTrue(TestServer.await(ask::isFinishing));
        assertEquals(ask.getString(R.string.commit_success), ShadowToast.getTextOfLatestToast());

        UserQuestion asked = (UserQuestion) ((BaseQuickAdapter<?, ?>) tab(QuestionsFragment.class).getAdapter()).getData().get(0);
        assertEquals("孩子不爱读书怎么办", asked.getAskQuestionContent().getTitle());

        // the teacher asked answers it from the answer tab; the asker then sees the answer
        TestServer.login("13800004720", "答疑老师");
        // answerFirst is given the teacher's answer tab and the reply text, and the reply is
        // checked on the asker's side afterwards.
        TestServer.answerFirst(tab(AnswerFragment.class), "每天陪读十分钟");
        TestServer.login("13800004710", "提问用户");
        // Built again after logging back in, so the question now carries the teacher's reply.
        UserQuestion answered = (UserQuestion) ((BaseQuickAdapter<?, ?>) tab(QuestionsFragment.class).getAdapter()).getData().get(0);
        assertEquals("每天陪读十分钟", answered.getReplyQuestionContent().getContrnt());
    }

    /** A tab of my questions and answers, once it shows its one question with its content. */
    private static RecyclerView tab(Class<? extends Fragment> type) {
        // A new activity on each call makes the tab load for the user logged in at that moment.
        MyAnswerQuestionActivity mine = Robolectric.buildActivity(MyAnswerQuestionActivity.class).setup().get();
        final Fragment[] tab = new Fragment[1];
        assertTrue(TestServer.await(() -> {
            // When several fragments match and have views, the last one in the manager's list is
            // kept.
            for (Fragment fragment : mine.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(fragment) && fragment.getView() != null) {
                    tab[0] = fragment;
                }
            }
            return tab[0] != null;
        }));
        RecyclerView list = tab[0].getView().findViewById(R.id.recyclerView);
        final BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Both conditions must hold, exactly one entry and non-null ask content, so a row whose
        // content has not come yet is not returned.
        assertTrue(TestServer.await(() -> adapter.getData().size() == 1
                && ((UserQuestion) adapter.getData().get(0)).getAskQuestionContent() != null));
        return list;
    }
}
