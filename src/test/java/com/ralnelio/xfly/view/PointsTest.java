/*
 * Runs the points screen with TestServer behind it. The first test starts from the 10 points in
 * the user's data and signs in for 5 more, reaching 15. It then exchanges the first gift, which
 * brings the total to 5 (a cost of 10). The gift must then be marked as exchanged and appear as
 * the one entry in the exchange record. The second test uses a user with no points and checks that
 * choosing a gift opens IntegralLackDialog instead.
 */
package com.ralnelio.xfly.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelio.sdklib.been.IntegralGiftBeen;
import com.ralnelio.xfly.R;
import com.ralnelio.xfly.dialog.IntegralLackDialog;

import com.ralnelio.baselib.base.AppStatus;
import com.sydaren.impart.base.ui.AppStatusManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.TestServer;

/** Points: sign-in earns points, points buy a lesson that then shows in the exchange record. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        // as B's WelcomeActivity does when the app starts
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
    }

    @Test
    public void signInThenExchangeLesson() throws Exception {
        TestServer.login("13800004701", "积分用户"); // 10 points in the data file
        final IntegralActivity activity = Robolectric.buildActivity(IntegralActivity.class).setup().get();
        final TextView point = activity.findViewById(R.id.tv_point);
        final TextView sign = activity.findViewById(R.id.tv_sign);
        assertTrue(TestServer.await(() -> "10".equals(point.getText().toString())));
        // the screen's first replies (today's sign record among them) land before the user signs
        final long settled = System.currentTimeMillis() + 500;
        // The await result is not asserted here; its condition turns true only once 500 ms have
        // passed, so the call works as a delay.
        TestServer.await(() -> System.currentTimeMillis() > settled);

        // Signing in moves the shown points from 10 to 15: 10 + 5 = 15.
        sign.performClick();
        assertTrue(TestServer.await(() -> "15".equals(point.getText().toString())));
        assertEquals(activity.getString(R.string.str_signed), sign.getText().toString());

        final RecyclerView gifts = activity.findViewById(R.id.recyclerView);
        // Gifts load separately from the points, so at least one gift must be listed before one
        // can be chosen.
        assertTrue(TestServer.await(() -> gifts.getAdapter().getItemCount() > 0));
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) gifts.getAdapter();
        // Exchanging the first gift takes 15 down to 5, and that gift's exchange status must then
        // turn true.
        activity.onItemClick(adapter, null, 0);
        assertTrue(TestServer.await(() -> "5".equals(point.getText().toString())));
        assertTrue(TestServer.await(() -> ((IntegralGiftBeen) adapter.getData().get(0)).isExchangeStatus()));

        // A new ExchangeRecordActivity loads its own list, which must hold exactly the one
        // exchange just made.
        ExchangeRecordActivity record = Robolectric.buildActivity(ExchangeRecordActivity.class).setup().get();
        final RecyclerView list = record.findViewById(R.id.recyclerView);
        assertTrue(TestServer.await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1));
    }

    @Test
    public void tooFewPointsShowsLackDialog() throws Exception {
        TestServer.login("13800004702", "没积分");
        IntegralActivity activity = Robolectric.buildActivity(IntegralActivity.class).setup().get();
        final RecyclerView gifts = activity.findViewById(R.id.recyclerView);
        assertTrue(TestServer.await(() -> gifts.getAdapter().getItemCount() > 0));
        // With no points, choosing the first gift must make IntegralLackDialog the latest dialog
        // shown.
        activity.onItemClick((BaseQuickAdapter<?, ?>) gifts.getAdapter(), null, 0);
        assertTrue(TestServer.await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog instanceof IntegralLackDialog;
        }));
    }
}
