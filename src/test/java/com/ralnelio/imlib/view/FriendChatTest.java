/*
 * Runs the friend and chat flows end to end under Robolectric. A second account is driven through
 * Peer, a socket client that logs in to the StandInServer and exchanges length-prefixed JSON
 * frames. searchInviteAndChat chains search, invite, the peer's answer, the friend list, a two-way
 * text exchange and the message list. Each step depends on the server state the one before left.
 * scanJoinsGroup has the peer create a group and checks that a scanned group code makes the app
 * user a member.
 */
package com.ralnelio.imlib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.sdklib.module.chat.content.MessageContentBuilder;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.ralnelio.baselib.base.AppStatus;
import com.ralnelio.imlib.R;
import com.ralnelio.xfly.view.MessageListActivity;
import com.sydaren.impart.base.ui.AppStatusManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.server.StandInServer;
import standin.server.TestServer;

/**
 * Friends and single chat: search finds a user, the contact screen sends a friend invite; once it
 * is let pass the user is in the friend list and the contact screen opens the chat, where text goes
 * both ways between the app's user and another user connected to the server, and the
 * chat shows in the message list, whose row opens it with the friend's name.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendChatTest {

    /**
     * Created per test; it stays null if a test fails before connecting, which tearDown checks.
     */
    private Peer peer;

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        // as B's WelcomeActivity does when the app starts
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
    }

    @After
    public void tearDown() throws IOException {
        if (peer != null) {
            // Closing the socket makes the reader's blocked readInt throw, so its thread ends as
            // well.
            peer.socket.close();
        }
    }

    @Test
    public void searchInviteAndChat() throws Exception {
        StandInServer server = TestServer.get(); // before the login: get() connects the SDK afresh
        StandInServer.User me = TestServer.login("13800004711", "聊天甲");
        StandInServer.User other = server.users.containsKey("13800004712") ? server.users.get("13800004712")
                : server.addUser("13800004712", "pw123456", "聊天乙");
        // Connected only after the account exists, since the constructor logs in and fails the
        // test unless the server answers err 0.
        peer = new Peer(server.port(), "13800004712", "pw123456");

        SearchFriendResultActivity search = Robolectric.buildActivity(SearchFriendResultActivity.class).setup().get();
        EditText word = search.findViewById(R.id.editView);
        word.setText("13800004712");
        // Calls the editor-action handler directly with the search action, as pressing search on
        // the keyboard would.
        search.onEditorAction(word, EditorInfo.IME_ACTION_SEARCH, null);
        final BaseQuickAdapter<?, ?> found = (BaseQuickAdapter<?, ?>) ((RecyclerView) search.findViewById(R.id.recycleView)).getAdapter();
        assertTrue(TestServer.await(() -> found.getData().size() == 1));
        assertEquals(other.iid, ((UserEntity) found.getData().get(0)).getUserId());

        ContactInfoActivity contact = Robolectric.buildActivity(ContactInfoActivity.class,
                new Intent().putExtra("USER_ID", other.iid)).setup().get();
        TextView add = contact.findViewById(R.id.btn_send);
        // The button label tells the two states apart: add-friend while the user is not a friend
        // yet, send-message once they are.
        assertEquals(contact.getString(R.string.str_add_friend), add.getText().toString());
        add.performClick();
        // The wait's result is not asserted; the equality check below fails if no toast came.
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(contact.getString(R.string.str_add_friend_wait), ShadowToast.getTextOfLatestToast());
        // The invite reaches the peer as a frame with mid 19 and cid 3, whose fiid must be the app
        // user who sent it.
        JSONObject invite = peer.next(19, 3);
        assertEquals(me.iid, invite.getInt("fiid"));
        peer.send(19, 18, me.iid, ""); // the other user lets the invite pass

        // The friendship shows on the app's side only once the peer's answer is passed on, so the
        // test waits for isFriend before building the friend list.
        assertTrue(TestServer.await(() -> YueyunClient.getFriendService().isFriend(other.iid)));
        FriendListActivity friendList = Robolectric.buildActivity(FriendListActivity.class).setup().get();
        final BaseQuickAdapter<?, ?> friends = (BaseQuickAdapter<?, ?>) ((RecyclerView) friendList.findViewById(R.id.recycleView)).getAdapter();
        assertTrue(TestServer.await(() -> friends.getData().size() == 1));
        assertEquals(other.iid, ((UserEntity) friends.getData().get(0)).getUserId());
        ContactInfoActivity friend = Robolectric.buildActivity(ContactInfoActivity.class,
                new Intent().putExtra("USER_ID", other.iid)).setup().get();
        TextView send = friend.findViewById(R.id.btn_send);
        assertEquals(friend.getString(R.string.str_send_message), send.getText().toString());
        send.performClick();
        // The send button starts the chat, and its intent is reused to build SingleChatActivity as
        // the system would.
        Intent open = shadowOf(friend).getNextStartedActivity();
        SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class, open).setup().get();
        ((EditText) chat.findViewById(R.id.et_content)).setText("你好，乙");
        chat.findViewById(R.id.btn_send).performClick();
        assertTrue(TestServer.await(() -> chat.messages.size() == 1 && chat.messages.get(0).getStatus() == 1));
        // The text reaches the peer as a mid 21 frame from the app user. Its data is parsed with
        // the same MessageContentBuilder the app uses, to check the words survive the round trip.
        JSONObject sent = peer.next(21, -1);
        assertEquals(me.iid, sent.getInt("fiid"));
        ImMessage received = new ImMessage(me.iid, String.valueOf(other.iid), 0, "", 0);
        MessageContentBuilder.parse(sent.getString("data"), received);
        assertEquals("你好，乙", received.getMsgContent());

        ImMessage reply = new ImMessage(other.iid, String.valueOf(me.iid), 0, "甲你好", System.currentTimeMillis());
        // The reply goes back on the cid of the received frame and is built with buildContent, so
        // it has the app's own format. It must show as the second message, with the peer as
        // sender.
        peer.send(21, sent.getInt("cid"), me.iid, MessageContentBuilder.buildContent(reply));
        assertTrue(TestServer.await(() -> chat.messages.size() == 2));
        assertEquals("甲你好", chat.messages.get(1).getMsgContent());
        assertEquals(other.iid, chat.messages.get(1).getSenderId());

        final MessageListActivity boxes = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        // The test waits for the message list to show exactly one chat, keyed by the friend's id
        // as text.
        assertTrue(TestServer.await(() -> boxes.mList.size() == 1));
        assertEquals(String.valueOf(other.iid), boxes.mList.get(0).getChatId());
        // its row opens the chat named for the friend
        RecyclerView rows = boxes.findViewById(R.id.recyclerview);
        // Header views come before the rows, so the first chat row sits at getHeaderLayoutCount().
        // Its view holder exists only after layout, hence the wait.
        int row = ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getHeaderLayoutCount();
        assertTrue(TestServer.await(() -> rows.findViewHolderForAdapterPosition(row) != null));
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
        assertEquals("聊天乙", shadowOf(boxes).getNextStartedActivity().getStringExtra("USER_NAME"));
    }

    @Test
    public void scanJoinsGroup() throws Exception {
        StandInServer server = TestServer.get(); // before the login: get() connects the SDK afresh
        StandInServer.User me = TestServer.login("13800004713", "扫码丁");
        if (!server.users.containsKey("13800004714")) {
            server.addUser("13800004714", "pw123456", "群主己");
        }
        peer = new Peer(server.port(), "13800004714", "pw123456");
        // The peer creates the group with a mid 23, cid 1 request, and the fiid of the matching
        // reply is taken as the new group's id.
        peer.send(23, 1, 0, new JSONObject().put("n", "扫码群").put("m", "扫").toString());
        int groupId = peer.next(23, 1).getInt("fiid");

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FriendListActivity friendList = Robolectric.buildActivity(FriendListActivity.class).setup().get();
        // The right-hand button opens a popup window, found through the application's shadow so
        // its entry can be clicked.
        friendList.findViewById(R.id.rl_right_one).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.relayout2).performClick(); // 扫一扫
        // The scanner is started for a result, and the answer is the group URL prefix plus the
        // group id.
        Intent scan = shadowOf(friendList).getNextStartedActivityForResult().intent;
        // the scanner reads the code that the group's poster shows
        shadowOf(friendList).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("codedContent", YueyunConfigs.QRCODE_ADD_GROUP_URL + groupId));
        assertTrue(TestServer.await(() -> {
            // The member list is requested anew on every poll, since one answer could come before
            // the join. Success needs exactly two members, with the app user at index 1.
            peer.send(23, 15, groupId, null);
            JSONArray members = new JSONObject(peer.next(23, 15).getString("data")).getJSONArray("u");
            return members.length() == 2 && members.getJSONObject(1).getInt("a") == me.iid;
        }));
    }

    /** Another user, connected to the stand-in server over its frame protocol. */
    private static final class Peer {
        final Socket socket;
        private final DataOutputStream out;
        /**
         * Filled by the reader thread with every frame received, in arrival order; next() takes
         * them off.
         */
        private final BlockingQueue<JSONObject> frames = new LinkedBlockingQueue<>();
        /**
         * Goes up by one with each frame sent, starting at 1.
         */
        private long msgId = 1;

        Peer(int port, String account, String password) throws Exception {
            socket = new Socket("127.0.0.1", port);
            out = new DataOutputStream(socket.getOutputStream());
            final DataInputStream in = new DataInputStream(socket.getInputStream());
            // Each frame is a four-byte big-endian length, as readInt reads it, followed by that
            // many bytes of UTF-8 JSON. The loop ends on any error, such as the socket closing or
            // a frame that is not JSON.
            Thread reader = new Thread(() -> {
                try {
                    while (true) {
                        byte[] bytes = new byte[in.readInt()];
                        in.readFully(bytes);
                        frames.add(new JSONObject(new String(bytes, StandardCharsets.UTF_8)));
                    }
                } catch (Exception e) {
                    // closed
                }
            });
            // A daemon thread does not keep the JVM alive if a test ends without closing the
            // socket.
            reader.setDaemon(true);
            reader.start();
            // The reader must run first because next() sees only frames that thread queued. The
            // account and password go out as a mid 16, cid 1 request, and the test fails unless
            // the reply's err is 0.
            send(16, 1, 0, new JSONObject().put("e", account).put("w", password).put("l", "1").toString());
            assertEquals(0, next(16, 1).getInt("err"));
        }

        void send(int mid, int cid, int toIId, String data) throws Exception {
            // Each frame holds the req type, mid, cid, target id tiid, running msgId and data
            // string; the first call, for example, sends msgId 1.
            JSONObject frame = new JSONObject().put("t", "req").put("mid", mid).put("cid", cid)
                    .put("tiid", toIId).put("msgId", msgId++).put("data", data);
            // Written in the same length-prefixed form the reader expects, then flushed so it
            // leaves at once.
            byte[] bytes = frame.toString().getBytes(StandardCharsets.UTF_8);
            out.writeInt(bytes.length);
            out.write(bytes);
            out.flush();
        }

        /** The next frame of mid and cid (any cid when -1), within 10 s. */
        JSONObject next(int mid, int cid) throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < end) {
                // Frames that do not match are taken off the queue and dropped, so a later next()
                // cannot see them; callers must ask for frames in the order they arrive. Polling
                // every 100 ms keeps the 10 s deadline checked, and optInt gives 0 for a missing
                // field.
                JSONObject frame = frames.poll(100, TimeUnit.MILLISECONDS);
                if (frame != null && frame.optInt("mid") == mid && (cid < 0 || frame.optInt("cid") == cid)) {
                    return frame;
                }
            }
            // On timeout this assertion fails with the awaited mid and cid, so the return after it
            // is never reached.
            assertNotNull("no frame " + mid + "/" + cid, null);
            return null;
        }
    }
}
