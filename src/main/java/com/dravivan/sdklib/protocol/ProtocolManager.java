/*
 * Wraps a native protocol library: sets it up once, then sends and revokes request packets,
 * receives packets and connection-status changes, and keeps login, user id and clock-offset state.
 * init picks a client type from the device maker and calls initLibrary. initLibrary creates the
 * library, gives it a JSON config and, only when both steps return 0, stores settings in
 * SharedPreferences and marks the SDK initialized. getInstance throws until then, so every
 * instance method requires a successful init first. Connection and user state live in static
 * fields shared across the process, and the login flag is also persisted in SharedPreferences.
 */
package com.dravivan.sdklib.protocol;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;

import com.dravivan.sdklib.engine.dispatch.ProcessRegistry;
import com.dravivan.sdklib.netqueue.PacketSender;
import com.dravivan.sdklib.prefs.ProtocolPrefs;
import com.dravivan.sdklib.prefs.RequestParam;
import com.dravivan.sdklib.auth.service.AccountManager;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.dravivan.sdklib.yueyunsdk.auth.entities.VersionInfo;
import com.dravivan.sdklib.yueyunsdk.common.constant.RMLibConst;
import com.dravivan.sdklib.yueyunsdk.network.ZNetWork;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.lx.lxlib.LXLib;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolManager {

    /**
     * Becomes true only after both LXLib.create and initLib return 0; nothing in the shown code
     * clears it again.
     */
    private static boolean initialized;
    private static volatile ProtocolManager instance;

    private int connectStatus = RMLibConst.ERRCODE_CONNECT_BROKEN;
    /**
     * Set by setConnected, setLoginState and onConnectStatusChanged; isConnected reports this
     * flag, not connectStatus.
     */
    private static boolean connected;
    /**
     * Latches true the first time setLoginState runs while connected is already true, and is never
     * reset here.
     */
    private static boolean connectedOnce;
    /**
     * Starts at 1, so the first nextSequence call returns 2.
     */
    private short sequence = 1;
    private static int userId;
    private static Context appContext;

    private ProtocolManager() {
    }

    private VersionInfo versionInfo;
    private VersionInfo defaultVersionInfo;

    public void setVersionInfo(VersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }

    /**
     * Falls back to the default version info the first time it is read after init, if none was
     * set.
     */
    public VersionInfo getVersionInfo() {
        if (versionInfo == null && initialized) {
            versionInfo = getDefaultVersionInfo();
        }
        return versionInfo;
    }

    public VersionInfo getDefaultVersionInfo() {
        return defaultVersionInfo;
    }

    /**
     * Throws RuntimeException before a successful init, which is why initLibrary sets initialized
     * before calling getInstance.
     */
    public static ProtocolManager getInstance() {
        if (!initialized) {
            YLog.e("Sdk has not inited!");
            throw new RuntimeException("Sdk has not inited!");
        }

        if (instance == null) {
            synchronized (ProtocolManager.class) {
                if (instance == null) {
                    instance = new ProtocolManager();
                }
            }
        }
        return instance;
    }

    public static void init(Context context, boolean debug) {
        // 客户端类型按厂商区分
        String clientType = "2";
        // The manufacturer match ignores case; any other maker keeps the default code "2".
        if ("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {
            clientType = "4";
        } else if ("XIAOMI".equalsIgnoreCase(Build.MANUFACTURER)) {
            clientType = "5";
        }

        initLibrary(context, YueyunConfigs.APP_MAIN_VERSION, YueyunConfigs.APP_SUB_VERSION, clientType, YueyunConfigs.SERVER_IP, YueyunConfigs.SERVER_PORT, debug);
    }

    private static void initLibrary(Context context, String mainVersion, String subVersion, String clientType, String serverIP, String serverPort, boolean debug) {

        // The application context is kept for the life of the process and used by getPrefs,
        // syncNetStatus and releaseProtocol.
        appContext = context.getApplicationContext();
        int initCode = 0;
        initCode = LXLib.getInstance().create();
        if (0 == initCode) {
            ProtocolPrefs.setContext(appContext);
            String appKey = ProtocolPrefs.getFileKey();
            // The log file is named after the current date from DateUtil, in yyyy-MM-dd format
            // plus ".log".
            String logPath = YLog.getLogPath(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(DateUtil.currentTime())) + ".log");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("i", serverIP);
                // serverPort and clientType must be decimal integers; a NumberFormatException from
                // parseInt is not caught by the JSONException handler.
                jsonObject.put("p", Integer.parseInt(serverPort));
                jsonObject.put("b", "00000079010000000102000003000000000000000004000000000000000005");
                jsonObject.put("f", logPath);
                jsonObject.put("c", Integer.parseInt(clientType));
                jsonObject.put("g", "/data/data/" + appContext.getPackageName() + File.separator);
            } catch (JSONException e) {
                YLog.e(e);
            }
            // JSONObject.toString escapes "/" as "\/", so removing backslashes gives
            // "/data/data/pkg/" back as plain slashes; any other backslash in a value is dropped
            // as well.
            String initJson = jsonObject.toString().replace("\\", "");

            YLog.d("initJson " + initJson);
            initCode = LXLib.getInstance().initLib(initJson);

            if (0 == initCode) {
                // The product id is read from ProtocolPrefs only after initLib succeeds, then
                // saved with the version and client settings.
                YueyunConfigs.setProductId(ProtocolPrefs.getPid());
                YLog.protocolLog("appKey:" + appKey + " productId:" + YueyunConfigs.PRODUCT_ID);
                getEditor()
                        .putString("SHARE_KEY_PRODUCTID", YueyunConfigs.PRODUCT_ID)
                        .putString("SHARE_KEY_MAINVERSION", mainVersion)
                        .putString("SHARE_KEY_SUBVERSION", subVersion)
                        .putString("SHARE_KEY_CLIENT_TYPE", clientType)
                        .putBoolean("SHARE_KEY_DEBUG", debug)
                        .commit();

                // Must be set before the next line, since getInstance throws while this flag is
                // false.
                initialized = true;

                ProtocolManager.getInstance().syncNetStatus();
            } else {
                YLog.e("sdk init failed on initLib: " + initCode);
            }
        } else {
            YLog.e("sdk init failed on create: " + initCode);
        }
    }

    public static boolean isProtocolInited() {
        YLog.d("zhou", "methodName:isProtocolInited");
        YLog.d("zhou", "methodName:isProtocolInited ,result:" + initialized + "end");
        return initialized;
    }

    public static SharedPreferences.Editor getEditor() {
        return getPrefs().edit();
    }

    /**
     * Depends on appContext, which only initLibrary assigns, so it needs init to have run first.
     */
    public static SharedPreferences getPrefs() {
        return appContext.getSharedPreferences("SHARE_NAME_PROTOCOL", Context.MODE_PRIVATE);
    }

    public boolean isTouristLogin() {
        return getPrefs().getBoolean("TOURISTLOGIN", false);
    }

    /**
     * Clears the user id, connection status and login flag before releasing the native library.
     */
    public void releaseProtocol() {
        YLog.protocolLog("releaseProtocol");

        setUserId(0);
        getInstance().setConnectStatus(RMLibConst.ERRCODE_CONNECT_BROKEN);
        setLoginState(appContext, false);
        LXLib.getInstance().release();

    }

    public static void logout(Context context) {
        setUserId(0);
        getInstance().setConnectStatus(RMLibConst.ERRCODE_CONNECT_BROKEN);
        setLoginState(context, false);
    }

    public static void setUserId(int aUserId) {
        // Skips the SharedPreferences write when the id is unchanged; getUserId may first load the
        // stored value.
        if (aUserId == getUserId()) return;
        userId = aUserId;
        getEditor().putInt("SHARE_KEY_USER_ID", aUserId).commit();
    }

    public static int getUserId() {
        // Any value of 0 or below is treated as unset and re-read from preferences on each call.
        if (userId <= 0) {
            userId = getPrefs().getInt("SHARE_KEY_USER_ID", 0);
        }
        return userId;
    }

    /**
     * Cycles through 2 to 254: from 254 the increment gives 255, which resets to 2. Synchronized
     * so that concurrent callers get distinct values.
     */
    public synchronized short nextSequence() {
        sequence = (short) (sequence + 1);
        if (sequence == 255) {
            sequence = 2;
        }
        return sequence;
    }

    private long sendRequest(RequestParam requestParam) {
        // An ack type of 0 adds an "ack " prefix to both log lines.
        String ackTag = requestParam.getAckType() == 0 ? "ack " : "";
        YLog.protocolLog(ackTag + "s:" + connectStatus + " myId:" + userId + " send " + String.format(Locale.getDefault(),
                "mid=0x%s, cid=0x%s, fiid:%d, tiid:%d length:%d, data:%s",
                Integer.toHexString(requestParam.getMid() & 0xFF),
                Integer.toHexString(requestParam.getCid()),
                requestParam.getFromIId(),
                requestParam.getToIId(),
                requestParam.getData() == null ? 0 : requestParam.getData().length,
                requestParam.getData() == null ? "null" : new String(requestParam.getData())));

        int sendFlag = LXLib.getInstance().asynRequest(requestParam);
        YLog.protocolLog(ackTag + "===s:" + connectStatus + " myId:" + userId + " send msgId:" + requestParam.getMsgId() + " " +
                String.format(Locale.getDefault(),
                        "mid=0x%s, cid=0x%s %s %s",
                        Integer.toHexString(requestParam.getMid() & 0xFF),
                        Integer.toHexString(requestParam.getCid()),
                        sendFlag == 1 ? "SEND SUCCESS" : "SEND ERROR",
                        "ret = " + sendFlag));


        // Only a flag of 1 counts as sent; the message id is returned then, otherwise -1.
        return sendFlag != 1 ? -1L : requestParam.getMsgId();
    }

    private long revokeRequest(RequestParam requestParam) {
        int revokeFlag = LXLib.getInstance().asynRevokeRequest(requestParam);
        // The extra data holds the message id being revoked, and it is decoded only for the log
        // line.
        String msgId = new String(requestParam.getExtraData());
        YLog.protocolLog(" myId:" + userId + " send msgId:" + msgId + " " +
                String.format(Locale.getDefault(),
                        "mid=0x%s, cid=0x%s %s %s",
                        Integer.toHexString(requestParam.getMid() & 0xFF),
                        Integer.toHexString(requestParam.getCid()),
                        revokeFlag == 1 ? "SEND SUCCESS" : "SEND ERROR",
                        "ret = " + revokeFlag + " fiid" + requestParam.getFromIId() + " tiid" + requestParam.getToIId()));

        return revokeFlag != 1 ? -1L : requestParam.getMsgId();
    }

    /**
     * @param fiid         消息的来源对象
     * @param tiid         消息的目标对象
     * @param msgId        消息id
     * @param extra_data   消息id的拓展数据
     * @param accept_ackid 应答id
     * @param data         消息内容
     * @param len          消息长度
     * @param errorCode    错误代码
     * @param mid          消息的一级类型
     * @param cid          消息的二级类型
     */
    public void onReceive(int fiid, int tiid, long msgId, byte[] extra_data, long accept_ackid, byte[] data, int len, int errorCode, int mid, int cid) {
        YLog.protocolLog("s:" + connectStatus + " myId:" + userId + " receive " + String.format(Locale.getDefault(), "mid=0x%s, cid=0x%s, msgId:%d, fiid:%d, tiid:%d errorCode:%d, length:%d, data:%s",
                Integer.toHexString(mid & 0xFF),
                Integer.toHexString(cid),
                msgId,
                fiid,
                tiid,
                errorCode,
                len,
                (data == null ? "null" : new String(data))));
        // Every packet is forwarded to the registry unchanged, with no filtering here.
        ProcessRegistry.INSTANCE.dispatch(mid, cid, msgId, extra_data, accept_ackid, errorCode, fiid, tiid, data, len);
    }

    /**
     * Only 256 and 257 clear connected. Other statuses leave it to setLoginState or setConnected
     * to set. Every status is still forwarded upward.
     */
    public synchronized void onConnectStatusChanged(int connectStatus) {
        YLog.protocolLog("connectStatus:" + connectStatus);
        setConnectStatus(connectStatus);
        // Other codes leave connected unchanged.
        if (RMLibConst.ERRCODE_CONNECT_BROKEN == connectStatus || RMLibConst.ERRCODE_RECONNECTING == connectStatus) {
            connected = false;
        }

        // 给上层发送连接状态同步的消息
        PacketSender.getInstance().sendCode(connectStatus);
    }

    public int getConnectStatus() {
        return connectStatus;
    }

    public void setConnectStatus(int connectStatus) {
        this.connectStatus = connectStatus;
    }

    public synchronized boolean isConnected() {
        // Before init this returns false without logging.
        if (!initialized) return false;
        YLog.d("zhou", "mid=0x isConnected:" + connected);
        return connected;
    }

    public synchronized boolean isConnecting() {
        if (!initialized) return false;
        YLog.d("zhou", "mid=0x isConnectioning:" + (connectStatus == RMLibConst.ERRCODE_RECONNECTING));
        // Connecting means only the reconnecting status; other codes count as not connecting.
        return connectStatus == RMLibConst.ERRCODE_RECONNECTING;
    }

    public void setConnected(boolean connected) {
        YLog.protocolLog("setConnected():" + connected);
        ProtocolManager.connected = connected;
    }

    /**
     * Returns -2 before init, -1 when the library rejects the send, otherwise the message id.
     */
    public long sendPacket(RequestParam requestParam) {
        if (!initialized) {
            YLog.protocolLog("protocol not inited!!!!!!!!!");
            return -2L;
        }
        return sendRequest(requestParam);
    }

    public long revokePacket(RequestParam requestParam) {
        if (!initialized) {
            YLog.protocolLog("protocol not inited!!!!!!!!!");
            return -2L;
        }
        return revokeRequest(requestParam);
    }

    public static void setLoginState(Context context, boolean loggedIn) {
        // This must run before connected is overwritten below, since it reads the previous
        // connection state.
        if (connected && !connectedOnce) {
            connectedOnce = true;
        }

        ProtocolManager.connected = loggedIn;
        // The persisted flag is what isLoggedIn reads back, so the login state survives a restart
        // while connected does not.
        context.getApplicationContext().getSharedPreferences("SHARE_NAME_PROTOCOL", Context.MODE_PRIVATE)
                .edit().putBoolean("SHARE_KEY_IS_LOGIN_STAUS", loggedIn).commit();
    }

    public static boolean wasConnectedOnce() {
        return connectedOnce;
    }

    public static boolean isLoggedIn(Context context) {
        return context.getApplicationContext().getSharedPreferences("SHARE_NAME_PROTOCOL", Context.MODE_PRIVATE).getBoolean("SHARE_KEY_IS_LOGIN_STAUS", false);
    }

    /**
     * Pushes the current network status to the native library, then requests auto-login only when
     * the network is up, a login was saved, and no connection has been seen in this process.
     */
    public void syncNetStatus() {
        int status = ZNetWork.getInstance().getProtocolStatus();
        YLog.protocolLog("setNetStatus():" + status);
        LXLib.getInstance().setNetState(status);

        if (ZNetWork.getInstance().isNetworkAvailable() && isLoggedIn(appContext) && !wasConnectedOnce()) {
            YLog.d("LIUMENGYUA", "reqAutoLogin");
            AccountManager.getInstance().reqAutoLogin(null);
        }
    }

    public void syncServerTime(long serverTime) {
        // A server time of 0 is ignored and keeps the previous offset.
        if (serverTime != 0) {
            // 以服务器时间(秒)计算本地时间偏移
            long currTime = SystemClock.elapsedRealtime();
            serverTime *= 1000L;
            YLog.protocolLog("server date:" + DateUtil.formatYMDHM(serverTime));
            // Server seconds are turned into milliseconds and compared with time since boot, not
            // wall-clock time; a server time of 1000 s and an elapsed time of 5000 ms give an
            // offset of 995000 ms.
            DateUtil.timeOffset = serverTime - currTime;
        }
    }
}
