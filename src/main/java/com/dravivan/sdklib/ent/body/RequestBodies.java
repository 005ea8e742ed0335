/*
 * Single entry point for the enterprise request bodies that EntService sends. The leave-message
 * reply, user search, sign-in, sign list, enterprise data and member data bodies are built here.
 * The attendance and approval bodies are passed straight through to AttendanceBody and DemandBody;
 * those classes are package-private, so code outside this package reaches them only through this
 * class. Every builder returns a JSON string on success, but failure values differ: the enterprise
 * and member data builders return null, and all the others return "".
 */
package com.dravivan.sdklib.ent.body;

import android.text.TextUtils;

import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestBodies {

    /**
     * Tag for the debug logs below; buildSearchUserInfoBody logs through a YLog.e call without it.
     */
    private static final String TAG = RequestBodies.class.getSimpleName();

    /**
     * 留言回复
     */
    public static String buildReplyLvMsgBody(String msgId, String replyMsg) {
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject();
            // "d" is the message id and "c" the reply text.
            jsonObject.put("d", msgId);
            jsonObject.put("c", replyMsg);
            return jsonObject.toString();
        } catch (JSONException e) {
            YLog.d(TAG, "getReplyLvMsgBody exp:" + e.toString());
        }
        return result;
    }

    /**
     * The product id goes under "e" as a string, the keyword under "p" and the department id under
     * "c". A JSONException returns "" directly from the catch block.
     */
    public static String buildSearchUserInfoBody(String productId,
                                                 String keyword,
                                                 String deptId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("e", productId);
            jsonObject.put("p", keyword);
            jsonObject.put("c", deptId);
            return jsonObject.toString();
        } catch (JSONException e) {
            YLog.e("buildSearchUserInfoBody exp:" + e.toString());
            return "";
        }
    }

    /**
     * 获取签到的请求消息体
     *
     * @param enterpriseId
     * @param time
     * @param address
     */
    public static String buildSignBody(String enterpriseId,
                                       String time,
                                       String address) {
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("e", enterpriseId);
            jsonObject.put("d", time);
            jsonObject.put("a", address);
            return jsonObject.toString();
        } catch (JSONException e) {
            YLog.d(TAG, "getSignBody exp:" + e.toString());
        }
        return result;
    }

    /**
     * 是否本公司
     * 签到列表
     *
     * @param departmentId null本公司
     * @param enterPriseId
     * @param page         页码
     * @return
     */
    public static String buildSignListBody(String departmentId, String enterPriseId, int page) {
        String result = "";
        try {
            JSONObject jsonArray = new JSONObject();
            jsonArray.put("e", enterPriseId);
            // "d" is added only for a non-empty departmentId, so null or "" asks for the whole
            // company; EntService makes the same test to pick its command. For example, "12"
            // becomes "d":12 as a number. A non-numeric id throws NumberFormatException from
            // parseInt, and this method does not catch it.
            if (!TextUtils.isEmpty(departmentId)) {
                jsonArray.put("d", Integer.parseInt(departmentId));
            }
            jsonArray.put("p", page);
            return jsonArray.toString();
        } catch (JSONException e) {
            YLog.d(TAG, "getSignListBody exp:" + e.toString());
        }
        return result;
    }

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
        // Pure delegation; the argument order matches AttendanceBody, so longitude still comes
        // before latitude here.
        return AttendanceBody.buildPunchBody(enterprise_id,
                work_status, longitude, latitude, device_id);
    }


    /**
     * 获取今日考勤信息的消息体
     *
     * @param enterpriseId
     * @param userId
     * @param page
     */
    public static String buildTheDayBody(String enterpriseId, int userId, int page) {
        return AttendanceBody.buildTheDayBody(enterpriseId, userId, page);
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
        return AttendanceBody.buildHistoryBody(enterpriseId, userId, m, d, page);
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
        return AttendanceBody.buildSummaryBody(enterpriseId, userId, d, page);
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
        return AttendanceBody.buildClassifyBody(enterpriseId, userId, d, c);
    }

    /**
     * 获取提交审批单的请求消息体
     *
     * @param enterpriseId
     * @param type
     * @param desc
     * @param handler
     * @param path
     * @return
     */
    public static String buildDemandBody(String enterpriseId,
                                         int type,
                                         String desc,
                                         int handler,
                                         List<FileParam> path) {
        // Delegates; attachments are serialized only when path is non-null and non-empty.
        return DemandBody.buildDemandBody(enterpriseId, type, desc, handler, path);
    }

    /**
     * 获取处理审批的请求消息体
     *
     * @param enterprise_id
     * @param b             审批id
     * @param r             审批结果
     * @return
     */
    public static String buildDemandHandleBody(String enterprise_id,
                                               String b,
                                               int r) {
        return DemandBody.buildDemandHandleBody(enterprise_id, b, r);
    }

    /**
     * 获取批量获取未处理审批单的请求消息体
     *
     * @param demandIds 审批单id
     * @return
     */
    public static String buildDemandUnhandleBatchBody(List<String> demandIds) {
        // Delegates; a null list throws a NullPointerException instead of returning "".
        return DemandBody.buildDemandUnhandleBatchBody(demandIds);
    }

    /**
     * 获取企业信息消息体
     *
     * @return
     */
    public static String buildProductEntDataBody(int productId) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The value under "p" is YueyunConfigs.PRODUCT_ID parsed as an int. A non-numeric
            // config value throws NumberFormatException, which escapes this method.
            jsonObject.put("p", Integer.parseInt(YueyunConfigs.PRODUCT_ID));
            return jsonObject.toString();
        } catch (JSONException e) {
            YLog.d(TAG, "makeGetEntDataBody exp:" + e.toString());
            // Returns null rather than "" on failure, so callers must be ready for null.
            return null;
        }
    }

    /**
     * 获取企业成员信息消息体
     *
     * @param enterpriseId 企业id
     * @param userId       用户id
     * @return
     */
    public static String buildEntUserDataBody(int enterpriseId, int userId) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Both ids are written as ints; EntService's member lookup passes 0 as enterpriseId.
            jsonObject.put("e", enterpriseId);
            jsonObject.put("i", userId);

            return jsonObject.toString();
        } catch (JSONException e) {
            YLog.d(TAG, "makeGetEntDataBody exp:" + e.toString());
            return null;
        }
    }

}
