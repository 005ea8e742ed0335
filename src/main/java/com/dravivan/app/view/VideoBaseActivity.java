/*
 * Base screen for RTC video. In onCreate it hooks a one-shot layout callback, reads the display
 * metrics, registers itself with the application for engine events and applies the encoder
 * settings. Engine, config and stats all come from the SydarenApplication instance.
 * prepareRtcVideo and removeRtcVideo bind and unbind render views for local or remote users. The
 * empty event callbacks and onGlobalLayoutCompleted are hooks for subclasses.
 */
package com.dravivan.app.view;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;

import com.dravivan.app.SydarenApplication;
import com.ixrino.rtc.EngineConfig;
import com.ixrino.rtc.EventHandler;
import com.ixrino.stats.StatsManager;
import com.sydaren.impart.base.constant.BusiConstant;
import com.sydaren.impart.base.ui.BaseActivity;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

public class VideoBaseActivity extends BaseActivity implements EventHandler {
    protected DisplayMetrics mDisplayMetrics = new DisplayMetrics();
    protected int mStatusBarHeight;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setGlobalLayoutListener();
        getDisplayMetrics();
        // Registers this activity for engine events through the application; removeRtcEventHandler
        // is the counterpart call.
        registerRtcEventHandler(this);
        configVideo();
    }

    /**
     * Creates a renderer view and binds it to the engine for uid, using render mode 1 for local
     * video and 2 for remote; the returned view is not attached to any layout here.
     */
    protected SurfaceView prepareRtcVideo(int uid, boolean local) {
        SurfaceView surface = RtcEngine.CreateRendererView(getApplicationContext());
        if (local) {
            rtcEngine().setupLocalVideo(new VideoCanvas(surface, 1, uid));
        } else {
            rtcEngine().setupRemoteVideo(new VideoCanvas(surface, 2, uid));
        }
        return surface;
    }

    /**
     * Unbinds video for uid: local by passing a null canvas, remote by a canvas with no view for
     * that uid.
     */
    protected void removeRtcVideo(int uid, boolean local) {
        if (local) {
            rtcEngine().setupLocalVideo(null);
        } else {
            rtcEngine().setupRemoteVideo(new VideoCanvas(null, 1, uid));
        }
    }
    private void configVideo() {
        // The dimension is picked from VIDEO_DIMENSIONS at the index stored in the engine config,
        // so that index must lie within the array or this throws; frame rate is 15 fps and
        // orientation is fixed portrait.
        rtcEngine().setVideoEncoderConfiguration(new VideoEncoderConfiguration(
                BusiConstant.VIDEO_DIMENSIONS[config().getVideoDimenIndex()],
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                0,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
    }
    /**
     * Empty hook, called once after the first global layout pass when view sizes are known.
     */
    protected void onGlobalLayoutCompleted(){
    }

    private void setGlobalLayoutListener() {
        final View layout = findViewById(android.R.id.content);
        final ViewTreeObserver observer = layout.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed before calling the hook so that later layout passes don't run it again.
                layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                onGlobalLayoutCompleted();
            }
        });
    }

    private void getDisplayMetrics() {
        Display display = getWindowManager().getDefaultDisplay();
        // Fills mDisplayMetrics with the default display's size and density for subclasses to
        // read.
        display.getMetrics(mDisplayMetrics);
    }

    protected SydarenApplication application() {
        // The cast fails unless the app's Application class is SydarenApplication.
        return ((SydarenApplication) getApplication());
    }

    protected RtcEngine rtcEngine() {
        return application().rtcEngine();
    }

    protected EngineConfig config() {
        return application().engineConfig();
    }

    protected StatsManager statsManager() {
        return application().statsManager();
    }

    protected void registerRtcEventHandler(EventHandler handler) {
        application().registerEventHandler(handler);
    }

    protected void removeRtcEventHandler(EventHandler handler) {
        application().removeEventHandler(handler);
    }

    /**
     * Empty engine callbacks; subclasses override the ones they need.
     */
    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {

    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {

    }

    @Override
    public void onUserJoined(int uid, int elapsed) {

    }

    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {

    }

    @Override
    public void onUserOffline(int uid, int reason) {

    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {

    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {

    }

    @Override
    public void onLastmileQuality(int quality) {

    }

    @Override
    public void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result) {

    }

    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {

    }

    @Override
    public void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats) {

    }

    @Override
    public void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats) {

    }

    @Override
    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {

    }
}
