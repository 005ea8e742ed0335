/*
 * Builds the JSON request bodies for several endpoints: posting an item with tag and images,
 * ordering a lesson, getting an RTC token, exchanging a lesson, liking a circle post and
 * collecting an organisation. Each static method fills a fresh org.json object from its arguments
 * and returns its text. If a JSONException is raised, the stack trace is printed and null is
 * returned, so callers must handle null. The methods share no state and can be called in any
 * order.
 */
package com.ralnelio.sdklib.httputil;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpPackage {

    /**
     * 发送到作业回的参数
     * @param content
     * @param tagId
     * @param imgId
     * @param tag
     * @param posterImg
     * @return
     */
    public static String createPublishHomeWorkClock (String content, String tagId, String imgId, String tag, String posterImg) {
        // With org.json, putting a null value removes the key, so a null content, tagId, imgId or
        // tag is omitted from the body rather than sent as null.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("content", content);
            jsonObject.put("tagId", tagId);
            jsonObject.put("imgId", imgId);
            jsonObject.put("tag", tag);
            // posterImg is left out when null or empty, whereas the other four fields are always
            // sent even when empty.
            if(!TextUtils.isEmpty(posterImg)) {
                jsonObject.put("posterImg", posterImg);
            }
            return jsonObject.toString();
        } catch (JSONException jp) {
            jp.printStackTrace();
        }
        return null;
    }

    /**
     * 创建聘耕课程下单
     * @return
     */
    public static String createPayJson(String lessonId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("lessonId", lessonId);
            return jsonObject.toString();
        } catch (JSONException jp) {
            jp.printStackTrace();
        }
        return null;
    }

    public static String createGetRtcToken (String userId, String roomName, String permission) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            jsonObject.put("roomName", roomName);
            jsonObject.put("permission", permission);
            return jsonObject.toString();
        } catch (JSONException jp) {
            jp.printStackTrace();
        }
        return null;
    }

    public static String createExchangeLesson(String goodsId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("goodsId", goodsId);
            return jsonObject.toString();
        } catch (JSONException jp) {
            jp.printStackTrace();
        }
        return null;
    }

    /**
     * 创建赞
     * @param circleId
     * @return
     */
    public static String createCircleZan(String circleId, int type) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("circleId", circleId);
            // The int argument is sent under the key "command", not "type". A caller passing 1
            // gets {"circleId":…,"command":1}.
            jsonObject.put("command", type);
            return jsonObject.toString();
        } catch (JSONException jp) {
            jp.printStackTrace();
        }
        return null;
    }

    /**
     * 机构收藏
     * @param organId
     * @return
     */
    public static String createOrgCollect(String organId, int command) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("organId", organId);
            // The same "command" key as createCircleZan, with organId as the target.
            jsonObject.put("command", command);
            return jsonObject.toString();
        } catch (JSONException jp) {
            jp.printStackTrace();
        }
        return null;
    }
}
