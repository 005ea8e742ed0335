/*
 * Builds the JSON string bodies that the SDK sends, with each static method creating a fresh
 * org.json object, filling it with single-letter or named keys and returning its toString(). The
 * device, session and login builders share one field set. That set includes product id, main
 * version, sub version and client type, which are read from SharedPreferences and parsed to ints.
 * It also includes device values, which are passed in by the caller or, in buildDeviceInfo, looked
 * up through DeviceUtils. The later builders produce message bodies, a push token body, command
 * envelopes with mod, cmd, name and a nested body, and nested recording request bodies. A caught
 * JSONException is logged and gives "" from the builders up to buildPairJson and
 * buildSingleFieldJson, and null from buildPushTokenJson onward.
 */
package com.dravivan.sdklib.json;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dravivan.sdklib.protocol.ProtocolManager;
import com.dravivan.sdklib.protocol.SdkInitializer;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.dravivan.sdklib.yueyunsdk.YueyunPush;
import com.dravivan.sdklib.yueyunsdk.utils.DeviceUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state, and every call builds its own JSONObject, so the builders can be called in any
 * order and from any thread.
 */
public class RequestBuilder {

    /**
     * Gathers the device values itself instead of taking them as parameters. It reads the IPv4
     * address from the app context, looks up a MAC from that address, and takes the stored device
     * id and mobile info from preferences. needMobile only adds the "s" entry.
     */
    public static String buildDeviceInfo(String userId, boolean needMobile) {
        JSONObject jsonObject;
        SharedPreferences prefs = ProtocolManager.getPrefs();
        String ip = DeviceUtils.getLocalIPv4Address(SdkInitializer.getAppContext());
        String mac = DeviceUtils.getLocalMacAddressFromIp(ip);
        // The empty default lets the isEmpty check below treat a missing key and a stored empty
        // value the same way.
        String deviceId = prefs.getString("SHARE_KEY_DEVICE_ID", "");
        String mobileInfo = prefs.getString("SHARE_KEY_MOBILE_INFO", "");
        // Falls back to DeviceUtils.getDeviceNumber only when no id is stored. The fallback is not
        // written back to preferences, so it is worked out again on every call while the key stays
        // empty.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceUtils.getDeviceNumber(SdkInitializer.getAppContext());
        }

        YLog.d("deviceId:"+deviceId+" mobileInfo:"+mobileInfo);

        try {
            jsonObject = new JSONObject();
            jsonObject.put("w", userId);
            // When needMobile is false, the "s" key is left out entirely rather than sent empty.
            if (needMobile) {
                jsonObject.put("s", "aa");
            }
            jsonObject.put("d", deviceId);
            jsonObject.put("i", ip);
            jsonObject.put("m", mac);
            // "f" is always an empty string in the device, session and login builders.
            jsonObject.put("f", "");
            // Each of the four numeric preferences is stored as a String and parsed here, so a
            // stored "12" becomes the JSON number 12. A missing key gives the "" default, and
            // Integer.parseInt("") throws NumberFormatException, which the JSONException handler
            // does not catch, so it reaches the caller.
            jsonObject.put("p", Integer.parseInt(prefs.getString("SHARE_KEY_PRODUCTID", "")));
            jsonObject.put("h", Integer.parseInt(prefs.getString("SHARE_KEY_MAINVERSION", "")));
            jsonObject.put("o", Integer.parseInt(prefs.getString("SHARE_KEY_SUBVERSION", "")));
            jsonObject.put("c", Integer.parseInt(prefs.getString("SHARE_KEY_CLIENT_TYPE", "")));
            jsonObject.put("e", prefs.getString("SHARE_KEY_LOGIN_ID", ""));
            // String.valueOf(2) sends "l" as the string "2", not as a number. buildSessionInfo and
            // buildLoginInfo send "1" instead.
            jsonObject.put("l", String.valueOf(2));
            // The same mobileInfo value goes under both "z" and "t".
            jsonObject.put("z", mobileInfo);
            jsonObject.put("t", mobileInfo);
            jsonObject.put("n", DeviceUtils.getSystemVersion());
            return jsonObject.toString();
        } catch (JSONException e) {
            YLog.e(e);
        }

