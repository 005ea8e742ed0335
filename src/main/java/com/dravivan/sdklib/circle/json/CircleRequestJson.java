/*
 * Builds the JSON request bodies for circle (feed) actions: posting, liking, forwarding,
 * reporting, commenting, refreshing comments, collecting, and sending back lists of known circle
 * and comment ids. Each static method makes a fresh JSONObject, stores values under single-letter
 * keys and returns its string form, so no state is shared and calls may come in any order. On
 * JSONException, the methods up to buildReqCommentAddtion log and return an empty string,
 * buildKeyedBody returns whatever it had stored before the failure, and the later methods print
 * the stack trace and return null. Callers therefore have to treat both "" and null as a failed
 * build.
 */
package com.dravivan.sdklib.circle.json;

import android.text.TextUtils;

import com.dravivan.sdklib.yueyunsdk.circle.entities.CircleEntity;
import com.dravivan.sdklib.yueyunsdk.circle.entities.ShareComment;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CircleRequestJson {
    public static final String TAG = CircleRequestJson.class.getSimpleName();


    /**
     * 发表动态的消息体
     *
     * @param content   字动动态文本内容
     * @param employee  动态的分类id
     * @param shareJson 分享的JSON体
     * @return 发表动态的消息体
     */
    public static String buildShareReqBody(String content, String employee, String shareJson, List<FileParam> fileParamList) {
        try {
            // Picks the content type in three steps, and later checks override earlier ones: start
            // at 3, use 2 when the text is empty, then use 1 when there are no files. Traces: text
            // "hi" with one file gives 3; empty text with one file gives 2; "hi" with no files
            // gives 1; empty text with no files also gives 1, because the file check runs last.
            int contentType = 3;
            if (TextUtils.isEmpty(content)) {//动态内容为空
                contentType = 2;
            }
            if (fileParamList == null || fileParamList.size() == 0) {//图片文件列表为空
                contentType = 1;
            }

            JSONObject shareObj = new JSONObject();
            shareObj.put("t", contentType);//动态内容类型
            if (!TextUtils.isEmpty(content)) {
                shareObj.put("c", content);//动态文本内容
            }

            if (!TextUtils.isEmpty(employee)) {
                shareObj.put("p", employee);//动态从属的分类ID
            }

            // Stored even when shareJson is null; on Android, org.json removes the key for a null
            // value, so "f" is then missing from the body rather than sent as null.
            shareObj.put("f", shareJson);//分享的JSON 体

            // Null entries are skipped, so the array can be shorter than the list. For example,
            // [null, p] yields one element. If every entry is null, "s" is still sent as an empty
            // array.
            if (fileParamList != null && !fileParamList.isEmpty()) {
                FileParam param;
                JSONObject tempObj;
                JSONArray array = new JSONArray();
                for (int i = 0; i < fileParamList.size(); i++) {
                    param = fileParamList.get(i);
                    if (param == null) {
                        continue;
                    }
                    tempObj = new JSONObject();
                    // Each attachment uses keys t = type, l = duration and a = file id, which are
                    // the same keys CircleResponseParser.parseCircleList reads back from an "s"
                    // array.
                    tempObj.put("t", param.getFileType());
                    tempObj.put("l", param.getDuration());
                    tempObj.put("a", param.getFileId());
                    array.put(tempObj);
                }

                shareObj.put("s", array);
            }
            return shareObj.toString();
        } catch (JSONException e) {
            YLog.d(TAG, "getShareReqBody exp:" + e.toString());
        }
        // Reached only when a put threw JSONException; the empty string is the failure value for
        // this method.
        return "";
    }

    /**
     * 点赞
     *
     * @return 点赞的消息体
     */
    public static String buildPariseBody(String shareId) {
        try {
            JSONObject pariseObj = new JSONObject();
            pariseObj.put("f", shareId);
            return pariseObj.toString();
        } catch (JSONException e) {
            YLog.d(TAG, "getPariseBody exp:" + e.toString());
        }
        return "";
    }

    /**
     * 分享转发
     * @param forwardId 源动态ID
     * @param pubObjId  发布者动态ID
     * @param logo      动态图标
     * @param href      跳转链接
     * @param title     动态信息
     */
    public static String buildForwardBody(String forwardId, String pubObjId, String logo,
                                          String href, String title) {
        try {
            JSONObject forwardObj = new JSONObject();
            // "k" is written only for a non-empty forwardId, so a body without "k" means the
            // forward has no source post.
            if (!TextUtils.isEmpty(forwardId)) {//如果动态id不为空，则存在源动态
                forwardObj.put("k", forwardId);
            }
            // These four keys are put unconditionally; a null argument removes the key instead of
            // writing JSON null.
            forwardObj.put("c", pubObjId);
            forwardObj.put("l", logo);
            forwardObj.put("h", href);
            forwardObj.put("n", title);
            return forwardObj.toString();
        } catch (JSONException e) {
            YLog.d(TAG, "getForwardBody exp:" + e.toString());
        }
        return "";
    }

    public static String buildReportBody(String shareId) {
        try {
            JSONObject reportObj = new JSONObject();
            reportObj.put("f", shareId);
            return reportObj.toString();
        } catch (JSONException e) {
            YLog.d(TAG, "getReportBody exp:" + e.toString());
        }

        return "";
    }

    /**
     * 回复动态的消息体
     *
     * @param shareId  原始分享ID
     * @param targetId 目标回复用户ID
     * @param content  动态内容
     * @param flag     多人聊天标记
     * @return 回复动态的消息体
     */
    public static String buildCommentReqBody(String shareId, String targetId, String content, int flag) {
        try {
            JSONObject shareObj = new JSONObject();
            shareObj.put("f", shareId);//原始分享ID
            shareObj.put("h", targetId);//目标用户ID

            if (!TextUtils.isEmpty(content)) {//如果动态内容不为空
                shareObj.put("c", content);//文本内容
            }

            // A flag of 0 is never written, so the receiver sees a missing "a" rather than "a": 0.
            if (flag != 0) {//多人聊天标识不为0
                shareObj.put("a", flag);//多人聊天标识
            }

            return shareObj.toString();
        } catch (JSONException e) {
            YLog.d(TAG, "getComentReqBody exp:" + e.toString());
        }
        return "";
    }

    /**
     * 刷新评论的消息体
     *
     * @param shareId 分享ID
     * @param time    时间戳
     * @param isUp    是否是向上拉动
     * @return 刷新评论的消息体
     */
    public static String buildRefreshCommentBody(String shareId, long time, boolean isUp) {
        try {
            // Clamps non-positive timestamps to 0; for example, -5 becomes 0. The direction is
            // then encoded as 1 for pulling up and 2 for pulling down.
            if (0 >= time) {
                time = 0l;
            }

            JSONObject cmtRefObj = new JSONObject();
            cmtRefObj.put("q", shareId);//分享ID
            cmtRefObj.put("f", time);//时间戳
            cmtRefObj.put("t", isUp ? 1 : 2);//方向：向上拉动或向下拉动
            return cmtRefObj.toString();
        } catch (JSONException e) {
            YLog.d(TAG, "getRefreshCommentBody exp:" + e.toString());
        }
        return "";
    }

    /**
     * 根据ID获取完整的数据的消息体
     *
     * @param shareId 分享ID
     * @return 根据ID获取完整的数据的消息体
     */
    public static String buildReqCommentAddtion(String shareId) {
        try {
            JSONObject reqComObj = new JSONObject();
            reqComObj.put("m", shareId);
            return reqComObj.toString();
        } catch (JSONException e) {
            YLog.d(TAG, "getReqCommentAddtion exp:" + e.toString());
        }

        return "";
    }

    /**
     * 按 a、b、c、z、d 字段构造消息体
     */
    public static String buildKeyedBody(String mc, String pc, String si, String t, String z) {
        // The object is created outside the try block, so a failing put still returns the keys
        // stored so far, never "" or null. The mapping is positional: mc to "a", pc to "b", si to
        // "c", parameter t to key "z" and parameter z to key "d".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("a", mc);
            jsonObject.put("b", pc);
            jsonObject.put("c", si);
            jsonObject.put("z", t);
            jsonObject.put("d", z);
        } catch (JSONException e) {
            YLog.e(e);
        }
        return jsonObject.toString();
    }

    /**
     * 分享收藏体
     */
    public static String buildAttrBody(String fileId) {
        // Unlike the builders above, this one and all the builders below return null, not "", when
        // JSONException is thrown.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("a", fileId);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    public static String buildCountTimeBody(int count, long time, int type) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Packs a count, a timestamp and a type code under c, f and t.
            jsonObject.put("c", count);
            jsonObject.put("f", time);
            jsonObject.put("t", type);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String buildShareIdBody(String shareId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("f", shareId);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same body as buildCountTimeBody without the count.
     */
    public static String buildTimeTypeBody(long time, int type) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("f", time);
            jsonObject.put("t", type);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String buildTargetIdBody(String targetId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("f", targetId);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String buildShareIdMsgBody(String shareId, String msg) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The message goes under "m" and the share id under "f"; putting them in this order
            // has no effect on the result.
            jsonObject.put("m", msg);
            jsonObject.put("f", shareId);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends each known circle as {d: id, t: publish time} inside "q", the same layout
     * parseCircleList and parseCircleBaseList read. A null list throws NullPointerException from
     * the for-each loop, and it is not caught because the catch handles only JSONException. An
     * empty list gives {"q":[]}.
     */
    public static String buildCircleListBody(List<CircleEntity> circleEntities) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (CircleEntity circle : circleEntities) {
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("d", circle.getCircleId());
                jsonObject1.put("t", circle.getPubTime());
                jsonArray.put(jsonObject1);
            }
            jsonObject.put("q", jsonArray);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends each known comment as {m: comment id, t: timestamp} inside "c", the layout
     * parseShareCommentList reads. As with the circle list, a null list throws
     * NullPointerException, which this method does not catch.
     */
    public static String buildCommentListBody(List<ShareComment> listComment) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (ShareComment comment : listComment) {
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("m", comment.getCommentId());
                jsonObject1.put("t", comment.getTimestamp());
                jsonArray.put(jsonObject1);
            }
            jsonObject.put("c", jsonArray);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Wraps a single value under key "b"; a null argument leaves the object empty.
     */
    public static String buildKeyBBody(String b) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("b", b);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
