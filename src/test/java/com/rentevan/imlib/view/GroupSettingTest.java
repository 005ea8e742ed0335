/*
 * Runs a group owner's settings screens in Robolectric, with a ChatPeer as the second member. Each
 * test calls groupWithPeer, which logs in, creates a group through the SDK and invites the peer,
 * so the peer field is shared state that tearDown closes. Screens are built with the group id as
 * an extra. Results of screens started for a result are fed back by hand with receiveResult.
 * Outcomes are checked through the SDK's stored group detail or through the peer's own requests to
 * the server, so the checks see the server's view as well as the app's.
 */
package com.rentevan.imlib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rentevan.imlib.ChatPeer;
import com.rentevan.imlib.GroupListActivity;
import com.rentevan.imlib.R;
import com.rentevan.imlib.view.chat.BaseChatSettingActivity;
import com.sydaren.impart.base.ui.AppStatus;
import com.sydaren.impart.base.ui.AppStatusManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import standin.server.StandInServer;
import standin.server.TestServer;

/**
 * A group's settings, by its owner: kick a member the owner invited, make a member a helper from
 * the group manage screen, change the group poster, set a price to join, and disband the group.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupSettingTest {

    /**
     * Kept so ChatPeer can connect to the same server the app uses.
     */
    private StandInServer server;
    /**
     * Null until groupWithPeer makes the peer; tearDown closes it only when set.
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

    /** The app's user makes a group and invites the peer to it; returns the group id. */
    private String groupWithPeer(String phone, String name, String peerPhone) throws Exception {
        // The app's user is the one who creates the group and so is its owner in every test.
        TestServer.login(phone, name);
        // The peer's display name is the owner's name plus 友, so each test's users stay distinct.
        peer = new ChatPeer(server, peerPhone, name + "友");
        // The result's data is the new GroupEntity, whose id every later screen and peer request
        // uses.
        UIData created = TestServer.call(cb -> YueyunClient.getGroupService().reqCreateGroupNew(name + "群", "", cb));
        String groupId = ((GroupEntity) created.getData()).getGroupId();
        // Invites only the peer, by its iid; an error code of 0 is required before any test goes
        // on.
        assertEquals(0, TestServer.call(cb -> YueyunClient.getGroupService().reqInviteMembers(YueyunClient.getSelfId(),
                groupId, name + "群", Collections.singletonList(peer.user.iid), cb)).getErrorCode());
        return groupId;
    }

    @Test
    public void kickMember() throws Exception {
        String groupId = groupWithPeer("13800940201", "踢人甲", "13800940202");
        KickMemberActivity kick = Robolectric.buildActivity(KickMemberActivity.class,
                new Intent().putExtra("EXTRA_GROUP_ID", groupId)).setup().get();
        ListView members = kick.findViewById(R.id.lv_group_member);
        // The await lets the member list fill from the server, and at() finds the peer's row; -1
        // means it is not there.
        assertTrue(TestServer.await(() -> at(members, peer.user.iid) >= 0));
        members.performItemClick(null, at(members, peer.user.iid), 0);
        // right_event_latout acts on the row just selected, and the peer's row must then leave the
        // list.
        kick.findViewById(R.id.right_event_latout).performClick();
        assertTrue(TestServer.await(() -> at(members, peer.user.iid) < 0));
        // The peer sends its request with codes 23 and 15 on the group and must get a non-zero
        // err, so the kick holds on the server as well.
        peer.send(23, 15, Integer.parseInt(groupId), null);
        assertNotEquals(0, peer.next(23, 15).getInt("err"));
    }

    /**
     * Returns the first position whose UserEntity id equals iid, or -1 when none does; every
     * adapter item is cast to UserEntity.
     */
    private static int at(ListView list, int iid) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((UserEntity) list.getAdapter().getItem(i)).getUserId() == iid) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void setHelper() throws Exception {
        String groupId = groupWithPeer("13800940203", "管理甲", "13800940204");
        // the owner has seen the member (as in the group's member list)
        TestServer.call(cb -> YueyunClient.getFriendService().reqUserBasicInfo(peer.user.iid, cb));
        GroupManageActivity manage = Robolectric.buildActivity(GroupManageActivity.class,
                new Intent().putExtra("GROUP_ID", groupId)).setup().get();
        GridView helpers = manage.findViewById(R.id.grid_member);
        // The grid holds 2 items before the change and 3 after, so the count alone shows one
        // helper was added.
        assertTrue(TestServer.await(() -> helpers.getAdapter().getCount() == 2));
        helpers.performItemClick(null, 0, 0);
        // Clicking grid position 0 starts the member picker for a result; its intent is kept so
        // the picker's result can be delivered back to this screen.
        Intent pick = shadowOf(manage).getNextStartedActivityForResult().intent;
        GroupMemberActivityNew members = Robolectric.buildActivity(GroupMemberActivityNew.class, pick).setup().get();
        RecyclerView list = ((SuperRecyclerView) members.findViewById(R.id.recyclerView)).getRecyclerView();
        // Plain ints act as UNSPECIFIED measure specs; measuring and laying out binds rows so a
        // view holder exists for the last position.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        // The last row is clicked; the final check that the peer's id heads the grid shows that
        // row was the peer.
        int at = list.getAdapter().getItemCount() - 1;
        list.findViewHolderForAdapterPosition(at).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure_btn).performClick();
        // The picker finishes itself after the confirm, and only then are its result code and
        // intent set.
        assertTrue(TestServer.await(members::isFinishing));
        // Robolectric does not deliver the picker's result by itself, so what it set is passed
        // back to the manage screen by hand.
        shadowOf(manage).receiveResult(pick, shadowOf(members).getResultCode(), shadowOf(members).getResultIntent());
        assertTrue(TestServer.await(() -> helpers.getAdapter().getCount() == 3));
        assertEquals(peer.user.iid, ((GroupEntity) helpers.getAdapter().getItem(0)).getUserID());
    }

    @Test
    public void changePoster() throws Exception {
        String groupId = groupWithPeer("13800940205", "海报甲", "13800940206");
        // the group's details, as the group chat fetches them when it opens
        TestServer.call(cb -> YueyunClient.getGroupService().reqGetGroupInfo(groupId, cb));
        GroupPosterActivity poster = Robolectric.buildActivity(GroupPosterActivity.class,
                new Intent().putExtra("GROUP_ID", groupId)).setup().get();
        // The screen's text includes the group id, which the opened screen reads from the GROUP_ID
        // extra.
        assertTrue(((TextView) poster.findViewById(R.id.tvGroupID)).getText().toString().contains(groupId));
        View update = poster.findViewById(R.id.tvUpdatePoster);
        // The update button is visible here, where the logged-in user created the group.
        assertEquals(View.VISIBLE, update.getVisibility());

        update.performClick();
        // item1 of the chooser dialog starts an album pick for a result, whose intent is captured
        // next.
        ShadowDialog.getLatestDialog().findViewById(R.id.item1).performClick();
        Intent album = shadowOf(poster).getNextStartedActivityForResult().intent;
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "poster.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 40 by 60 PNG is written to the cache dir, and its file Uri comes back as the
            // album's result.
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(poster).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // the other member sees the new poster in the group's info
        assertTrue(TestServer.await(() -> !android.text.TextUtils.isEmpty(YueyunClient.getGroupService().queryGroupDetail(groupId).getGroupPoster())));
        // The peer asks with codes 23 and 11 for the group; the h field of its data must equal the
        // poster the app's SDK stored.
        peer.send(23, 11, Integer.parseInt(groupId), null);
        JSONObject info = new JSONObject(peer.next(23, 11).getString("data"));
        assertEquals(YueyunClient.getGroupService().queryGroupDetail(groupId).getGroupPoster(), info.getString("h"));
    }

    @Test
    public void posterAnswerAfterLeaving() throws Exception {
        String groupId = groupWithPeer("13800940211", "海报乙", "13800940212");
        TestServer.call(cb -> YueyunClient.getGroupService().reqGetGroupInfo(groupId, cb));
        // The controller is kept so the screen can be taken through pause, stop and destroy below.
        ActivityController<GroupPosterActivity> screen = Robolectric.buildActivity(GroupPosterActivity.class,
                new Intent().putExtra("GROUP_ID", groupId)).setup();
        GroupPosterActivity poster = screen.get();
        poster.findViewById(R.id.tvUpdatePoster).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.item1).performClick();
        Intent album = shadowOf(poster).getNextStartedActivityForResult().intent;
        shadowOf(poster).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(TestServer.picture()))));
        // the user goes back before the server answers; the answer then comes to a closed screen
        poster.findViewById(R.id.left_event_latout).performClick();
        // The screen is destroyed before the upload's answer comes; the test has no assertion
        // after this and passes as long as handling the late answer throws nothing.
        screen.pause().stop().destroy();
        assertTrue(TestServer.await(() -> !android.text.TextUtils.isEmpty(YueyunClient.getGroupService().queryGroupDetail(groupId).getGroupPoster())));
        // the SDK posts the answer to the screen's callback right after it saves the poster
        Thread.sleep(200);
        // Runs what was posted to the main looper, so the callback for the destroyed screen runs
        // inside this test.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void payToJoin() throws Exception {
        String groupId = groupWithPeer("13800940207", "付费甲", "13800940208");
        // the group's info, as the group chat fetches it when it opens (again below)
        TestServer.call(cb -> YueyunClient.getGroupService().reqGetGroupInfo(groupId, cb));
        // The same intent opens both setting screens, so the second reads the group that the first
        // changed.
        Intent open = new Intent().putExtra("EXTRA_CHAT_ID", Integer.parseInt(groupId)).putExtra("EXTRA_CHAT_TYPE", 2);
        BaseChatSettingActivity setting = Robolectric.buildActivity(BaseChatSettingActivity.class, open).setup().get();
        // the paid-chat switch offers the server's amounts
        ((Switch) setting.findViewById(R.id.switch_set_chat_pay)).setChecked(true);
        // The amounts dialog's content view holds the list as its first child; the await waits for
        // three amounts to load from the server.
        ListView amounts = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(TestServer.await(() -> amounts.getCount() == 3));
        assertEquals("5.00元", amounts.getItemAtPosition(1));
        // Position 1 reads 5.00元, and clicking it stores a pay money of 500 in the group detail:
        // the price is kept in hundredths, 5.00 times 100.
        amounts.performItemClick(null, 1, 1);
        assertTrue(TestServer.await(() -> YueyunClient.getGroupService().queryGroupDetail(groupId).getPayMoney() == 500));
        // the group's info keeps the price: reopened, the switch is on
        TestServer.call(cb -> YueyunClient.getGroupService().reqGetGroupInfo(groupId, cb));
        // A new screen built after the refetch must read the stored price and show the switch on.
        BaseChatSettingActivity again = Robolectric.buildActivity(BaseChatSettingActivity.class, open).setup().get();
        assertTrue(((Switch) again.findViewById(R.id.switch_set_chat_pay)).isChecked());
    }

    @Test
    public void disbandReloadsGroupList() throws Exception {
        String groupId = groupWithPeer("13800940209", "解散甲", "13800940210");
        GroupListActivity groups = Robolectric.buildActivity(GroupListActivity.class).setup().get();
        BaseQuickAdapter<?, ?> listed = (BaseQuickAdapter<?, ?>) ((RecyclerView) groups.findViewById(R.id.recyclerview)).getAdapter();
        // The list shows one group, the one just created, so an empty list later means that group
        // was dropped.
        assertTrue(TestServer.await(() -> listed.getData().size() == 1));
        BaseChatSettingActivity setting = Robolectric.buildActivity(BaseChatSettingActivity.class,
                new Intent().putExtra("EXTRA_CHAT_ID", Integer.parseInt(groupId)).putExtra("EXTRA_CHAT_TYPE", 2)).setup().get();
        setting.findViewById(R.id.delete).performClick();
        // The delete button asks for confirmation, and only the dialog's sure button disbands the
        // group.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure_btn).performClick();
        // the open group list drops the disbanded group
        assertTrue(TestServer.await(() -> listed.getData().isEmpty()));
    }
}
