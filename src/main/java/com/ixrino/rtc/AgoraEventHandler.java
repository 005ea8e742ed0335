/*
 * Fans out RTC engine callbacks. Screens register an EventHandler with addHandler, and each
 * overridden engine callback calls the same-named method, with the same arguments, on every
 * registered handler in registration order. A handler keeps receiving events until removeHandler
 * is called for it.
 */
package com.ixrino.rtc;

import java.util.ArrayList;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * The one engine handler given to RtcEngine.create: passes each event on to the registered
 * EventHandlers.
 */
public class AgoraEventHandler extends IRtcEngineEventHandler {
    /**
     * Duplicates are allowed: a handler added twice gets each event twice, and each removeHandler
     * call drops one occurrence.
     */
    private final ArrayList<EventHandler> mHandler = new ArrayList<>();

    public void addHandler(EventHandler handler) {
        mHandler.add(handler);
    }

    public void removeHandler(EventHandler handler) {
        mHandler.remove(handler);
    }

    /**
     * Dispatch loops over an array copy, so a handler that adds or removes handlers inside a
     * callback does not disturb the loop in progress. Such changes apply from the next event.
     */
    private EventHandler[] handlers() {
        return mHandler.toArray(new EventHandler[0]);
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        // Each handler runs synchronously on the thread that invoked this callback, one after
        // another, so a slow handler delays the rest.
        for (EventHandler h : handlers()) h.onJoinChannelSuccess(channel, uid, elapsed);
    }

    @Override
    public void onLeaveChannel(RtcStats stats) {
        for (EventHandler h : handlers()) h.onLeaveChannel(stats);
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        for (EventHandler h : handlers()) h.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        for (EventHandler h : handlers()) h.onUserJoined(uid, elapsed);
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        for (EventHandler h : handlers()) h.onUserOffline(uid, reason);
    }

    @Override
    public void onLocalVideoStats(LocalVideoStats stats) {
        for (EventHandler h : handlers()) h.onLocalVideoStats(stats);
    }

    @Override
    public void onRtcStats(RtcStats stats) {
        for (EventHandler h : handlers()) h.onRtcStats(stats);
    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        for (EventHandler h : handlers()) h.onNetworkQuality(uid, txQuality, rxQuality);
    }

    @Override
    public void onRemoteVideoStats(RemoteVideoStats stats) {
        for (EventHandler h : handlers()) h.onRemoteVideoStats(stats);
    }

    @Override
    public void onRemoteAudioStats(RemoteAudioStats stats) {
        for (EventHandler h : handlers()) h.onRemoteAudioStats(stats);
    }

    @Override
    public void onLastmileQuality(int quality) {
        for (EventHandler h : handlers()) h.onLastmileQuality(quality);
    }

    @Override
    public void onLastmileProbeResult(LastmileProbeResult result) {
        for (EventHandler h : handlers()) h.onLastmileProbeResult(result);
    }

    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
        for (EventHandler h : handlers()) h.onRemoteVideoStateChanged(uid, state, reason, elapsed);
    }
}
