/*
 * Drives the group-chat screens under Robolectric against the local test server, with a ChatPeer
 * acting as the other member. Each test logs in the app's user through TestServer and has the peer
 * send protocol messages (group create, price, disband, chat text) or read the ones the app sends.
 * It then clicks through the group, invite, message-list and chat screens, polling with
 * TestServer.await until the UI or SDK state matches. setUp prepares app status and process info
 * before any screen opens; tearDown closes the peer and destroys every chat screen opened through
 * chat(). Helpers find rows by user or chat id and read a chat screen's messages from its
 * ChatAdapter.
 */
package com.rentevan.imlib.view.chat.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.dravivan.sdklib.module.chat.content.MessageContentBuilder;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.im.entities.ChatBox;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.rentevan.imlib.ChatPeer;
import com.rentevan.imlib.GroupListActivity;
import com.rentevan.imlib.R;
import com.rentevan.imlib.adapter.ChatAdapter;
import com.rentevan.imlib.view.CreateGroupActivity;
import com.rentevan.imlib.view.InviteMemberActivity;
import com.rentevan.imlib.view.MessageListActivity;

import org.json.JSONArray;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;
import standin.server.TestServer;

/**
 * Group chat: the app's user creates a group, invites a friend, and the two exchange texts
 * through the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {

    /**
     * The server from TestServer.get in setUp; tests add users, look up orders and read SMS state
     * through it.
     */
    private StandInServer server;
    /**
     * Set inside each test and closed in tearDown; stays null in a test that fails before creating
     * it.
     */
    private ChatPeer peer;
    /** The chat screens opened, closed after each test (they take the SDK's notices while open). */
    private final List<ActivityController<GroupChatActivity>> chats = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Runs first so the SDK is initialised and pointed at the server before the status and
        // process setup below.
        server = TestServer.get();
        // as A's WelcomeActivity does when the app starts
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
        // the app's own process is running (the receivers of new messages look for it)
        android.app.ActivityManager.RunningAppProcessInfo self = new android.app.ActivityManager.RunningAppProcessInfo();
        // Named after the app's own package so that a lookup of the running process by package
        // name matches this entry.
        self.processName = RuntimeEnvironment.getApplication().getPackageName();
        // Marked foreground; the shadow ActivityManager's list below then holds only this one
        // entry.
        self.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((android.app.ActivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.ACTIVITY_SERVICE))
                .setProcesses(java.util.Collections.singletonList(self));
    }

    @After
    public void tearDown() throws Exception {
        // Guards the case where the test failed before assigning peer.
        if (peer != null) {
            peer.close();
        }
        // Each chat screen opened through chat() is taken through pause, stop and destroy, so it
        // stops taking the SDK's notices before the next test.
        for (ActivityController<GroupChatActivity> chat : chats) {
            chat.pause().stop().destroy();
        }
    }

    /**
     * Builds and fully sets up a GroupChatActivity from the intent and records its controller for
     * tearDown. The last list entry is the one just added, so its activity is returned.
     */
    private GroupChatActivity chat(Intent open) {
        chats.add(Robolectric.buildActivity(GroupChatActivity.class, open).setup());
        return chats.get(chats.size() - 1).get();
    }

    /**
     * Covers create, invite, a two-way exchange and a third member seeing the group, all in one
     * session against one group id.
     */
    @Test
    public void createInviteChat() throws Exception {
        // TestServer.login adds the user to the server when absent and logs out any earlier user
        // first.
        StandInServer.User me = TestServer.login("13800007201", "群主甲");
        peer = new ChatPeer(server, "13800007202", "群友乙");
        // they are friends (the invite lists friends only)
        assertEquals(0, TestServer.call(cb -> YueyunClient.getFriendService().reqAddFriend(peer.user.iid, "群主甲", cb)).getErrorCode());
        // The peer reads the friend request the app sent and replies to the app's user with its
        // own payload. The await then waits until the SDK counts the peer as a friend, which the
        // invite list needs.
        peer.next(19, 3);
        peer.send(19, 4, me.iid, new JSONObject().put("a", 1).put("b", "").put("c", "").toString());
        assertTrue(TestServer.await(() -> YueyunClient.getFriendService().isFriend(peer.user.iid)));

        CreateGroupActivity create = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.etGroupName)).setText("测试群");
        // Submitting creates the group on the server; the screen then starts an activity whose
        // intent carries the new group's id. That intent is later reused to open the chat.
        create.findViewById(R.id.tv_submit).performClick();
        // The start happens only after the server replies, so the test polls instead of checking
        // at once.
        assertTrue(TestServer.await(() -> shadowOf(create).peekNextStartedActivity() != null));
        Intent open = shadowOf(create).getNextStartedActivity();
        String groupId = open.getStringExtra("EXTRA_GROUP_ID");
        assertNotEquals("0", groupId);

        InviteMemberActivity invite = Robolectric.buildActivity(InviteMemberActivity.class,
                new Intent().putExtra("EXTRA_GROUP_ID", groupId)).setup().get();
        // at() returns -1 until the friends list has loaded, so the await polls until the peer's
        // row is present. The click then uses that same index.
        ListView friends = invite.findViewById(R.id.lv_group_member);
        assertTrue(TestServer.await(() -> at(friends, peer.user.iid) >= 0));
        friends.performItemClick(null, at(friends, peer.user.iid), 0);
        // The title bar's right action confirms the selection; the test waits for the invite
        // screen to finish before going on.
        invite.findViewById(R.id.right_event_latout).performClick();
        assertTrue(TestServer.await(invite::isFinishing));

        // Opens the chat with the exact intent the create screen started.
        GroupChatActivity chat = chat(open);
        ((EditText) chat.findViewById(R.id.et_content)).setText("大家好");
        chat.findViewById(R.id.btn_send).performClick();
        // next waits for the peer's next message of this code pair. Here it is the app's text: its
        // sender is the user, its target is the group, and its data JSON holds the typed text
        // under "c".
        JSONObject text = peer.next(21, 14);
        assertEquals(me.iid, text.getInt("fiid"));
        assertEquals(groupId, String.valueOf(text.getInt("tiid")));
        assertEquals("大家好", new JSONObject(text.getString("data")).getString("c"));

        // The reply is an ImMessage from the peer to the group, encoded by MessageContentBuilder
        // into the payload the peer sends.
        ImMessage reply = new ImMessage(peer.user.iid, groupId, 0, "群主好", System.currentTimeMillis());
        peer.send(21, 14, Integer.parseInt(groupId), MessageContentBuilder.buildContent(reply));
        // After sending, the next message of that pair the peer reads must carry err 0 before the
        // test waits on the screen.
        assertEquals(0, peer.next(21, 14).getInt("err"));
        // The list must reach exactly two entries: the sent text at index 0 and the reply at index
        // 1.
        assertTrue(TestServer.await(() -> messages(chat).size() == 2));
        assertEquals("群主好", messages(chat).get(1).getMsgContent());
        assertEquals(java.util.Arrays.asList("大家好", "群主好"), ChatPeer.shownTexts(chat));

        // a user put in the group before logging in sees it in the group list on its first open
        StandInServer.User third = server.addUser("13800007203", "pw123456", "群友丙");
        // The peer adds the third user, who has not logged in yet, as the only entry of the member
        // array for this group.
        peer.send(23, 2, Integer.parseInt(groupId), new JSONObject().put("g", groupId).put("n", "测试群")
                .put("u", new JSONArray().put(new JSONObject().put("a", third.iid))).toString());
        assertEquals(0, peer.next(23, 2).getInt("err"));
        // Logging in as the third user logs out the group's owner, so the list below reads only
        // that user's groups.
        TestServer.login("13800007203", "群友丙");
        GroupListActivity groups = Robolectric.buildActivity(GroupListActivity.class).setup().get();
        // The list's data items are ChatBox objects, as the cast in the check below relies on.
        BaseQuickAdapter<?, ?> listed = (BaseQuickAdapter<?, ?>) ((RecyclerView) groups.findViewById(R.id.recyclerview)).getAdapter();
        // Exactly one entry is expected: the group the user was added to.
        assertTrue(TestServer.await(() -> listed.getData().size() == 1));
        assertEquals(groupId, ((ChatBox) listed.getData().get(0)).getChatId());
    }

    /**
     * A member who was put in a group and sent its chat while logged out finds, at his next sign-in,
     * the group's row under 消息 with its name, and a tap opens its chat.
     */
    @Test
    public void groupRowAfterSignIn() throws Exception {
        // The user is created on the server and then logged out, so the group creation and its
        // first message both happen while the app has no session.
        StandInServer.User me = TestServer.login("13800007231", "后登群友");
        TestServer.logout();
        peer = new ChatPeer(server, "13800007232", "先建群主");
        // The create payload lists the app's user as the only member. The peer's next message of
        // that pair carries the new group's id in fiid.
        peer.send(23, 1, 0, new JSONObject().put("n", "先建的群").put("m", "")
                .put("u", new JSONArray().put(new JSONObject().put("a", me.iid))).toString());
        int group = peer.next(23, 1).getInt("fiid");
        ImMessage hello = new ImMessage(peer.user.iid, String.valueOf(group), 0, "欢迎新人", System.currentTimeMillis());
        peer.send(21, 14, group, MessageContentBuilder.buildContent(hello));
        assertEquals(0, peer.next(21, 14).getInt("err"));
        // Logging back in must bring both the group and its message into the SDK's local store.
        TestServer.login("13800007231", "后登群友");
        // queryChatBoxWithoutStatus fills the passed list. The await polls until exactly one box
        // exists, with this group's id and the group's name as its title.
        assertTrue(TestServer.await(() -> {
            List<ChatBox> boxes = new ArrayList<>();
            YueyunClient.getImService().queryChatBoxWithoutStatus(boxes, 1);
            return boxes.size() == 1 && boxes.get(0).getChatId().equals(String.valueOf(group))
                    && "先建的群".equals(boxes.get(0).getChatTitle());
        }));

        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        // The row is found by chat id, so it is found whatever order the list uses.
        tap(list, String.valueOf(group));
        // The tap starts the chat screen; its intent must carry the group id as a string.
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(String.valueOf(group), open.getStringExtra("EXTRA_GROUP_ID"));
        GroupChatActivity chat = chat(open);
        // The title comes from the group's name, not its id.
        assertEquals("先建的群", ((android.widget.TextView) chat.findViewById(R.id.title_text)).getText().toString());
        // The single message is the welcome the peer sent while the user was logged out.
        assertTrue(TestServer.await(() -> messages(chat).size() == 1));
    }

    /**
     * A member writes in a group that its owner disbanded (the SDK then drops the group; its chat
     * box stays): a tap on the row under 消息 says the group is gone.
     */
    @Test
    public void disbandedGroupRow() throws Exception {
        StandInServer.User me = TestServer.login("13800007241", "散群群友");
        peer = new ChatPeer(server, "13800007242", "散群群主");
        peer.send(23, 1, 0, new JSONObject().put("n", "要散的群").put("m", "")
                .put("u", new JSONArray().put(new JSONObject().put("a", me.iid))).toString());
        String groupId = String.valueOf(peer.next(23, 1).getInt("fiid"));
        // Waits until the SDK has stored the group before the disband. Only then can the later
        // drop to null be seen as an effect of the disband.
        assertTrue(TestServer.await(() -> YueyunClient.getGroupService().queryGroup(groupId) != null));
        // The disband is sent by the owner with an empty body; the next message of that pair must
        // carry err 0.
        peer.send(23, 5, Integer.parseInt(groupId), "");
        assertEquals(0, peer.next(23, 5).getInt("err"));

        GroupChatActivity chat = chat(new Intent().putExtra("EXTRA_GROUP_ID", groupId));
        // The screen is already open when the SDK drops the group; the test waits for queryGroup
        // to return null before writing.
        assertTrue(TestServer.await(() -> YueyunClient.getGroupService().queryGroup(groupId) == null));
        ((EditText) chat.findViewById(R.id.et_content)).setText("还在吗");
        // Sending in the dropped group still leaves the group's chat box, so its row appears under
        // the message list.
        chat.findViewById(R.id.btn_send).performClick();
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        // row() returns -1 until the box is listed, so the await polls until the row is present.
        assertTrue(TestServer.await(() -> row((BaseQuickAdapter<?, ?>) ((RecyclerView) list.findViewById(R.id.recyclerview)).getAdapter(), groupId) >= 0));
        tap(list, groupId);
        // Opening the chat from that row must toast the group_not_exist string and finish at once.
        GroupChatActivity gone = chat(shadowOf(list).getNextStartedActivity());
        assertEquals(gone.getString(R.string.group_not_exist), ShadowToast.getTextOfLatestToast());
        assertTrue(gone.isFinishing());
    }

    /**
     * A member added when the group is made learns of it at once, opens its chat (before the group
     * list) and tips the owner from the thanks icon on the owner's message.
     */
    @Test
    public void addedMemberTipsOwner() throws Exception {
        StandInServer.User me = TestServer.login("13800007211", "打赏群友"); // 3.00 in the data file
        peer = new ChatPeer(server, "13800007212", "收赏群主");
        peer.send(23, 1, 0, new JSONObject().put("n", "打赏群").put("m", "")
                .put("u", new JSONArray().put(new JSONObject().put("a", me.iid))).toString());
        String groupId = String.valueOf(peer.next(23, 1).getInt("fiid"));
        assertTrue(TestServer.await(() -> YueyunClient.getGroupService().queryGroup(groupId) != null));

        // Opened before the owner's message is sent, so the message reaches an open screen.
        GroupChatActivity chat = chat(new Intent().putExtra("EXTRA_GROUP_ID", groupId));
        ImMessage hello = new ImMessage(peer.user.iid, groupId, 0, "欢迎", System.currentTimeMillis());
        peer.send(21, 14, Integer.parseInt(groupId), MessageContentBuilder.buildContent(hello));
        assertTrue(TestServer.await(() -> messages(chat).size() == 1));
        ListView list = chat.findViewById(R.id.chat_listview);
        // Builds the last row's view straight from the list's adapter, which is the owner's
        // message.
        View row = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        View thanks = row.findViewById(R.id.ivManage);
        // The thanks icon's listener is attached some time after the row is built, so the test
        // polls for it before clicking.
        assertTrue(TestServer.await(thanks::hasOnClickListeners));
        assertEquals(View.VISIBLE, thanks.getVisibility());
        thanks.performClick();
        // The click opens the reward dialog; it is taken as the latest dialog shown.
        Dialog reward = ShadowDialog.getLatestDialog();
        ((RadioButton) reward.findViewById(R.id.bbase_rb_one)).setChecked(true);
        ((RadioButton) reward.findViewById(R.id.rb_coin)).setChecked(true);
        // Confirms with the bbase_rb_one and rb_coin options checked. The user's balance in the
        // data file must cover the amount, or the success toast never comes.
        reward.findViewById(R.id.confirm).performClick();
        assertTrue(TestServer.await(() -> "打赏成功".equals(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * A member of a group whose owner set a price sees the pay prompt instead of the input; paying
     * (the order marked paid, as the pay provider would) lets him chat, and the group's info then
     * says he paid.
     */
    @Test
    public void memberPaysToJoin() throws Exception {
        StandInServer.User me = TestServer.login("13800007221", "付费群友");
        peer = new ChatPeer(server, "13800007222", "收费群主");
        peer.send(23, 1, 0, new JSONObject().put("n", "付费群").put("m", "")
                .put("u", new JSONArray().put(new JSONObject().put("a", me.iid))).toString());
        int group = peer.next(23, 1).getInt("fiid");
        // The owner sets the group's price with this payload; the next message of that pair must
        // carry err 0.
        peer.send(23, 39, group, new JSONObject().put("a", 1).put("b", 5).put("g", group).toString());
        assertEquals(0, peer.next(23, 39).getInt("err"));
        String groupId = String.valueOf(group);
        assertTrue(TestServer.await(() -> YueyunClient.getGroupService().queryGroup(groupId) != null));

        Intent open = new Intent().putExtra("EXTRA_GROUP_ID", groupId);
        GroupChatActivity chat = chat(open);
        View pay = chat.findViewById(R.id.tvGroupPay);
        // The pay prompt shows once the SDK has the price, and the input box is then gone.
        assertTrue(TestServer.await(() -> pay.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, chat.findViewById(R.id.et_content).getVisibility());
        pay.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.rb_ali)).setChecked(true);
        dialog.findViewById(R.id.confirm).performClick();
        assertTrue(TestServer.await(() -> server.openOrder(me.account, groupId) != null));
        // not paid yet
        assertEquals(View.VISIBLE, pay.getVisibility());

        // Marks the server's open order paid; markPaid must return true for it.
        String order = server.openOrder(me.account, groupId);
        assertTrue(StandInServer.markPaid(order));
        // The open screen must notice the payment without any user action: the prompt goes away
        // and the input returns.
        assertTrue(TestServer.await(() -> pay.getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.et_content).getVisibility());
        // A second screen for the same group must start without the prompt once the group detail
        // reports pay type 1.
        GroupChatActivity again = chat(open);
        assertTrue(TestServer.await(() -> YueyunClient.getGroupService().queryGroupDetail(groupId).getPayType() == 1));
        assertEquals(View.GONE, again.findViewById(R.id.tvGroupPay).getVisibility());
    }

    /**
     * Linear scan of the invite list's adapter for the row whose UserEntity has the given id.
     * Returns -1 when absent, including while the list is still empty.
     */
    private static int at(ListView list, int iid) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((UserEntity) list.getAdapter().getItem(i)).getUserId() == iid) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same scan over a BaseQuickAdapter's ChatBox data by chat id. Calling equals on chatId means
     * a box with a null id does not throw.
     */
    private static int row(BaseQuickAdapter<?, ?> adapter, String chatId) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (chatId.equals(((ChatBox) adapter.getData().get(i)).getChatId())) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the row of a chat under 消息, scrolled into view. */
    private static void tap(MessageListActivity list, String chatId) {
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rows.getAdapter();
        // Data indexes exclude the adapter's header views, but RecyclerView positions include
        // them. For example, data index 0 with one header is position 1.
        int row = row(adapter, chatId) + adapter.getHeaderLayoutCount();
        // A view holder exists only for a row that is laid out, so the test scrolls first and then
        // polls until the holder is bound.
        rows.scrollToPosition(row);
        assertTrue(TestServer.await(() -> rows.findViewHolderForAdapterPosition(row) != null));
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    /**
     * ListView wraps its adapter in a HeaderViewListAdapter when headers or footers are added. The
     * wrapped ChatAdapter is taken out, and a null message list is returned as empty so that size
     * checks inside await do not throw.
     */
    private static List<ImMessage> messages(GroupChatActivity chat) {
        ListAdapter adapter = ((ListView) chat.findViewById(R.id.chat_listview)).getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        List<ImMessage> messages = ((ChatAdapter) adapter).getMessages();
        return messages == null ? new ArrayList<ImMessage>() : messages;
    }
}
