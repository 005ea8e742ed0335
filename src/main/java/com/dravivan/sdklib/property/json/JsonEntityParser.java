/*
 * Turns JSON response text with single-letter keys into property, payment, article and user
 * entities, using static methods that each read one fixed set of keys. Every method except
 * parsePropertyOrEmpty returns null, or -1 for parseResultCode, on empty input. Each builds its
 * result only after the text has parsed as a JSON object and catches JSONException, so text that
 * is not a JSON object yields the same null or -1. Missing keys fall back to the org.json defaults
 * of 0, 0L or the empty string. The list methods return an empty list when their array key is
 * absent.
 */
package com.dravivan.sdklib.property.json;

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
 * 属性相关的json解析
 *
 */

public class JsonEntityParser {

    /**
     * Reads coin, gift, integral, readFo and earnings from keys a..e, and the detail list from k,
     * where each item's a is the time, b the description and c the incident. When k is absent or
     * empty, the entity's info list is not set at all.
     */
    public static PropertyEntity parsePropertyEntity(String result) {
        if (TextUtils.isEmpty(result))
            return null;
        PropertyEntity entity = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            entity = new PropertyEntity();
            entity.setXhCoin(jsonObject.optInt("a"));
            entity.setGiftCount(jsonObject.optInt("b"));
            entity.setIntegralCount(jsonObject.optInt("c"));
            entity.setReadFo(jsonObject.optString("d"));
            entity.setEarnings(jsonObject.optInt("e"));
            JSONArray list = jsonObject.optJSONArray("k");
            if (list != null && list.length() > 0) {
                ArrayList<PropertyInfo> infos = new ArrayList<>();
                for (int i = 0; i < list.length(); i ++) {
                    JSONObject item = list.optJSONObject(i);
                    PropertyInfo info = new PropertyInfo();
                    info.setDescribe(item.optString("b"));
                    info.setTime(item.optLong("a"));
                    info.setIncident(item.optString("c"));
                    infos.add(info);
                }
                entity.setInfoArrayList(infos);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * Marks the entity with pay type 1, where parseWxPayEntity uses 2. Keys a..e map to order
     * number, callback URL, merchant ID, merchant account and sign.
     */
    public static PayEntity parsePayEntity(String result) {
        if (TextUtils.isEmpty(result))
            return null;
        PayEntity entity = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            entity = new PayEntity();
            entity.setPayType(1);
            entity.setOrderNumber(jsonObject.optString("a"));
            entity.setCallBackUrl(jsonObject.optString("b"));
            entity.setMerchantID(jsonObject.optString("c"));
            entity.setMerchantAccount(jsonObject.optString("d"));
            entity.setSign(jsonObject.optString("e"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * Returns -1 for empty or unparsable text, but 0 when the object lacks a, since optInt
     * defaults to 0: "{}" gives 0.
     */
    public static int parseResultCode(String result) {
        if (TextUtils.isEmpty(result))
            return -1;
        int resultCode = -1;
        try {
            JSONObject jsonObject = new JSONObject(result);
            resultCode = jsonObject.optInt("a");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultCode;
    }

    /**
     * Pay type 2. Here the merchant ID comes from a rather than c as in parsePayEntity, d maps to
     * packages and e to noncestr.
     */
    public static PayEntity parseWxPayEntity(String result) {
        if (TextUtils.isEmpty(result))
            return null;
        PayEntity entity = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            entity = new PayEntity();
            entity.setPayType(2);
            entity.setMerchantID(jsonObject.optString("a"));
            entity.setAppID(jsonObject.optString("b"));
            entity.setPerPayID(jsonObject.optString("c"));
            entity.setNoncestr(jsonObject.optString("e"));
            entity.setPackages(jsonObject.optString("d"));
            entity.setTimeStamp(jsonObject.optString("f"));
            entity.setSign(jsonObject.optString("g"));
            entity.setInternalOrderNumber(jsonObject.optString("h"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * Each item in array a yields a PayEntity with its coin count from a and RMB from c, unlike
     * parseRmbList, which takes RMB from b.
     */
    public static List<PayEntity> parsePayList(String result) {
        if (TextUtils.isEmpty(result))
            return null;
        List<PayEntity> list = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray array = jsonObject.optJSONArray("a");
            list = new ArrayList<>();
            if (array != null) {
                for (int i = 0; i < array.length(); i ++ ) {
                    JSONObject item = array.optJSONObject(i);
                    PayEntity entity = new PayEntity();
                    entity.setXhCoin(item.optInt("a"));
                    entity.setRMB(item.optInt("c"));
                    list.add(entity);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  list;
    }

    /**
     * Stores the type from a and routes the single value b to one counter. {"a":2,"b":50} sets the
     * coin count to 50, while a missing or other type, such as 0 or 3, falls to the gift count.
     */
    public static PropertyEntity parsePropertyByType(String result) {
        if (TextUtils.isEmpty(result))
            return null;
        PropertyEntity entity = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            entity = new PropertyEntity();
            int type = jsonObject.optInt("a");
            entity.setType(type);
            if (type == 1) { // 积分
                entity.setIntegralCount(jsonObject.optInt("b"));
            } else if (type == 2) { // 虾币
                entity.setXhCoin(jsonObject.optInt("b"));
            } else { // 礼物
                entity.setGiftCount(jsonObject.optInt("b"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * Reads only the logo (e) and the URL (f) of each item in array b; a missing b gives an empty
     * list.
     */
    public static List<ContentArtical> parseArticleList(String result) {
        if (TextUtils.isEmpty(result))
            return null;
        List<ContentArtical> list = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray array = jsonObject.optJSONArray("b");
            list = new ArrayList<>();
            if (array != null) {
                for (int i = 0; i < array.length(); i ++ ) {
                    JSONObject item = array.optJSONObject(i);
                    ContentArtical entity = new ContentArtical();
                    entity.setLogo(item.optString("e"));
                    entity.setUrl(item.optString("f"));
                    list.add(entity);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  list;
    }

    /**
     * Each item in array a yields a PayEntity carrying only its RMB value, taken from b.
     */
    public static List<PayEntity> parseRmbList(String result) {
        if (TextUtils.isEmpty(result))
            return null;
        List<PayEntity> list = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray array = jsonObject.optJSONArray("a");
            list = new ArrayList<>();
            if (array != null) {
                for (int i = 0; i < array.length(); i ++ ) {
                    JSONObject item = array.optJSONObject(i);
                    PayEntity entity = new PayEntity();
                    entity.setRMB(item.optInt("b"));
                    list.add(entity);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  list;
    }

    /**
     * A missing a or b becomes 0, so "{}" gives the pair (0, 0).
     */
    public static Pair<Long, Integer> parseLongIntPair(String result) {
        if (TextUtils.isEmpty(result))
            return null;
        Pair<Long, Integer> pair = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            Long a = jsonObject.optLong("a");
            int b = jsonObject.optInt("b");
            pair = new Pair<>(a, b);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return pair;
    }

    /**
     * Returns the empty string, not null, when c is absent from a valid object.
     */
    public static String parseCallbackUrl(String result) {
        if (TextUtils.isEmpty(result))
            return null;
        String url = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            url = jsonObject.optString("c");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * The phone number is read as a long and turned into decimal text, so a missing b becomes "0"
     * and leading zeros are not kept. The pinyin is derived from the name just set, via
     * PinyinUtil.cn2py.
     */
    public static List<UserEntity> parseUserList(String result) {
        if (TextUtils.isEmpty(result))
            return null;
        List<UserEntity> list = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray array = jsonObject.optJSONArray("a");
            list = new ArrayList<>();
            if (array != null) {
                for (int i = 0; i < array.length(); i ++ ) {
                    JSONObject item = array.optJSONObject(i);
                    UserEntity entity = new UserEntity();
                    entity.setCellPhone("" + item.optLong("b"));
                    entity.setUserName(item.optString("c"));
                    entity.setPhoneRegister(item.optInt("d"));
                    entity.setUserId(item.optInt("e"));
                    entity.setPinyin(PinyinUtil.cn2py(entity.getUserName()));
                    list.add(entity);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  list;
    }

    /**
     * Never returns null. Empty input returns the default entity created on the first line, and so
     * does unparsable text, because the exception is thrown before that entity is replaced.
     * Otherwise it reads the same keys as parsePropertyEntity.
     */
    public static PropertyEntity parsePropertyOrEmpty(String value) {
        PropertyEntity entity = new PropertyEntity();
        if (TextUtils.isEmpty(value))
            return entity;
        try {
            JSONObject jsonObject = new JSONObject(value);
            entity = new PropertyEntity();
            entity.setXhCoin(jsonObject.optInt("a"));
            entity.setGiftCount(jsonObject.optInt("b"));
            entity.setIntegralCount(jsonObject.optInt("c"));
            entity.setReadFo(jsonObject.optString("d"));
            entity.setEarnings(jsonObject.optInt("e"));
            JSONArray list = jsonObject.optJSONArray("k");
            if (list != null && list.length() > 0) {
                ArrayList<PropertyInfo> infos = new ArrayList<>();
                for (int i = 0; i < list.length(); i ++) {
                    JSONObject item = list.optJSONObject(i);
                    PropertyInfo info = new PropertyInfo();
                    info.setDescribe(item.optString("b"));
                    info.setTime(item.optLong("a"));
                    info.setIncident(item.optString("c"));
                    infos.add(info);
                }
                entity.setInfoArrayList(infos);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entity;
    }
}
