/*
 * Builds the JSON request bodies for login, registration, verification code, password, feedback,
 * version check, push-token report, real-time messaging and cloud recording calls, each returned
 * as a compact string. Each static builder fills a fresh JSONObject, using single-letter keys for
 * the auth calls and named keys for the messaging and recording bodies, then returns its
 * toString(). The login builders read product id, versions, client type and login id from a
 * SharedPreferences store, either passed in or taken from SdkProtocol, so those values must be
 * stored before a login body is built. On JSONException the error is logged, and most builders
 * return an empty string while the push, messaging and recording builders return null.
 */
package com.dravivan.sdklib.module.auth.remote;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dravivan.sdklib.component.sdk.SdkManager;
import com.dravivan.sdklib.component.sdk.SdkProtocol;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.dravivan.sdklib.yueyunsdk.YueyunPush;
import com.dravivan.sdklib.yueyunsdk.utils.DeviceHelper;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless holder of static builders; no instance is needed.
 */
public class AuthPackage {

    /**
     * Gathers the device data itself instead of taking it as arguments: the local IPv4 address,
     * the MAC looked up from that address, and the stored device id and mobile info. Key "l" is
     * "2" here, where createLogin and createCodeLogin send "1".
     */
    public static String createAutoLogin(String userName, boolean bMobile){
        SharedPreferences sharedPreferences = SdkProtocol.getProtocolSP();
        final String ip = DeviceHelper.getLocalIPv4Address(SdkManager.getContext());
        final String mac = DeviceHelper.getLocalMacAddressFromIp(SdkManager.getContext(), ip);
        final String deviceId = sharedPreferences.getString("SHARE_KEY_DEVICE_ID", "");
        final String mobileInfo = sharedPreferences.getString("SHARE_KEY_MOBILE_INFO", "");

        YLog.d("deviceId:" + deviceId + " mobileInfo:" + mobileInfo);

        try{
            JSONObject object = new JSONObject();
            object.put("w",userName);
            // The "s" entry is added only when bMobile is true; otherwise the key is absent from
            // the body.
            if(bMobile)
                object.put("s","aa");
            object.put("d",deviceId);
            object.put("i",ip);
            object.put("m",mac);
            // "f" is always sent as an empty string.
            object.put("f","");
            // Each numeric field is parsed from its stored string, so the store must hold decimal
            // integers. A missing key yields "", and Integer.parseInt then throws
            // NumberFormatException, which the JSONException handler below does not catch.
            object.put("p", Integer.parseInt(sharedPreferences.getString("SHARE_KEY_PRODUCTID","")));
            object.put("h", Integer.parseInt(sharedPreferences.getString("SHARE_KEY_MAINVERSION","")));
            object.put("o", Integer.parseInt(sharedPreferences.getString("SHARE_KEY_SUBVERSION","")));
            object.put("c", Integer.parseInt(sharedPreferences.getString("SHARE_KEY_CLIENT_TYPE","")));
            object.put("e", sharedPreferences.getString("SHARE_KEY_LOGIN_ID",""));
            // Written as the string "2", not a number, so the JSON holds "l":"2".
            object.put("l", String.valueOf(2));
            object.put("z",mobileInfo);
            // mobileInfo is written under both "z" and "t".
            object.put("t", mobileInfo);
            object.put("n", DeviceHelper.getPhotoSystemVersion());
            return object.toString();
        }catch (JSONException e){
            YLog.e(e);
        }

        // Reached only after a JSONException has been logged.
        return "";
    }

