/*
 * Checks the collection screen's tabs. The test first collects circle 1 and organisation 1 through
 * RequestUtils and waits until both requests have answered. Only then is CollectionActivity built;
 * the pager moves to tab 2 and then tab 3. listOf finds each tab's fragment and returns the
 * adapter of its list, which must hold the single collected item.
 */
package com.ralnelio.xfly.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelio.sdklib.been.CircleBeen;
import com.ralnelio.sdklib.been.OrgBeen;
import com.ralnelio.sdklib.httputil.MyObserver;
import com.ralnelio.sdklib.httputil.RequestUtils;
import com.ralnelio.xfly.R;
import com.ralnelio.xfly.view.fragment.CircleCollectFragment;
import com.ralnelio.xfly.view.fragment.OrgCollectFragment;

import com.ralnelio.baselib.base.AppStatus;
import com.sydaren.impart.base.ui.AppStatusManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.TestServer;

/** Collection: what the user collected shows in the tab of its kind. */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest {

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        // as B's WelcomeActivity does when the app starts
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
    }

    @Test
    public void collectedCircleAndOrgShowInTheirTabs() throws Exception {
        TestServer.login("13800004704", "收藏用户");
        Context context = RuntimeEnvironment.getApplication();
        // One flag per request: Done sets slot 0 for the circle and slot 1 for the organisation.
        final boolean[] done = new boolean[2];
        RequestUtils.circleCollect(context, "1", 1, new Done<CircleBeen>(context, done, 0));
        RequestUtils.collectOrgan(context, "1", 1, new Done<OrgBeen>(context, done, 1));
        // Both collects must have answered before the screen is built, or its tabs could load
        // before the items are collected.
        assertTrue(TestServer.await(() -> done[0] && done[1]));

        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPage);
        // Tab 2 holds collected circles and tab 3 collected organisations; listOf then waits for
        // that tab's fragment to have a view.
        pager.setCurrentItem(2);
        BaseQuickAdapter<?, ?> circles = listOf(activity, CircleCollectFragment.class);
        assertTrue(TestServer.await(() -> circles.getData().size() == 1));
        assertEquals("1", ((CircleBeen) circles.getData().get(0)).getCircleId());
        pager.setCurrentItem(3);
        BaseQuickAdapter<?, ?> orgs = listOf(activity, OrgCollectFragment.class);
        assertTrue(TestServer.await(() -> orgs.getData().size() == 1));
        assertEquals("启明教育", ((OrgBeen) orgs.getData().get(0)).getOrganName());
    }

    /**
     * Polls the fragment manager for a fragment of the given class that has a view; when several
     * match, the last one found wins.
     */
    private static BaseQuickAdapter<?, ?> listOf(CollectionActivity activity, Class<?> type) {
        final Fragment[] found = new Fragment[1];
        assertTrue(TestServer.await(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(fragment) && fragment.getView() != null) {
                    found[0] = fragment;
                }
            }
            return found[0] != null;
        }));
        // These fragments' lists use the recyclerView id, not the recycleView id of the list
        // screens.
        RecyclerView list = found[0].getView().findViewById(R.id.recyclerView);
        return (BaseQuickAdapter<?, ?>) list.getAdapter();
    }

    /**
     * Observer that only marks its slot in done, on success or on an empty reply.
     */
    private static class Done<T> extends MyObserver<T> {
        private final boolean[] done;
        private final int index;

        Done(Context context, boolean[] done, int index) {
            super(context);
            this.done = done;
            this.index = index;
        }

        @Override
        public void onSuccess(T data) {
            done[index] = true;
        }

        @Override
        public void onDateEmpty() {
            done[index] = true;
        }

        @Override
        public void onFailure(Throwable e, int errorCode, String msg) {
        }
    }
}
