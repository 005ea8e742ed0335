/*
 * Tests the teacher appointment screen under Robolectric against the TestServer. One test books a
 * free slot and a paid slot; the other checks that the payment dialog survives a recreation. Each
 * test logs in the same phone first and waits for the screen's first answer. The tests act through
 * the screen's item-click handlers directly rather than through row views. Payment is settled on
 * the server side: openOrder finds the order made for a slot and markPaid completes it, after
 * which the day is reloaded to read the slot's status.
 */
package com.ralnelio.lessonlib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelio.baselib.base.AppStatus;
import com.ralnelio.lessonlib.R;
import com.ralnelio.sdklib.been.AppointmentBeen;
import com.sydaren.impart.base.ui.AppStatusManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import standin.server.TestServer;

/**
 * Booking a teacher's online lesson on a day of the date strip: a free slot is booked at once,
 * a paid one only once the server has the payment.
 */
@RunWith(RobolectricTestRunner.class)
public class AppointmentTest {

    /**
     * Used both to log in and to find the order the server made for this user.
     */
    private static final String PHONE = "13800095002";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        // as B's WelcomeActivity does when the app starts
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
        TestServer.login(PHONE, "预约甲");
    }

    private static View stateButton(int id) {
        // A bare view with only an id, so the screen's child-click handler sees the state button's
        // id without a laid-out row.
        View view = new View(RuntimeEnvironment.getApplication());
        view.setId(id);
        return view;
    }

    /** The slots of the day two days ahead, once the server's (new) answer is shown. */
    private static BaseQuickAdapter<?, ?> dayAfterTomorrow(MasterAppointmentDateilActivity screen) {
        RecyclerView dates = screen.findViewById(R.id.recycle_date);
        final BaseQuickAdapter<?, ?> slots = (BaseQuickAdapter<?, ?>) ((RecyclerView) screen.findViewById(R.id.recycle_lesson)).getAdapter();
        // Captures the first slot shown now so the new reply can be told apart from the old list.
        final Object shown = slots.getData().isEmpty() ? null : slots.getData().get(0);
        screen.onItemClick((BaseQuickAdapter<?, ?>) dates.getAdapter(), null, 2);
        // The test taps index 2 on the date strip. The wait needs two slots and a different first
        // object, so a list left from an earlier load of the same day, which also has two slots,
        // is not taken for the new answer.
        assertTrue(TestServer.await(() -> slots.getData().size() == 2 && slots.getData().get(0) != shown));
        return slots;
    }

    private static AppointmentBeen slot(BaseQuickAdapter<?, ?> slots, int i) {
        return (AppointmentBeen) slots.getData().get(i);
    }

    @Test
    public void freeSlotIsBookedAndPaidOneWaitsForPayment() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MasterAppointmentDateilActivity.class).putExtra("TEACHER_ID", "1");
        MasterAppointmentDateilActivity screen = Robolectric.buildActivity(MasterAppointmentDateilActivity.class, intent).setup().get();
        final TextView name = screen.findViewById(R.id.tv_teacher_name);
        final BaseQuickAdapter<?, ?> today = (BaseQuickAdapter<?, ?>) ((RecyclerView) screen.findViewById(R.id.recycle_lesson)).getAdapter();
        // The teacher's name comes from the server, so it is awaited before anything else.
        assertTrue(TestServer.await(() -> "王老师".equals(name.getText().toString())));
        // the opening day's reply, before another day is tapped
        assertTrue(TestServer.await(() -> today.getData().size() == 1));

        BaseQuickAdapter<?, ?> slots = dayAfterTomorrow(screen);
        // Slot 0 costs 0, so its state button only asks for confirmation. After the sure button,
        // the same object is awaited to reach status 1, so the screen must update that item in
        // place.
        assertEquals(0, slot(slots, 0).getCurrentPrice());
        screen.onItemChildClick(slots, stateButton(R.id.tv_lesson_state), 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure_btn).performClick();
        final AppointmentBeen free = slot(slots, 0);
        assertTrue(TestServer.await(() -> free.getStatus() == 1));

        // Slot 1 has a price, so the click leads to the PayDialog fragment instead. The fragment
        // appears asynchronously, hence the wait.
        screen.onItemChildClick(slots, stateButton(R.id.tv_lesson_state), 1);
        assertTrue(TestServer.await(() -> screen.getSupportFragmentManager().findFragmentByTag("PayDialog") != null));
        DialogFragment pay = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("PayDialog");
        ((RadioButton) pay.getDialog().findViewById(R.id.rb_pay_alipay)).setChecked(true);
        ((Button) pay.getDialog().findViewById(R.id.confirm)).performClick();
        // the Alipay stand-in pays nothing
        assertTrue(TestServer.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        // The failed payment still leaves an open order for this user and slot. A reload then
        // shows slot 0 at status 1 and slot 1 still at 0, so an unpaid order books nothing.
        String order = server.openOrder(PHONE, slot(slots, 1).getAppointmentId());
        assertNotNull(order);
        slots = dayAfterTomorrow(screen);
        assertEquals(1, slot(slots, 0).getStatus());
        assertEquals(0, slot(slots, 1).getStatus());

        // Once the server marks the order paid, a fresh load shows slot 1 at status 1.
        assertTrue(StandInServer.markPaid(order));
        slots = dayAfterTomorrow(screen);
        assertEquals(1, slot(slots, 1).getStatus());
    }

    @Test
    public void payDialogIsShownAgainAfterARotation() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MasterAppointmentDateilActivity.class).putExtra("TEACHER_ID", "1");
        ActivityController<MasterAppointmentDateilActivity> controller = Robolectric.buildActivity(MasterAppointmentDateilActivity.class, intent).setup();
        final BaseQuickAdapter<?, ?> today = (BaseQuickAdapter<?, ?>) ((RecyclerView) controller.get().findViewById(R.id.recycle_lesson)).getAdapter();
        assertTrue(TestServer.await(() -> today.getData().size() == 1));
        // Clicking the state button of today's only slot is expected to open the pay dialog.
        controller.get().onItemChildClick(today, stateButton(R.id.tv_lesson_state), 0);
        assertTrue(TestServer.await(() -> controller.get().getSupportFragmentManager().findFragmentByTag("PayDialog") != null));
        // recreate() destroys the activity and builds a new one from its saved state.
        // controller.get() then returns the new instance, whose fragment manager must have
        // restored the dialog under the same tag.
        controller.recreate();
        DialogFragment pay = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("PayDialog");
        assertTrue(pay.getDialog().isShowing());
    }
}
