/*
 * Runs app B's homework clock-in flow end to end: setUp logs a user in, and the test picks the
 * first tag, feeds a picture back as the image picker's result, types a text and posts. It then
 * opens the label screen for tag id 1, finds the post by its text and downloads its image id from
 * the test server to show the picture was uploaded.
 */
package com.ralnelio.xfly.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelio.baselib.base.AppStatus;
import com.ralnelio.sdklib.been.ClockWorkBeen;
import com.ralnelio.xfly.R;
import com.sydaren.impart.base.ui.AppStatusManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;

import standin.server.TestServer;

/** Homework clock-in: the picked picture goes to Qiniu, the post under the chosen tag holds it. */
@RunWith(RobolectricTestRunner.class)
public class WorkClockTest {

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        // as B's WelcomeActivity does when the app starts
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
        TestServer.login("13800910005", "作业打卡");
    }

    @Test
    public void clockInWithPicture() throws Exception {
        WorkClockActivity clock = Robolectric.buildActivity(WorkClockActivity.class).setup().get();
        RecyclerView tags = clock.findViewById(R.id.recyclerView);
        // Tags load from the server, so the first tag can be picked only once the adapter has
        // rows.
        assertTrue(TestServer.await(() -> tags.getAdapter().getItemCount() > 0));
        // Calls the item-click handler for row 0 directly, passing a bare View as the clicked row.
        clock.onItemClick((BaseQuickAdapter) tags.getAdapter(), new View(clock), 0);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the picture is ready when the result is taken
        clock.findViewById(R.id.iv_add_image).performClick();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(TestServer.picture());
        // Answers the pending picker request with a one-path list under the selectItems extra, as
        // the picker would.
        shadowOf(clock).receiveResult(shadowOf(clock).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selectItems", picked));
        // Runs work the result handler posted to the main looper before the text is entered and
        // the post is sent.
        ShadowLooper.idleMainLooper();
        ((EditText) clock.findViewById(R.id.et_content)).setText("今天背了十个单词");
        clock.findViewById(R.id.rl_right_one).performClick();
        assertTrue(TestServer.await(clock::isFinishing));

        LabelClockActivity label = Robolectric.buildActivity(LabelClockActivity.class,
                new Intent().putExtra("TAG_ID", "1").putExtra("TAG", "阅读打卡")).setup().get();
        BaseQuickAdapter<?, ?> posts = (BaseQuickAdapter<?, ?>) ((RecyclerView) label.findViewById(R.id.recycleView)).getAdapter();
        assertTrue(TestServer.await(() -> posts.getData().size() > 0));
        ClockWorkBeen post = null;
        for (Object item : posts.getData()) {
            // Keeps the last post whose content equals the text typed above.
            post = "今天背了十个单词".equals(((ClockWorkBeen) item).getContent()) ? (ClockWorkBeen) item : post;
        }
        // Getting bytes back for the post's image id shows the picture reached the server's
        // storage.
        assertTrue(TestServer.download(post.getImgId()).length > 0);
    }
}
