/*
 * Checks MainActivity under Robolectric after a login made in setUp. The tests cover the tabs'
 * lists filling from the server, and logging out from SettingActivity so a second user can log in.
 * They also cover closing a login shown over a signed-out main, and a repeated login still showing
 * the user's head. The helpers find a tab fragment by class in a fragment list and read the
 * BaseQuickAdapter of a RecyclerView in its view. They work both on main's fragment manager and on
 * the circle tab's child fragments. Resource ids come from this app's R and from the lesson and
 * login libraries' R.
 */
package com.ralnelio.xfly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelio.baselib.base.AppStatus;
import com.ralnelio.imlib.view.MessageListFragment;
import com.ralnelio.lessonlib.HomeLessonFragment;
import com.ralnelio.lessonlib.MasterFragment;
import com.ralnelio.lessonlib.view.CircleChildFragment;
import com.ralnelio.lessonlib.view.CircleFragment;
import com.ralnelio.lessonlib.view.MineLessonFragment;
import com.ralnelio.loginlib.view.LoginActivity;
import com.ralnelio.loginlib.view.PassWordLoginActivity;
import com.ralnelio.xfly.view.MineFragment;
import com.ralnelio.xfly.view.SettingActivity;
import com.ralnelio.xfly.view.WalletActivity;
import com.sydaren.impart.base.ui.AppStatusManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.server.TestServer;

