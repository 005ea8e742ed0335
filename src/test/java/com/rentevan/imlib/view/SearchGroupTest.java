/*
 * Tests finding and joining groups in Robolectric, with a ChatPeer that creates groups on the
 * shared test server. Groups are found by a keyword search, from the recommended pages of the
 * add-group screen, and by a scanned code. That code is entered from the add-group screen and from
 * the menus of the friend and message lists. A join is shown by the entity's add flag where there
 * is one, and always by the peer's member request listing the user. A joined group opens
 * GroupChatActivity from the same list.
 */
package com.rentevan.imlib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.rentevan.imlib.ChatPeer;
import com.rentevan.imlib.R;
import com.rentevan.imlib.view.chat.group.GroupChatActivity;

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
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;
import standin.server.TestServer;

/** Search group and add group: a group another user made is found by name and joined from the result. */
@RunWith(RobolectricTestRunner.class)
public class SearchGroupTest {

    private StandInServer server;
    /**
     * Null until a test creates the peer; tearDown closes it only when set.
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
    public void findAndJoin() throws Exception {
        StandInServer.User me = TestServer.login("13800007601", "找群甲");
        peer = new ChatPeer(server, "13800007602", "群主乙");
        // The peer creates the group through the server with codes 23 and 1; the reply's fiid is
        // then taken as the group id.
        peer.send(23, 1, 0, new JSONObject().put("n", "爬山爱好者").put("m", "周末爬山").toString());
        JSONObject created = peer.next(23, 1);
        assertEquals(0, created.getInt("err"));
        int groupId = created.getInt("fiid");

        SearchGroupActivity search = Robolectric.buildActivity(SearchGroupActivity.class).setup().get();
        EditText word = search.findViewById(R.id.editView);
        word.setText("爬山");
        // The search runs on the keyboard's search action, not on text changes.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = search.findViewById(R.id.msg_list_view);
        assertTrue(TestServer.await(() -> found.getAdapter().getCount() == 1));
        GroupEntity group = (GroupEntity) found.getAdapter().getItem(0);
        assertEquals(String.valueOf(groupId), group.getGroupId());
        // The add flag is 0 before the join and 1 after; the same entity object is read both
        // times, so the join must update the entity the adapter holds.
        assertEquals(0, group.getIsAddGroup());

        found.performItemClick(null, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Clicking a group not yet joined shows a dialog, and tvAddGroup in it sends the join.
        dialog.findViewById(R.id.tvAddGroup).performClick();
        assertTrue(TestServer.await(() -> group.getIsAddGroup() == 1));
        peer.send(23, 15, groupId, null);
        JSONArray members = new JSONObject(peer.next(23, 15).getString("data")).getJSONArray("u");
        // The peer's member request must list the user at index 1 of its u array.
        assertEquals(me.iid, members.getJSONObject(1).getInt("a"));

        // The same row clicked again after the join opens the group chat instead of the dialog.
        found.performItemClick(null, 0, 0);
        assertEquals(GroupChatActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recommendedAndJoin() throws Exception {
        StandInServer.User me = TestServer.login("13800940401", "加群甲");
        peer = new ChatPeer(server, "13800940402", "群主丙");
        peer.send(23, 1, 0, new JSONObject().put("n", "推荐书友会").put("m", "读书").toString());
        int groupId = peer.next(23, 1).getInt("fiid");

        AddGroupActivity add = Robolectric.buildActivity(AddGroupActivity.class).setup().get();
        ListView recommended = add.findViewById(R.id.recommendListView);
        // the recommended groups come a page at a time: change pages until the new group shows
        int[] at = {-1};
        // One-element arrays let the lambda keep the found position and the first item last seen
        // across its calls.
        Object[] page = {null};
        assertTrue(TestServer.await(() -> {
            for (int i = 0; i < recommended.getAdapter().getCount(); i++) {
                if (((GroupEntity) recommended.getAdapter().getItem(i)).getGroupId().equals(String.valueOf(groupId))) {
                    at[0] = i;
                    return true;
                }
            }
            // Change is clicked only when the first item differs from the one seen last, so each
            // page is asked for once and a page still loading is not skipped.
            if (recommended.getAdapter().getCount() > 0 && recommended.getAdapter().getItem(0) != page[0]) {
                page[0] = recommended.getAdapter().getItem(0);
                add.findViewById(R.id.tvChange).performClick();
            }
            return false;
        }));
        GroupEntity group = (GroupEntity) recommended.getAdapter().getItem(at[0]);
        assertEquals("推荐书友会", group.getGroupName());
        // getView builds the row at that position and its tvAdd button is clicked, as a tap on
        // that row's add button would.
        recommended.getAdapter().getView(at[0], null, recommended).findViewById(R.id.tvAdd).performClick();
        assertTrue(TestServer.await(() -> group.getIsAddGroup() == 1));
        peer.send(23, 15, groupId, null);
        JSONArray members = new JSONObject(peer.next(23, 15).getString("data")).getJSONArray("u");
        assertEquals(me.iid, members.getJSONObject(1).getInt("a"));

        recommended.performItemClick(null, at[0], 0);
        assertEquals(GroupChatActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changeShowsNextGroups() throws Exception {
        TestServer.login("13800940405", "换批甲");
        peer = new ChatPeer(server, "13800940406", "群主庚");
        for (int i = 0; i < 11; i++) { // more than a page of recommended groups
            peer.send(23, 1, 0, new JSONObject().put("n", "换批群" + i).put("m", "").toString());
            peer.next(23, 1);
        }
        AddGroupActivity add = Robolectric.buildActivity(AddGroupActivity.class).setup().get();
        ListView recommended = add.findViewById(R.id.recommendListView);
        // The first page shows 10 of the 11 groups, so a next page exists to change to.
        assertTrue(TestServer.await(() -> recommended.getAdapter().getCount() == 10));
        Object first = recommended.getAdapter().getItem(0);
        add.findViewById(R.id.tvChange).performClick();
        // the next page of groups shows
        assertTrue(TestServer.await(() -> recommended.getAdapter().getCount() > 0 && recommended.getAdapter().getItem(0) != first));
    }

    @Test
    public void scanGroupCode() throws Exception {
        StandInServer.User me = TestServer.login("13800940403", "扫码甲");
        peer = new ChatPeer(server, "13800940404", "群主丁");
        // The camera permission is granted so the scan button starts the scanner instead of asking
        // for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        AddGroupActivity add = Robolectric.buildActivity(AddGroupActivity.class).setup().get();
        add.findViewById(R.id.llScan).performClick();
        scanJoins(add, me);
        // the 扫一扫 item of the friend list's and the message list's menus
        for (Class<? extends Activity> list : new Class[]{FriendListActivity.class, MessageListActivity.class}) {
            Activity screen = Robolectric.buildActivity(list).setup().get();
            screen.findViewById(R.id.right_event_latout).performClick();
            // The list's right button opens a popup menu, and relayout4 in it starts the scanner.
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.relayout4).performClick();
            scanJoins(screen, me);
        }
    }

    /** The screen's scanner reads the code that a new group's poster shows: the user joins that group. */
    private void scanJoins(Activity screen, StandInServer.User me) throws Exception {
        peer.send(23, 1, 0, new JSONObject().put("n", "扫码群").put("m", "扫").toString());
        // Each call creates a new group with the same name, so each screen joins a group of its
        // own.
        int groupId = peer.next(23, 1).getInt("fiid");
        Intent scan = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The scanner's result carries codedContent as the add-group URL from YueyunConfigs
        // followed by the group id, the way a poster's code would read.
        shadowOf(screen).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("codedContent", YueyunConfigs.QRCODE_ADD_GROUP_URL + groupId));
        // Each check sends a fresh member request, so the await passes once the group has 2
        // members and the second one is the user.
        assertTrue(TestServer.await(() -> {
            peer.send(23, 15, groupId, null);
            JSONArray members = new JSONObject(peer.next(23, 15).getString("data")).getJSONArray("u");
            return members.length() == 2 && members.getJSONObject(1).getInt("a") == me.iid;
        }));
    }
}
