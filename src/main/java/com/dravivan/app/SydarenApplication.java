/*
 * Starts the app's SDKs once per process, then builds the live-room RTC engine and restores the
 * saved video size and stats choice. The engine, its settings and the stats manager are held here
 * for the live screens. Those screens get engine events through the shared event handler, and the
 * settings screen changes the same settings object.
 */
package com.dravivan.app;

import android.app.Application;
import android.content.SharedPreferences;

import com.baidu.mapapi.SDKInitializer;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.ixrino.rtc.AgoraEventHandler;
import com.ixrino.rtc.EngineConfig;
import com.ixrino.rtc.EventHandler;
import com.ixrino.rtmtutorial.ChatManager;
import com.ixrino.stats.StatsManager;
import com.ixrino.utils.PrefManager;
import com.ralnelio.baselib.util.Foreground;
import com.ralnelio.baselib.util.RMLibHelper;
import com.rentevan.imlib.CustomMessageProcess;
import com.sydaren.impart.base.constant.BusiConstant;
import com.sydaren.impart.base.emoji.EmotionManager;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import io.agora.rtc.RtcEngine;

/**
 * App A's Application: sets up the SDK before any screen, and holds the live screens' RTC engine,
 * its settings, stats and the RTM chat manager.
 */
public class SydarenApplication extends Application {
    private RtcEngine mRtcEngine;
    private final EngineConfig mGlobalConfig = new EngineConfig();
    private final AgoraEventHandler mHandler = new AgoraEventHandler();
    private final StatsManager mStatsManager = new StatsManager();
    private ChatManager mChatManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first, before the lines below that read the analytics and WeChat keys through
        // RMLibHelper.
        RMLibHelper.init(this);
        YueyunClient.getInstance().init(this, BuildConfig.appMainVersion, BuildConfig.appSubVersion, BuildConfig.DEBUG);
        YueyunClient.getImService().registCustomMessageProcess(CustomMessageProcess.getInstance());
        EmotionManager.init(this);
        UMConfigure.init(this, RMLibHelper.readUmengKey(), "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        PlatformConfig.setWeixin(RMLibHelper.readWXAPPID(), RMLibHelper.readWXKey());
        SDKInitializer.initialize(this);
        Foreground.init(this);

        try {
            // mHandler is the engine's event handler; screens add their own handlers to it with
            // registerEventHandler and take them out with removeEventHandler.
            mRtcEngine = RtcEngine.create(getApplicationContext(), getString(R.string.agora_app_id), mHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SharedPreferences pref = PrefManager.getPreferences(getApplicationContext());
        // Restores the choices VideoSettingsActivity saves; with nothing saved the size index is
        // DEFAULT_PROFILE_IDX and stats stay off.
        mGlobalConfig.setVideoDimenIndex(pref.getInt(BusiConstant.PREF_RESOLUTION_IDX, BusiConstant.DEFAULT_PROFILE_IDX));
        boolean showStats = pref.getBoolean(BusiConstant.PREF_ENABLE_STATS, false);
        mGlobalConfig.setIfShowVideoStats(showStats);
        mStatsManager.enableStats(showStats);
        mChatManager = new ChatManager(this);
        mChatManager.init();
    }

    public EngineConfig engineConfig() {
        return mGlobalConfig;
    }

    public RtcEngine rtcEngine() {
        return mRtcEngine;
    }

    public StatsManager statsManager() {
        return mStatsManager;
    }

    public void registerEventHandler(EventHandler handler) {
        mHandler.addHandler(handler);
    }

    public void removeEventHandler(EventHandler handler) {
        mHandler.removeHandler(handler);
    }

    public ChatManager getChatManager() {
        return mChatManager;
    }
}
