/*
 * Robolectric tests of the event screens against TestServer. setUp starts the server, sets the app
 * status and logs in an account. The tests read HotEventActivity's two tabs (all events first,
 * applied second) through their adapters. They sign up through the page's "organization" bridge
 * and the eventApply dialog, and wait with TestServer.await for the asynchronous replies and
 * toasts. The Alipay result is set for one payment and cleared in finally.
 */
package com.dravivan.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.app.R;
import com.dravivan.sdklib.yueyunsdk.artical.entities.EventEntity;

import com.alipay.sdk.app.PayTask;
import com.sydaren.impart.base.ui.AppStatus;
import com.sydaren.impart.base.constant.BusiConstant;
import com.sydaren.impart.base.web.BaseWebViewActivity;
import com.sydaren.impart.base.web.Organization;
import com.tencent.smtt.sdk.WebView;
import com.sydaren.impart.base.ui.AppStatusManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import java.util.List;

import standin.server.StandInServer;
import standin.server.TestServer;

/** Events: the hot event screen lists all events from the server; the applied tab only those applied for; applying. */
@RunWith(RobolectricTestRunner.class)
public class EventTest {

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        // as A's WelcomeActivity does when the app starts
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
        TestServer.login("13800000601", "活动用户");
    }

    @Test
    public void allEventsListedAndNoneApplied() {
        HotEventActivity activity = Robolectric.buildActivity(HotEventActivity.class).setup().get();
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        final BaseQuickAdapter all = adapter(pages.get(0));
        // The await result is not asserted; the checks below fail if the two events have not
        // arrived.
        TestServer.await(() -> all.getData().size() == 2);
        assertEquals("亲子阅读分享会", ((EventEntity) all.getItem(0)).getEventName());
        assertEquals(0, ((EventEntity) all.getItem(0)).getIsApply());

        // The applied tab is marked visible, as the pager would do, before its list is read.
        pages.get(1).setUserVisibleHint(true);
        final BaseQuickAdapter applied = adapter(pages.get(1));
        // the reply shows the empty view: one row, no data
        assertTrue(TestServer.await(() -> applied.getItemCount() == 1));
        assertEquals(0, applied.getData().size());
    }

    /** The first visit shows the guide over the list; a tap hides each picture, the last the guide, which the next visit leaves hidden. */
    @Test
    public void guideOnFirstVisitOnly() {
        HotEventActivity activity = Robolectric.buildActivity(HotEventActivity.class).setup().get();
        View guide = activity.findViewById(R.id.rl_guide);
        assertEquals(View.VISIBLE, guide.getVisibility());
        for (int picture : new int[]{R.id.iv_one, R.id.iv_two, R.id.iv_three}) {
            activity.findViewById(picture).performClick();
        }
        assertEquals(View.GONE, guide.getVisibility());
        // A second launch shows that hiding the guide is remembered beyond the first activity.
        HotEventActivity again = Robolectric.buildActivity(HotEventActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.rl_guide).getVisibility());
    }

    /**
     * An event's page (opened from the list) calls its "organization" bridge to sign up: the free
     * event is applied for at once, the paid one through Alipay only once the server has the payment.
     */
    @Test
    public void applyFreeThenPaidEvent() throws Exception {
        // A fresh account, so the applied tab starts empty and its counts below are exact.
        TestServer.login("13800930301", "报名用户");
        HotEventActivity activity = Robolectric.buildActivity(HotEventActivity.class).setup().get();
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        final BaseQuickAdapter all = adapter(pages.get(0));
        assertTrue(TestServer.await(() -> all.getData().size() == 2));
        ((RecyclerView) pages.get(0).getView().findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), opened.getComponent().getClassName());
        BaseWebViewActivity page = Robolectric.buildActivity(BaseWebViewActivity.class, opened).setup().get();
        WebView web = page.findViewById(R.id.tbsWebView);
        // The bridge object is fetched from the WebView shadow under the name the page calls.
        Organization bridge = (Organization) shadowOf((android.webkit.WebView) web.getView()).getJavascriptInterface("organization");

        // Price "0" is free: the success toast and one applied event follow without any payment.
        bridge.openSignUpWindow("亲子阅读分享会", "0", "event1");
        signUp(page);
        final String paid = page.getString(R.string.str_pay_success);
        assertTrue(TestServer.await(() -> paid.equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, applied(activity, pages.get(1), 1));

        try {
            bridge.openSignUpWindow("家长讲堂", "100", "event2");
            // No pay result is set yet, so the payment fails, the error toast shows and the count
            // stays 1.
            signUp(page); // Alipay, the stand-in pays nothing
            final String unpaid = page.getString(R.string.str_pay_error);
            assertTrue(TestServer.await(() -> unpaid.equals(ShadowToast.getTextOfLatestToast())));
            assertEquals(1, applied(activity, pages.get(1), 1));
            // A resultStatus of "9000" is set so that the next payment succeeds.
            PayTask.setPayResult(Collections.singletonMap("resultStatus", "9000"));
            bridge.openSignUpWindow("家长讲堂", "100", "event2");
            signUp(page);
            assertTrue(TestServer.await(() -> paid.equals(ShadowToast.getTextOfLatestToast())));
            // The server records the order as paid before the applied tab is expected to show 2.
            assertTrue(StandInServer.markPaid(TestServer.get().openOrder("13800930301", "event2")));
            assertEquals(2, applied(activity, pages.get(1), 2));
        } finally {
            // The pay result is cleared even when an assertion fails, so later tests start with no
            // payment result.
            PayTask.setPayResult(null);
        }
    }

    /** Turned with an event's sign-up form open, the form comes back and its close button closes it. */
    @Test
    public void signUpFormClosesAfterARotation() throws Exception {
        // The page is opened directly with its title, URL and WEB_TYPE, without going through the
        // list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseWebViewActivity.class)
                .putExtra(BusiConstant.WEB_TITLE, "亲子阅读分享会").putExtra(BusiConstant.WEB_URL, "http://127.0.0.1/event1").putExtra("WEB_TYPE", 11);
        ActivityController<BaseWebViewActivity> controller = Robolectric.buildActivity(BaseWebViewActivity.class, intent).setup();
        WebView web = controller.get().findViewById(R.id.tbsWebView);
        ((Organization) shadowOf((android.webkit.WebView) web.getView()).getJavascriptInterface("organization")).openSignUpWindow("亲子阅读分享会", "0", "event1");
        assertTrue(TestServer.await(() -> controller.get().getSupportFragmentManager().findFragmentByTag("eventApply") != null));
        // After re-creation the form has no listener, so its close button falls back to dismissing
        // the form itself.
        controller.recreate();
        DialogFragment form = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("eventApply");
        form.getDialog().findViewById(R.id.event_apply_close).performClick();
        // The tag disappearing shows that the form was really closed.
        assertTrue(TestServer.await(() -> controller.get().getSupportFragmentManager().findFragmentByTag("eventApply") == null));
    }

    private static void signUp(BaseWebViewActivity page) {
        // The form is only added once the bridge call has reached the activity.
        TestServer.await(() -> page.getSupportFragmentManager().findFragmentByTag("eventApply") != null);
        android.app.Dialog dialog = ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("eventApply")).getDialog();
        // Earlier toasts are cleared so that the await sees only the result of this sign-up.
        ShadowToast.reset();
        ((EditText) dialog.findViewById(R.id.event_apply_name)).setText("张三");
        ((EditText) dialog.findViewById(R.id.event_apply_phone)).setText("13800930301");
        ((EditText) dialog.findViewById(R.id.event_apply_count)).setText("1");
        dialog.findViewById(R.id.event_apply_sure).performClick();
    }

    /** The applied tab, reloaded, once it shows the expected count (or after 10 s). */
    private static int applied(HotEventActivity activity, Fragment tab, int expected) {
        final BaseQuickAdapter list = adapter(tab);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) tab).onRefresh();
        TestServer.await(() -> list.getData().size() == expected);
        // The real size is returned, so a wrong count shows up in the caller's assertEquals.
        return list.getData().size();
    }

    static BaseQuickAdapter adapter(Fragment fragment) {
        // Every tab keeps its list under the same recyclerview id.
        return (BaseQuickAdapter) ((RecyclerView) fragment.getView().findViewById(R.id.recyclerview)).getAdapter();
    }
}
