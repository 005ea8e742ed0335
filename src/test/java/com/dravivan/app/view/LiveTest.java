/*
 * Robolectric tests of the live-lesson screens against the test server, which is started and
 * logged into before each test. One test opens the list activity with type 0 to see every live
 * lesson and follow a row to its web page. It then opens type 1 before and after buying a lesson
 * to check the subscribed list. The other test goes from the live tab fragment's search bar to the
 * search activity. Server replies arrive asynchronously, so every check on list contents waits
 * through TestServer.await.
 */
package com.dravivan.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.app.R;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.artical.entities.LiveBroadCastEntity;

import com.sydaren.impart.base.ui.AppStatus;
import com.sydaren.impart.base.ui.AppStatusManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.TestServer;

/**
 * Live lessons: the list shows the server's live lessons and opens one's web page; the subscribed
 * sub-list shows only what the user subscribed to; the search lists the lives whose name holds the
 * word typed.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        // as A's WelcomeActivity does when the app starts
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
        // The subscribed list checked later belongs to this logged-in user.
        TestServer.login("13800000603", "直播用户");
    }

    @Test
    public void listsAndSubscribedSubList() throws Exception {
        SubLiveBroadcastListActivity all = open(0);
        final BaseQuickAdapter list = adapter(all);
        // The server returns two live lessons; waiting for size 2 covers the asynchronous load
        // before the first item is read.
        assertTrue(TestServer.await(() -> list.getData().size() == 2));
        LiveBroadCastEntity first = (LiveBroadCastEntity) list.getItem(0);
        assertEquals("亲子沟通直播课", first.getLessonName());
        assertEquals("培根课堂", ((TextView) all.findViewById(R.id.tv_title)).getText().toString());
        ((RecyclerView) all.findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Robolectric records the intent started by the row click instead of launching it, so the
        // test reads that intent.
        Intent page = shadowOf(all).getNextStartedActivity();
        assertEquals(LiveBroadcastWebViewActivity.class.getName(), page.getComponent().getClassName());

        // nothing subscribed yet, then one lesson subscribed
        final BaseQuickAdapter none = adapter(open(1));
        assertTrue(TestServer.await(() -> none.getItemCount() == 1)); // the reply shows the empty view
        // getItemCount counts the empty view but getData does not, which is why both are checked.
        assertEquals(0, none.getData().size());
        // Buys live2 directly through the SDK. TestServer.call waits for the callback, and an
        // error code of 0 marks success.
        assertEquals(0, TestServer.call(cb -> YueyunClient.getArticalService()
                .reqBuyLession("live2", 0, "考前心理辅导", 1, 2, cb)).getErrorCode());
        // A fresh activity loads the subscribed list again after the purchase; it should now hold
        // only the bought lesson.
        final BaseQuickAdapter mine = adapter(open(1));
        assertTrue(TestServer.await(() -> mine.getData().size() == 1));
        assertEquals("考前心理辅导", ((LiveBroadCastEntity) mine.getItem(0)).getLessonName());
    }

    @Test
    public void searchListsTheLivesNamed() throws Exception {
        // the live tab's 搜索 opens the search screen for lives
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Hosting the fragment in a bare FragmentActivity with commitNow gives it a view at once,
        // so its search bar can be clicked.
        LiveBroadcastListFragment lives = LiveBroadcastListFragment.newInstance(0, null);
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, lives).commitNow();
        lives.getView().findViewById(R.id.search_content_layout).performClick();
        // The search activity is built from the intent the fragment started, so it gets whatever
        // extras the fragment put there.
        BaseSeachActivity search = Robolectric.buildActivity(BaseSeachActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        EditText word = search.findViewById(R.id.editView);
        word.setText("亲子");
        // onEditorAction with IME_ACTION_SEARCH runs the search the way the keyboard's search key
        // would.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final RecyclerView list = search.findViewById(R.id.seach_rv);
        // The wait allows for the adapter not being set yet. Exactly one lesson name holds the
        // typed word.
        assertTrue(TestServer.await(() -> list.getAdapter() != null && ((BaseQuickAdapter) list.getAdapter()).getData().size() == 1));
        assertEquals("亲子沟通直播课", ((LiveBroadCastEntity) ((BaseQuickAdapter) list.getAdapter()).getItem(0)).getLessonName());
    }

    /**
     * TYPE 0 opens the full list and 1 the subscribed list, as the first test uses them.
     */
    private static SubLiveBroadcastListActivity open(int type) {
        return Robolectric.buildActivity(SubLiveBroadcastListActivity.class,
                new Intent().putExtra("TYPE", type)).setup().get();
    }

    /**
     * The list sits in the activity's first fragment, which must already have its view; setup()
     * brings the activity far enough for that.
     */
    private static BaseQuickAdapter adapter(SubLiveBroadcastListActivity activity) {
        Fragment page = activity.getSupportFragmentManager().getFragments().get(0);
        return (BaseQuickAdapter) ((RecyclerView) page.getView().findViewById(R.id.recyclerview)).getAdapter();
    }
}