    /**
     * Same body as createAutoLogin, but the preferences and device values come from the caller,
     * there is no "s" entry, and "l" is "1".
     */
    public static String createLogin(String userName,SharedPreferences sharedPreferences, String ip, String mac,
                                     String deviceId,
                                     String mobileInfo){
        try{
            JSONObject object = new JSONObject();
            object.put("w",userName);
            object.put("d",deviceId);
            object.put("i",ip);
            object.put("m",mac);
            object.put("f","");
            object.put("p",Integer.parseInt(sharedPreferences.getString("SHARE_KEY_PRODUCTID","")));
            object.put("h", Integer.parseInt(sharedPreferences.getString("SHARE_KEY_MAINVERSION","")));
            object.put("o", Integer.parseInt(sharedPreferences.getString("SHARE_KEY_SUBVERSION","")));
            object.put("c", Integer.parseInt(sharedPreferences.getString("SHARE_KEY_CLIENT_TYPE","")));
            object.put("e", sharedPreferences.getString("SHARE_KEY_LOGIN_ID",""));
            object.put("l", String.valueOf(1));

            object.put("z",mobileInfo);
            object.put("t", mobileInfo);
            object.put("n", DeviceHelper.getPhotoSystemVersion());
            return object.toString();
        }catch (JSONException e){
            YLog.e(e);
        }

        return "";
    }

    /**
     * Identical to createLogin except that the user name goes under key "a" instead of "w".
     */
    public static String createCodeLogin(String userName,SharedPreferences sharedPreferences, String ip, String mac,
                                     String deviceId,
                                     String mobileInfo){
        try{
            JSONObject object = new JSONObject();
            object.put("a",userName);
            object.put("d",deviceId);
            object.put("i",ip);
            object.put("m",mac);
            object.put("f","");
            object.put("p",Integer.parseInt(sharedPreferences.getString("SHARE_KEY_PRODUCTID","")));
            object.put("h", Integer.parseInt(sharedPreferences.getString("SHARE_KEY_MAINVERSION","")));
            object.put("o", Integer.parseInt(sharedPreferences.getString("SHARE_KEY_SUBVERSION","")));
            object.put("c", Integer.parseInt(sharedPreferences.getString("SHARE_KEY_CLIENT_TYPE","")));
            object.put("e", sharedPreferences.getString("SHARE_KEY_LOGIN_ID",""));
            object.put("l", String.valueOf(1));

            object.put("z",mobileInfo);
            object.put("t", mobileInfo);
            object.put("n", DeviceHelper.getPhotoSystemVersion());
            return object.toString();
        }catch (JSONException e){
            YLog.e(e);
        }

        return "";
    }

    /**
     * @param ip 用户本地IP
     * @param mac 用户本地MAC地址
     * @param deviceId 设备标识
     * @param mobileInfo 移动设备信息
     * @param userCode 用户编码
     * @param roomId 房间ID
     */
    public static String createTouristLogin(SharedPreferences sharedPreferences, String ip, String mac,
                                     String deviceId,
                                     String mobileInfo, String userCode, String roomId, String userNickName){
        // Tourist body: "e" is an empty login id and the nickname goes under "w". It adds the user
        // code "u", a fixed "k" of 3 and the room id "g", with "l" set to "1".
        try{
            JSONObject object = new JSONObject();
            // TextUtils.isEmpty is true for null, so a null nickname is sent as "" and the "w" key
            // is still present.
            object.put("w",TextUtils.isEmpty(userNickName) ? "" : userNickName);
            object.put("d",deviceId);
            object.put("i",ip);
            object.put("m",mac);
            object.put("f","");
            object.put("p",Integer.parseInt(sharedPreferences.getString("SHARE_KEY_PRODUCTID","")));
            object.put("h", Integer.parseInt(sharedPreferences.getString("SHARE_KEY_MAINVERSION","")));
            object.put("o", Integer.parseInt(sharedPreferences.getString("SHARE_KEY_SUBVERSION","")));
            object.put("c", Integer.parseInt(sharedPreferences.getString("SHARE_KEY_CLIENT_TYPE","")));
            object.put("e", "");
            object.put("l", String.valueOf(1));

            object.put("z",mobileInfo);
            object.put("u", userCode);
            object.put("k", 3);
            object.put("g", roomId); //房间号
            object.put("t", mobileInfo);
            object.put("n", DeviceHelper.getPhotoSystemVersion());
            return object.toString();
        }catch (JSONException e){
            YLog.e(e);
        }

        return "";
    }
    //是否自动登录
    public static String createAutoTouristLogin(SharedPreferences sharedPreferences, String ip, String mac,
                                            String deviceId,
                                            String mobileInfo, String userCode, String roomId, String userNickName){
        // Same body as createTouristLogin except that "l" is "2", the value createAutoLogin also
        // uses.
        try{
            JSONObject object = new JSONObject();
            object.put("w",TextUtils.isEmpty(userNickName) ? "" : userNickName);
            object.put("d",deviceId);
            object.put("i",ip);
            object.put("m",mac);
            object.put("f","");
            object.put("p",Integer.parseInt(sharedPreferences.getString("SHARE_KEY_PRODUCTID","")));
            object.put("h", Integer.parseInt(sharedPreferences.getString("SHARE_KEY_MAINVERSION","")));
            object.put("o", Integer.parseInt(sharedPreferences.getString("SHARE_KEY_SUBVERSION","")));
            object.put("c", Integer.parseInt(sharedPreferences.getString("SHARE_KEY_CLIENT_TYPE","")));
            object.put("e", "");
            object.put("l", String.valueOf(2));

            object.put("z",mobileInfo);
            object.put("u", userCode);
            object.put("k", 3);
            object.put("g", roomId); //房间号
            object.put("t", mobileInfo);
            object.put("n", DeviceHelper.getPhotoSystemVersion());
            return object.toString();
        }catch (JSONException e){
            YLog.e(e);
        }

        return "";
    }

