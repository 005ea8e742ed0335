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

/** Q&A: a question needs public or private; once asked it is in my questions with its content. */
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
        TestServer.login("13800004710", "提问用户");
        Intent intent = new Intent().putExtra("TITLE", "提问").putExtra("ASK_OBJECT_ID", "9001").putExtra("TEACHER_ID", "1");
        AskQuestionActivity ask = Robolectric.buildActivity(AskQuestionActivity.class, intent).setup().get();
        ((EditText) ask.findViewById(R.id.ask_title_ed)).setText("孩子不爱读书怎么办");
        ((EditText) ask.findViewById(R.id.ask_describe_ed)).setText("八岁，坐不住");
        ask.findViewById(R.id.ask_commit_btn).performClick();
        assertEquals(ask.getString(R.string.ask_state), ShadowToast.getTextOfLatestToast());
        ask.findViewById(R.id.public_type_tv).performClick();
        ask.findViewById(R.id.ask_commit_btn).performClick();
        assertTrue(TestServer.await(ask::isFinishing));
        assertEquals(ask.getString(R.string.commit_success), ShadowToast.getTextOfLatestToast());

        MyAnswerQuestionActivity mine = Robolectric.buildActivity(MyAnswerQuestionActivity.class).setup().get();
        final Fragment[] questions = new Fragment[1];
        assertTrue(TestServer.await(() -> {
            for (Fragment fragment : mine.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof QuestionsFragment && fragment.getView() != null) {
                    questions[0] = fragment;
                }
            }
            return questions[0] != null;
        }));
        RecyclerView list = questions[0].getView().findViewById(R.id.recyclerView);
        final BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertTrue(TestServer.await(() -> adapter.getData().size() == 1
                && ((UserQuestion) adapter.getData().get(0)).getAskQuestionContent() != null));
        assertEquals("孩子不爱读书怎么办", ((UserQuestion) adapter.getData().get(0)).getAskQuestionContent().getTitle());
    }
}
