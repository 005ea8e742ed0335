/*
 * Checks lesson subscription from the detail page. open searches a keyword, requires exactly one
 * hit, clicks it and builds LessonDetailActivity from the started intent. page packs the lesson
 * into the JSON that the bridge call carries. For a paid lesson the payment fails, an order stays
 * on the server, and the study plan stays empty until StandInServer marks that order paid. A free
 * lesson shows its success toast and lands in the plan at once. studyPlanSize builds a fresh plan
 * screen on each call, so it reflects the server's current state.
 */
package com.ralnelio.lessonlib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelio.baselib.view.TbsWebViewJS;
import com.ralnelio.lessonlib.R;
import com.ralnelio.sdklib.been.LessonBeen;

import org.json.JSONObject;
import com.ralnelio.baselib.base.AppStatus;
import com.sydaren.impart.base.ui.AppStatusManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import standin.server.TestServer;

/**
 * Lesson detail: the page's "subscribe" call (the organization.appAction bridge) takes a free
 * lesson at once; a paid one opens the pay dialog, and the lesson is the user's (in the study plan)
 * only once the server has the payment.
 */
@RunWith(RobolectricTestRunner.class)
public class LessonDetailTest {

    private static final String PHONE = "13800009103";
    /**
     * Kept from setUp so the paid test can look up its order.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // The login is left to each test, because the two tests use different phone numbers.
        server = TestServer.get();
        // as B's WelcomeActivity does when the app starts
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
    }

    private static String page(LessonBeen lesson) throws Exception {
        // The bridge receives a course object with the id, the name and both prices, wrapped
        // together with index 0.
        JSONObject course = new JSONObject().put("lessonId", lesson.getLessonId()).put("lessonName", lesson.getLessonName())
                .put("currentPrice", lesson.getCurrentPrice()).put("originalPrice", lesson.getOriginalPrice());
        return new JSONObject().put("course", course).put("index", 0).toString();
    }

    private static int studyPlanSize() {
        StudyPlanActivitiy plan = Robolectric.buildActivity(StudyPlanActivitiy.class).setup().get();
        final BaseQuickAdapter<?, ?> list = (BaseQuickAdapter<?, ?>) ((RecyclerView) plan.findViewById(R.id.recycleView)).getAdapter();
        // The wait's result is ignored: an empty plan is allowed, and 0 is returned once await
        // returns false.
        TestServer.await(() -> list.getData().size() > 0);
        return list.getData().size();
    }

    private static LessonDetailActivity open(String keyWord) {
        LessonSearchActivity search = Robolectric.buildActivity(LessonSearchActivity.class).setup().get();
        android.widget.EditText edit = search.findViewById(R.id.editView);
        edit.setText(keyWord);
        edit.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // Exactly one search hit is required, so the keyword must match a single lesson.
        assertTrue(TestServer.await(() -> search.mData.size() == 1));
        search.onItemClick(search.mBaseQuickAdapter, null, 0);
        Intent detail = org.robolectric.Shadows.shadowOf(search).getNextStartedActivity();
        return Robolectric.buildActivity(LessonDetailActivity.class, detail).setup().get();
    }

    @Test
    public void paidLessonIsTheUsersOnlyAfterPayment() throws Exception {
        TestServer.login(PHONE, "课程丙");
        LessonDetailActivity detail = open("高效学习");
        LessonBeen lesson = (LessonBeen) detail.getIntent().getSerializableExtra("LESSONBEEN");
        // A non-zero current price makes this the paid case.
        assertEquals(990, lesson.getCurrentPrice());
        new TbsWebViewJS(detail).appAction(2, 1, page(lesson));
        // Not asserted here, since the assertNotNull below catches a missing dialog.
        TestServer.await(() -> detail.getSupportFragmentManager().findFragmentByTag("PayDialog") != null);
        DialogFragment dialog = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("PayDialog");
        assertNotNull(dialog);
        ((RadioButton) dialog.getDialog().findViewById(R.id.rb_pay_alipay)).setChecked(true);
        ((Button) dialog.getDialog().findViewById(R.id.confirm)).performClick();
        // the Alipay stand-in pays nothing
        assertTrue(TestServer.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        // An order for this phone and lesson must exist even though the payment failed.
        String order = server.openOrder(PHONE, lesson.getLessonId());
        assertNotNull(order);
        assertEquals(0, studyPlanSize());

        // Once the order is marked paid, a newly built plan screen shows the lesson.
        assertTrue(StandInServer.markPaid(order));
        assertEquals(1, studyPlanSize());
    }

    @Test
    public void freeLessonIsTakenAtOnce() throws Exception {
        TestServer.login("13800009104", "课程丁");
        LessonDetailActivity detail = open("陪伴孩子");
        LessonBeen lesson = (LessonBeen) detail.getIntent().getSerializableExtra("LESSONBEEN");
        new TbsWebViewJS(detail).appAction(2, 1, page(lesson));
        // No pay dialog here: the free lesson yields the success toast straight away.
        assertTrue(TestServer.await(() -> "订阅成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, studyPlanSize());
    }
}
