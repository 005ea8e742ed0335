/*
 * Robolectric tests that drive the chat screens against the TestServer backend, with a ChatPeer
 * acting as the other user. Each test logs in, opens SingleChatActivity (directly with an
 * EXTRA_GROUP_ID intent, or from MessageListActivity), works its views, and then checks two
 * things: the frame the peer receives from the server, and the rows the chat's ChatAdapter lists.
 * setUp fixes the app status and the running-process list before any screen is built, and tearDown
 * closes the peer a test opened. Conditions that depend on server round trips are polled through
 * TestServer.await rather than asserted at once.
 */
package com.rentevan.imlib.view.chat.single;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;

import com.dravivan.sdklib.module.chat.content.MessageContentBuilder;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.rentevan.imlib.ChatPeer;
import com.rentevan.imlib.R;
import com.rentevan.imlib.SelectChatToShareActivity;
import com.dravivan.sdklib.yueyunsdk.im.entities.ChatBox;
import com.rentevan.imlib.adapter.ChatAdapter;
import com.rentevan.imlib.view.MessageListActivity;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.StandInServer;
import standin.server.TestServer;

/**
 * Single chat between the app's user and another user on the stand-in server: a text from the
 * other shows, unread, in the message list; the chat opened from there answers with a text and a
 * picture (uploaded to the file server), and a picture from the other shows in the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleChatTest {

    /**
     * Shared backend that every test logs into; ChatPeer connects through it.
     */
    private StandInServer server;
    /**
     * Other side of the chat in the running test; kept as a field so tearDown can close it even
     * when an assertion fails midway.
     */
    private ChatPeer peer;

    /**
     * Runs before each test, so every activity built later sees the normal app status and a
     * foreground process.
     */
    @Before
    public void setUp() throws Exception {
        // Fetched before any login; the tests and each ChatPeer use this instance.
        server = TestServer.get();
        // as A's WelcomeActivity does when the app starts
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
        // the app's own process is running (the receivers of new messages look for it)
        android.app.ActivityManager.RunningAppProcessInfo self = new android.app.ActivityManager.RunningAppProcessInfo();
        // The process name must equal the application's package name to be recognised as the app's
        // own process.
        self.processName = RuntimeEnvironment.getApplication().getPackageName();
        // Marked foreground, so the app appears to be in use.
        self.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        // Replaces the shadow ActivityManager's process list with just this entry.
        shadowOf((android.app.ActivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.ACTIVITY_SERVICE))
                .setProcesses(java.util.Collections.singletonList(self));
    }

    /**
     * Runs after each test, pass or fail.
     */
    @After
    public void tearDown() throws Exception {
        // Null when the test failed before creating its peer.
        if (peer != null) {
            // Releases the peer's connection so it does not outlive the test.
            peer.close();
        }
    }

    /**
     * Covers both directions: an incoming text reaches the message list and then the chat, the
     * user replies with a text and a picture, and a picture from the peer arrives.
     */
    @Test
    public void textAndPictureBothWays() throws Exception {
        // Each test logs in with its own pair of phone numbers, distinct from every other test's.
        StandInServer.User me = TestServer.login("13800007101", "单聊甲");
        peer = new ChatPeer(server, "13800007102", "单聊乙");
        // Type 0 with plain content is the form this test uses for a text.
        ImMessage hello = new ImMessage(peer.user.iid, String.valueOf(me.iid), 0, "甲，你好", System.currentTimeMillis());
        // The peer pushes the text to the logged-in user; the next frame the peer reads back must
        // carry err 0 before the test goes on.
        peer.send(21, 6, me.iid, MessageContentBuilder.buildContent(hello));
        assertEquals(0, peer.next(21, 6).getInt("err"));

        // Waits until the message is stored as unread, so the list activity built next already
        // finds the chat box.
        assertTrue(TestServer.await(() -> YueyunClient.getImService().queryUnreadMessageCountByChatId(String.valueOf(peer.user.iid), 1) == 1));
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        // box throws an AssertionError if the peer's chat is missing from the list.
        int at = box(list, peer.user.iid);
        assertEquals(1, list.mList.get(at).getUnreadCount());
        assertEquals("甲，你好", list.mList.get(at).getChatContent());

        // Views are passed as null; the test then takes the intent this click started and uses it
        // to build the chat activity.
        list.onItemClick(null, null, at);
        SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The chat loads its history asynchronously; the first row must be the incoming text.
        assertTrue(TestServer.await(() -> messages(chat).size() == 1));
        assertEquals("甲，你好", messages(chat).get(0).getMsgContent());

        ((EditText) chat.findViewById(R.id.et_content)).setText("乙，你好");
        // Sending reads the text typed into et_content on the line above.
        chat.findViewById(R.id.btn_send).performClick();
        // The peer's next frame must be the reply, with the sender's id in fiid and the text under
        // c in its data JSON.
        JSONObject text = peer.next(21, 6);
        assertEquals(me.iid, text.getInt("fiid"));
        assertEquals("乙，你好", new JSONObject(text.getString("data")).getString("c"));
        // Status 1 on the second row is the server's answer reaching the client; the size check
        // keeps get(1) in bounds.
        assertTrue(TestServer.await(() -> messages(chat).size() == 2 && messages(chat).get(1).getStatus() == 1));
        // Compares the visible texts with the adapter's data.
        assertEquals(Arrays.asList("甲，你好", "乙，你好"), ChatPeer.shownTexts(chat));

        // a picture from the album (the picker's result), sent as the original
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The permission is granted before this click; the test then expects the click to have
        // started an activity, and reads that activity's intent as the picker.
        chat.findViewById(R.id.ibtn_picture).performClick();
        Intent picker = shadowOf(chat).getNextStartedActivity();
        // A file in the app's cache directory serves as the picked picture.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.jpg");
        // 30000 bytes, all set to the same value, so the byte-for-byte download check below
        // compares known content.
        byte[] bytes = new byte[30000];
        Arrays.fill(bytes, (byte) 7);
        Files.write(picture.toPath(), bytes);
        // Delivers the result to the picker request: selectItems holds the one file path, and
        // EXTRA_IS_ORIGINAL_PIC asks for the original rather than a reduced copy.
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("selectItems", new ArrayList<>(Arrays.asList(picture.getPath())))
                .putExtra("EXTRA_IS_ORIGINAL_PIC", true));
        // Waits for the third row, the outgoing picture, before reading what the peer received.
        TestServer.await(() -> messages(chat).size() == 3);
        // The picture's data JSON carries the uploaded file's id under f.
        JSONObject pic = peer.next(21, 7);
        String fileId = new JSONObject(pic.getString("data")).getString("f");
        // Downloading that id must give back exactly the 30000 bytes written above.
        assertArrayEquals(bytes, peer.file(3, fileId, null));

        // and one from the other user
        String kept = new String(peer.file(1, "peerpic1", bytes), "UTF-8");
        // Type 2 matches the type the assertion below expects for a received picture.
        ImMessage back = new ImMessage(peer.user.iid, String.valueOf(me.iid), 2, "peerpic1", System.currentTimeMillis());
        back.setRealFileId(kept);
        peer.send(21, 7, me.iid, MessageContentBuilder.buildPicContent(back));
        // The fourth row is the peer's picture, after the user's text and picture.
        assertTrue(TestServer.await(() -> messages(chat).size() == 4));
        assertEquals(2, messages(chat).get(3).getMsgType());
        assertEquals(peer.user.iid, messages(chat).get(3).getSenderId());
        // The user's own picture, row 2, must also end up with status 1 once the server has
        // answered.
        assertTrue(TestServer.await(() -> messages(chat).get(2).getStatus() == 1));
    }

    /**
     * The chat is opened directly, with the peer's id as EXTRA_GROUP_ID.
     */
    @Test
    public void voiceRecord() throws Exception {
        StandInServer.User me = TestServer.login("13800007103", "单聊丙");
        peer = new ChatPeer(server, "13800007104", "单聊丁");
        SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class,
                new Intent().putExtra("EXTRA_GROUP_ID", String.valueOf(peer.user.iid))).setup().get();

        // the record button held 2.5 s while the microphone gives a tone
        ChatPeer.holdRecord(chat, (byte) 0x21);
        // The audio message's data JSON holds the duration under d and the uploaded file's id
        // under f.
        JSONObject audio = new JSONObject(peer.next(21, 8).getString("data"));
        // For the 2.5 s hold, the test expects the whole number 2.
        assertEquals(2, audio.getInt("d"));
        byte[] voice = peer.file(3, audio.getString("f"), null);
        // ISO-8859-1 maps each byte to exactly one char, so the regex requires every byte of the
        // uploaded file to be the pattern's character, and the length check rules out an empty
        // file.
        assertTrue(voice.length > 0 && new String(voice, "ISO-8859-1").matches("!+"));
    }

    /**
     * Picks an emoji from the face panel and checks both the inserted tag and the text the peer
     * receives.
     */
    @Test
    public void emoji() throws Exception {
        StandInServer.User me = TestServer.login("13800940101", "表情甲");
        peer = new ChatPeer(server, "13800940102", "表情乙");
        SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class,
                new Intent().putExtra("EXTRA_GROUP_ID", String.valueOf(peer.user.iid))).setup().get();
        // Opens the face panel that holds pager_face.
        chat.findViewById(R.id.btn_expression).performClick();
        android.view.View pager = chat.findViewById(R.id.pager_face);
        // Measuring at an exact 1080 x 600 and then laying out lets the ViewPager build its page
        // views, so grid can find a GridView inside.
        pager.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(600, android.view.View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 600);
        android.widget.GridView faces = grid(pager);
        // Clicks position 1 of the grid; with the null view, only the position and id reach the
        // click listener.
        faces.performItemClick(null, 1, 1);
        EditText input = chat.findViewById(R.id.et_content);
        // The click inserts the emoji's text tag into the input, not an image.
        assertEquals("[撇嘴]", input.getText().toString());
        chat.findViewById(R.id.btn_send).performClick();
        // The tag is sent as an ordinary text frame, carried unchanged under c.
        JSONObject text = peer.next(21, 6);
        assertEquals(me.iid, text.getInt("fiid"));
        assertEquals("[撇嘴]", new JSONObject(text.getString("data")).getString("c"));
    }

    /** The device's geocoder: one address for any place; notes whether it was asked on the main thread. */
    @Implements(Geocoder.class)
    public static class ShadowPlaceGeocoder {
        /**
         * Volatile because it is written on whatever thread the app calls the geocoder on and read
         * on the test thread.
         */
        static volatile boolean onMainThread;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Records whether this call runs on the main looper's thread.
            onMainThread = android.os.Looper.getMainLooper().isCurrentThread();
            // Returns one address with one line, whatever the coordinates and maxResults.
            Address address = new Address(java.util.Locale.CHINA);
            address.setAddressLine(0, "北京市海淀区中关村大街1号");
            return java.util.Collections.singletonList(address);
        }
    }

    /**
     * Sends the current location, using the shadow geocoder for the address.
     */
    @Test
    @Config(shadows = ShadowPlaceGeocoder.class)
    public void location() throws Exception {
        StandInServer.User me = TestServer.login("13800940103", "位置甲");
        peer = new ChatPeer(server, "13800940104", "位置乙");
        SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class,
                new Intent().putExtra("EXTRA_GROUP_ID", String.valueOf(peer.user.iid))).setup().get();
        // The permission and an enabled GPS provider are both set up before the location button is
        // clicked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        chat.findViewById(R.id.ibtn_location).performClick();

        // the fix the device gives
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // These coordinates, formatted with six decimals, reappear in the sent data as 39.980000
        // and 116.310000.
        fix.setLatitude(39.98);
        fix.setLongitude(116.31);
        // Delivers the fix to the app's GPS listeners.
        shadowOf(locations).simulateLocation(fix);
        assertTrue(TestServer.await(() -> messages(chat).size() == 1));
        // the address lookup, which can wait on the network, does not hold up the screen
        assertFalse(ShadowPlaceGeocoder.onMainThread);
        // The test reads the peer's next frame using -1 as its second argument.
        JSONObject sent = peer.next(21, -1);
        assertEquals(me.iid, sent.getInt("fiid"));
        // Expects the address, latitude and longitude joined by commas; the data string is the
        // failure message, so a mismatch shows what was sent.
        assertTrue(sent.getString("data"), sent.getString("data").contains("北京市海淀区中关村大街1号,39.980000,116.310000"));
        // the server's answer marks it sent (and leaves nothing to arrive after the test)
        assertTrue(TestServer.await(() -> messages(chat).size() == 1 && messages(chat).get(0).getStatus() == 1));
    }

    /**
     * Receives a location whose address itself contains a comma, then taps it and checks what the
     * map screen is given.
     */
    @Test
    public void receivedLocationWithCommaInAddressOpensMap() throws Exception {
        StandInServer.User me = TestServer.login("13800940108", "位置丙");
        peer = new ChatPeer(server, "13800940109", "位置丁");
        SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class,
                new Intent().putExtra("EXTRA_GROUP_ID", String.valueOf(peer.user.iid))).setup().get();
        // Type 5 content with four comma-separated fields: the two address parts first, then
        // latitude and longitude.
        peer.send(21, 11, me.iid, MessageContentBuilder.buildContent(new ImMessage(peer.user.iid,
                String.valueOf(me.iid), 5, "北京市,海淀区中关村,39.98,116.31", System.currentTimeMillis())));
        assertTrue(TestServer.await(() -> messages(chat).size() == 1));
        android.widget.ListView list = chat.findViewById(R.id.chat_listview);
        // Builds the row view of the first message, which follows any list headers, and clicks its
        // bubble.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.chat_pop_layout).performClick();
        // The map intent carries the location as the Parcelable marker extra.
        com.sydaren.impart.base.location.ThirdMapMarker marker = shadowOf(chat).getNextStartedActivity().getParcelableExtra("marker");
        assertEquals(39.98, marker.getmLoc().getLatitude(), 1e-9);
        // Of "北京市,海淀区中关村,39.98,116.31", only the last two fields are coordinates; the address
        // keeps its comma as "北京市,海淀区中关村".
        assertEquals("北京市,海淀区中关村", marker.getmText());
    }

    /**
     * Forwards a received text into another recent chat, then checks that the third user receives
     * it.
     */
    @Test
    public void shareToChat() throws Exception {
        StandInServer.User me = TestServer.login("13800940105", "转发甲");
        peer = new ChatPeer(server, "13800940106", "转发乙");
        // A second peer, closed by try-with-resources when the block ends; the field peer is
        // closed in tearDown.
        try (ChatPeer other = new ChatPeer(server, "13800940107", "转发丙")) {
            // a chat with the other user is among the recent chats
            other.send(21, 6, me.iid, MessageContentBuilder.buildContent(
                    new ImMessage(other.user.iid, String.valueOf(me.iid), 0, "在吗", System.currentTimeMillis())));
            assertEquals(0, other.next(21, 6).getInt("err"));
            // Waits until the message is stored, so the share screen opened later lists this chat
            // among the recent ones.
            assertTrue(TestServer.await(() -> YueyunClient.getImService().queryUnreadMessageCountByChatId(String.valueOf(other.user.iid), 1) == 1));
            SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class,
                    new Intent().putExtra("EXTRA_GROUP_ID", String.valueOf(peer.user.iid))).setup().get();
            peer.send(21, 6, me.iid, MessageContentBuilder.buildContent(
                    new ImMessage(peer.user.iid, String.valueOf(me.iid), 0, "转给丙看看", System.currentTimeMillis())));
            // The row must exist before its view can be built for the long press.
            assertTrue(TestServer.await(() -> messages(chat).size() == 1));

            // long press the text, forward, pick the other user's chat
            android.widget.ListView list = chat.findViewById(R.id.chat_listview);
            android.view.View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
            row.findViewById(R.id.tv_normal_content).performLongClick();
            // item3 in the long-press dialog is the forward entry.
            org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.item3).performClick();
            // The forward step starts an activity for a result, and its intent is used to build
            // the picker screen.
            Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
            SelectChatToShareActivity select = Robolectric.buildActivity(SelectChatToShareActivity.class, pick).setup().get();
            android.widget.ListView recent = select.findViewById(R.id.lv_recently_chat);
            // Keeps the index of the row whose chat id is the third user's id.
            int at = -1;
            for (int i = 0; i < recent.getAdapter().getCount(); i++) {
                if (((ChatBox) recent.getAdapter().getItem(i)).getChatId().equals(String.valueOf(other.user.iid))) {
                    at = i;
                }
            }
            // Choosing the row brings up a confirmation dialog, which is accepted next.
            recent.performItemClick(null, at, 0);
            org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure_btn).performClick();
            // The picker closes after the confirmation.
            assertTrue(select.isFinishing());
            // Hands the picker's result code and intent back to the chat, as the framework would
            // when a result comes back.
            shadowOf(chat).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
            // The forwarded frame carries the forwarding user's id, not the original sender's.
            JSONObject forwarded = other.next(21, 6);
            assertEquals(me.iid, forwarded.getInt("fiid"));
            assertEquals("转给丙看看", new JSONObject(forwarded.getString("data")).getString("c"));
        }
    }

    /** The grid of the static emotions (tagged with its group's icon). */
    private static android.widget.GridView grid(android.view.View view) {
        // Depth-first search that returns the first GridView with a tag set, which is how the
        // static emotion grid is recognised.
        if (view instanceof android.widget.GridView && view.getTag() != null) {
            return (android.widget.GridView) view;
        }
        // A leaf that is not such a grid ends this branch of the search.
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.GridView found = grid(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no tagged GridView exists under the view, for example if the pager was never
        // laid out.
        return null;
    }

    /** The position of the chat box of a user in the message list (fails when it is not there). */
    private static int box(MessageListActivity list, int iid) {
        // Chat ids are strings, so the int id is compared as its decimal text.
        for (int i = 0; i < list.mList.size(); i++) {
            if (list.mList.get(i).getChatId().equals(String.valueOf(iid))) {
                return i;
            }
        }
        throw new AssertionError("no chat box of " + iid + " in " + list.mList.size());
    }

    /**
     * Reads the chat's rows straight from its ChatAdapter, so the tests can poll the data instead
     * of the views.
     */
    private static List<ImMessage> messages(SingleChatActivity chat) {
        android.widget.ListAdapter adapter = ((android.widget.ListView) chat.findViewById(R.id.chat_listview)).getAdapter();
        // ListView wraps its adapter in a HeaderViewListAdapter once headers or footers are added,
        // so the wrapper is removed before the cast.
        if (adapter instanceof android.widget.HeaderViewListAdapter) {
            adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        List<ImMessage> messages = ((ChatAdapter) adapter).getMessages();
        // A null list becomes a new empty list, so polling lambdas can call size() before the
        // adapter has any messages.
        return messages == null ? new ArrayList<ImMessage>() : messages;
    }
}
