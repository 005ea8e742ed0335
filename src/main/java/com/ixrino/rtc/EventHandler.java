/*
 * Lists the thirteen engine callbacks that AgoraEventHandler relays. Each mirrors the
 * IRtcEngineEventHandler method of the same name and receives its arguments unchanged, so an
 * implementer must provide all of them even if it ignores most.
 */
package com.ixrino.rtc;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * RTC engine events that a live screen takes; the Application hands each engine event to every
 * registered handler.
 */
public interface EventHandler {
    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onUserJoined(int uid, int elapsed);

    /**
     * The stats objects are the engine's own nested types, passed through as received.
     */
    void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats);

    void onUserOffline(int uid, int reason);

    void onNetworkQuality(int uid, int txQuality, int rxQuality);

    void onRtcStats(IRtcEngineEventHandler.RtcStats stats);

    void onLastmileQuality(int quality);

    void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result);

    void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed);

    void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats);

    void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats);

    void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats);
}
