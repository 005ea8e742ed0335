// Stand-in for Agora RTM io.agora.rtm.RtmClient (not served): talks to the stand-in server's RTM relay
// (stubs/standin/server/RtmHttp) over HTTP at the system property "agora.rtm.url", read at login
// (default http://127.0.0.1:9050/rtm, the stand-in server's default port). Login opens a session; channel
// and peer messages, joins and leaves pass through the relay, and the client fetches what others sent by
// polling it while logged in. Requests run in order on the client's own thread; callbacks and events come
// on the main thread.
package io.agora.rtm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Requests, login included, run one at a time in submission order on a single daemon thread,
 * results reach callbacks and listeners through the main thread's handler, and peer and channel
 * events arrive only through a poll of the relay every 100 ms after login succeeds.
 */
public class RtmClient {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final int ERR_FAILURE = 1;

    /** Turns the relay's reply data into a callback's result. */
    interface Answer<T> {
        T from(Object data) throws JSONException;
    }

    private final RtmClientListener listener;
    private final ScheduledExecutorService io = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "rtm-standin");
        thread.setDaemon(true);
        return thread;
    });
    final Map<String, RtmChannel> channels = new ConcurrentHashMap<>();
    private String url;
    private String session;
    private ScheduledFuture<?> polling;

    private RtmClient(RtmClientListener listener) {
        this.listener = listener;
    }

    /**
     * Context and appId are ignored here, so this never throws, unlike the SDK, which fails to
     * create a client for an invalid app ID.
     */
    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) throws Exception {
        return new RtmClient(listener);
    }

    public void login(String token, String userId, ResultCallback<Void> callback) {
        url = System.getProperty("agora.rtm.url", "http://127.0.0.1:9050/rtm");
        request("login", body().put("uid", userId).put("token", token), callback, data -> {
            session = ((JSONObject) data).getString("session");
            polling = io.scheduleWithFixedDelay(this::poll, 0, 100, TimeUnit.MILLISECONDS);
            event(() -> listener.onConnectionStateChanged(RtmStatusCode.ConnectionState.CONNECTION_STATE_CONNECTED, 0));
            return null;
        });
    }

    public void logout(ResultCallback<Void> callback) {
        request("logout", body(), callback, data -> {
            stop();
            return null;
        });
    }

    public RtmMessage createMessage() {
        return new RtmMessage();
    }

    public RtmChannel createChannel(String channelId, RtmChannelListener channelListener) {
        RtmChannel channel = new RtmChannel(this, channelId, channelListener);
        channels.put(channelId, channel);
        return channel;
    }

    /**
     * Options are ignored in this stub; only the peer id and the text reach the relay.
     */
    public void sendMessageToPeer(String peerId, RtmMessage message, SendMessageOptions options, ResultCallback<Void> callback) {
        request("peer", body().put("peer", peerId).put("text", message.getText()), callback, data -> null);
    }

    public void getChannelAttributes(String channelId, ResultCallback<List<RtmChannelAttribute>> callback) {
        request("attributes", body().put("channel", channelId), callback, data -> {
            List<RtmChannelAttribute> list = new ArrayList<>();
            JSONArray array = (JSONArray) data;
            for (int i = 0; i < array.length(); i++) {
                list.add(new RtmChannelAttribute(array.getJSONObject(i).getString("key"), array.getJSONObject(i).getString("value")));
            }
            return list;
        });
    }

    /** A request body; the session is added when the request runs. */
    static Body body() {
        return new Body();
    }

    /** JSONObject whose put does not throw (keys are never null here). */
    static final class Body extends JSONObject {
        @Override
        public Body put(String name, Object value) {
            try {
                super.put(name, value);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            return this;
        }
    }

    /** Sends a request on the client's thread; answer's result, or the failure, goes to callback. */
    <T> void request(final String name, final Body body, final ResultCallback<T> callback, final Answer<T> answer) {
        io.execute(() -> {
            try {
                final T result = answer.from(call(name, body));
                event(() -> {
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                });
            } catch (Refused e) {
                fail(callback, e.code, e.getMessage());
            } catch (IOException | JSONException e) {
                fail(callback, ERR_FAILURE, String.valueOf(e));
            }
        });
    }

    private static final class Refused extends Exception {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private Object call(String name, Body body) throws IOException, JSONException, Refused {
        if (session != null) {
            body.put("session", session);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url + "/" + name).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        JSONObject reply;
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            reply = new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
        }
        if (reply.getInt("code") != 0) {
            throw new Refused(reply.getInt("code"), reply.optString("msg"));
        }
        return reply.opt("data");
    }

    /** Fetches what the relay holds for this user and hands it to the listeners; stops when the session ended. */
    private void poll() {
        try {
            JSONArray events = (JSONArray) call("poll", body());
            for (int i = 0; i < events.length(); i++) {
                final JSONObject event = events.getJSONObject(i);
                event(() -> dispatch(event));
            }
        } catch (Refused | IOException | JSONException e) {
            // A failed poll ends the session without telling the listener, whereas the SDK reports
            // a lost connection through onConnectionStateChanged.
            stop();
        }
    }

    private void stop() {
        session = null;
        if (polling != null) {
            polling.cancel(false);
        }
    }

    private void dispatch(JSONObject event) {
        String type = event.optString("type");
        String uid = event.optString("uid");
        if ("peer".equals(type)) {
            listener.onMessageReceived(message(event), uid);
            return;
        }
        RtmChannel channel = channels.get(event.optString("channel"));
        if (channel == null || channel.listener == null) {
            return;
        }
        RtmChannelMember member = new RtmChannelMember(uid);
        if ("message".equals(type)) {
            channel.listener.onMessageReceived(message(event), member);
        } else if ("joined".equals(type)) {
            channel.listener.onMemberJoined(member);
        } else if ("left".equals(type)) {
            channel.listener.onMemberLeft(member);
        } else if ("count".equals(type)) {
            channel.listener.onMemberCountUpdated(event.optInt("count"));
        }
    }

    private static RtmMessage message(JSONObject event) {
        RtmMessage message = new RtmMessage();
        message.setText(event.optString("text"));
        return message;
    }

    private static void event(Runnable r) {
        MAIN.post(r);
    }

    private static void fail(final ResultCallback<?> callback, final int code, final String text) {
        if (callback != null) {
            event(() -> callback.onFailure(new ErrorInfo(code, text)));
        }
    }
}