        // Reached only after a JSONException was caught, so the caller gets "" rather than null.
        return "";
    }

    /**
     * Uses the same layout as buildDeviceInfo without "s", but every device value comes from the
     * caller and "l" is "1". The prefs argument must hold numeric strings for the four parsed
     * keys, or parseInt throws.
     */
    public static String buildSessionInfo(String account, SharedPreferences prefs, String ip, String mac, String deviceId, String mobileInfo) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("w", account);
            jsonObject.put("d", deviceId);
            jsonObject.put("i", ip);
            jsonObject.put("m", mac);
            jsonObject.put("f", "");
            jsonObject.put("p", Integer.parseInt(prefs.getString("SHARE_KEY_PRODUCTID", "")));
            jsonObject.put("h", Integer.parseInt(prefs.getString("SHARE_KEY_MAINVERSION", "")));
            jsonObject.put("o", Integer.parseInt(prefs.getString("SHARE_KEY_SUBVERSION", "")));
            jsonObject.put("c", Integer.parseInt(prefs.getString("SHARE_KEY_CLIENT_TYPE", "")));
            jsonObject.put("e", prefs.getString("SHARE_KEY_LOGIN_ID", ""));
            jsonObject.put("l", String.valueOf(1));
            jsonObject.put("z", mobileInfo);

            jsonObject.put("t", mobileInfo);
            jsonObject.put("n", DeviceUtils.getSystemVersion());
            return jsonObject.toString();
        } catch (JSONException e) {
            YLog.e(e);
        }

        return "";
    }

    /**
     * 根据账号创建
     */
    public static String buildSessionInfoByAccount(String account, SharedPreferences prefs, String ip, String mac, String deviceId, String mobileInfo) {

        // Differs from buildSessionInfo only in putting the account under "a" instead of "w".
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("a", account);
            jsonObject.put("d", deviceId);
            jsonObject.put("i", ip);
            jsonObject.put("m", mac);
            jsonObject.put("f", "");
            jsonObject.put("p", Integer.parseInt(prefs.getString("SHARE_KEY_PRODUCTID", "")));
            jsonObject.put("h", Integer.parseInt(prefs.getString("SHARE_KEY_MAINVERSION", "")));
            jsonObject.put("o", Integer.parseInt(prefs.getString("SHARE_KEY_SUBVERSION", "")));
            jsonObject.put("c", Integer.parseInt(prefs.getString("SHARE_KEY_CLIENT_TYPE", "")));
            jsonObject.put("e", prefs.getString("SHARE_KEY_LOGIN_ID", ""));
            jsonObject.put("l", String.valueOf(1));
            jsonObject.put("z", mobileInfo);
            jsonObject.put("t", mobileInfo);
            jsonObject.put("n", DeviceUtils.getSystemVersion());
            return jsonObject.toString();
        } catch (JSONException e) {
            YLog.e(e);
        }

        return "";
    }


    /**
     * In this login body, the share token goes under "w" and "e" is forced to "" instead of the
     * stored login id. The account, the password and the fixed integer 3 are added under "u", "g"
     * and "k".
     */
    public static String buildLoginInfo(SharedPreferences prefs, String ip, String mac, String deviceId,
                                        String mobileInfo, String account, String password, String shareToken) {
        try {
            JSONObject jsonObject = new JSONObject();
            String logout = "";
            // Turns a null shareToken into "" so that "w" is always present. org.json's put with a
            // null value would remove the key instead of writing it.
            if (TextUtils.isEmpty(shareToken)) {
                logout = "";
            } else {
                logout = shareToken;
            }
            jsonObject.put("w", logout);
            jsonObject.put("d", deviceId);
            jsonObject.put("i", ip);
            jsonObject.put("m", mac);
            jsonObject.put("f", "");
            jsonObject.put("p", Integer.parseInt(prefs.getString("SHARE_KEY_PRODUCTID", "")));
            jsonObject.put("h", Integer.parseInt(prefs.getString("SHARE_KEY_MAINVERSION", "")));
            jsonObject.put("o", Integer.parseInt(prefs.getString("SHARE_KEY_SUBVERSION", "")));
            jsonObject.put("c", Integer.parseInt(prefs.getString("SHARE_KEY_CLIENT_TYPE", "")));
            jsonObject.put("e", "");
            jsonObject.put("l", String.valueOf(1));
            jsonObject.put("z", mobileInfo);
            jsonObject.put("u", account);
            // "k" is written as the integer 3, while "l" below is a string.
            jsonObject.put("k", 3);
            jsonObject.put("g", password);
            jsonObject.put("t", mobileInfo);
            jsonObject.put("n", DeviceUtils.getSystemVersion());
            return jsonObject.toString();
        } catch (JSONException e) {
            YLog.e(e);
        }

        return "";
    }

    /**
     * Identical to buildLoginInfo except that "l" is the literal string "2" instead of "1".
     */
    public static String buildLoginInfoAlt(SharedPreferences prefs, String ip, String mac, String deviceId,
                                           String mobileInfo, String account, String password, String shareToken) {
        try {
            JSONObject jsonObject = new JSONObject();
            String logout = "";
            if (TextUtils.isEmpty(shareToken)) {
                logout = "";
            } else {
                logout = shareToken;
            }
            jsonObject.put("w", logout);
            jsonObject.put("d", deviceId);
            jsonObject.put("i", ip);
            jsonObject.put("m", mac);
            jsonObject.put("f", "");
            jsonObject.put("p", Integer.parseInt(prefs.getString("SHARE_KEY_PRODUCTID", "")));
            jsonObject.put("h", Integer.parseInt(prefs.getString("SHARE_KEY_MAINVERSION", "")));
            jsonObject.put("o", Integer.parseInt(prefs.getString("SHARE_KEY_SUBVERSION", "")));
            jsonObject.put("c", Integer.parseInt(prefs.getString("SHARE_KEY_CLIENT_TYPE", "")));
            jsonObject.put("e", "");
            jsonObject.put("l", "2");
            jsonObject.put("z", mobileInfo);
            jsonObject.put("u", account);
            jsonObject.put("k", 3);
            jsonObject.put("g", password);
            jsonObject.put("t", mobileInfo);
            jsonObject.put("n", DeviceUtils.getSystemVersion());
            return jsonObject.toString();
        } catch (JSONException e) {
            YLog.e(e);
        }

        return "";
    }

    /**
     * Every string argument must be a decimal number. For example, productId "5" gives "p":5, and
     * mac "12345" is parsed with Long.parseLong into "m":12345. Any non-numeric value throws
     * NumberFormatException out of this method instead of returning "".
     */
    public static String buildClientVersionInfo(String productId, String mainVersion, String subVersion, int clientType, String mac) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("p", Integer.parseInt(productId));
            jsonObject.put("h", Integer.parseInt(mainVersion));
            jsonObject.put("o", Integer.parseInt(subVersion));
            jsonObject.put("c", clientType);
            jsonObject.put("m", Long.parseLong(mac));
            return jsonObject.toString();
        } catch (JSONException e) {
            YLog.e(e);
        }

        return "";
    }

    /**
     * userId must be a decimal string, because it is sent as a JSON number. For example, "1001"
     * gives {"a":1001}.
     */
    public static String buildUserIdJson(String userId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("a", Long.parseLong(userId));
            return jsonObject.toString();
        } catch (JSONException e) {
            YLog.e(e);
        }

        return "";
    }

    /**
     * 构造发送信息body
     */
    public static String buildMessageJson(String userId, String Domain, String msgContent) {
        // userId is parsed to a long as in buildUserIdJson. The content goes under "w" and Domain
        // under "c", and a null content or Domain drops its key.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("m", Long.parseLong(userId));
            jsonObject.put("w", msgContent);
            jsonObject.put("c", Domain);
            return jsonObject.toString();
        } catch (JSONException e) {
            YLog.e(e);
        }

        return "";
    }

    /**
     * 发送信息的body
     *
     * @param userId        用户ID
     * @param subjectField  主题字段
     * @param dataField     内容字段
     * @param targetDomain  消息目标业务域
     */
    public static String buildNamedMessageJson(String userId, String subjectField, String dataField, String nameField, String targetDomain) {
        // dataField goes under "c" and targetDomain under "a", so the key letters do not follow
        // the parameter order. A null argument drops its key because put removes the mapping for
        // null values.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("m", Long.parseLong(userId));
            jsonObject.put("w", subjectField);
            jsonObject.put("n", nameField);
            jsonObject.put("c", dataField);
            jsonObject.put("a", targetDomain);
            return jsonObject.toString();
        } catch (JSONException e) {
            YLog.e(e);
        }

        return "";
    }

    /**
     * 发送系统信息的body，只含用户ID、主题字段和名称字段
     *
     * @param userId        用户ID
     * @param subjectField  主题字段
     */
    public static String buildNamedNoticeJson(String userId, String subjectField, String dataField, String nameField, String targetDomain, String digestField) {
        // For example, ("7", "hi", anything, "bob", anything, anything) gives
        // {"m":7,"w":"hi","n":"bob"}.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("m", Long.parseLong(userId));
            jsonObject.put("w", subjectField);
            jsonObject.put("n", nameField);
            return jsonObject.toString();
        } catch (JSONException e) {
            YLog.e(e);
        }

        return "";
    }

    /**
     * 构造产品信息
     */
    public static String buildProductInfo() {
        // Reads the SDK's YueyunConfigs constants instead of preferences and parses them to ints.
        // "d" is always the integer 2.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("a", Integer.parseInt(YueyunConfigs.PRODUCT_ID));
            jsonObject.put("b", Integer.parseInt(YueyunConfigs.SDK_MAIN_VERSION));
            jsonObject.put("c", Integer.parseInt(YueyunConfigs.SDK_SUB_VERSION));
            jsonObject.put("d", Integer.parseInt("2"));
            return jsonObject.toString();
        } catch (JSONException e) {
            YLog.e(e);
        }
        return "";
    }

    /**
     * Both values are sent as strings, and a null value omits its key.
     */
    public static String buildPairJson(String keyAValue, String keyBValue) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("a", keyAValue);
            jsonObject.put("b", keyBValue);
            return jsonObject.toString();
        } catch (JSONException e) {
            YLog.e(e);
        }
        return "";
    }

    public static String buildSingleFieldJson(String keyAValue) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("a", keyAValue);
            return jsonObject.toString();
        } catch (JSONException e) {
            YLog.e(e);
        }
        return "";
    }

    /**
     * 构造推送消息token
     */
    public static String buildPushTokenJson() {
        // Returns null, not "", when the push instance has no token yet, so callers must check for
        // null before sending.
        try {
            JSONObject jsonObject = new JSONObject();
            String mToken = YueyunPush.getYueyunPushInstance().getToken();
            YLog.d("Push Token", "token:" + mToken);
            if (TextUtils.isEmpty(mToken)) {
                YLog.d("Push Token", "token  isEmpty");
                return null;
            }
            jsonObject.put("b", mToken);
            // "a" is the fixed integer 2, written after the token.
            jsonObject.put("a", 2);
            return jsonObject.toString();
        } catch (JSONException e) {
            YLog.e(e);
        }
        return null;
    }

    /**
     * Builds the command envelope with mod 1, cmd 1 and the given name, and nests cmd's text as
     * body.a. The body is a nested JSON object, not a quoted string.
     */
    public static String buildCommandJson(String name, String cmd) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject bodyObject = new JSONObject();
            jsonObject.put("mod", 1);
            jsonObject.put("cmd", 1);
            jsonObject.put("name", name);
            bodyObject.put("a", cmd);
            jsonObject.put("body", bodyObject);
            return jsonObject.toString();
        } catch (JSONException e) {
            YLog.e(e);
        }
        return null;
    }

    public static String buildCommandWithBodyJson(String name, String a, String b, String c) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject bodyObject = new JSONObject();
            jsonObject.put("mod", 1);
            jsonObject.put("cmd", 1);
            jsonObject.put("name", name);
            bodyObject.put("a", a);
            bodyObject.put("b", b);
            bodyObject.put("c", c);
            jsonObject.put("body", bodyObject);
            return jsonObject.toString();
        } catch (JSONException e) {
            YLog.e(e);
        }
        return null;
    }

    /**
     * Uses mod 2 and cmd 1, with no body. The name is read from YueyunClient.getSelfInfo() at call
     * time, so it reflects the current self info.
     */
    public static String buildSelfInfoJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mod", 2);
            jsonObject.put("cmd", 1);
            jsonObject.put("name", YueyunClient.getSelfInfo().getUserName());
            return jsonObject.toString();
        } catch (JSONException e) {
            YLog.e(e);
        }
        return null;
    }

    /**
     * Uses mod 2 and cmd 2, and puts type and broadId in body.a and body.b. These are the keys
     * that ResponseParser.parseRtmEntity reads back as type and broadID.
     */
    public static String buildSelfNameBodyJson(int type, String broadId) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject bodyJSon = new JSONObject();
            jsonObject.put("mod", 2);
            jsonObject.put("cmd", 2);
            jsonObject.put("name", YueyunClient.getSelfInfo().getUserName());
            bodyJSon.put("a", type);
            bodyJSon.put("b", broadId);
            jsonObject.put("body", bodyJSon);
            return jsonObject.toString();
        } catch (JSONException e) {
            YLog.e(e);
        }
        return null;
    }

    /**
     * Builds a three-level body. The top level holds cname, uid and clientRequest, and
     * clientRequest holds the token, recordingConfig and storageConfig. channelType 1 and
     * streamTypes 2 are fixed.
     */
    public static String buildRecordingConfigJson(String channelName, String selfUid, String token, String bucket, String accessKey, String secretKey) {
        try {
            JSONObject recordingConfig = new JSONObject();
            recordingConfig.put("channelType", 1);
            recordingConfig.put("streamTypes", 2);
            String[] audioSubscribeVideoUids = new String[1];
            audioSubscribeVideoUids[0] = "100002";
            String[] audioSubscribeAudioUids = new String[1];
            audioSubscribeAudioUids[0] = "10000";

            // Each subscription list is a one-element JSONArray holding a fixed uid string. These
            // lists do not depend on selfUid.
            JSONArray audioSubscribeVideoUidsJsonArray=new JSONArray();
            audioSubscribeVideoUidsJsonArray.put("100002");
            JSONArray audioSubscribeAudioUidsJsonArray=new JSONArray();
            audioSubscribeAudioUidsJsonArray.put("10000");
            recordingConfig.put("subscribeVideoUids",audioSubscribeVideoUidsJsonArray);
            recordingConfig.put("subscribeAudioUids",audioSubscribeAudioUidsJsonArray);

            //存储配置
            JSONObject storageConfig = new JSONObject();
            // vendor and region are fixed at 0. Only bucket and the two keys come from the caller.
            storageConfig.put("vendor", 0);
            storageConfig.put("region", 0);
            storageConfig.put("bucket", bucket);
            storageConfig.put("accessKey", accessKey);
            storageConfig.put("secretKey", secretKey);

            //最后拼接
            JSONObject clientRequest = new JSONObject();
            // The token travels inside clientRequest, not at the top level of the body.
            clientRequest.put("token", token);
            clientRequest.put("recordingConfig", recordingConfig);
            clientRequest.put("storageConfig", storageConfig);
            JSONObject body = new JSONObject();
            body.put("cname", channelName);
            body.put("uid", selfUid);
            body.put("clientRequest", clientRequest);
            return body.toString();
        } catch (JSONException e) {
            YLog.e(e);
        }
        return null;
    }

    /**
     * selfUid arrives as an int but is sent as a string, so 42 becomes "uid":"42".
     * resourceExpiredHour is fixed at 24.
     */
    public static String buildRecordRequestJson(String channelName, int selfUid) {
        try {
            JSONObject body = new JSONObject();
            body.put("cname", channelName);
            body.put("uid", String.valueOf(selfUid));
            JSONObject clientRequest = new JSONObject();
            clientRequest.put("resourceExpiredHour", 24);
            body.put("clientRequest", clientRequest);
            return body.toString();
        } catch (JSONException e) {
            YLog.e(e);
        }
        return null;
    }

    /**
     * Sends clientRequest as an empty object {}. On JSONException this builder prints the stack
     * trace instead of using YLog, then returns null.
     */
    public static String buildCnameUidJson(String cname, String uid) {
        try {
            JSONObject body = new JSONObject();
            JSONObject clientRequest = new JSONObject();
            body.put("cname", cname);
            body.put("uid", uid);
            body.put("clientRequest", clientRequest);
            return body.toString();
        } catch (JSONException e){
            e.printStackTrace();
        }
        return null;
    }

}
