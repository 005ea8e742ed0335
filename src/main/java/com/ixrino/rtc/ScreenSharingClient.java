/*
 * Runs a second RTC engine that joins the given channel as a broadcaster under its own uid.
 * getInstance returns the single shared instance, start creates and joins the engine once, and
 * stop leaves and drops it. Engine errors and token expiry reach the listener set with
 * setListener.
 */
package com.ixrino.rtc;

import android.content.Context;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoEncoderConfiguration;

/**
 * Shares the screen into a live channel as its own broadcaster (a second engine joined under the
 * sharing uid). One per process.
 */
public class ScreenSharingClient {
    /**
     * Created lazily under the class lock by getInstance.
     */
    private static ScreenSharingClient sInstance;
    private IStateListener mListener;
    private RtcEngine mEngine;

    public interface IStateListener {
        void onError(int error);

        void onTokenWillExpire();
    }

    public static synchronized ScreenSharingClient getInstance() {
        if (sInstance == null) {
            sInstance = new ScreenSharingClient();
        }
        return sInstance;
    }

    public void setListener(IStateListener listener) {
        mListener = listener;
    }

    public void start(Context context, String appId, String token, String channelName, int uid,
                      VideoEncoderConfiguration vec) {
        // A second start while an engine exists is ignored, including its new channel, uid and
        // encoder settings, so call stop first to switch.
        if (mEngine != null) {
            return;
        }
        try {
            // The listener is read when each callback fires, so setListener may be called before
            // or after start. With no listener set, these events are dropped.
            mEngine = RtcEngine.create(context.getApplicationContext(), appId, new IRtcEngineEventHandler() {
                @Override
                public void onError(int err) {
                    if (mListener != null) mListener.onError(err);
                }

                @Override
                public void onTokenPrivilegeWillExpire(String token) {
                    if (mListener != null) mListener.onTokenWillExpire();
                }
            });
        } catch (Exception e) {
            // Creation failure reports -1 and leaves mEngine null, so a later start can try again.
            if (mListener != null) mListener.onError(-1);
            return;
        }
        mEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
        mEngine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
        mEngine.enableVideo();
        if (vec != null) {
            mEngine.setVideoEncoderConfiguration(vec);
        }
        // Joining comes last so the profile, role, video and encoder settings are in place before
        // the engine enters the channel.
        mEngine.joinChannel(token, channelName, "", uid);
    }

    public void stop(Context context) {
        if (mEngine != null) {
            mEngine.leaveChannel();
            // Clearing the reference lets the next start build a new engine.
            mEngine = null;
        }
    }

    /** The sharing engine keeps the token it joined with; its callers pass none to renew. */
    public void renewToken(String token) {
    }
}
