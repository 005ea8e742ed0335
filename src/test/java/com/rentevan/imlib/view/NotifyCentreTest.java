/*
 * Checks that app A's notify centre lists friend invites a ChatPeer sends over the test server,
 * whether they arrive while the app user is logged in or before the user logs in. In the first
 * test the invite is accepted from its row, which the peer sees as a new frame, and a freshly
 * built centre then shows it marked consented. Each test waits for the SDK's friend service to
 * report the pending invite before building the screen.
 */
package com.rentevan.imlib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.friend.entities.FriendInvite;
import com.rentevan.imlib.ChatPeer;
import com.rentevan.imlib.R;

import org.json.JSONObject;
import com.sydaren.impart.base.ui.AppStatus;
import com.sydaren.impart.base.ui.AppStatusManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;
import standin.server.TestServer;

/**
 * Notify centre: a friend invite from another user shows there, also one sent while the user was not
 * logged in, and accepting it makes them friends and marks it accepted.
 */
@RunWith(RobolectricTestRunner.class)
public class NotifyCentreTest {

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
    public void inviteShownAndAccepted() throws Exception {
        StandInServer.User me = TestServer.login("13800007401", "通知甲");
        peer = new ChatPeer(server, "13800007402", "通知乙");
        // The peer sends the invite to the app user's iid as a frame with mid 19 and cid 2; err 0
        // in the reply means the server took it.
        peer.send(19, 2, me.iid, new JSONObject().put("a", "").put("b", "通知乙").toString());
        assertEquals(0, peer.next(19, 2).getInt("err"));
        // Waiting for haveUnAgree makes sure the SDK has the invite before the centre reads its
        // list.
        assertTrue(TestServer.await(() -> YueyunClient.getFriendService().haveUnAgree(peer.user.iid)));

        NotifyCentreActivity centre = Robolectric.buildActivity(NotifyCentreActivity.class).setup().get();
        RecyclerView list = centre.findViewById(R.id.recyclerview);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertTrue(TestServer.await(() -> adapter.getData().size() == 1));
        FriendInvite invite = (FriendInvite) adapter.getData().get(0);
        assertEquals(peer.user.iid, invite.getUserId());
        assertEquals("通知乙", invite.getUserName());

        // Rows are bound only once the list is measured and laid out, so this must run before
        // findViewHolderForAdapterPosition.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        android.view.View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("通知乙", ((android.widget.TextView) row.findViewById(R.id.tv_message_title)).getText().toString());
        // Accepting sends a frame the peer receives as mid 19, cid 22 from the app user, after
        // which the SDK counts the peer as a friend.
        row.findViewById(R.id.tv_invite).performClick();
        assertEquals(me.iid, peer.next(19, 22).getInt("fiid"));
        assertTrue(TestServer.await(() -> YueyunClient.getFriendService().isFriend(peer.user.iid)));

        // opened again, the centre shows the invite accepted and offers no 同意
        RecyclerView again = Robolectric.buildActivity(NotifyCentreActivity.class).setup().get().findViewById(R.id.recyclerview);
        // A new activity reloads the invites, so the accepted state must come from the SDK, not
        // from the old views.
        assertTrue(TestServer.await(() -> ((BaseQuickAdapter<?, ?>) again.getAdapter()).getData().size() == 1));
        again.measure(1080, 1920);
        again.layout(0, 0, 1080, 1920);
        assertEquals(centre.getString(R.string.str_consented), ((android.widget.TextView) again
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_invite)).getText().toString());
    }

    @Test
    public void inviteSentWhileLoggedOutShownAtLogin() throws Exception {
        // The user is only created on the server, not logged in, so the invite below is sent while
        // the user is offline.
        StandInServer.User me = server.addUser("13800007403", "pw123456", "通知丙");
        peer = new ChatPeer(server, "13800007404", "通知丁");
        peer.send(19, 2, me.iid, new JSONObject().put("a", "").put("b", "通知丁").toString());
        assertEquals(0, peer.next(19, 2).getInt("err"));
        // Logging in afterwards must bring in the pending invite, which haveUnAgree then reports.
        TestServer.login("13800007403", "通知丙");
        assertTrue(TestServer.await(() -> YueyunClient.getFriendService().haveUnAgree(peer.user.iid)));

        RecyclerView list = Robolectric.buildActivity(NotifyCentreActivity.class).setup().get().findViewById(R.id.recyclerview);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertTrue(TestServer.await(() -> adapter.getData().size() == 1));
        assertEquals(peer.user.iid, ((FriendInvite) adapter.getData().get(0)).getUserId());
    }
}
