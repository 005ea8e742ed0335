package com.dravivan.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.app.R;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.ixrino.model.MessageBean;
import com.sydaren.impart.base.constant.BusiConstant;
import com.sydaren.impart.base.ui.AppStatus;
import com.sydaren.impart.base.ui.AppStatusManager;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.server.StandInServer;
import standin.server.TestServer;

/**
 * The live room: from a live lesson's page a viewer enters the room, which joins the lesson's RTM
 * channel; the teacher (another user in the channel, through the stand-in server's relay) sees the
 * viewer come in, each sees the other's chat message, and leaving the room leaves the channel.
 * Going live (InVideoActivity) opens LiveActivity on the topic's channel, where chat and emoji run.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    /**
     * Filled by the teacher's channel listener on SDK threads and read by the test's waits;
     * copy-on-write lists let both sides use them without locking.
     */
    private final List<String> joined = new CopyOnWriteArrayList<>();
    private final List<String> left = new CopyOnWriteArrayList<>();
    private final List<String> heard = new CopyOnWriteArrayList<>();
    /**
     * Kept so a test can send as the teacher and log the teacher out at the end.
     */
    private RtmClient teacherClient;

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
        // Camera, microphone and storage are granted up front so the live screens don't stop at a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void joinChatAndLeave() throws Exception {
        // The teacher is a second server user who takes part only through their own RTM client,
        // not through the app.
        StandInServer.User teacher = TestServer.get().addUser("13800920002", "pw123456", "主讲老师");
        // The app's user. Their iid as a string is the user id the channel reports.
        String viewer = String.valueOf(TestServer.login("13800920001", "直播观众").iid);
        // The teacher joins first, so the viewer's arrival shows up as onMemberJoined.
        RtmChannel teacherRoom = teacherInChannel(teacher, "live1");

        // the lesson's page calls its "organization" bridge to start playing
        LiveBroadcastWebViewActivity page = Robolectric.buildActivity(LiveBroadcastWebViewActivity.class,
                new Intent().putExtra(BusiConstant.WEB_URL, "http://127.0.0.1/live1.html")).setup().get();
        // The first argument is the channel the room joins, the same one the teacher is in.
        page.openBroadCastStartPlay("live1", "亲子沟通直播课", String.valueOf(teacher.iid));
        Intent room = shadowOf(page).getNextStartedActivity();
        assertEquals(LiveActivityNew.class.getName(), room.getComponent().getClassName());
        ActivityController<LiveActivityNew> controller = Robolectric.buildActivity(LiveActivityNew.class, room).setup();
        LiveActivityNew live = controller.get();
        assertTrue(TestServer.await(() -> joined.contains(viewer)));

        // the teacher's message shows in the room's chat, the viewer's reaches the teacher
        RtmMessage hello = teacherClient.createMessage();
        // The text is built by reqSendRtmTextMsg from the sender's name and the words. The room
        // shows the words and records the sender's account.
        hello.setText(YueyunClient.getAuthService().reqSendRtmTextMsg("主讲老师", "同学们好"));
        teacherRoom.sendMessage(hello, null);
        RecyclerView list = live.findViewById(R.id.message_list);
        final List<MessageBean> chat = ((BaseQuickAdapter) list.getAdapter()).getData();
        assertTrue(TestServer.await(() -> chat.size() == 1));
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("同学们好", ((TextView) row.itemView.findViewById(R.id.tv_msg_content)).getText().toString());
        assertEquals(String.valueOf(teacher.iid), chat.get(0).getAccount());
        EditText input = live.findViewById(R.id.message_edittiext);
        shadowOf(live).setCurrentFocus(input); // as the keyboard's send key comes from the focused field
        live.findViewById(R.id.iv_emoji).performClick(); // the emoji show while the viewer types
        input.setText("老师好");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Waits both for the teacher to hear the message and for the room's own chat to add it as
        // the second row.
        assertTrue(TestServer.await(() -> heard.contains("老师好") && chat.size() == 2));
        assertEquals(viewer, chat.get(1).getAccount());
        // the message sent closed them; the button shows them again at the next tap
        live.findViewById(R.id.iv_emoji).performClick();
        assertEquals(android.view.View.VISIBLE, live.findViewById(R.id.recyclerView_emoji).getVisibility());

        // leaving the room leaves the channel
        live.onLeaveClicked(null);
        // Leaving asks for confirmation; the sure button of the latest dialog confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure_btn).performClick();
        assertTrue(live.isFinishing());
        // The activity is taken through to destroy before the wait for "left", so the wait covers
        // leaving in any of those steps.
        controller.pause().stop().destroy();
        assertTrue(TestServer.await(() -> left.contains(viewer)));
        teacherClient.logout(null);
    }

    @Test
    public void goLiveOpensTheRoomAndChats() throws Exception {
        StandInServer.User teacher = TestServer.get().addUser("13800920004", "pw123456", "同屋老师");
        String user = String.valueOf(TestServer.login("13800920003", "开播用户").iid);
        // The channel is named after the topic typed below.
        RtmChannel teacherRoom = teacherInChannel(teacher, "晚间答疑");

        // going live: a topic, then 开始直播; the topic is the room's channel
        InVideoActivity start = Robolectric.buildActivity(InVideoActivity.class).setup().get();
        ((EditText) start.findViewById(R.id.topic_edit)).setText("晚间答疑");
        start.findViewById(R.id.start_broadcast_button).performClick();
        // The room starts after the tap, not during it, so the test waits for the started intent
        // before reading it.
        assertTrue(TestServer.await(() -> shadowOf(start).peekNextStartedActivity() != null));
        Intent room = shadowOf(start).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), room.getComponent().getClassName());
        ActivityController<LiveActivity> controller = Robolectric.buildActivity(LiveActivity.class, room).setup();
        LiveActivity live = controller.get();
        assertTrue(TestServer.await(() -> joined.contains(user)));

        final List<MessageBean> chat = ((BaseQuickAdapter) ((RecyclerView) live.findViewById(R.id.message_list)).getAdapter()).getData();
        EditText input = live.findViewById(R.id.message_edittiext);
        shadowOf(live).setCurrentFocus(input);
        input.setText("大家好");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The user's own message is the first row, since no one has spoken before.
        assertTrue(TestServer.await(() -> heard.contains("大家好") && chat.size() == 1));
        RtmMessage reply = teacherClient.createMessage();
        reply.setText(YueyunClient.getAuthService().reqSendRtmTextMsg("同屋老师", "欢迎"));
        teacherRoom.sendMessage(reply, null);
        assertTrue(TestServer.await(() -> chat.size() == 2));
        assertEquals("欢迎", chat.get(1).getMessage());
        // the emoji button shows the emoji; one picked goes to the room
        live.findViewById(R.id.iv_emoji).performClick();
        RecyclerView emoji = live.findViewById(R.id.recyclerView_emoji);
        assertEquals(android.view.View.VISIBLE, emoji.getVisibility());
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the next frame lays the shown list out
        // The first emoji is expected to go out as "[微笑]", the text checked below.
        emoji.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(TestServer.await(() -> heard.contains("[微笑]") && chat.size() == 3));
        // the pick closed the emoji; the button shows them again at the next tap
        live.findViewById(R.id.iv_emoji).performClick();
        assertEquals(android.view.View.VISIBLE, emoji.getVisibility());
        live.onLeaveClicked(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure_btn).performClick();
        assertTrue(live.isFinishing());
        controller.pause().stop().destroy();
        assertTrue(TestServer.await(() -> left.contains(user)));
        teacherClient.logout(null);
    }

    /** The teacher's own RTM client, logged in and in the channel, noting who joins, leaves and says what. */
    private RtmChannel teacherInChannel(StandInServer.User teacher, String channel) throws Exception {
        // Only the channel listener matters here; the client listener ignores every callback.
        RtmClient client = teacherClient = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "", new RtmClientListener() {
            public void onConnectionStateChanged(int state, int reason) { }
            public void onMessageReceived(RtmMessage message, String peerId) { }
            public void onTokenExpired() { }
            public void onPeersOnlineStatusChanged(Map<String, Integer> status) { }
        });
        // A one-element array, because an anonymous class can only capture effectively final
        // locals but still needs to set the flag.
        final boolean[] in = new boolean[1];
        // The login isn't awaited; the wait below is on the channel join.
        client.login("teacher-token", String.valueOf(teacher.iid), null);
        RtmChannel room = client.createChannel(channel, new RtmChannelListener() {
            public void onMemberCountUpdated(int memberCount) { }
            public void onAttributesUpdated(List<RtmChannelAttribute> attributes) { }
            public void onMessageReceived(RtmMessage message, RtmChannelMember from) {
                // getRtmMsg splits the text; .second holds the words, which the tests match.
                heard.add(YueyunClient.getAuthService().getRtmMsg(message.getText()).second);
            }
            public void onMemberJoined(RtmChannelMember member) {
                joined.add(member.getUserId());
            }
            public void onMemberLeft(RtmChannelMember member) {
                left.add(member.getUserId());
            }
        });
        room.join(new ResultCallback<Void>() {
            public void onSuccess(Void nothing) {
                in[0] = true;
            }
            public void onFailure(ErrorInfo error) { }
        });
        // Returns only once the teacher is in, so the viewer's later arrival is reported as a
        // member join.
        assertTrue(TestServer.await(() -> in[0]));
        return room;
    }
}
