/*
 * Builds JSON request bodies for attendance calls: a punch, a test punch with extra fields, and
 * paged queries for a day, history, summary and classification. Each method puts its arguments
 * under single-letter keys and returns the JSON text, or logs and returns an empty string if
 * org.json throws. The same letter can mean different things in different bodies. For example, "d"
 * is the remark, the type or the time depending on the method.
 */
package com.dravivan.sdklib.json2;

import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import org.json.JSONException;
import org.json.JSONObject;

class AttendanceBodyBuilder {

    public static final String TAG = AttendanceBodyBuilder.class.getSimpleName();


    /**
     * Longitude goes under "a" and latitude under "b", the reverse of the parameter order. Floats
     * are widened to double, so 22.3f is written with the widened value's digits, such as
     * 22.299999237060547. A NaN or infinite coordinate makes put throw, and the method then
     * returns "".
     */
    public static String buildPunchBody(String userId, int classesId, float latitude, float longitude, String remark) {
        try {
            JSONObject json = new JSONObject();
            json.put("e", userId);
            json.put("c", classesId);
            json.put("a", longitude);
            json.put("b", latitude);
            json.put("d", remark);
            return json.toString();

        } catch (JSONException e) {
            YLog.e(TAG, "getPunchBody exp:" + e.toString());
        }
        return "";
    }


    /**
     * Uses the same keys as buildPunchBody, plus the timestamp under "f", the punch count under
     * "g" and the address under "m". The long timestamp stays a JSON integer.
     */
    public static String buildPunchTestBody(String userId, int classesId, float latitude,
                                            float longitude, String remark, long timestamp,
                                            int punchTimes, String address) {
        try {
            JSONObject json = new JSONObject();
            json.put("e", userId);
            json.put("c", classesId);
            json.put("a", longitude);
            json.put("b", latitude);
            json.put("d", remark);
            json.put("f", timestamp);
            json.put("g", punchTimes);
            json.put("m", address);

            return json.toString();

        } catch (JSONException e) {
            YLog.e(TAG, "getPunchBodyForTest exp:" + e.toString());
        }
        return "";
    }

    /**
     * classesId goes under "i" here, not under "c" as in the punch bodies, and "p" carries the
     * page index.
     */
    public static String buildTheDayBody(String userId, int classesId, int pageIndex) {
        try {
            JSONObject json = new JSONObject();
            json.put("e", userId);
            json.put("i", classesId);
            json.put("p", pageIndex);
            return json.toString();
        } catch (JSONException e) {
            YLog.e(TAG, "getTheDayBody exp:" + e.toString());
        }
        return "";
    }

    /**
     * The time is a string under "m", and the type is an integer under "d".
     */
    public static String buildHistoryBody(String userId, int classesId, String time, int type, int pageIndex) {
        try {
            JSONObject json = new JSONObject();
            json.put("e", userId);
            json.put("i", classesId);
            json.put("m", time);
            json.put("d", type);
            json.put("p", pageIndex);
            return json.toString();
        } catch (JSONException e) {
            YLog.e(TAG, "getHistoryBody exp:" + e.toString());
        }
        return "";
    }

    public static String buildSummaryBody(String userId, int classesId, int type, int pageIndex) {
        try {
            JSONObject json = new JSONObject();
            json.put("e", userId);
            json.put("i", classesId);
            json.put("d", type);
            json.put("p", pageIndex);
            return json.toString();
        } catch (JSONException e) {
            YLog.e(TAG, "getSummaryBody exp:" + e.toString());
        }
        return "";
    }

    /**
     * Here "d" carries the time string and "c" the classify value, so these keys do not line up
     * with the history body.
     */
    public static String buildClassifyBody(String userId, int classesId, String time, int classify) {
        try {
            JSONObject json = new JSONObject();
            json.put("e", userId);
            json.put("i", classesId);
            json.put("d", time);
            json.put("c", classify);

            return json.toString();

        } catch (JSONException e) {
            YLog.e(TAG, "getClassifyBody exp:" + e.toString());
        }
        return "";
    }
}
