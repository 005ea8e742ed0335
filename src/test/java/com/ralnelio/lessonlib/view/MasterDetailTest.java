/*
 * Tests tipping a teacher with coins. The teacher is found through the teacher search, and his
 * detail page is built from the intent of the first result. tip drives the page's script bridge to
 * open the tip dialog, chooses an amount and the coin option, and confirms. The first tip of five
 * succeeds and lowers the balance. The second asks for ten, more than is left, and must bring up
 * the recharge hint dialog without a second toast.
 */
package com.ralnelio.lessonlib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.fragment.app.DialogFragment;

import com.ralnelio.baselib.base.AppStatus;
import com.ralnelio.baselib.view.TbsWebViewJS;
import com.ralnelio.lessonlib.R;
import com.sydaren.impart.base.ui.AppStatusManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.TestServer;

/** Tipping a teacher from his page: paid from the coin balance the server holds; a short balance offers recharging. */
@RunWith(RobolectricTestRunner.class)
public class MasterDetailTest {

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        // as B's WelcomeActivity does when the app starts
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
        // the data file gives this user 900 coin hundredths
        TestServer.login("13800009113", "课程寅");
    }

    /**
     * count is the view id of the amount's radio button, not a number of coins.
     */
    private static void tip(MasterDetailActivity detail, int count) throws Exception {
        // the page's thank-the-teacher button
        new TbsWebViewJS(detail).appAction(3, 2, new JSONObject().put("teacher", new JSONObject().put("teacherId", "1")
                .put("teacherName", "王老师")).toString());
        // The bridge adds the dialog fragment under the "dialog" tag asynchronously; waiting first
        // keeps findFragmentByTag from returning null.
        assertTrue(TestServer.await(() -> detail.getSupportFragmentManager().findFragmentByTag("dialog") != null));
        Dialog dialog = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
        ((RadioButton) dialog.findViewById(count)).setChecked(true);
        ((RadioButton) dialog.findViewById(R.id.rb_coin)).setChecked(true);
        // Confirming sends the payment, and its outcome shows later as a toast or a dialog.
        dialog.findViewById(R.id.confirm).performClick();
    }

    @Test
    public void tipIsPaidFromTheBalance() throws Exception {
        TeacherSearchActivity search = Robolectric.buildActivity(TeacherSearchActivity.class).setup().get();
        EditText edit = search.findViewById(R.id.editView);
        edit.setText("王");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Results load asynchronously; exactly one teacher matches the search word.
        assertTrue(TestServer.await(() -> search.mData.size() == 1));
        search.onItemClick(search.mBaseQuickAdapter, null, 0);
        MasterDetailActivity detail = Robolectric.buildActivity(MasterDetailActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();

        // Five coins are 500 hundredths, so 400 of the 900 remain.
        tip(detail, R.id.bbase_rb_five);
        assertTrue(TestServer.await(() -> "打赏成功".equals(ShadowToast.getTextOfLatestToast())));
        // Not asserted: waits for the old dialog to close, so the next tip finds a fresh fragment
        // under the same tag.
        TestServer.await(() -> detail.getSupportFragmentManager().findFragmentByTag("dialog") == null);

        // 400 left: ten (1000) is more than the balance
        tip(detail, R.id.bbase_rb_ten);
        // The recharge hint is recognised by its simple class name alone.
        assertTrue(TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().getClass().getSimpleName().equals("TextHintDialog")));
        // Exactly one toast, the first tip's success; the refused tip must not add another.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
