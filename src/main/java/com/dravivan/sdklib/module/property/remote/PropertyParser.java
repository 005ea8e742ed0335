/*
 * Turns JSON reply strings for property, payment, banner, account-binding and contact-sync
 * requests into entity objects, with one static method per reply. Each method returns early on
 * null or empty input, then reads single-letter keys with the opt* getters, so a missing key
 * becomes 0, 0L or "" instead of an error. Most methods return null both for empty input and for
 * text that is not valid JSON, because the result is created only after parsing succeeds. A
 * JSONException is printed, not rethrown. Array elements are read with optJSONObject, so every
 * element must be a JSON object: a non-object element yields null, and the next read on it throws
 * NullPointerException.
 */
package com.dravivan.sdklib.module.property.remote;

import android.text.TextUtils;
import android.util.Pair;

import com.dravivan.sdklib.utils.PinyinUtil;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.content.entities.ContentArtical;
import com.dravivan.sdklib.yueyunsdk.property.entities.PayEntity;
import com.dravivan.sdklib.yueyunsdk.property.entities.PropertyEntity;
import com.dravivan.sdklib.yueyunsdk.property.entities.PropertyInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless holder; every method is static and no fields are shared.
 */
public class PropertyParser {
    /**
     * 解析我的资产
     */
    public static PropertyEntity parseMyProperty(String data) {
        // Stays null when data is empty or not valid JSON, so callers must check for null.
        PropertyEntity entity = null;
        if (TextUtils.isEmpty(data)) {
            return entity;
        }

        try {
            JSONObject json = new JSONObject(data);
            // Balances "a", "b", "c" and "e" are read as ints while "d" stays a string, so a
            // missing number reads as 0 and a missing "d" as "".
            int xhCoin = json.optInt("a");//优币
            int giftCount = json.optInt("b");//礼物
            int integralCount = json.optInt("c");//积分
            String readBalance = json.optString("d");//余额
            int earningsBalance = json.optInt("e");//收益

            entity = new PropertyEntity();
            entity.setXhCoin(xhCoin);
            entity.setGiftCount(giftCount);
            entity.setIntegralCount(integralCount);
            entity.setReadFo(readBalance);
            entity.setEarnings(earningsBalance);
            JSONArray infoJsonArray = json.optJSONArray("k");

            // The info list is set only when "k" holds at least one element; for a missing or
            // empty "k", the entity keeps whatever list PropertyEntity starts with.
            if(infoJsonArray != null && infoJsonArray.length() > 0){
                ArrayList<PropertyInfo> propertyInfoList = new ArrayList<>();
                for (int i = 0;i < infoJsonArray.length(); i++){
                    JSONObject jsonInfo = infoJsonArray.optJSONObject(i);
                    PropertyInfo info = new PropertyInfo();
                    info.setDescribe(jsonInfo.optString("b"));
                    // Note the key order: "a" is the time, "b" the description and "c" the
                    // incident.
                    info.setTime(jsonInfo.optLong("a"));
                    info.setIncident(jsonInfo.optString("c"));

                    propertyInfoList.add(info);
                }

                entity.setInfoArrayList(propertyInfoList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return entity;

    }
    /**
     * 支付宝支付返回
     */
    public static PayEntity parseAlipayPay(String data) {
        PayEntity entity = null;
        if (TextUtils.isEmpty(data)) {
            return entity;
        }
        try {
            JSONObject json = new JSONObject(data);

            entity = new PayEntity();
            // 1: 支付宝
            entity.setPayType(1);

            // Alipay replies use keys a to e for order number, callback URL, merchant id, merchant
            // account and sign. This layout is separate from the WeChat reply read in
            // parseWeChatPay.
            entity.setOrderNumber(json.optString("a"));
            entity.setCallBackUrl(json.optString("b"));
            entity.setMerchantID(json.optString("c"));
            entity.setMerchantAccount(json.optString("d"));
            entity.setSign(json.optString("e"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * 账户推送
     *
     */
    public static PropertyEntity parseAccoutPushString(String data) {
        PropertyEntity entity = null;
        if (TextUtils.isEmpty(data)) {
            return entity;
        }
        try {
            JSONObject json = new JSONObject(data);
            entity = new PropertyEntity();

            // The push type picks which counter "b" fills. Type 1 sets the integral count, type 2
            // the coin count, and any other value the gift count, including the 0 that a missing
            // "a" gives. For example, {"a":2,"b":50} gives type 2 with coin count 50.
            int type = json.optInt("a");//推送类型
            entity.setType(type);
            if(type == 1){//积分推送
                int integralCount = json.optInt("b");//积分
                entity.setIntegralCount(integralCount);
            }else if(type == 2){//优币推送

                int xhCoin = json.optInt("b");//优币
                entity.setXhCoin(xhCoin);
            }else {//礼物推送
                int giftCount = json.optInt("b");//礼物
                entity.setGiftCount(giftCount);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * 微信支付返回
     */
    public static PayEntity parseWeChatPay(String data) {
        PayEntity entity = null;
        if (TextUtils.isEmpty(data)) {
            return entity;
        }
        try {
            JSONObject json = new JSONObject(data);

            entity = new PayEntity();
            // 2: 微信
            entity.setPayType(2);

            // WeChat reply keys map as follows: a to setMerchantID, b to setAppID, c to
            // setPerPayID, d to setPackages, e to setNoncestr, f to setTimeStamp, g to setSign and
            // h to setInternalOrderNumber. All values are kept as strings, including the time
            // stamp.
            entity.setMerchantID(json.optString("a"));
            entity.setAppID(json.optString("b"));
            entity.setPerPayID(json.optString("c"));
            entity.setNoncestr(json.optString("e"));
            entity.setPackages(json.optString("d"));
            entity.setTimeStamp(json.optString("f"));
            entity.setSign(json.optString("g"));
            entity.setInternalOrderNumber(json.optString("h"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * 解析支付价格列表
     *
     */
    public static List<PayEntity> parsePayListString(String data) {
        List<PayEntity> list = null;
        if (TextUtils.isEmpty(data)) {
            return list;
        }
        try {
            JSONObject json = new JSONObject(data);

            JSONArray payJsonArray = json.optJSONArray("a");
            // The list is created only after parsing succeeds, so invalid JSON yields null while
            // valid JSON without "a" yields an empty list.
            list = new ArrayList<>();
            if(payJsonArray != null){

                for (int i = 0;i < payJsonArray.length();i++){
                    JSONObject jsonObject = payJsonArray.optJSONObject(i);
                    PayEntity entity = new PayEntity();
                    // Each price entry keeps the coin amount from "a" and the RMB amount from "c";
                    // key "b" is not read.
                    entity.setXhCoin(jsonObject.optInt("a"));

                    entity.setRMB(jsonObject.optInt("c"));

                    list.add(entity);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 商家平台推送
     */
    public static int parseGroupShopPush(String data) {
        // -1 marks empty or unparsable input, while a parsed reply without "a" gives 0, so the two
        // cases can be told apart.
        int iHCode = -1;
        if (TextUtils.isEmpty(data)) {
            return iHCode;
        }
        try {
            JSONObject json = new JSONObject(data);
            iHCode = json.optInt("a");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return iHCode;
    }

    /**
     * 解析群支付价格列表
     *
     */
    public static List<PayEntity> parseGroupPayListString(String data) {
        List<PayEntity> payList = null;
        if (TextUtils.isEmpty(data)) {
            return payList;
        }
        try {
            JSONObject json = new JSONObject(data);
            JSONArray data_a = json.optJSONArray("a");
            payList = new ArrayList<>();
            if (data_a != null) {
                for (int i = 0; i < data_a.length(); i++) {
                    JSONObject jsonObj = data_a.optJSONObject(i);
                    PayEntity payEntity = new PayEntity();
                    // Group price entries carry only the RMB amount, under "b" rather than the "c"
                    // used by parsePayListString.
                    payEntity.setRMB(jsonObj.optInt("b"));

                    payList.add(payEntity);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return payList;
    }

    /**
     * 解析banner
     *
     */
    public static List<ContentArtical> parseBannerString(String data) {
        List<ContentArtical> artList = null;
        if (TextUtils.isEmpty(data)) {
            return artList;
        }
        try {
            JSONObject json = new JSONObject(data);
            // Banner items come from array "b", not "a"; only the logo ("e") and link ("f") of
            // each item are read.
            JSONArray data_b = json.optJSONArray("b");
            artList = new ArrayList<>();
            if (data_b != null) {
                for (int i = 0; i < data_b.length(); i++) {
                    JSONObject jsonObj = data_b.optJSONObject(i);
                    ContentArtical cArt = new ContentArtical();

                    cArt.setLogo(jsonObj.optString("e"));
                    cArt.setUrl(jsonObj.optString("f"));

                    artList.add(cArt);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return artList;
    }

    /**
     * 解析账号绑定信息
     * @param data
     * @return
     */
    public static Pair<Long, Integer> parseAccountBindInfo(String data) {
        Pair<Long, Integer> result = null;

        if (TextUtils.isEmpty(data)) {
            return result;
        }
        try {
            JSONObject json = new JSONObject(data);
            // optLong returns 0 for a missing "a", so the pair holds 0 for the phone rather than
            // null; userId likewise defaults to 0.
            Long phoneNumber = json.optLong("a");
            int userId = json.optInt("b");

            result = new Pair<Long, Integer>(phoneNumber, userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 获取手机验证码返回
     * @param data
     * @return
     */
    public static String parseGetPhoneCode(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(data);
            // An empty string means the reply parsed but had no "c"; null means the input was
            // empty or unparsable.
            return json.optString("c");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 同步通讯录
     *
     * @param data
     */
    public static List<UserEntity> parsePhoneBookContactState(String data) {
        List<UserEntity> list = null;

        if (TextUtils.isEmpty(data)) {
            return list;
        }
        try {
            JSONObject json = new JSONObject(data);
            JSONArray dataArray = json.optJSONArray("a");
            list = new ArrayList<>();

            if (dataArray != null) {
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject jsonObj = dataArray.optJSONObject(i);
                    UserEntity entity = new UserEntity();
                    // The phone arrives as a number and is turned back into its decimal string, so
                    // a missing "b" becomes "0" and any leading zero is lost.
                    long cellPhone = jsonObj.optLong("b");
                    entity.setCellPhone(cellPhone  + "");
                    String userName = jsonObj.optString("c");
                    entity.setUserName(userName);
                    int phoneRegister = jsonObj.optInt("d");
                    entity.setPhoneRegister(phoneRegister);
                    int userId = jsonObj.optInt("e");
                    entity.setUserId(userId);


                    //拼音
                    entity.setPinyin(PinyinUtil.cn2py(entity.getUserName()));

                    list.add(entity);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /*
    * 钱包消费记录解析
    * */
    public static PropertyEntity parseEarningsBillList(String data) {
        // Unlike parseMyProperty, this method starts with a non-null entity, so empty or
        // unparsable input returns an empty PropertyEntity instead of null.
        PropertyEntity entity = new PropertyEntity();
        if (TextUtils.isEmpty(data)) {
            return entity;
        }

        try {
            JSONObject json = new JSONObject(data);
            int xhCoin = json.optInt("a");//优币
            int giftCount = json.optInt("b");//礼物
            int integralCount = json.optInt("c");//积分
            String readBalance = json.optString("d");//余额
            int earningsBalance = json.optInt("e");//收益

            // Replaces the initial entity once parsing succeeds. The reply is read with the same
            // keys and "k" info layout as parseMyProperty.
            entity = new PropertyEntity();
            entity.setXhCoin(xhCoin);
            entity.setGiftCount(giftCount);
            entity.setIntegralCount(integralCount);
            entity.setReadFo(readBalance);
            entity.setEarnings(earningsBalance);
            JSONArray infoJsonArray = json.optJSONArray("k");

            if(infoJsonArray != null && infoJsonArray.length() > 0){
                ArrayList<PropertyInfo> propertyInfoList = new ArrayList<>();
                for (int i = 0;i < infoJsonArray.length(); i++){
                    JSONObject jsonInfo = infoJsonArray.optJSONObject(i);
                    PropertyInfo info = new PropertyInfo();
                    info.setDescribe(jsonInfo.optString("b"));
                    info.setTime(jsonInfo.optLong("a"));
                    info.setIncident(jsonInfo.optString("c"));

                    propertyInfoList.add(info);
                }

                entity.setInfoArrayList(propertyInfoList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return entity;
    }
}
