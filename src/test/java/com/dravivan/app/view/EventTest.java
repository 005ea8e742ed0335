package com.dravivan.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.app.R;
import com.dravivan.sdklib.yueyunsdk.artical.entities.EventEntity;

import com.sydaren.impart.base.ui.AppStatus;
import com.sydaren.impart.base.ui.AppStatusManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.server.TestServer;

/** Events: the hot event screen lists all events from the server; the applied tab only those applied for. */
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
        TestServer.await(() -> all.getData().size() == 2);
        assertEquals("亲子阅读分享会", ((EventEntity) all.getItem(0)).getEventName());
        assertEquals(0, ((EventEntity) all.getItem(0)).getIsApply());

        pages.get(1).setUserVisibleHint(true);
        final BaseQuickAdapter applied = adapter(pages.get(1));
        // the reply shows the empty view: one row, no data
        assertTrue(TestServer.await(() -> applied.getItemCount() == 1));
        assertEquals(0, applied.getData().size());
    }

    static BaseQuickAdapter adapter(Fragment fragment) {
        return (BaseQuickAdapter) ((RecyclerView) fragment.getView().findViewById(R.id.recyclerview)).getAdapter();
    }
}
