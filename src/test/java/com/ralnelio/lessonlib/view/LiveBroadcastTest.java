/*
 * Runs LiveBroadcastActivity under Robolectric twice: once through a full room entry, and once
 * leaving right after an engine error. The first test asks the server through RequestUtils for a
 * day's appointments, then for an RTC token for the first appointment. Each answer comes out of
 * its callback through a one-slot Object array that fetch waits on. The test then opens the room
 * with LiveBroadcastActivity.jump from a MasterAnswerActivity and posts a message through the
 * comment dialog. The second test only needs the room to survive being destroyed while a rejoin is
 * still pending.
 */
package com.ralnelio.lessonlib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.ralnelio.baselib.base.AppStatus;
import com.ralnelio.lessonlib.R;
import com.ralnelio.sdklib.been.AppointmentBeen;
import com.ralnelio.sdklib.httputil.MyObserver;
import com.ralnelio.sdklib.httputil.QiNiuBeen;
import com.ralnelio.sdklib.httputil.RequestUtils;
import com.sydaren.impart.base.ui.AppStatusManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import standin.server.TestServer;

/** A live appointment room through the Qiniu RTC stand-in, with the room token the server gives; a message shows in the room. */
@RunWith(RobolectricTestRunner.class)
public class LiveBroadcastTest {

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        // as B's WelcomeActivity does when the app starts
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
        // Every test runs as this logged-in user; the room test later waits for the SDK to report
        // the same name.
        TestServer.login("13800009111", "课程子");
    }

    /**
     * Waits until a callback has put a value into box[0], then returns it cast to the caller's
     * type. The cast is unchecked, so asking for the wrong type fails only where the value is
     * used.
     */
    private static <T> T fetch(final Object[] box) {
        assertTrue(TestServer.await(() -> box[0] != null));
        @SuppressWarnings("unchecked") T value = (T) box[0];
        return value;
    }

    @Test
    public void roomOpensAndShowsOwnMessage() {
        Application app = RuntimeEnvironment.getApplication();
        // Grants the audio, network and camera permissions before the room opens.
        shadowOf(app).grantPermissions("android.permission.MODIFY_AUDIO_SETTINGS", "android.permission.RECORD_AUDIO",
                "android.permission.INTERNET", "android.permission.CAMERA");
        final Object[] box = new Object[1];
        // The day is formatted from a fixed instant rather than the current time, so the day asked
        // for does not follow the clock.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(1765080000000L));
        RequestUtils.getTeacherOnlineLessons(app, "1", day, new Observer<List<AppointmentBeen>>(app, box));
        AppointmentBeen appointment = LiveBroadcastTest.<List<AppointmentBeen>>fetch(box).get(0);
        // Cleared so the second fetch waits for the token answer. If it were left set, fetch would
        // return the appointment list at once and the QiNiuBeen cast would fail.
        box[0] = null;
        RequestUtils.getRtcToken(app, appointment.getAppointmentId(), appointment.getAppointmentId(), "user", new Observer<QiNiuBeen>(app, box));
        String token = LiveBroadcastTest.<QiNiuBeen>fetch(box).getToken();
        assertFalse(token.isEmpty());

        // as the booked-appointments screen does with the token
        MasterAnswerActivity from = Robolectric.buildActivity(MasterAnswerActivity.class).setup().get();
        // Drains any activity that MasterAnswerActivity started while being set up, so the next
        // read returns the one that jump starts.
        shadowOf(from).getNextStartedActivity();
        LiveBroadcastActivity.jump(from, "10", token, appointment);
        LiveBroadcastActivity live = Robolectric.buildActivity(LiveBroadcastActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        assertFalse(live.isFinishing());
        // the own user's details, which the SDK fetches once and keeps
        assertTrue(TestServer.await(() -> "课程子".equals(YueyunClient.getSelfInfo().getUserName())));
        // Clicking the message field opens the comment dialog; the await covers the fragment being
        // added after the click.
        live.findViewById(R.id.message_edittiext).performClick();
        assertTrue(TestServer.await(() -> live.getSupportFragmentManager().findFragmentByTag("dialog") != null));
        final DialogFragment dialog = (DialogFragment) live.getSupportFragmentManager().findFragmentByTag("dialog");
        ((EditText) dialog.getDialog().findViewById(R.id.dialog_comment_content)).setText("大家好");
        dialog.getDialog().findViewById(R.id.dialog_comment_send).performClick();
        BaseQuickAdapter<?, ?> messages = (BaseQuickAdapter<?, ?>) ((RecyclerView) live.findViewById(R.id.recycleView)).getAdapter();
        // The newest adapter row must read name, colon, text, where the name is the one awaited
        // from the SDK above.
        assertEquals("课程子:大家好", messages.getData().get(messages.getData().size() - 1));
    }

    @Test
    public void leavingRightAfterATokenErrorDoesNotCrash() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MODIFY_AUDIO_SETTINGS",
                "android.permission.RECORD_AUDIO", "android.permission.INTERNET", "android.permission.CAMERA");
        MasterAnswerActivity from = Robolectric.buildActivity(MasterAnswerActivity.class).setup().get();
        shadowOf(from).getNextStartedActivity();
        // An empty AppointmentBeen and a literal token are enough here, since no server answer is
        // awaited.
        LiveBroadcastActivity.jump(from, "10", "token", new AppointmentBeen());
        ActivityController<LiveBroadcastActivity> live = Robolectric.buildActivity(LiveBroadcastActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        // the engine reports a token error; the user leaves before the rejoin a second later
        live.get().onError(10004, "token");
        live.pause().stop().destroy();
        // Runs the main looper two seconds ahead, so the rejoin scheduled one second after the
        // error comes due after destroy; the test passes if nothing throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Callback that stores a successful answer in box[0]. Empty and failure answers leave the slot
     * null, so fetch's assertion fails instead of returning.
     */
    private static final class Observer<T> extends MyObserver<T> {
        private final Object[] box;

        Observer(Context context, Object[] box) {
            super(context);
            this.box = box;
        }

        @Override
        public void onSuccess(T data) {
            box[0] = data;
        }

        @Override
        public void onDateEmpty() {
        }

        @Override
        public void onFailure(Throwable e, int errorCode, String msg) {
        }
    }
}
