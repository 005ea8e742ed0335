/*
 * Gives the rest of the SDK one entry point for protocol state that is all held by
 * ProtocolManager. The static methods pass through to ProtocolManager's statics: preferences, the
 * own user id and the login flag. The instance methods pass through to
 * ProtocolManager.getInstance(): connection status, network status, version info and server time.
 * SdkProtocol keeps no state of its own, so every caller reads and writes the same values.
 */
package com.dravivan.sdklib.component.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravivan.sdklib.protocol.ProtocolManager;
import com.dravivan.sdklib.yueyunsdk.auth.entities.VersionInfo;

/**
 * 消息通道（登录状态、连接状态、协议配置），由 ProtocolManager 承担
 */
public class SdkProtocol {

    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static final SdkProtocol instance = new SdkProtocol();

    private SdkProtocol() {
    }

    public static SdkProtocol getInstance() {
        return instance;
    }

    /**
     * These pass-throughs are static, so callers can reach preferences, user id and login flag
     * without going through getInstance.
     */
    public static SharedPreferences getProtocolSP() {
        return ProtocolManager.getPrefs();
    }

    public static SharedPreferences.Editor getProtocolEditor() {
        return ProtocolManager.getEditor();
    }

    public static int getSelfId() {
        return ProtocolManager.getUserId();
    }

    public static void setSelfId(int selfId) {
        ProtocolManager.setUserId(selfId);
    }

    public static boolean isLoginStatus(Context context) {
        return ProtocolManager.isLoggedIn(context);
    }

    public static void setLoginStatus(Context context, boolean loggedIn) {
        ProtocolManager.setLoginState(context, loggedIn);
    }

    public boolean isConnected() {
        return ProtocolManager.getInstance().isConnected();
    }

    /**
     * Only the ProtocolManager instance is changed here; a later isConnected reads back the same
     * flag.
     */
    public void setConnected(boolean connected) {
        ProtocolManager.getInstance().setConnected(connected);
    }

    public void setCurrentStatus(int status) {
        ProtocolManager.getInstance().setConnectStatus(status);
    }

    /**
     * Takes no argument: ProtocolManager works out the network status itself when asked to sync.
     */
    public void setNetStatus() {
        ProtocolManager.getInstance().syncNetStatus();
    }

    public VersionInfo getNewVersionInfo() {
        return ProtocolManager.getInstance().getVersionInfo();
    }

    public void setNewVersionInfo(VersionInfo versionInfo) {
        ProtocolManager.getInstance().setVersionInfo(versionInfo);
    }

    public void syncServerTime(long serverTime) {
        ProtocolManager.getInstance().syncServerTime(serverTime);
    }
}
