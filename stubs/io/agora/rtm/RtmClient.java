// Stand-in for Agora RTM io.agora.rtm.RtmClient (not served). There is no RTM service here: login/logout and
// peer messages succeed locally, channels hold only the local user, channel attributes are empty.
// Callbacks come on the main thread, after the call returns.
package io.agora.rtm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class RtmClient {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final RtmClientListener listener;
    private String userId;

    private RtmClient(RtmClientListener listener) {
        this.listener = listener;
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) throws Exception {
        return new RtmClient(listener);
    }

    public void login(String token, String userId, ResultCallback<Void> callback) {
        this.userId = userId;
        succeed(callback, null);
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onConnectionStateChanged(RtmStatusCode.ConnectionState.CONNECTION_STATE_CONNECTED, 0);
                }
            });
        }
    }

    public void logout(ResultCallback<Void> callback) {
        userId = null;
        succeed(callback, null);
    }

    public RtmMessage createMessage() {
        return new RtmMessage();
    }

    public RtmChannel createChannel(String channelId, RtmChannelListener channelListener) {
        return new RtmChannel(this, channelId, channelListener);
    }

    public void sendMessageToPeer(String peerId, RtmMessage message, SendMessageOptions options, ResultCallback<Void> callback) {
        succeed(callback, null);
    }

    public void getChannelAttributes(String channelId, ResultCallback<List<RtmChannelAttribute>> callback) {
        succeed(callback, new ArrayList<RtmChannelAttribute>());
    }

    String userId() {
        return userId;
    }

    static void post(Runnable r) {
        MAIN.post(r);
    }

    static <T> void succeed(final ResultCallback<T> callback, final T result) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    static void fail(final ResultCallback<?> callback, final int code, final String text) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(new ErrorInfo(code, text));
            }
        });
    }
}
