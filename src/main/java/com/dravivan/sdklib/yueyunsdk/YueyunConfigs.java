/*
 * Holds the SDK's global settings in mutable static fields: version parts, server and file-server
 * endpoints, QR-code link prefixes, product id and debug flag. init loads optional function points
 * and endpoint overrides from string-array resources, and the has* checks look names up in the
 * loaded function points.
 */
package com.dravivan.sdklib.yueyunsdk;

import android.text.TextUtils;

import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.dravivan.sdklib.yueyunsdk.utils.YResource;

/**
 * 配置
 */
public class YueyunConfigs {
    //SDK主版本号
    public static String SDK_MAIN_VERSION = "1";
    //SDK次版本号
    public static String SDK_SUB_VERSION = "7";
    //APP主版本号
    public static String APP_MAIN_VERSION;
    //APP次版本号
    public static String APP_SUB_VERSION;
    //APP修复版本号
    public static String APP_FIX_VERSION;
    //SDK修复版本号
    public static final String SDK_FIX_VERSION = "1";
    // 默认APP Action Finish
    public static String ACTION_FINISH = "yueyunsdk.action.finish";
    // 默认以为机构为标识
    public static String BUSINESS_TAG = "";
    // 默认客户端类型
    public static final String CLIENT_TYPE = "2";
    //华为客户端类型
    public static final String CLIENT_TYPE_HUAWEI = "4";
    //小米客户端类型
    public static final String CLIENT_TYPE_XIAOMI = "5";
    // 文件服务地址
    public static String FILE_SERVER_IP = "203.0.113.10";
    // 文件上传TCP端口和下载TCP端口
    public static String FILE_TCP_UP_DOWN_PORT = "28110";
    // 文件服务上传端口
    public static String FILE_SERVER_UP_PORT = "8111";
    // 文件服务下载端口
    public static String FILE_SERVER_DOWN_PORT = "8112";
    // 应用下载页地址
    public static String DOWNLOAD_URL = "http://download.example:9050/uxWeb/html/lemsg/downloadApp.html";
    /**
     * Friend and group links start their query with "?" while organisation and class links append
     * "&amp;" directly to DOWNLOAD_URL.
     */
    public static String QRCODE_ADD_FRIEND_URL = DOWNLOAD_URL + "?sydaren-add=";
    /**
     * All four prefixes are concatenated once when the class loads, so assigning DOWNLOAD_URL
     * later does not change them.
     */
    public static String QRCODE_ADD_GROUP_URL = DOWNLOAD_URL + "?sydaren-group=";
    public static String QRCODE_SUB_ORG_URL = DOWNLOAD_URL + "&amp;sydaren-subscribe=";
    public static String QRCODE_ADD_CLASS_URL = DOWNLOAD_URL + "&amp;sydaren-class=";
    //初始地址
    public static String SERVER_IP = "203.0.113.10";
    public static String SERVER_PORT = "28010";
    /**
     * Null until setProductId runs; ProductConfig.getProductId parses it.
     */
    public static String PRODUCT_ID;
    private static final String ONLINE_STATUS = "OnlineStatus";
    private static final String AUTO_SAVE_FILE_IN_CHAT = "AutoSaveFileInChat";
    private static final String MESSAGE_RECEIPT = "MessageReceipt";
    /**
     * Null until initFunctionPoint loads the function_points resource; until then every has* check
     * answers false.
     */
    private static String[] FUNCTION_POINTS;

    // 是否开启log日志
    public static boolean IS_DEBUG;

    /**
     * Function points are loaded first, so a malformed server_address entry, which throws, leaves
     * them in place.
     */
    public static void init() {
        initFunctionPoint();
        initServerAddress();
    }

