/*
 * Drives the hot-event screen under Robolectric with TestServer behind it. A logged-in user sees
 * two events in the all-events tab, and the first one is not applied for. The applied tab is
 * empty. Tapping the first event starts the detail screen, whose web view loads the event URL with
 * the user's iid appended. The tab helper scans the activity's fragment manager for a fragment of
 * the wanted type that has a view, so lists are read only after their fragments exist. The applied
 * tab is looked up only after the pager moves to page 1.
 */
package com.ralnelio.xfly.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Pair;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.artical.entities.EventEntity;
import com.ralnelio.baselib.base.AppStatus;
import com.ralnelio.xfly.R;
import com.sydaren.impart.base.ui.AppStatusManager;

import java.util.List;

import com.tencent.smtt.sdk.WebView;
import standin.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.TestServer;

/** Events: all events with their apply state, none applied for by a new user, an event opens its page for the user. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    @Before
    public void setUp() throws Exception {
        // TestServer.get() is called before each test, and its return value is not kept here.
        TestServer.get();
        // as B's WelcomeActivity does when the app starts
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
    }

    /**
     * Returns the fragment of the given class once it has a view, because a non-null getView() is
     * what lets callers call findViewById on it right away. If several fragments match, the last
     * one in the manager's list wins.
     */
    private static BaseHotEventFragment tab(HotEventActivity activity, Class<?> type) {
        // A one-element array lets the lambda store the found fragment, since locals captured by a
        // lambda must be effectively final.
        final Fragment[] found = new Fragment[1];
        assertTrue(TestServer.await(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(fragment) && fragment.getView() != null) {
                    found[0] = fragment;
                }
            }
            return found[0] != null;
        }));
        return (BaseHotEventFragment) found[0];
    }

    @Test
    public void allAppliedAndDetail() throws Exception {
        StandInServer.User me = TestServer.login("13800004709", "活动用户");
        HotEventActivity activity = Robolectric.buildActivity(HotEventActivity.class).setup().get();
        BaseHotEventFragment all = tab(activity, AllEventFragment.class);
        RecyclerView list = all.getView().findViewById(R.id.recyclerview);
        // The adapter is cast to BaseQuickAdapter so that getData() exposes the loaded entities
        // for the checks below.
        final BaseQuickAdapter<?, ?> events = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertTrue(TestServer.await(() -> events.getData().size() == 2));
        EventEntity first = (EventEntity) events.getData().get(0);
        assertEquals("亲子阅读分享会", first.getEventName());
        // An apply state of 0 on the first event means this new user has not applied for it.
        assertEquals(0, first.getIsApply());

        ((ViewPager) activity.findViewById(R.id.viewPage)).setCurrentItem(1);
        // This lookup runs after the pager has been moved to page 1, where the applied tab sits.
        BaseHotEventFragment applied = tab(activity, ApplyedEventFragment.class);
        final BaseQuickAdapter<?, ?> mine = (BaseQuickAdapter<?, ?>) ((RecyclerView) applied.getView().findViewById(R.id.recyclerview)).getAdapter();
        // a request after the tab's own: its reply comes after the tab's, so the tab has its page
        UIData appliedReply = TestServer.call(cb -> YueyunClient.getArticalService().reqHotEventList(1, 1, cb));
        // The reply's data is a Pair whose second element is the list, and either null or empty
        // counts as no applied events.
        assertTrue(((Pair<?, List<?>>) appliedReply.getData()).second == null
                || ((Pair<?, List<?>>) appliedReply.getData()).second.isEmpty());
        assertTrue(mine.getData().isEmpty());

        // A null view and position 0 act as a tap on the first row of the all-events list.
        all.onItemClick(events, null, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(first.getEventUrl(), intent.getStringExtra("WEB_URL"));
        EventDetailActivity detail = Robolectric.buildActivity(EventDetailActivity.class, intent).setup().get();
        // The detail screen appends "?iid=" and the user's iid to the event URL: for an event URL
        // u and iid 42, the web view must load u?iid=42.
        assertEquals(first.getEventUrl() + "?iid=" + me.iid, ((WebView) detail.findViewById(R.id.webView)).getUrl());
    }
}