    /**
     * The versions arrive as strings and the client type as an int. The phone is sent as a JSON
     * number through Long.parseLong, so leading zeros are lost ("0123" becomes 123), and any
     * non-digit input throws NumberFormatException out of the method.
     */
    public static String createGetCode(String productId, String mainVersion, String subVersion, int clientType, String phone){
        try{
            JSONObject object = new JSONObject();
            object.put("p",Integer.parseInt(productId));
            object.put("h",Integer.parseInt(mainVersion));
            object.put("o",Integer.parseInt(subVersion));
            object.put("c", clientType);
            object.put("m", Long.parseLong(phone));
            return object.toString();
        }catch (JSONException e){
            YLog.e(e);
        }
        return "";
    }

    /**
     * Follows the same number rule as createGetCode: a non-numeric string throws
     * NumberFormatException past the JSONException handler.
     */
    public static String createCheckPhoneNum(String num){
        try{
            JSONObject object = new JSONObject();
            //a.手机号码(long)
            object.put("a",Long.parseLong(num));
            return object.toString();
        }catch (JSONException e){
            YLog.e(e);
        }

        return "";
    }

    /**
     * usrId must be all digits because it is parsed into the long "m". The new password goes under
     * "w" and the PIN under "c".
     */
    public static String createGetBackPwd(String usrId, String PIN, String pwd){
        try{
            JSONObject object = new JSONObject();
            //m.手机号码(long)
            object.put("m",Long.parseLong(usrId));
            object.put("w",pwd);
            object.put("c",PIN);
            return object.toString();
        }catch (JSONException e){
            YLog.e(e);
        }
        return "";
    }

    /**
     * userName must be numeric and is sent as the long "m". Password, nickname, PIN and userType
     * are sent as given under "w", "n", "c" and "a".
     */
    public static String createRegist(String userName, String password, String PIN,String nickName,String userType){
        try{
            JSONObject object = new JSONObject();
            object.put("m", Long.parseLong(userName));
            object.put("w",password);
            object.put("n",nickName);
            object.put("c", PIN);
            object.put("a", userType);

            return object.toString();
        }catch (JSONException e){
            YLog.e(e);
        }

        return "";
    }

