/*
 * Sends media in a single chat under Robolectric and checks what another connected user receives.
 * The cases are a picture picked from the album, a held voice recording, the current location with
 * its looked-up address, and a received location whose address contains a comma. chat() logs the
 * app user in, connects a ChatPeer for the second account and opens SingleChatActivity on it. The
 * peer then reads the frames forwarded to it and fetches uploaded files. The peer is kept in a
 * field so tearDown closes it after each test.
 */
package com.ralnelio.imlib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;

import com.dravivan.sdklib.module.chat.content.MessageContentBuilder;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.ralnelio.baselib.base.AppStatus;
import com.ralnelio.baselib.location.ThirdMapMarker;
import com.ralnelio.imlib.R;
import com.rentevan.imlib.ChatPeer;
import com.sydaren.impart.base.ui.AppStatusManager;

import org.json.JSONObject;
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
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import standin.server.StandInServer;
import standin.server.TestServer;

/** Single chat with a picture from the album, a voice recording and the user's location, each sent to the other user. */
@RunWith(RobolectricTestRunner.class)
public class ChatMediaTest {

    private StandInServer server;
    /**
     * Set by chat(); it stays null when a test fails before connecting, which tearDown checks.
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
        if (peer != null) {
            peer.close();
        }
    }

    private SingleChatActivity chat(String me, String other) throws Exception {
        TestServer.login(me, "媒体甲");
        peer = new ChatPeer(server, other, "媒体乙");
        // The chat is opened with the intent SingleChatActivity builds itself, naming the peer's
        // user id and display name.
        return Robolectric.buildActivity(SingleChatActivity.class,
                SingleChatActivity.createIntent(peer.user.iid, "媒体乙", RuntimeEnvironment.getApplication())).setup().get();
    }

    @Test
    public void picture() throws Exception {
        SingleChatActivity chat = chat("13800960101", "13800960102");
        // Granted before the click so the picture button goes on to start the album picker, whose
        // intent is captured and answered below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        chat.findViewById(R.id.ibtn_picture).performClick();
        Intent picker = shadowOf(chat).getNextStartedActivity();
        // A real 40 by 30 PNG is written to the cache directory so the screen has an image file to
        // read. Its path comes back as a one-element selectItems list.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "b-album.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("selectItems", new ArrayList<>(Collections.singletonList(picture.getPath()))));
        // The test waits for one message with status 1, then checks it has type 2. The peer's
        // first frame under mid 21, of any cid, carries the file id f in its data. Fetching that
        // id must return bytes, which shows the upload reached the server.
        assertTrue(TestServer.await(() -> chat.messages.size() == 1 && chat.messages.get(0).getStatus() == 1));
        assertEquals(2, chat.messages.get(0).getMsgType());
        String fileId = new JSONObject(peer.next(21, -1).getString("data")).getString("f");
        assertNotNull(peer.file(3, fileId, null));
    }

    @Test
    public void voice() throws Exception {
        SingleChatActivity chat = chat("13800960103", "13800960104");
        // the record button held 2.5 s while the microphone gives a tone
        ChatPeer.holdRecord(chat, (byte) 0x42);
        JSONObject audio = new JSONObject(peer.next(21, -1).getString("data"));
        assertEquals(2, audio.getInt("d"));
        byte[] voice = peer.file(3, audio.getString("f"), null);
        // ISO-8859-1 maps each byte to one char, so a file of 0x42 bytes reads as a run of B.
        // Matching B+ therefore means the file is non-empty and every byte is the tone byte.
        assertTrue(voice.length > 0 && new String(voice, "ISO-8859-1").matches("B+"));
        assertTrue(TestServer.await(() -> chat.messages.size() == 1 && chat.messages.get(0).getStatus() == 1));
    }

    /** The device's geocoder, answering one address for any place; notes whether it was asked on the main thread. */
    @Implements(Geocoder.class)
    public static class ShadowPlaceGeocoder {
        /**
         * volatile because getFromLocation may run on a worker thread while the test thread reads
         * the flag.
         */
        static volatile boolean onMainThread;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Records whether the lookup ran on the main looper, then answers one fixed address
            // whatever the coordinates or maxResults.
            onMainThread = android.os.Looper.getMainLooper().isCurrentThread();
            Address address = new Address(Locale.CHINA);
            address.setAddressLine(0, "北京市海淀区中关村");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = ShadowPlaceGeocoder.class)
    public void location() throws Exception {
        SingleChatActivity chat = chat("13800960105", "13800960106");
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.98);
        here.setLongitude(116.31);
        // The GPS provider is enabled and given a last known fix before the click, so the screen
        // finds a position at 39.98, 116.31 when it asks.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        chat.findViewById(R.id.ibtn_location).performClick();
        assertTrue(TestServer.await(() -> chat.messages.size() == 1));
        // the address lookup, which can wait on the network, does not hold up the screen
        assertFalse(ShadowPlaceGeocoder.onMainThread);
        String sent = peer.next(21, -1).getString("data");
        // The data is checked as text: it must hold the geocoder's address and both coordinates as
        // written. On failure, the sent text is shown as the assertion message.
        assertTrue(sent, sent.contains("北京市海淀区中关村") && sent.contains("39.98") && sent.contains("116.31"));
        assertTrue(TestServer.await(() -> chat.messages.size() == 1 && chat.messages.get(0).getStatus() == 1));
    }

    @Test
    public void receivedLocationWithCommaInAddressOpensMap() throws Exception {
        SingleChatActivity chat = chat("13800960107", "13800960108");
        int me = YueyunClient.getSelfId();
        // Message type 5 carries its place as address, latitude and longitude separated by commas,
        // and this address contains a comma itself. The assertions expect the last two fields to
        // be read as coordinates and everything before them to be kept as the marker text.
        ImMessage place = new ImMessage(peer.user.iid, String.valueOf(me), 5, "北京市,海淀区中关村,39.98,116.31", System.currentTimeMillis());
        peer.send(21, 11, me, MessageContentBuilder.buildContent(place));
        assertTrue(TestServer.await(() -> chat.messages.size() == 1));
        ListView list = chat.mChatListView;
        // The list's header views come first, so the first message sits at getHeaderViewsCount().
        // getView builds that row outside the list, and a click on its bubble starts the map
        // screen.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.chat_pop_layout).performClick();
        // The started intent is read through the application's shadow, and its marker extra holds
        // the parsed place. The coordinates are compared within 1e-9.
        ThirdMapMarker marker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra("marker");
        assertEquals(39.98, marker.getmLoc().getLatitude(), 1e-9);
        assertEquals(116.31, marker.getmLoc().getLongitude(), 1e-9);
        assertEquals("北京市,海淀区中关村", marker.getmText());
    }
}
