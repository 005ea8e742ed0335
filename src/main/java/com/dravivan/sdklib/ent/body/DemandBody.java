/*
 * Builds JSON request strings for the approval requests: submitting an approval form with optional
 * attachments, handling one form, and fetching unhandled forms in a batch. Each static method
 * fills a new JSONObject, nesting a JSONArray of small objects for list arguments, and returns its
 * text. A JSONException is logged at debug level and yields "". RequestBodies forwards its
 * approval builders to these methods.
 */
package com.dravivan.sdklib.ent.body;

import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 审批模块的消息体
 */

class DemandBody {
    public static final String TAG = AttendanceBody.class.getSimpleName();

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
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("e", enterpriseId);
            jsonObject.put("c", type);
            jsonObject.put("d", desc);
            jsonObject.put("u", handler);

            // The attachment array "s" is added only when the list has at least one element, so a
            // null or empty list sends a body with no "s" key at all.
            if (path != null && !path.isEmpty()) {
                JSONArray jsonArray = new JSONArray();
                FileParam fileParam = null;
                for (int i = 0; i < path.size(); i++) {
                    fileParam = path.get(i);
                    // Null entries are skipped, so the array can be shorter than path; a list
                    // holding only nulls still produces "s":[].
                    if (fileParam != null) {
                        JSONObject item = new JSONObject();
                        // Each attachment becomes an object with "t" for file type, "l" for
                        // duration and "a" for file id, read from the FileParam getters.
                        item.put("t", fileParam.getFileType());
                        item.put("l", fileParam.getDuration());
                        item.put("a", fileParam.getFileId());
                        jsonArray.put(item);
                    }
                }
                jsonObject.put("s", jsonArray);
            }

            return jsonObject.toString();
        } catch (JSONException e) {
            YLog.d(TAG, "getDemandBody exp:" + e.toString());
        }
        return result;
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
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("e", enterprise_id);
            // "b" carries the approval id and "r" the result code, both exactly as the caller
            // passes them.
            jsonObject.put("b", b);
            jsonObject.put("r", r);
            return jsonObject.toString();
        } catch (JSONException e) {
            YLog.d(TAG, "getDemandHandleBody exp:" + e.toString());
        }
        return result;
    }

    /**
     * 获取批量获取未处理审批单的请求消息体
     *
     * @param demandIds 审批单id
     * @return
     */
    public static String buildDemandUnhandleBatchBody(List<String> demandIds) {
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();

            // An empty list gives {"a":[]}. A null list makes size() throw a NullPointerException,
            // which the JSONException handler does not catch.
            for (int i = 0; i < demandIds.size(); i++) {
                JSONObject item = new JSONObject();
                // Each id is wrapped in its own object, so ids x and y give
                // {"a":[{"b":"x"},{"b":"y"}]}.
                item.put("b", demandIds.get(i));
                jsonArray.put(item);
            }

            jsonObject.put("a", jsonArray);
            return jsonObject.toString();
        } catch (JSONException e) {
            YLog.d(TAG, "getDemandUnhandleBatchBody exp:" + e.toString());
        }
        return result;
    }

}