    /**
     * Writes only "m", "w" and "n", with userName parsed as a long as in createRegist.
     */
    public static String createRegist2(String userName, String password, String PIN,String nickName,String userType,String address){
        try{
            JSONObject object = new JSONObject();
            object.put("m", Long.parseLong(userName));
            object.put("w",password);
            object.put("n",nickName);
            return object.toString();
        }catch (JSONException e){
            YLog.e(e);
        }

        return "";
    }

    /**
     * Reads the product id and SDK versions from YueyunConfigs rather than from preferences, so
     * those constants must be integer strings. "d" is always the int 2.
     */
    public static String createCheckVersion()
    {
        try{
            JSONObject object = new JSONObject();
            object.put("a",Integer.parseInt(YueyunConfigs.PRODUCT_ID));
            object.put("b",Integer.parseInt(YueyunConfigs.SDK_MAIN_VERSION));
            object.put("c",Integer.parseInt(YueyunConfigs.SDK_SUB_VERSION));
            object.put("d", Integer.parseInt("2"));
            return object.toString();
        }catch (JSONException e){
            YLog.e(e);
        }
        return "";
    }

    /**
     * Old password goes under "a" and new password under "b", both sent as given.
     */
    public static String createModifyPWD(String oldPwd, String newPwd)
    {
        try{
            JSONObject object = new JSONObject();
            object.put("a",oldPwd);
            object.put("b",newPwd);
            return object.toString();
        }catch (JSONException e){
            YLog.e(e);
        }
        return "";
    }

    /**
     * The feedback text is sent under "a".
     */
    public static String createIdea(String idea)
    {
        try{
            JSONObject object = new JSONObject();
            object.put("a",idea);
            return object.toString();
        }catch (JSONException e){
            YLog.e(e);
        }
        return "";
    }
    //创建登录回执
    public static String createAuthReport(){
        try{
            JSONObject object = new JSONObject();
            String pushToken = YueyunPush.getYueyunPushInstance().getToken();
            if(TextUtils.isEmpty(pushToken)){
                return null;
            }
            object.put("b",pushToken);
            object.put("a",2);
            return object.toString();
        }catch (JSONException e){
            YLog.e(e);
        }
        return null;
    }

    /**
     * Text message envelope with "mod" 1 and "cmd" 1 plus the sender name, and a nested "body"
     * object holding the text under "a". AuthParser.getRtmMsg reads back the cmd and body "a" from
     * this shape.
     */
    public static String createRtmTextMsg(String name,String msg){
        try{
            JSONObject object = new JSONObject();
            object.put("mod",1);
            object.put("cmd",1);
            object.put("name",name);

            JSONObject sun = new JSONObject();
            sun.put("a",msg);
            object.put("body",sun);

            return object.toString();
        }catch (JSONException e){
            YLog.e(e);
        }
        return null;


    }

    /**
     * Uses the same mod 1 / cmd 1 envelope as createRtmTextMsg. The body carries the id, index and
     * unicode under "a", "b" and "c".
     */
    public static String createRtmImojMsg(String name,String id,String index,String unicode){
        try{
            JSONObject object = new JSONObject();
            object.put("mod",1);
            object.put("cmd",1);
            object.put("name",name);

            JSONObject sun = new JSONObject();
            sun.put("a",id);
            sun.put("b",index);
            sun.put("c",unicode);

            object.put("body",sun);

            return object.toString();
        }catch (JSONException e){
            YLog.e(e);
        }
        return null;
    }


    /**
     * The uid is turned into text, so 42 becomes "42". The clientRequest asks for a resource
     * expiry of 24 hours.
     */
    public static String createRtmMsg(String cName,int uId){
        try{
            JSONObject object = new JSONObject();
            object.put("cname",cName);
            object.put("uid",""+uId);

            JSONObject sun = new JSONObject();
            sun.put("resourceExpiredHour",24);
            object.put("clientRequest",sun);
            return object.toString();
        }catch (JSONException e){
            YLog.e(e);

        }
        return null;

    }


