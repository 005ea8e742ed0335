/*
 * Wraps a single RTM client. init creates it with the app id string resource, and the one listener
 * given to the SDK forwards each of its four events to every listener added through
 * registerListener. Screens register while they need events and unregister afterwards, and they
 * use getRtmClient for the calls themselves.
 */
package com.ixrino.rtmtutorial;

import android.content.Context;
import android.util.Log;

import com.dravivan.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;

/**
 * Holds the app's one RTM client and hands its events to the screens that registered for them.
 */
public class ChatManager {
    private static final String TAG = ChatManager.class.getSimpleName();

    private final Context mContext;
    private RtmClient mRtmClient;
    private final List<RtmClientListener> mListenerList = new ArrayList<>();

    public ChatManager(Context context) {
        mContext = context;
    }

    public void init() {
        String appID = mContext.getString(R.string.agora_app_id);
        try {
            mRtmClient = RtmClient.createInstance(mContext, appID, new RtmClientListener() {
                @Override
                public void onConnectionStateChanged(int state, int reason) {
                    for (RtmClientListener listener : listeners()) {
                        listener.onConnectionStateChanged(state, reason);
                    }
                }

                @Override
                public void onMessageReceived(RtmMessage rtmMessage, String peerId) {
                    for (RtmClientListener listener : listeners()) {
                        listener.onMessageReceived(rtmMessage, peerId);
                    }
                }

                @Override
                public void onTokenExpired() {
                    for (RtmClientListener listener : listeners()) {
                        listener.onTokenExpired();
                    }
                }

                @Override
                public void onPeersOnlineStatusChanged(Map<String, Integer> status) {
                    for (RtmClientListener listener : listeners()) {
                        listener.onPeersOnlineStatusChanged(status);
                    }
                }
            });
        } catch (Exception e) {
            // On failure the error is only logged and mRtmClient keeps its previous value, which
            // is null if init never succeeded, so callers of getRtmClient must check for null.
            Log.e(TAG, "RTM SDK init fatal error", e);
        }
    }

    /**
     * Events are delivered over an array copy, so a listener may unregister itself during a
     * callback without breaking the loop.
     */
    private RtmClientListener[] listeners() {
        return mListenerList.toArray(new RtmClientListener[0]);
    }

    /**
     * Null until init has succeeded.
     */
    public RtmClient getRtmClient() {
        return mRtmClient;
    }

    /**
     * There is no duplicate check, so registering twice delivers each event twice.
     */
    public void registerListener(RtmClientListener listener) {
        mListenerList.add(listener);
    }

    public void unregisterListener(RtmClientListener listener) {
        mListenerList.remove(listener);
    }
}
