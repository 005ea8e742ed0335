/*
 * Builds the compact JSON request strings for the attendance requests: punch, the day's records,
 * history, summary and classification. Each static method puts its arguments into a fresh
 * JSONObject under one-letter keys and returns the object's text. If a JSONException is thrown,
 * the method logs it and returns an empty string instead. The methods share no state and can be
 * called in any order. RequestBodies forwards its attendance builders to them.
 */
package com.dravivan.sdklib.ent.body;

import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 考勤模块消息体
 */

class AttendanceBody {
    /**
     * Log tag from the simple class name, used on every error path in this class.
     */
    public static final String TAG = AttendanceBody.class.getSimpleName();

    /**
     * 获取打卡的请求体
     *
     * @param enterprise_id
     * @param work_status
     * @param longitude
     * @param latitude
     * @param device_id
     * @return
     */
    public static String buildPunchBody(String enterprise_id,
                                        int work_status,
                                        float longitude,
                                        float latitude,
                                        String device_id) {
        // Fallback returned only when building the JSON throws a JSONException, so callers get ""
        // rather than null on that path.
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject();
            // With org.json, a null enterprise_id removes key "e" rather than writing a JSON null,
            // so the body simply lacks that key.
            jsonObject.put("e", enterprise_id);
            jsonObject.put("c", work_status);
            // Latitude is written under "a" and longitude under "b", the reverse of the parameter
            // order. Both floats widen to double, and a NaN or infinite coordinate makes put throw
            // JSONException, so the method returns "".
            jsonObject.put("a", latitude);
            jsonObject.put("b", longitude);
            jsonObject.put("d", device_id);

            return jsonObject.toString();

        } catch (JSONException e) {
            YLog.e(TAG, "getPunchBody exp:" + e.toString());
        }
        return result;
    }

    /**
     * 获取今日考勤信息的消息体
     *
     * @param enterpriseId
     * @param userId
     * @param page
     */
    public static String buildTheDayBody(String enterpriseId, int userId, int page) {
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("e", enterpriseId);
            // Uses the same "e"/"i"/"p" keys as the history and summary bodies; page is sent as
            // given, with no range check.
            jsonObject.put("i", userId);
            jsonObject.put("p", page);
            return jsonObject.toString();
        } catch (JSONException e) {
            YLog.e(TAG, "getTheDayBody exp:" + e.toString());
        }
        return result;
    }

    /**
     * 获取考勤历史记录的请求消息体
     *
     * @param enterpriseId
     * @param userId
     * @param m
     * @param d
     * @param page
     * @return
     */
    public static String buildHistoryBody(String enterpriseId,
                                          int userId,
                                          String m,
                                          int d,
                                          int page) {
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("e", enterpriseId);
            jsonObject.put("i", userId);
            // "m" carries a string here and "d" an int day, while the classify body sends a string
            // under "d", so each key's type depends on the request.
            jsonObject.put("m", m);
            jsonObject.put("d", d);
            jsonObject.put("p", page);
            return jsonObject.toString();
        } catch (JSONException e) {
            YLog.e(TAG, "getHistoryBody exp:" + e.toString());
        }
        return result;
    }

    /**
     * 获取考勤摘要的请求消息体
     *
     * @param enterpriseId
     * @param userId
     * @param d
     * @param page
     * @return
     */
    public static String buildSummaryBody(String enterpriseId,
                                          int userId,
                                          int d,
                                          int page) {
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("e", enterpriseId);
            jsonObject.put("i", userId);
            // "d" is the int supplied by the caller; EntService fills it from the entry's
            // year-and-month value.
            jsonObject.put("d", d);
            jsonObject.put("p", page);
            return jsonObject.toString();
        } catch (JSONException e) {
            YLog.e(TAG, "getSummaryBody exp:" + e.toString());
        }
        return result;
    }

    /**
     * 获取考勤分类信息的请求消息体
     *
     * @param enterpriseId
     * @param userId
     * @param d
     * @param c
     * @return
     */
    public static String buildClassifyBody(String enterpriseId,
                                           int userId,
                                           String d,
                                           int c) {
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("e", enterpriseId);
            jsonObject.put("i", userId);
            // "d" is a string here and "c" the int classification. The punch body uses "c" for
            // work status, so the keys only have meaning per request type.
            jsonObject.put("d", d);
            jsonObject.put("c", c);
            return jsonObject.toString();
        } catch (JSONException e) {
            YLog.e(TAG, "getClassifyBody exp:" + e.toString());
        }
        return result;
    }
}