    /**
     * Control message with "mod" 2 and "cmd" 1 and no body. The name comes from
     * YueyunClient.getSelfInfo(), which must already be set when this is called.
     */
    public static String createSendHand(){
        try{
            JSONObject object = new JSONObject();
            object.put("mod",2);
            object.put("cmd",1);
            object.put("name",YueyunClient.getSelfInfo().getUserName());
            return object.toString();
        }catch (JSONException e){
            YLog.e(e);
        }
        return null;
    }


    /**
     * Uses "mod" 2 with "cmd" 2. The body carries the on flag under "a" and the tips under "b",
     * which AuthParser.getAudioState reads back as the pair (cmd, "a").
     */
    public static String createSpeakState(int on,String tips){
        try{
            JSONObject object = new JSONObject();
            object.put("mod",2);
            object.put("cmd",2);
            object.put("name",YueyunClient.getSelfInfo().getUserName());

            JSONObject sun = new JSONObject();
            sun.put("a",on);
            sun.put("b",tips);
            object.put("body",sun);

            return object.toString();
        }catch (JSONException e){
            YLog.e(e);

        }

        return null;
    }


    /**
     * Nests three levels: a top object with cname and uid, then a clientRequest with the token,
     * then recordingConfig and storageConfig inside that. The subscribed video and audio uid lists
     * are fixed one-element lists and are not derived from uId.
     */
    public static String createStartRecord(String cName,String uId,String rToken,String bucket,
                                              String accessKey,
                                              String secretKey)
    {

        try{

            JSONObject recordingConfig = new JSONObject();
            //录制云功能的频道类型
            recordingConfig.put("channelType",1);
            //streamTypes 为录制类型。值的含义如下：
            // STREAM_TYPE_AUDIO = 0,  //录制音频。
            // STREAM_TYPE_VIDEO = 1,  //录制视频。
            // STREAM_TYPE_BOTH = 2,   //录制音视频。
            recordingConfig.put("streamTypes",2);

            //录制订阅的uid列表
            String[] videosUIds = new String[1];
            videosUIds[0] = "100002";

            String[] audioUIds = new String[1];
            audioUIds[0] = "10000";

            JSONArray vArrays = new JSONArray();
            vArrays.put("100002");
            JSONArray aArrays = new JSONArray();
            aArrays.put("10000");

            // Both uid lists are JSON arrays of strings, such as ["100002"].
            recordingConfig.put("subscribeVideoUids",vArrays);
            recordingConfig.put("subscribeAudioUids",aArrays);

            JSONObject storageConfig = new JSONObject();
            // vendor为第三方存储商类型
            storageConfig.put("vendor",0);
            // region为第三方存储的地区
            storageConfig.put("region",0);
            // The bucket and the two keys are written exactly as passed, with no check for empty
            // values.
            storageConfig.put("bucket",bucket);
            storageConfig.put("accessKey",accessKey);
            storageConfig.put("secretKey",secretKey);
            //录制客户端请求
            JSONObject sun = new JSONObject();
            sun.put("token",rToken);
            sun.put("recordingConfig",recordingConfig);
            sun.put("storageConfig",storageConfig);
            //基本信息
            JSONObject object = new JSONObject();
            object.put("cname",cName);
            object.put("uid",uId);
            object.put("clientRequest",sun);
            return object.toString();
        }catch (JSONException e){
            YLog.e(e);
        }
        return null;
    }


    /**
     * Uses the same cname/uid envelope as createStartRecord with an empty clientRequest object.
     * Failures go to printStackTrace rather than YLog.
     */
    public static String createStopRecord(String cName,String uId)
    {
        try{
            JSONObject sun = new JSONObject();
            JSONObject object = new JSONObject();
            object.put("cname",cName);
            object.put("uid",uId);
            object.put("clientRequest",sun);
            return object.toString();
        }catch (JSONException e){
            e.printStackTrace();
        }

        return null;
    }



}
