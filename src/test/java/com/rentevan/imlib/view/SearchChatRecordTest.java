/*
 * Checks the chat-record search in Robolectric with a ChatPeer on the shared test server. The user
 * and the peer become friends, the peer sends two texts, and both must be stored as unread before
 * the search screen opens. Typing into the condition field fills the activity's mList, which the
 * test reads directly. The field's text is changed to check a hit, a miss and then the hit again,
 * before the row is opened as a single chat.
 */
package com.rentevan.imlib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.dravivan.sdklib.module.chat.content.MessageContentBuilder;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.rentevan.imlib.ChatPeer;
import com.rentevan.imlib.R;
import com.rentevan.imlib.view.chat.single.SingleChatActivity;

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

/** Search chat records: a received text is found by a word of it, and the result opens the chat. */
@RunWith(RobolectricTestRunner.class)
public class SearchChatRecordTest {

    private StandInServer server;
    /**
     * Null until the test creates the peer; tearDown closes it only when set.
     */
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
    public void findsReceivedText() throws Exception {
        StandInServer.User me = TestServer.login("13800007501", "搜索甲");
        peer = new ChatPeer(server, "13800007502", "搜索乙");
        // The user's friend request to the peer must succeed with error code 0.
        assertEquals(0, TestServer.call(cb -> YueyunClient.getFriendService().reqAddFriend(peer.user.iid, "搜索甲", cb)).getErrorCode());
        // The peer answers with codes 19 and 4 addressed to the user; the await below shows the
        // two then count as friends.
        peer.send(19, 4, me.iid, new JSONObject().put("a", 1).put("b", "").put("c", "").toString());
        assertTrue(TestServer.await(() -> YueyunClient.getFriendService().isFriend(peer.user.iid)));
        // Two texts are sent and only the first holds 苹果, so a single hit shows the search matches
        // by content.
        for (String text : new String[]{"明天去买苹果", "下午开会"}) {
            ImMessage msg = new ImMessage(peer.user.iid, String.valueOf(me.iid), 0, text, System.currentTimeMillis());
            peer.send(21, 6, me.iid, MessageContentBuilder.buildContent(msg));
            // Each send must be acknowledged with err 0 before the next one goes.
            assertEquals(0, peer.next(21, 6).getInt("err"));
        }
        // Both texts must be stored as unread in the chat with the peer, the count of 2, before
        // searching, or the search could run on an empty store.
        assertTrue(TestServer.await(() -> YueyunClient.getImService().queryUnreadMessageCountByChatId(String.valueOf(peer.user.iid), 1) == 2));

        SearchChatRecordActivity search = Robolectric.buildActivity(SearchChatRecordActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_condition)).setText("苹果");
        // Setting the text starts the search; the await covers results that come in after the
        // change.
        assertTrue(TestServer.await(() -> search.mList.size() == 1));
        assertEquals(String.valueOf(peer.user.iid), search.mList.get(0).getChatId());
        // the row takes the type of the chat's box (a single chat)
        assertEquals(1, search.mList.get(0).getChatType());
        ((EditText) search.findViewById(R.id.et_condition)).setText("香蕉");
        // No await here: the miss must empty the list as soon as the text changes.
        assertEquals(0, search.mList.size());

        ((EditText) search.findViewById(R.id.et_condition)).setText("苹果");
        // 苹果 is typed again so row 0 is the hit; onItemClick is called directly, with null views,
        // for that row.
        search.onItemClick(null, null, 0);
        assertEquals(SingleChatActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }
}
