/*
 * Tests check-in. The first opening of the check-in screen signs today and shows a SignDialog with
 * the points earned. A second opening must show no new dialog and a total of 1, with posts listed.
 * A child click on a post's topic opens LabelClockActivity with that tag's id in TAG_ID, and every
 * post there must carry that tag.
 */
package com.ralnelio.xfly.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelio.sdklib.been.ClockWorkBeen;
import com.ralnelio.xfly.R;
import com.ralnelio.xfly.dialog.SignDialog;

import com.ralnelio.baselib.base.AppStatus;
import com.sydaren.impart.base.ui.AppStatusManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.TestServer;

/** Check-in: opening it signs today once; a post's tag opens the label clock with that tag's posts. */
@RunWith(RobolectricTestRunner.class)
public class ClockSignTest {

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        // as B's WelcomeActivity does when the app starts
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
    }

    @Test
    public void signsOnceAndOpensLabelClock() throws Exception {
        TestServer.login("13800004708", "打卡用户");
        ClockSignActivtiy activity = Robolectric.buildActivity(ClockSignActivtiy.class).setup().get();
        // Signing happens while the screen opens; the dialog appears once the server answers.
        assertTrue(TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof SignDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("+5积分", ((TextView) dialog.findViewById(R.id.tv_point)).getText().toString());
        // The close button must dismiss the dialog.
        dialog.findViewById(R.id.iv_finsh).performClick();
        assertTrue(!dialog.isShowing());

        ClockSignActivtiy again = Robolectric.buildActivity(ClockSignActivtiy.class).setup().get();
        final RecyclerView posts = again.findViewById(R.id.recycleView);
        final BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) posts.getAdapter();
        final TextView total = again.findViewById(R.id.tv_total_sign);
        // A total of 1 shows the second opening did not sign a second time.
        assertTrue(TestServer.await(() -> "1".equals(total.getText().toString()) && adapter.getData().size() > 0));
        // The latest dialog is still the first one, so no second SignDialog was shown.
        assertTrue(ShadowDialog.getLatestDialog() == dialog);

        // A bare view carrying the tv_topic id, because the screen's child click handler tells
        // clicks apart by the view's id.
        View topic = new View(again);
        topic.setId(R.id.tv_topic);
        again.onItemChildClick(adapter, topic, 0);
        Intent intent = shadowOf(again).getNextStartedActivity();
        assertEquals(LabelClockActivity.class.getName(), intent.getComponent().getClassName());
        LabelClockActivity label = Robolectric.buildActivity(LabelClockActivity.class, intent).setup().get();
        final BaseQuickAdapter<?, ?> labelPosts = (BaseQuickAdapter<?, ?>) ((RecyclerView) label.findViewById(R.id.recycleView)).getAdapter();
        // Waits for rows first, since an empty list would pass the loop below without checking
        // anything.
        assertTrue(TestServer.await(() -> labelPosts.getData().size() > 0));
        // Each post on the label page must carry the tag that was passed in TAG_ID.
        for (Object post : labelPosts.getData()) {
            assertEquals(intent.getStringExtra("TAG_ID"), ((ClockWorkBeen) post).getTagId());
        }
    }
}
