package standin.server;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.dravivan.sdklib.protocol.ProtocolManager;
import com.dravivan.sdklib.protocol.SdkInitializer;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.sydaren.impart.base.playlesson.LessonPlayService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/**
 * Test support: one stand-in server per test class loader (B's Retrofit base URL is read once per
 * class loader), with the sample data file, and the SDK pointed at it. Call {@link #get()} in a
 * test's setUp, after the Application (which initialises the SDK) exists.
 */
public final class TestServer {

    /**
     * Shared by every test class of one class loader and never stopped.
     */
    private static StandInServer server;
    /** The Application (one a test) whose SDK was last pointed at the server. */
    private static Application pointed;

    private TestServer() {
    }

    public static synchronized StandInServer get() throws Exception {
        if (server == null) {
            server = StandInServer.start("stubs/standin/server/sample-data.json");
        }
        // each test: a test with a sandbox of its own (its own server) may have run in between
        System.setProperty("ralnelio.base_url", server.httpBaseUrl());
        System.setProperty("agora.rtm.url", server.httpBaseUrl() + "/rtm");
        System.setProperty("qiniu.up_host", "127.0.0.1:" + server.httpPort());
        // The SDK is initialised only when the Application has not already done so.
        if (SdkInitializer.getAppContext() == null) {
            YueyunClient.getInstance().init(org.robolectric.RuntimeEnvironment.getApplication(), "1", "0", false);
        }
        // once a test: pointing the SDK again would open a new connection, without the session of
        // the test's login
        if (pointed != RuntimeEnvironment.getApplication() || !String.valueOf(server.port()).equals(YueyunConfigs.SERVER_PORT)) {
            YueyunConfigs.SERVER_IP = "127.0.0.1";
            YueyunConfigs.SERVER_PORT = String.valueOf(server.port());
            YueyunConfigs.FILE_SERVER_IP = "127.0.0.1";
            YueyunConfigs.FILE_TCP_UP_DOWN_PORT = String.valueOf(server.filePort());
            // The configs are set first, because init opens the connection with them.
            ProtocolManager.init(SdkInitializer.getAppContext(), YueyunConfigs.IS_DEBUG);
            pointed = RuntimeEnvironment.getApplication();
            // a new event bus, as a new process has: screens an earlier test left open leave it
            org.robolectric.util.ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
            // no image load in flight, as a new process has: Glide hands a decoded image on through the
            // main looper, whose messages Robolectric drops at a test's end; a load left waiting there
            // would keep its image's key, and each later load of that image (same size) would wait on it
            ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getField(org.robolectric.util.ReflectionHelpers.getField(
                    com.bumptech.glide.Glide.get(pointed), "engine"), "jobs")).clear();
        }
        // Bound on each call: each test gets a new Application, and its shadow has no binding.
        bindPlayService();
        enableClicks();
        return server;
    }

    /**
     * ButterKnife's @OnClick lets one click through per main-loop turn: a static flag that a
     * runnable posted to the main looper sets again. A test that ends before that turn leaves the
     * flag off for the next test of the same class loader; set it again.
     */
    private static void enableClicks() throws Exception {
        // A private static field, reached by reflection.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /**
     * Robolectric hands a bound connection no binder of its own: give A's and B's base activities
     * the binder of the LessonPlayService they bind, as the system would.
     */
    private static void bindPlayService() {
        Application app = RuntimeEnvironment.getApplication();
        // The explicit component here is what getComponent() hands to the binding below.
        Intent intent = new Intent(app, LessonPlayService.class);
        // setupService builds a new service instance on each call.
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                intent.getComponent(), Robolectric.setupService(LessonPlayService.class).onBind(intent));
    }

    /** A request through the SDK: runs the main looper until its callback came (10 s at most). */
    public interface Request {
        void send(INotifyCallBack<UIData> cb);
    }

    /**
     * Fails through the assertion when no reply comes within 10 s; otherwise returns the first
     * reply.
     */
    public static UIData call(Request request) throws InterruptedException {
        final UIData[] reply = new UIData[1];
        request.send(new INotifyCallBack<UIData>() {
            @Override
            public void notifyCallBack(UIData data) {
                reply[0] = data;
            }
        });
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reply[0] != null;
            }
        });
        assertNotNull("no reply within 10 s", reply[0]);
        return reply[0];
    }

    /** Runs the main looper until the condition holds (10 s at most); returns whether it did. */
    public static boolean await(Callable<Boolean> condition) {
        // 10000 ms from now. The condition is checked once more after the loop, so one that turns
        // true right at the deadline still counts.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call() && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                // The pause gives network threads time to post their results to the main looper.
                Thread.sleep(10);
            }
            return condition.call();
        } catch (Exception e) {
            // An exception in the condition fails the test at once instead of polling on.
            throw new AssertionError(e);
        }
    }

    /**
     * Answers the first question of an answer tab (A's or B's) as its user does: its row's answer
     * button opens the reply screen, where the text is sent; waits for that screen to close.
     */
    public static void answerFirst(androidx.recyclerview.widget.RecyclerView questions, String text) throws Exception {
        // Row 0 must already be laid out, or there is no view holder to click.
        questions.findViewHolderForAdapterPosition(0).itemView
                .findViewById(com.dravivan.app.R.id.answer_relayout).performClick();
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        android.app.Activity reply = Robolectric.buildActivity(
                Class.forName(opened.getComponent().getClassName()).asSubclass(android.app.Activity.class), opened).setup().get();
        ((android.widget.EditText) reply.findViewById(com.dravivan.app.R.id.ask_describe_ed)).setText(text);
        reply.findViewById(com.dravivan.app.R.id.ask_commit_btn).performClick();
        assertTrue(await(reply::isFinishing));
    }

    /** Sends a comment from a web page's comment box (opened by the tap given) and waits for 评论成功. */
    public static void commentOnPage(androidx.fragment.app.FragmentActivity page, int entry, String text) {
        page.findViewById(entry).performClick();
        assertTrue(await(() -> page.getSupportFragmentManager().findFragmentByTag("dialog") != null));
        android.app.Dialog dialog = ((androidx.fragment.app.DialogFragment) page.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
        ((android.widget.EditText) dialog.findViewById(com.dravivan.app.R.id.dialog_keymap_input)).setText(text);
        dialog.findViewById(com.dravivan.app.R.id.dialog_keymap_send).performClick();
        String sent = page.getString(com.dravivan.app.R.string.str_comment_success);
        assertTrue(await(() -> sent.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
    }

    /** A small JPEG in the app's cache, a path as the image picker hands back (new content each call). */
    public static String picture() throws java.io.IOException {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(16, 16, android.graphics.Bitmap.Config.ARGB_8888);
        // The colour comes from nanoTime and is made opaque, so two calls give files with
        // different content.
        bitmap.eraseColor(0xff000000 | (int) System.nanoTime());
        java.io.File file = java.io.File.createTempFile("pick", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    /** A file as the stand-in's file server hands it back (null when it has none under that id). */
    public static byte[] download(String fid) throws Exception {
        return fetch(get().httpBaseUrl() + "/file/downLoad?fid=" + fid);
    }

    /** What the stand-in answers at a URL (null unless 200). */
    public static byte[] fetch(String url) throws Exception {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        // getResponseCode throws when nothing answers; any status other than 200 gives null.
        if (connection.getResponseCode() != 200) {
            return null;
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try (java.io.InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end; with a non-empty buffer it never returns 0.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return out.toByteArray();
    }

    /** Logs out the user of an earlier test, as the app's settings do (the SDK closes that user's database). */
    public static void logout() throws InterruptedException {
        // A user id of 0 or below means nobody is logged in, so nothing is done.
        if (ProtocolManager.getUserId() > 0) {
            call(cb -> YueyunClient.getAuthService().reqLogout(cb));
            YueyunClient.switchAccount(RuntimeEnvironment.getApplication());
        }
    }

    /** Registers a user in the server's state and logs in through the SDK's auth service. */
    public static StandInServer.User login(String phone, String name) throws Exception {
        StandInServer.User user = get().users.get(phone);
        // An existing user is reused and must have pw123456, so a phone registered with another
        // password cannot log in here.
        if (user == null) {
            user = get().addUser(phone, "pw123456", name);
        }
        final String account = phone;
        // The earlier test's user is logged out first, so that the SDK closes that user's
        // database.
        logout();
        UIData reply = call(new Request() {
            @Override
            public void send(INotifyCallBack<UIData> cb) {
                YueyunClient.getAuthService().reqLogin(account, "pw123456", true, true, cb);
            }
        });
        // Any error code other than 0 fails the test.
        if (reply.getErrorCode() != 0) {
            throw new AssertionError("login failed: " + reply.getErrorCode());
        }
        return user;
    }
}
