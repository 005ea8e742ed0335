/*
 * Checks that app B lists only paid-for lessons and appointments, using orders placed through the
 * real request code and marked paid directly on the test server. The order helper blocks until the
 * async payment request hands back an order id, which a test then passes to
 * StandInServer.markPaid. Lists are read from each screen's BaseQuickAdapter data once
 * TestServer.await sees them filled. The second test then clicks the appointment and checks the
 * live-class intent it starts.
 */
package com.ralnelio.xfly.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelio.sdklib.been.AppointmentBeen;
import com.ralnelio.sdklib.been.LessonBeen;
import com.ralnelio.sdklib.been.PayBeen;
import com.ralnelio.sdklib.httputil.MyObserver;
import com.ralnelio.sdklib.httputil.RequestUtils;
import com.ralnelio.xfly.R;

import com.ralnelio.baselib.base.AppStatus;
import com.sydaren.impart.base.ui.AppStatusManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;
import standin.server.TestServer;

/** Subscribed lessons and appointments: only what was paid for shows; an appointment under way opens its class. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeLessonTest {

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        // as B's WelcomeActivity does when the app starts
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
    }

    /** Orders the lesson or appointment; returns the order id. */
    private static String order(String id) {
        Context context = RuntimeEnvironment.getApplication();
        // A one-element array lets the anonymous observer store the result, since it can only
        // capture effectively final locals; it stays null on failure or empty data, which makes
        // the await below fail the test.
        final String[] order = new String[1];
        RequestUtils.aliPayAppointment(context, id, new MyObserver<PayBeen>(context) {
            @Override
            public void onSuccess(PayBeen data) {
                order[0] = data.getPrepayid();
            }

            @Override
            public void onDateEmpty() {
            }

            @Override
            public void onFailure(Throwable e, int errorCode, String msg) {
            }
        });
        assertTrue(TestServer.await(() -> order[0] != null));
        return order[0];
    }

    private static BaseQuickAdapter<?, ?> adapter(RecyclerView list) {
        return (BaseQuickAdapter<?, ?>) list.getAdapter();
    }

    @Test
    public void paidLessonIsSubscribed() throws Exception {
        TestServer.login("13800004705", "订阅用户");
        // Lesson 1 gets an order but is never marked paid, so it must not show; only lesson 2,
        // whose order is paid, brings the list to size 1.
        order("1"); // ordered, never paid
        assertTrue(StandInServer.markPaid(order("2")));
        SubscibeLessonActivity activity = Robolectric.buildActivity(SubscibeLessonActivity.class).setup().get();
        final BaseQuickAdapter<?, ?> lessons = adapter(activity.findViewById(R.id.recyclerview));
        assertTrue(TestServer.await(() -> lessons.getData().size() == 1));
        assertEquals("高效学习方法", ((LessonBeen) lessons.getData().get(0)).getLessonName());
    }

    @Test
    public void appointmentUnderWayOpensTheClass() throws Exception {
        StandInServer.User me = TestServer.login("13800960501", "上课用户");
        assertTrue(StandInServer.markPaid(order("96001"))); // started, ends in 2100
        AppointmentListActivity activity = Robolectric.buildActivity(AppointmentListActivity.class).setup().get();
        final BaseQuickAdapter<?, ?> list = adapter(activity.findViewById(R.id.recycleView));
        assertTrue(TestServer.await(() -> list.getData().size() == 1));
        assertEquals("李老师", ((AppointmentBeen) list.getData().get(0)).getTeacherName());
        // Invokes the activity's item-click handler for row 0 directly rather than clicking a
        // laid-out row.
        activity.onItemClick(list, null, 0);
        // The class opens after an async step, so the test waits with peekNextStartedActivity,
        // which leaves the intent for getNextStartedActivity to take.
        assertTrue(TestServer.await(() -> org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity() != null));
        android.content.Intent live = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(com.ralnelio.lessonlib.view.LiveBroadcastActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("96001", ((AppointmentBeen) live.getSerializableExtra("APPOINTMENTBEEN")).getAppointmentId());
        // The user id travels as a string extra, so the server's numeric iid is compared through
        // String.valueOf.
        assertEquals(String.valueOf(me.iid), live.getStringExtra("USER_ID"));
    }
}