/** B's main screen after a login: each tab shows what the server holds; a logout from Settings hands it to the next user; no blank main after the login's ✕. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        // as B's WelcomeActivity does when the app starts
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
        // Each test starts logged in as this user; the logout test and the signed-out test change
        // that themselves.
        TestServer.login("13800095001", "主页甲");
    }

    /**
     * Returns the first fragment of the given class, or null when there is none; callers use the
     * result without a check.
     */
    private static <T extends Fragment> T tab(Iterable<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * Expects the tab's view to exist and the id to name a RecyclerView whose adapter is a
     * BaseQuickAdapter.
     */
    private static BaseQuickAdapter<?, ?> list(Fragment tab, int id) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) tab.getView().findViewById(id)).getAdapter();
    }

    @Test
    public void everyTabShowsServerData() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        java.util.List<Fragment> tabs = main.getSupportFragmentManager().getFragments();
        final BaseQuickAdapter<?, ?> home = list(tab(tabs, HomeLessonFragment.class), com.ralnelio.lessonlib.R.id.recycleView);
        final BaseQuickAdapter<?, ?> teachers = list(tab(tabs, MasterFragment.class), com.ralnelio.lessonlib.R.id.recycleView);
        CircleFragment circle = tab(tabs, CircleFragment.class);
        // The circle tab's posts live in a child fragment, so they are looked up through its child
        // fragment manager.
        final BaseQuickAdapter<?, ?> posts = list(tab(circle.getChildFragmentManager().getFragments(), CircleChildFragment.class),
                com.ralnelio.lessonlib.R.id.recycleView);
        // This tab's list has the id recyclerView, not recycleView as in the other lesson tabs.
        final BaseQuickAdapter<?, ?> lessons = list(tab(tabs, MineLessonFragment.class), com.ralnelio.lessonlib.R.id.recyclerView);
        // the messages tab only inflates its layout and loads nothing
        assertNotNull(tab(tabs, MessageListFragment.class).getView());
        View mine = tab(tabs, MineFragment.class).getView();
        final TextView name = mine.findViewById(R.id.tv_name);
        final RecyclerView entries = mine.findViewById(R.id.recyclerView);

        // A single wait covers all four lists and the user's name, since they load independently.
        assertTrue(TestServer.await(() -> home.getData().size() > 0 && teachers.getData().size() > 0 && posts.getData().size() > 0
                && lessons.getData().size() > 0 && "主页甲".equals(name.getText().toString())));
        // the user's head shows (here the app logo, as the user has no head picture)
        final android.widget.ImageView head = mine.findViewById(R.id.headView);
        assertTrue(TestServer.await(() -> head.getDrawable() != null));
        // The pager must hold six pages, and the mine list must have as many rows as the mine_list
        // string array has entries.
        assertEquals(6, ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.viewPage)).getAdapter().getCount());
        assertEquals(main.getResources().getStringArray(R.array.mine_list).length, entries.getAdapter().getItemCount());

        // the 我的 tab shows the wallet entry on its page, above its list, and the entry opens the wallet
        View wallet = mine.findViewById(R.id.tv_wallet);
        // A positive height means the wallet entry was laid out; a bottom within the tab's height
        // means it is not pushed off the page.
        assertTrue(wallet.getHeight() > 0 && wallet.getBottom() <= mine.getHeight());
        wallet.performClick();
        assertEquals(WalletActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutFromSettingsOpensLoginAndTheNextUserGetsMain() throws Exception {
        // A second account to log in with once the first user has logged out.
        TestServer.get().addUser("13800023102", "pw123456", "换号乙");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity before = main.get();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.qmui_exit).performClick();
        assertTrue(TestServer.await(settings::isFinishing));
        // The login screen is started by the old main, which stays reachable through before.
        Intent login = shadowOf(before).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // behind the login screen, main is as at a signed-out start: no tabs, none of the old user's data
        assertNull(((androidx.viewpager.widget.ViewPager) before.findViewById(R.id.viewPage)).getAdapter());
        assertEquals(0, ((android.view.ViewGroup) before.findViewById(R.id.ll_tabs)).getChildCount());

        // Code login as the second user, done by hand here without the looper idles that the login
        // tests use between taps.
        PassWordLoginActivity code = Robolectric.buildActivity(PassWordLoginActivity.class).setup().get();
        ((EditText) code.findViewById(com.ralnelio.loginlib.R.id.et_phone)).setText("13800023102");
        code.findViewById(com.ralnelio.loginlib.R.id.qmui_get_code).performClick();
        assertTrue(TestServer.await(() -> code.getString(com.ralnelio.loginlib.R.string.str_send_code).equals(ShadowToast.getTextOfLatestToast())));
        ((EditText) code.findViewById(com.ralnelio.loginlib.R.id.et_pwd)).setText(TestServer.get().smsCode("13800023102"));
        code.findViewById(com.ralnelio.loginlib.R.id.qmui_login).performClick();
        // The controller's activity must be replaced by a new MainActivity; the name is then read
        // from that new instance's mine tab.
        assertTrue(TestServer.await(() -> main.get() != before));
        TextView name = tab(main.get().getSupportFragmentManager().getFragments(), MineFragment.class).getView().findViewById(R.id.tv_name);
        assertTrue(TestServer.await(() -> "换号乙".equals(name.getText().toString())));
    }

    @Test
    public void closingTheLoginAtASignedOutStartEndsMain() throws Exception {
        TestServer.logout();
        // Paused right after setup, as main is once the login screen it started comes on top.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup().pause();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        // Stopped while the login covers it; it must not finish on its own.
        main.stop();
        assertFalse(main.get().isFinishing());
        login.findViewById(com.ralnelio.loginlib.R.id.iv_close).performClick();
        assertTrue(login.isFinishing());
        // main comes back to the front with nobody signed in: it closes rather than show a blank screen
        main.restart().resume();
        assertTrue(main.get().isFinishing());
    }

    @Test
    public void theSameUserLoggingInAgainSeesTheirHead() throws Exception {
        // Runs the same login twice, each round with a freshly built MainActivity and its mine
        // tab.
        for (int login = 0; login < 2; login++) {
            // the second login empties the SDK's user cache: the head comes from the user that the database holds
            TestServer.login("13800095001", "主页甲");
            View mine = tab(Robolectric.buildActivity(MainActivity.class).setup().get().getSupportFragmentManager().getFragments(),
                    MineFragment.class).getView();
            final android.widget.ImageView head = mine.findViewById(R.id.headView);
            assertTrue(TestServer.await(() -> head.getDrawable() != null));
        }
    }
}
