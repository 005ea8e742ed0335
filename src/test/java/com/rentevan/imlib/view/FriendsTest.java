/*
 * Covers app A's friend screens against the test server, with a ChatPeer logged in as a second
 * user on its own socket, because the SDK holds one session per JVM. The search test walks through
 * add friend, search, contact and invite, then has the peer answer the invite frame and waits
 * until the SDK and the friend list show the peer. The contact test has the peer set a text first
 * and checks that the contact screen shows it. The peer field lets tearDown close whichever peer a
 * test opened.
 */
package com.rentevan.imlib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.rentevan.imlib.ChatPeer;
import com.rentevan.imlib.R;
import com.rentevan.imlib.view.search.SearchFriendResultActivity;

import org.json.JSONObject;
import com.sydaren.impart.base.ui.AppStatus;
import com.sydaren.impart.base.ui.AppStatusManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import standin.server.TestServer;

/**
 * Friends: the add-friend screen's search finds another user on the server; the contact screen
 * sends a friend invite, and once the other user agrees the user is in the friend list.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    /**
     * Kept from setUp so tests can add users and start peers on the same server the app uses.
     */
    private StandInServer server;
    private ChatPeer peer;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        // as A's WelcomeActivity does when the app starts
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
    }

    @After
    public void tearDown() throws Exception {
        if (peer != null) {
            peer.close();
        }
    }

    @Test
    public void searchInviteAndList() throws Exception {
        StandInServer.User me = TestServer.login("13800007301", "好友甲");
        // Reuses the phone's server user if present, else creates it, and logs the peer in before
        // returning.
        peer = new ChatPeer(server, "13800007302", "好友乙");

        AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        add.findViewById(R.id.tvSearch).performClick();
        Intent next = shadowOf(add).getNextStartedActivity();
        assertEquals(SearchFriendResultActivity.class.getName(), next.getComponent().getClassName());
        SearchFriendResultActivity search = Robolectric.buildActivity(SearchFriendResultActivity.class, next).setup().get();
        EditText word = search.findViewById(R.id.editView);
        word.setText("13800007302");
        // The search is started by the keyboard's search action, not by a button.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = search.findViewById(R.id.msg_list_view);
        // Results come from the server asynchronously; exactly one user must match the phone
        // number.
        assertTrue(TestServer.await(() -> found.getAdapter().getCount() == 1));
        assertEquals(peer.user.iid, ((UserEntity) found.getAdapter().getItem(0)).getUserId());

        // the user found opens his contact screen
        found.performItemClick(null, 0, 0);
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(ContactInfoActivity.class.getName(), open.getComponent().getClassName());
        ContactInfoActivity contact = Robolectric.buildActivity(ContactInfoActivity.class, open).setup().get();
        contact.findViewById(R.id.btn_send).performClick();
        // The toast appears only after the invite request returns, so its text is polled.
        assertTrue(TestServer.await(() -> contact.getString(R.string.str_add_friend_wait).equals(ShadowToast.getTextOfLatestToast())));
        // The invite reaches the peer as a frame with mid 19 and cid 3 whose fiid is the app
        // user's iid.
        assertEquals(me.iid, peer.next(19, 3).getInt("fiid"));
        // The peer answers on cid 4 with a payload that the next await shows the app takes as
        // agreement.
        peer.send(19, 4, me.iid, new JSONObject().put("a", 1).put("b", "").put("c", "").toString());
        assertTrue(TestServer.await(() -> YueyunClient.getFriendService().isFriend(peer.user.iid)));

        FriendListActivity list = Robolectric.buildActivity(FriendListActivity.class).setup().get();
        RecyclerView friends = list.findViewById(R.id.rv_pinyin);
        BaseQuickAdapter<?, ?> shown = (BaseQuickAdapter<?, ?>) friends.getAdapter();
        // Scans the adapter's data for the peer's iid, polling because the list loads from the
        // server.
        assertTrue(TestServer.await(() -> {
            for (Object friend : shown.getData()) {
                if (((UserEntity) friend).getUserId() == peer.user.iid) {
                    return true;
                }
            }
            return false;
        }));
        // the row is headed by the pinyin initial of the friend's name (好友乙: H)
        assertTrue(TestServer.await(() -> friends.getChildCount() == 1 && "H(1)".equals(
                ((TextView) friends.getChildAt(0).findViewById(R.id.txt_lable)).getText().toString())));
    }

    @Test
    public void contactInfo() throws Exception {
        TestServer.login("13800940301", "资料甲");
        peer = new ChatPeer(server, "13800940302", "资料乙");
        // The peer stores this text on its own record and waits for err 0, so the server holds it
        // before the contact screen asks.
        peer.send(19, 10, 0, new JSONObject().put("g", "天天向上").toString());
        assertEquals(0, peer.next(19, 10).getInt("err"));

        // Opened straight from a USER_ID extra rather than from a search.
        ContactInfoActivity contact = Robolectric.buildActivity(ContactInfoActivity.class,
                new Intent().putExtra("USER_ID", peer.user.iid)).setup().get();
        TextView name = contact.findViewById(R.id.tv_userName);
        TextView signature = contact.findViewById(R.id.tv_signature);
        assertTrue(TestServer.await(() -> "资料乙".equals(name.getText().toString())
                && signature.getText().toString().contains("天天向上")));
        // The two are not yet friends, so the button still offers to add.
        assertEquals(contact.getString(R.string.str_add_friend), ((TextView) contact.findViewById(R.id.btn_send)).getText().toString());
    }

    /** The friend list's "+" menu: start a group, add a friend. */
    @Test
    public void plusMenu() throws Exception {
        TestServer.login("13800007303", "菜单甲");
        FriendListActivity list = Robolectric.buildActivity(FriendListActivity.class).setup().get();
        list.findViewById(R.id.right_event_latout).performClick();
        // The popup is attached to the application rather than the activity, so the application
        // shadow returns it as the latest popup window.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.relayout1).performClick();
        assertEquals(CreateGroupActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // The same menu view serves both clicks without being reopened.
        menu.findViewById(R.id.relayout2).performClick();
        assertEquals(AddFriendActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }
}
