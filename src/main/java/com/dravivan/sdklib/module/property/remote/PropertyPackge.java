/*
 * Builds the JSON request bodies for property, payment, wallet, phone-binding and contact-sync
 * calls, with one static method per request. Each method fills a fresh JSONObject with
 * single-letter keys and returns its toString(), and none keeps state between calls, so they can
 * be called in any order. On JSONException the error is logged under TAG and an empty string is
 * returned, so callers must treat "" as a failed build. Strings parsed with Integer.parseInt
 * outside a local catch throw NumberFormatException, which the JSONException handler does not
 * catch, so that exception reaches the caller.
 */
package com.dravivan.sdklib.module.property.remote;

import android.text.TextUtils;

import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PropertyPackge {

    /**
     * Log tag used by every method's error handler; it holds the simple class name.
     */
    public static final String TAG = PropertyPackge.class.getSimpleName();

    /**
     * Packs the user id under "a" and the state under "b"; for example, userId 7 and state 1 give
     * a body holding "a":7 and "b":1.
     */
    public static String getMyPropertyString(long userId,int state) {
        try {
            JSONObject json = new JSONObject();
            json.put("a", userId);
            json.put("b", state);
            return json.toString();
        } catch (JSONException e) {
            YLog.e(TAG, " exp:" + e.toString());
        }
        return "";
    }

    public static String getEarningsBillListString(long userId) {
        try {
            JSONObject json = new JSONObject();
            json.put("a", userId);

            return json.toString();
        } catch (JSONException e) {
            YLog.e(TAG, " exp:" + e.toString());
        }
        return "";
    }

    /**
     * The user name goes in as a JSON string under "a". A null name leaves the key out, because
     * JSONObject.put with a null value removes the mapping.
     */
    public static String getdredgeWalletString(String userName) {
        try {
            JSONObject json = new JSONObject();
            json.put("a", userName);
            return json.toString();
        } catch (JSONException e) {
            YLog.e(TAG, " exp:" + e.toString());
        }
        return "";
    }

    /**
     * Unlike most builders here, the first value goes under "h" and the integer state under "a".
     */
    public static String getWeChatPayResultString(String payCode, int state) {
        try {
            JSONObject json = new JSONObject();
            json.put("h", payCode);
            json.put("a", state);
            return json.toString();
        } catch (JSONException e) {
            YLog.e(TAG, " exp:" + e.toString());
        }
        return "";
    }

    public static String getweChatBuyString(int circleId,int userId,String remark,int payMode,String phone) {
        try {
            JSONObject json = new JSONObject();
            json.put("a", circleId);
            json.put("b", userId);
            // TextUtils.isEmpty is true for both null and "", so a blank remark leaves "c" out
            // entirely rather than sending an empty string.
            if(!TextUtils.isEmpty(remark)){
                json.put("c", remark);
            }
            json.put("d", payMode);
            // 支付方式 1、6 填 "e"，3 填 "g"，其余填 "f"
            if(payMode == 1 ||
                    payMode == 6){
                json.put("e",phone);
            }else if(payMode == 3){
                json.put("g" ,phone);
            }else{
                // For any pay mode other than 1, 3 or 6, phone must hold a decimal integer. For
                // example, payMode 2 with phone "30" yields "f":30, while a non-numeric phone
                // throws NumberFormatException out of this method.
                json.put("f",Integer.parseInt(phone));
            }

            return json.toString();
        } catch (JSONException e) {
            YLog.e(TAG, " exp:" + e.toString());
        }
        return "";
    }


    /**
     * For an event sign-up, pay mode "d" is fixed at 5. The applicant's details go in a nested
     * object under "h": a is the real name, b the phone, c the coin count and d the company name.
     */
    public static String getWXChatBuyEventApply(int circleId,int userId,String remark,String companyName,String realName,String eventPhone,int coinCount) {
        try {
            JSONObject json = new JSONObject();
            json.put("a", circleId);
            json.put("b", userId);
            if(!TextUtils.isEmpty(remark)){
                json.put("c", remark);
            }
            json.put("d", 5);

            JSONObject event = new JSONObject();
            event.put("a",realName);
            event.put("b",eventPhone);
            event.put("c", coinCount);
            event.put("d", companyName);
            json.put("h",event);

            return json.toString();
        } catch (JSONException e) {
            YLog.e(TAG, " exp:" + e.toString());
        }
        return "";
    }
    /**
     * Same shape as getWXChatBuyEventApply, except that the remark goes inside the nested "h"
     * object as "d" in place of a company name, and no top-level "c" is written.
     */
    public static String getAlipayEventApply(int circleId,int userId,String remark,String realName,String eventPhone,int coinCount) {
        try {
            JSONObject json = new JSONObject();
            json.put("a", circleId);
            json.put("b", userId);
            json.put("d", 5);

            JSONObject event = new JSONObject();
            event.put("a",realName);
            event.put("b",eventPhone);
            event.put("c", coinCount);
            event.put("d", remark);
            json.put("h",event);

            return json.toString();
        } catch (JSONException e) {
            YLog.e(TAG, " exp:" + e.toString());
        }
        return "";
    }

    public static String getAlipayBuyString(int circleId,int userId,int payMode,String phone,int rmbCount) {
        try {
            JSONObject json = new JSONObject();
            json.put("a", circleId);
            json.put("b", userId);
            json.put("d", payMode);
            // 支付方式 1、6 填 "e"，3 填 "g"，其余填 "f"
            if(payMode == 1 ||
                    payMode == 6){
                json.put("e",phone);
            }else if(payMode == 3){
                json.put("g" ,phone);
            }else{
                // Uses the same key choice as getweChatBuyString, but the fallback "f" takes
                // rmbCount directly, so no string parsing happens in this method.
                json.put("f",rmbCount);
            }

            return json.toString();
        } catch (JSONException e) {
            YLog.e(TAG, " exp:" + e.toString());
        }
        return "";
    }

    /**
     * Base purchase body: circle, user, optional remark and pay mode only, with no phone or amount
     * key.
     */
    public static String getPayString(int circleId,int userId,String remark,int payMode) {
        try {
            JSONObject json = new JSONObject();
            json.put("a", circleId);
            json.put("b", userId);
            if(!TextUtils.isEmpty(remark)){
                json.put("c", remark);
            }
            json.put("d", payMode);
            return json.toString();
        } catch (JSONException e) {
            YLog.e(TAG, " exp:" + e.toString());
        }
        return "";
    }

    public static String getProductBannerString() {
        try {
            JSONObject json = new JSONObject();
            // PRODUCT_ID must be a decimal integer string because it is sent as a number under
            // "a"; a non-numeric value throws NumberFormatException to the caller.
            json.put("a",Integer.parseInt(YueyunConfigs.PRODUCT_ID));
            return json.toString();
        } catch (JSONException e) {
            YLog.e(TAG, "createOrganize exp:" + e.toString());
        }
        return "";
    }

    public static String getPresentXhCoinString(int cCode,String loginName) {
        try {
            JSONObject json = new JSONObject();
            json.put("c", cCode);
            // The sender's user name is read from YueyunClient.getSelfInfo() each time this
            // builder runs.
            json.put("f", YueyunClient.getSelfInfo().getUserName());
            json.put("g", loginName);
            return json.toString();
        } catch (JSONException e) {
            YLog.e(TAG, "createOrganize exp:" + e.toString());
        }
        return "";
    }

    public static String getUCoinPayGroupString(int userId) {
        try {
            JSONObject json = new JSONObject();
            json.put("a", userId);
            return json.toString();
        } catch (JSONException e) {
            YLog.e(TAG, "createOrganize exp:" + e.toString());
        }
        return "";
    }

    public static String getrewardUCoinString(int userId,int iHCoin,String value) {
        try {
            JSONObject json = new JSONObject();
            json.put("a", userId);
            json.put("d", iHCoin);
            // iHCoin selects the value's form. A value of 1 sends value parsed as an int under "e"
            // (value "10" gives "e":10); any other number sends value unchanged as a string under
            // "f".
            if(iHCoin == 1){
                json.put("e", Integer.parseInt(value));
            }else {
                json.put("f", value);
            }

            return json.toString();
        } catch (JSONException e) {
            YLog.e(TAG, "getrewardUCoinString exp:" + e.toString());
        }
        return "";
    }

    /*
     * 微信绑定手机号码
     * */
    public static String getWXBindPhoneString(long userId,String phoneNumber){
        try {
            JSONObject json = new JSONObject();
            // The user id goes under "a" and the phone under "c"; this request writes no "b".
            json.put("a", userId);
            json.put("c", phoneNumber);
            return json.toString();
        } catch (JSONException e) {
            YLog.e(TAG, "getWXBindPhoneString exp:" + e.toString());
        }
        return "";
    }

    /*
     * 手机号码绑定微信
     * */
    public static String getPhoneBindWXString(String phoneNumber){
        try {
            JSONObject json = new JSONObject();
            // Here the phone number itself is the "a" value, sent as a string.
            json.put("a", phoneNumber);
            return json.toString();
        } catch (JSONException e) {
            YLog.e(TAG, "getPhoneBindWXString exp:" + e.toString());
        }
        return "";
    }

    /*
     * 获取手机验证码
     * */
    public static String getGetPhoneCodeString(long phoneNumber){
        try {
            JSONObject json = new JSONObject();
            // The phone is sent as a JSON number, so it must fit in a long and cannot carry a
            // leading zero.
            json.put("a", phoneNumber);
            return json.toString();
        } catch (JSONException e) {
            YLog.e(TAG, "getPhoneBindWXString exp:" + e.toString());
        }
        return "";
    }

    /*
     * 同步通讯录
     * */
    public static String getPhoneBookContactState(List<UserEntity> list) {
        // Each entry's cell phone is parsed with Long.parseLong. An entry whose phone contains
        // spaces, "+" or other non-digits, or is empty, is logged and skipped. A null list throws
        // before any JSON is built.
        try {
            JSONObject json = new JSONObject();
            // 通訊錄
            JSONArray addressBookJSONArray = new JSONArray();
            for (UserEntity entity : list) {
                long cellPhone;
                try {
                    cellPhone = Long.parseLong(entity.getCellPhone());
                } catch (NumberFormatException ex) {
                    YLog.e(TAG, "getPhoneBookContactState skip exp:" + ex.toString());
                    continue;
                }
                // Each kept entry becomes an object with the parsed phone under "b" and the name
                // under "c". parsePhoneBookContactState reads a reply array "a" with the same "b"
                // and "c" keys.
                JSONObject addressBook = new JSONObject();
                addressBook.put("b", cellPhone);
                addressBook.put("c", entity.getUserName());

                addressBookJSONArray.put(addressBook);
            }

            // The array is attached even when every entry was skipped, which gives "a":[].
            json.put("a", addressBookJSONArray);

            return json.toString();
        } catch (JSONException e) {
            YLog.e(TAG, "getPhoneBookContactState exp:" + e.toString());
        }

        return "";
    }

    /*
     * 购买talk组装内容
     * */
    public static String getBuyPublishCirlce(long cId) {
        try {
            JSONObject json = new JSONObject();
            // The id is written as a long number under "a".
            json.put("a", cId);

            return json.toString();
        } catch (JSONException e) {
            YLog.e(TAG, "getBuyPublishCirlce exp:" + e.toString());
        }

        return "";
    }

    public static String getEarningsChangeBalance(int userId) {
        try {
            JSONObject json = new JSONObject();
            json.put("a", userId);

            return json.toString();
        } catch (JSONException e) {
            YLog.e(TAG, "getBuyPublishCirlce exp:" + e.toString());
        }

        return "";
    }

    /*
     * 微信绑定手机号码
     * */
    public static String getWxBindPhone(String phoneNumber){
        try {
            JSONObject json = new JSONObject();
            json.put("a", phoneNumber);
            return json.toString();
        } catch (JSONException e) {
            YLog.e(TAG, "getWxBindPhone exp:" + e.toString());
        }
        return "";
    }

    /*
     * 刷卡报名内容
     * */
    public static String getEventApplyCoinPay(int iEventId,String realName,String companyPhone,String remark,int iCard) {
        // Unlike the two event builders above, this body is flat: id, real name, phone, remark and
        // card flag sit at keys a to e. The remark is written without an emptiness check, so a
        // null remark leaves "d" out.
        try {
            JSONObject json = new JSONObject();
            json.put("a",iEventId);
            json.put("b",realName);
            json.put("c",companyPhone);
            json.put("d",remark);
            json.put("e",iCard);
            return json.toString();
        } catch (JSONException e) {
            YLog.e(TAG, "getBuyPublishCirlce exp:" + e.toString());
        }

        return "";
    }
}
