/*
 * Builds the JSON request bodies for circle operations, one static method per request, each
 * returning the serialized object as a string. Every method puts its arguments under short
 * single-letter keys, and the same letter means different things in different requests, for
 * example "f" is a timestamp in the list request but a content id in the delete request. Any
 * JSONException is logged under TAG and turned into an empty string, so callers get "" rather than
 * an exception for that failure.
 */
package com.dravivan.sdklib.module.impartcircle.remote;

import android.text.TextUtils;

import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子请求数据打包
 */

public class PGCirclePackge {
    public static final String TAG = "PGCirclePackge";


    /**
     * 请求圈子列表
     *
     * @param circleType 圈子类型
     * @param timeStamp  时间戳
     * @param userID     用户ID
     * @return
     */
    public static String createCircleList(int circleType, long timeStamp, int userID) {
        try {
            JSONObject jsonObject = new JSONObject();
            // "c" carries the circle type, "f" the timestamp and "g" the user id; these keys must
            // match what the server reads for a list request.
            jsonObject.put("c", circleType);//圈子类型
            jsonObject.put("f", timeStamp);//时间戳
            jsonObject.put("g", userID);

            return jsonObject.toString();
        } catch (JSONException e) {
            YLog.d(TAG, "createCircleList exp:" + e.toString());
        }
        // Reached only when put throws JSONException, so callers should treat "" as a failed
        // build.
        return "";
    }

    /**
     * 请求圈子评论列表
     *
     * @param circleID  圈子唯一id
     * @param timeStamp 时间戳
     * @return
     */
    public static String createCircleComment(String circleID, long timeStamp) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("q", circleID);
            jsonObject.put("f", timeStamp);

            return jsonObject.toString();
        } catch (JSONException e) {
            YLog.d(TAG, "createCircleComment exp:" + e.toString());
        }
        return "";
    }

    /**
     * 收藏框
     *
     * @param circleID
     * @param type
     * @return
     */
    public static String createCircleCollection(String circleID, int type) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The same "a"/"b" layout is also used for the praise request, where "b" holds the
            // praise vote instead of a collection type.
            jsonObject.put("a", circleID);
            jsonObject.put("b", type);
            return jsonObject.toString();
        } catch (JSONException e) {
            YLog.d(TAG, "createCircleCollection exp:" + e.toString());
        }
        return "";
    }

    /**
     * 删除自己发的消息包
     *
     * @param contentId
     * @return
     */
    public static String createDeleteContent(String contentId) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The content id goes under "f", not "a", unlike the fetch-by-id request.
            jsonObject.put("f", contentId);
            return jsonObject.toString();
        } catch (JSONException e) {
            YLog.d(TAG, "createDeleteContent exp:" + e.toString());
        }
        return "";
    }

    /**
     * 打包 发布圈子
     *
     * @param content
     * @param attachs
     * @param label
     * @return
     */
    public static String createPublishCirlce(String content, List<FileParam> attachs, String label) {
        // content and attachs must be non-null: content.length() and attachs.size() run before any
        // check, and only JSONException is caught, so a null argument throws out of this method.
        try {
            JSONObject jsonObject = new JSONObject();
            //圈子内容
            int contentLenth = content.length();
            // Content longer than 80 characters is cut to its first 80; for example a
            // 100-character text sends characters 0 to 79 and the rest is dropped.
            if (contentLenth > 80) {
                jsonObject.put("a", content.substring(0, 80));
            } else {
                jsonObject.put("a", content);
            }
            //判断是否存在音频（文件类型7）
            for (int i = 0; i < attachs.size(); i++) {
                FileParam fileParam = attachs.get(i);
                // Audio attachments (type 7) go under "b" by file id; if several are present, each
                // put overwrites the last, so only the final audio id is sent.
                if (fileParam.getFileType() == 7) {
                    jsonObject.put("b", fileParam.getFileId());
                }
            }
            jsonObject.put("c", label);
            //附件
            JSONArray array = new JSONArray();
            // "s" is written only when there are attachments; if every attachment is audio, "s" is
            // still written but as an empty array.
            if (!attachs.isEmpty()) {
                for (FileParam attach : attachs) {
                    JSONObject js = new JSONObject();
                    // Audio was already sent under "b", so it is kept out of the "s" array; other
                    // types go in as {"t": type, "a": fileId}.
                    if (attach.getFileType() != 7) {
                        js.put("t", attach.getFileType());
                        js.put("a", attach.getFileId());

                        array.put(js);
                    }
                }
                jsonObject.put("s", array);
            }

            return jsonObject.toString();
        } catch (JSONException e) {
            YLog.d(TAG, "createPublishCirlce exp:" + e.toString());
        }
        return "";
    }

    /**
     * 评论圈子
     *
     * @param circleId
     * @param content
     * @param commentId
     * @return
     */
    public static String createCommentCircle(String circleId, String content, String commentId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("f", circleId);
            jsonObject.put("h", content);
            // "b" is left out when commentId is null or empty, so a top-level comment carries only
            // "f" and "h".
            if (!TextUtils.isEmpty(commentId)) {
                jsonObject.put("b", commentId);
            }
            return jsonObject.toString();
        } catch (JSONException e) {
            YLog.d(TAG, "createCommentCircle exp:" + e.toString());
        }
        return "";
    }

    /**
     * Builds a second comment payload from the current user's id ("a") and user name ("b"), the
     * optional replied-to comment id ("c") and the text ("d"), reading the user from YueyunClient
     * at call time.
     */
    public static String createJSCommentCircle(String content, String commentId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("a", YueyunClient.getSelfId());
            jsonObject.put("b", YueyunClient.getSelfInfo().getUserName());
            if (!TextUtils.isEmpty(commentId)) {
                jsonObject.put("c", commentId);
            }
            jsonObject.put("d", content);

            return jsonObject.toString();
        } catch (JSONException e) {
            YLog.d(TAG, "createCommentCircle exp:" + e.toString());
        }
        return "";
    }

    /**
     * 创建 根据id获取圈子内容
     *
     * @param circleId
     * @return
     */
    public static String createCirlceFromID(String circleId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("a", circleId);

            return jsonObject.toString();
        } catch (JSONException e) {
            YLog.d(TAG, "createCirlceFromID exp:" + e.toString());
        }
        return "";
    }

}
