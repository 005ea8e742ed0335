/*
 * Exercises the message list and the notify centre with TestServer behind them, and a ChatPeer
 * acting as a second user. In the first test the peer sends two chat messages, and the list row
 * must show an unread count of 2. The chat is then opened, and the list is paused and resumed
 * until the count reaches 0 and the badge hides. In the second test the peer sends a friend
 * invite, which is followed through the notify entry into the notify centre and accepted. The peer
 * must receive the reply, the friendship must exist, and the centre must finish and open the chat.
 * The peer field is set inside each test and closed in tearDown.
 */
package com.ralnelio.xfly.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.sdklib.module.chat.content.MessageContentBuilder;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.friend.entities.FriendInvite;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.ralnelio.baselib.base.AppStatus;
import com.ralnelio.imlib.view.SingleChatActivity;
import com.ralnelio.xfly.R;
import com.rentevan.imlib.ChatPeer;
import com.sydaren.impart.base.ui.AppStatusManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import standin.server.TestServer;

/**
 * Message list: unread counts of a chat, cleared once the chat is read; the notify centre entry
 * shows a friend invite, and agreeing opens the chat with the new friend.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {

    private StandInServer server;
    /**
     * Created inside each test and null until then, which is why tearDown checks it before
     * closing.
     */
    private ChatPeer peer;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        // as B's WelcomeActivity does when the app starts
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
    }

    @After
    public void tearDown() throws Exception {
        // Skips closing when a test stopped before it created its peer.
        if (peer != null) {
            peer.close();
        }
    }

    /**
     * Measures and lays out the list at 1080x1920 so the RecyclerView binds its rows. Without a
     * layout pass, findViewHolderForAdapterPosition has no holders to return. It runs again on
     * each call so that rows show data loaded since the last call.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void unreadCountsClearOnReading() throws Exception {
        StandInServer.User me = TestServer.login("13800960301", "未读甲");
        peer = new ChatPeer(server, "13800960302", "未读乙");
        for (String text : new String[]{"在吗", "明天见"}) {
            // Each message goes out under codes 21 and 6 to my iid, with content naming the peer
            // as sender and my iid as receiver, stamped with the current time.
            peer.send(21, 6, me.iid, MessageContentBuilder.buildContent(
                    new ImMessage(peer.user.iid, String.valueOf(me.iid), 0, text, System.currentTimeMillis())));
            // The peer's next reply for the same codes must carry err 0 before the next message is
            // sent.
            assertEquals(0, peer.next(21, 6).getInt("err"));
        }
        // With two messages sent, the unread count the IM service reports for this chat id, with
        // argument 1, must reach 2 before the list screen opens.
        assertTrue(TestServer.await(() -> YueyunClient.getImService().queryUnreadMessageCountByChatId(String.valueOf(peer.user.iid), 1) == 2));

        ActivityController<MessageListActivity> controller = Robolectric.buildActivity(MessageListActivity.class).setup();
        MessageListActivity boxes = controller.get();
        assertEquals(View.GONE, boxes.findViewById(R.id.search_container).getVisibility()); // app A's search row
        // mList holds one entry per conversation, and a single peer gives a single entry.
        assertEquals(1, boxes.mList.size());
        assertEquals(2, boxes.mList.get(0).getUnreadCount());
        RecyclerView list = boxes.findViewById(R.id.recyclerview);
        TextView unread = row(list, 1).itemView.findViewById(R.id.tv_unread); // after the header
        assertEquals("2", unread.getText().toString());
        assertEquals(View.VISIBLE, unread.getVisibility());

        // Position 0 of mList is the peer's chat, so the started intent must carry the peer's iid
        // under USER_ID.
        boxes.onItemClick(null, null, 0);
        Intent open = shadowOf(boxes).getNextStartedActivity();
        assertEquals(peer.user.iid, open.getIntExtra("USER_ID", -1));
        // The chat screen is set up and then paused before the list comes back, so the chat has
        // been shown before the list reloads.
        Robolectric.buildActivity(SingleChatActivity.class, open).setup().pause();
        // the list reloads when it comes back to the foreground
        assertTrue(TestServer.await(() -> {
            // The list is paused and resumed again on each check, so every reload gets a chance to
            // see the cleared count.
            controller.pause().resume();
            return boxes.mList.get(0).getUnreadCount() == 0;
        }));
        // Laying out again after the reload makes the row holder show the new count, and with zero
        // unread the badge is gone.
        assertEquals(View.GONE, row(list, 1).itemView.findViewById(R.id.tv_unread).getVisibility());
    }

    @Test
    public void inviteFromNotifyCentre() throws Exception {
        StandInServer.User me = TestServer.login("13800960303", "通知甲");
        peer = new ChatPeer(server, "13800960304", "通知乙");
        // Codes 19 and 2 carry the invite, and its body is a JSON object with "a" empty and "b"
        // set to the same name the peer was created with.
        peer.send(19, 2, me.iid, new JSONObject().put("a", "").put("b", "通知乙").toString());
        assertEquals(0, peer.next(19, 2).getInt("err"));
        // haveUnAgree turning true shows the invite is known as pending before the screens are
        // opened.
        assertTrue(TestServer.await(() -> YueyunClient.getFriendService().haveUnAgree(peer.user.iid)));

        MessageListActivity boxes = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        View red = boxes.findViewById(R.id.ivRead);
        // The red mark on the notify entry has to turn visible before the entry is clicked.
        assertTrue(TestServer.await(() -> red.getVisibility() == View.VISIBLE));
        boxes.findViewById(R.id.ll_notify).performClick();
        Intent open = shadowOf(boxes).getNextStartedActivity();
        assertEquals(NotifyCentreActivity.class.getName(), open.getComponent().getClassName());

        NotifyCentreActivity centre = Robolectric.buildActivity(NotifyCentreActivity.class, open).setup().get();
        RecyclerView list = centre.findViewById(R.id.recyclerview);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertTrue(TestServer.await(() -> adapter.getData().size() == 1));
        assertEquals(peer.user.iid, ((FriendInvite) adapter.getData().get(0)).getUserId());
        // The notify list has no header, so row 0 is the invite, and its invite button is the one
        // tapped.
        row(list, 0).itemView.findViewById(R.id.tv_invite).performClick();
        // The acceptance reaches the peer under codes 19 and 22, with fiid equal to my iid.
        assertEquals(me.iid, peer.next(19, 22).getInt("fiid"));
        assertTrue(TestServer.await(() -> YueyunClient.getFriendService().isFriend(peer.user.iid)));
        // After the friendship exists, the centre finishes, shows the consented toast and starts
        // the single chat with the peer.
        assertTrue(TestServer.await(centre::isFinishing));
        assertEquals(centre.getString(R.string.str_consented), ShadowToast.getTextOfLatestToast());
        Intent chat = shadowOf(centre).getNextStartedActivity();
        assertEquals(SingleChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(peer.user.iid, chat.getIntExtra("USER_ID", -1));
    }
}