    /**
     * 初始化服务器地址
     */
    private static void initServerAddress() {
        // Each entry has the form kind:host:port; for example "file:H:9000" sets FILE_SERVER_IP to
        // "H" and FILE_TCP_UP_DOWN_PORT to "9000".
        String[] serverAddress = YResource.getStringArray("server_address");
        if (serverAddress != null && serverAddress.length != 0) {
            for (int i = 0; i < serverAddress.length; ++i) {
                String[] address = serverAddress[i].split(":");
                // Anything other than exactly three parts throws on the first such entry, after
                // earlier entries have been applied; an IPv6 host, being full of colons, also
                // fails here.
                if (address.length != 3) {
                    throw new RuntimeException("server_address config is error:" + serverAddress[i]);
                } else {
                    // Kinds match case-insensitively; other kinds are skipped, and a later entry
                    // of the same kind overrides an earlier one. The file kind sets only the TCP
                    // port, not the upload and download ports.
                    if (address[0].equalsIgnoreCase("ca")) {
                        SERVER_IP = address[1];
                        SERVER_PORT = address[2];
                        YLog.d("use custom server address, ip:" + SERVER_IP + " port:" + SERVER_PORT);
                    } else if (address[0].equalsIgnoreCase("file")) {
                        FILE_SERVER_IP = address[1];
                        FILE_TCP_UP_DOWN_PORT = address[2];
                        YLog.d("use custom file server address, ip:" + FILE_SERVER_IP + " port:" + FILE_TCP_UP_DOWN_PORT);
                    }
                }
            }
        } else {
            // A missing or empty array keeps the built-in endpoints.
            YLog.d("use default server address, ip:" + SERVER_IP + " port:" + SERVER_PORT);
            YLog.d("use default file server address, ip:" + FILE_SERVER_IP + " port:" + FILE_TCP_UP_DOWN_PORT);
        }
    }

    /**
     * 初始化功能点
     */
    protected static void initFunctionPoint() {
        // Any exception from the resource lookup is logged and swallowed; the field keeps its
        // previous value, which is null on first load.
        try {
            FUNCTION_POINTS = YResource.getStringArray("function_points");
            if (FUNCTION_POINTS != null) {
                StringBuilder builder = new StringBuilder();
                for (String point : FUNCTION_POINTS) {
                    builder.append(point);
                    builder.append("\n");
                }
                YLog.protocolLog("custom function points: " + builder.toString());
            } else {
                YLog.protocolLog("default function points");
            }
        } catch (Exception e) {
            YLog.e(e);
        }
    }

    public static void setProductId(int productId) {
        PRODUCT_ID = String.valueOf(productId);
    }

    /**
     * 是否有消息回执功能
     *
     * @return
     */
    public static boolean hasMessageReceipt() {
        return hasFunctionPoint(MESSAGE_RECEIPT);
    }

    /**
     * 是否有在线状态功能
     *
     * @return
     */
    public static boolean hasOnlineStatus() {
        return hasFunctionPoint(ONLINE_STATUS);
    }

    /**
     * 聊天获得的附件是否自动保存
     *
     * @return
     */
    public static boolean hasAutoSaveFileInChat() {
        return hasFunctionPoint(AUTO_SAVE_FILE_IN_CHAT);
    }

    /**
     * Exact, case-sensitive match against the loaded names; e.g. function_points holding only
     * "MessageReceipt" makes hasMessageReceipt true and hasOnlineStatus false. A null array, an
     * empty array or an empty name gives false.
     */
    private static boolean hasFunctionPoint(String name) {
        if (FUNCTION_POINTS != null && FUNCTION_POINTS.length != 0 && !TextUtils.isEmpty(name)) {
            for (int i = 0; i < FUNCTION_POINTS.length; ++i) {
                if (FUNCTION_POINTS[i].equals(name)) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    public static String getVersion() {
        // With the defaults this gives "1.7.1"; the third part is a literal, not read from
        // SDK_FIX_VERSION.
        return YueyunConfigs.SDK_MAIN_VERSION + "." + YueyunConfigs.SDK_SUB_VERSION + "." + "1";
    }
}
