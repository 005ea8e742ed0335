// Stand-in for Qiniu RTC com.qiniu.droid.rtc.QNRTCEngine (not served). No media or room service exists here:
// the engine keeps its state and answers its listener as a room with only the local user would: joining
// goes CONNECTING -> CONNECTED, publishing reports onLocalPublished, leaving reports onRoomLeft, capture
// start/stop report to the capture callback. Callbacks come on the main thread after the call returns.
package com.qiniu.droid.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class QNRTCEngine {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final QNRTCEngineEventListener listener;
    private QNCaptureVideoCallback captureCallback;
    private QNRoomState roomState = QNRoomState.IDLE;
    private boolean capturing;

    private QNRTCEngine(QNRTCEngineEventListener listener) {
        this.listener = listener;
    }

    public static QNRTCEngine createEngine(Context context, QNRTCSetting setting, QNRTCEngineEventListener listener) {
        return new QNRTCEngine(listener);
    }

    public QNTrackInfo.Builder createTrackInfoBuilder() {
        return new QNTrackInfo.Builder();
    }

    public void setCaptureVideoCallBack(QNCaptureVideoCallback callback) {
        this.captureCallback = callback;
    }

    /**
     * Ignored here, so the packet hooks are never called.
     */
    public void setLocalAudioPacketCallback(QNTrackInfo track, QNLocalAudioPacketCallback callback) {
    }

    public void setRemoteAudioPacketCallback(QNTrackInfo track, QNRemoteAudioPacketCallback callback) {
    }

    public void startCapture() {
        if (capturing) {
            return;
        }
        capturing = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (captureCallback != null) {
                    captureCallback.onCaptureStarted();
                }
            }
        });
    }

    public void stopCapture() {
        if (!capturing) {
            return;
        }
        capturing = false;
        post(new Runnable() {
            @Override
            public void run() {
                if (captureCallback != null) {
                    captureCallback.onCaptureStopped();
                }
            }
        });
    }

    /**
     * Always reaches CONNECTED here, without checking the token or contacting a server, unlike the
     * Qiniu engine.
     */
    public void joinRoom(String roomToken) {
        setState(QNRoomState.CONNECTING);
        setState(QNRoomState.CONNECTED);
    }

    public void leaveRoom() {
        if (roomState == QNRoomState.IDLE) {
            return;
        }
        setState(QNRoomState.IDLE);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onRoomLeft();
            }
        });
    }

    public QNRoomState getRoomState() {
        return roomState;
    }

    public void publishTracks(List<QNTrackInfo> tracks) {
        final List<QNTrackInfo> published = new ArrayList<>(tracks);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onLocalPublished(published);
            }
        });
    }

    /** Sends a text message to the given users (null: the whole room); nobody else is in this room. */
    public void sendMessage(List<String> users, String msgId, String content) {
    }

    /**
     * No statistics are ever reported here.
     */
    public void enableStatistics() {
    }

    public void destroy() {
        stopCapture();
        leaveRoom();
    }

    private void setState(final QNRoomState state) {
        roomState = state;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onRoomStateChanged(state);
            }
        });
    }

    private void post(Runnable r) {
        main.post(r);
    }
}
