package com.dravivan.app.view.orgsteward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.app.R;
import com.dravivan.sdklib.yueyunsdk.artical.entities.ImpartOrgEntity;

import com.sydaren.impart.base.ui.AppStatus;
import com.sydaren.impart.base.ui.AppStatusManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.TestServer;

/** Organisation steward: the tab loads the categories, then the organisations of the first category. */
@RunWith(RobolectricTestRunner.class)
public class OrgStewardTest {

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        // as A's WelcomeActivity does when the app starts
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
        TestServer.login("13800000605", "机构用户");
    }

    @Test
    public void organisationsOfFirstCategoryListed() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        OrganizationStewardFragment tab = OrganizationStewardFragment.newInstance(0);
        tab.setUserVisibleHint(true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView list = tab.getView().findViewById(R.id.recyclerview);
        final BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        assertTrue(TestServer.await(() -> adapter.getData().size() == 1));
        ImpartOrgEntity org = (ImpartOrgEntity) adapter.getItem(0);
        assertEquals("启明教育", org.getOrgName());
        assertEquals("1", org.getOrgID());
    }
}
