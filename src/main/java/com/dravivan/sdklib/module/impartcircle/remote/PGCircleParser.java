/*
 * Turns circle server responses (JSON strings) into entities: circle lists, a single circle,
 * comment lists, an (a, b) pair and a publish permission flag. Each parser returns null, or false
 * for the flag, when the input is null or empty or when a JSONException is thrown, which it
 * prints. Fields are read with opt* getters, so a missing field becomes "", 0 or false instead of
 * failing. The list parser and the single-circle parser share the same key-to-field mapping, one
 * per array item, one at the top level.
 */
package com.dravivan.sdklib.module.impartcircle.remote;

import android.text.TextUtils;
import android.util.Pair;

import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.impartcircle.entities.PGCircleCommentEntity;
import com.dravivan.sdklib.yueyunsdk.impartcircle.entities.PGCircleContentEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子数据解析
 */

public class PGCircleParser {

    /**
     * 获取圈子列表
     *
     * @param json
     * @return
     */
    public static List<PGCircleContentEntity> parseCircleList(String json) {
        // An empty response gives null, the same result as a parse failure, so callers cannot tell
        // the two apart.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject eventJson = new JSONObject(json);
            // A response without a "q" array returns null, not an empty list; an empty "q" array
            // returns an empty list.
            JSONArray qArrary = eventJson.optJSONArray("q");
            ArrayList<PGCircleContentEntity> list = null;
            if (null != qArrary) {
                list = new ArrayList<PGCircleContentEntity>();
                for (int i = 0; i < qArrary.length(); i++) {
                    PGCircleContentEntity entity = new PGCircleContentEntity();
                    // getJSONObject throws if an element is not an object, which aborts the whole
                    // parse and returns null, discarding items already read.
                    JSONObject obj = qArrary.getJSONObject(i);

                    entity.setCircleID(obj.optString("a"));//圈子ID
                    entity.setCircleContent(obj.optString("b"));//圈子内容
                    entity.setCircleTxtID(obj.optString("c"));//圈子内容唯一ID
                    // optLong and optInt give 0 when a key is missing, so an absent time or
                    // publisher id reads as 0.
                    entity.setPubTime(obj.optLong("d"));//发布时间
                    entity.setPubUserID(obj.optInt("e"));//发布者ID
                    //选填字段
                    JSONArray a = obj.optJSONArray("s");
                    if (null != a) {
                        List<FileParam> attachList = new ArrayList<>();
                        for (int j = 0; j < a.length(); j++) {
                            JSONObject joa = a.optJSONObject(j);
                            FileParam tempAtach = new FileParam();
                            tempAtach.setFileId(joa.optString("a"));
                            tempAtach.setFileType(joa.optInt("t"));
                            tempAtach.setDuration(joa.optInt("l"));
                            attachList.add(tempAtach);
                        }
                        entity.setFiles(attachList);
                    }
                    entity.setPraiseCount(obj.optInt("f"));
                    entity.setCommentCount(obj.optInt("g"));
                    entity.setIsPraised(obj.optInt("h"));
                    // Only the value 1 counts as collected; 0, 2 or a missing key all give false.
                    entity.setIsCollectioned(obj.optInt("i") == 1 ? true : false);
                    entity.setLabel(obj.optString("j"));
                    entity.setUrl(obj.optString("k"));

                    list.add(entity);
                }
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 请求圈子评论列表
     *
     * @param json
     * @return
     */
    public static List<PGCircleCommentEntity> parseCircleComment(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Comments come under "c"; as with circle lists, a missing array yields null and an
            // empty one an empty list.
            JSONArray array = jsonObject.optJSONArray("c");
            List<PGCircleCommentEntity> list = null;
            if (null != array) {
                list = new ArrayList<PGCircleCommentEntity>();
                for (int i = 0; i < array.length(); i++) {
                    PGCircleCommentEntity entity = new PGCircleCommentEntity();
                    JSONObject object = array.getJSONObject(i);

                    entity.setCommentID(object.optString("a"));
                    entity.setCommentTime(object.optLong("b"));
                    entity.setCommentUserIID(object.optInt("c"));
                    entity.setByReplyUserIID(object.optInt("d"));
                    entity.setCommentContent(object.optString("e"));

                    list.add(entity);
                }
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 解析字段a（字符串）和b（整数）
     *
     * @param json
     * @return
     */
    public static Pair<String, Integer> pgCircleContentEntities(String json) {
        // Returns "a" as a string and "b" as an int; a missing "a" gives "" and a missing "b"
        // gives 0, so {"a":"x"} becomes ("x", 0).
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            String commentId = jsonObject.optString("a");
            return new Pair(commentId, jsonObject.optInt("b"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据id获取圈子
     *
     * @param json
     * @return 圈子结构体
     */
    public static PGCircleContentEntity parseCircleFromID(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Reads the same keys as one item of parseCircleList, but from the top-level object
            // rather than from a "q" array.
            JSONObject jsonObject = new JSONObject(json);
            PGCircleContentEntity entity = new PGCircleContentEntity();

            entity.setCircleID(jsonObject.optString("a"));//圈子ID
            entity.setCircleContent(jsonObject.optString("b"));//圈子内容
            entity.setCircleTxtID(jsonObject.optString("c"));//圈子内容唯一ID
            entity.setPubTime(jsonObject.optLong("d"));//发布时间
            entity.setPubUserID(jsonObject.optInt("e"));//发布者ID
            //选填字段
            JSONArray a = jsonObject.optJSONArray("s");
            if (null != a) {
                List<FileParam> attachList = new ArrayList<>();
                for (int j = 0; j < a.length(); j++) {
                    JSONObject joa = a.optJSONObject(j);
                    FileParam tempAtach = new FileParam();
                    tempAtach.setFileId(joa.optString("a"));
                    tempAtach.setFileType(joa.optInt("t"));
                    tempAtach.setDuration(joa.optInt("l"));
                    attachList.add(tempAtach);
                }
                entity.setFiles(attachList);
            }
            entity.setPraiseCount(jsonObject.optInt("f"));
            entity.setCommentCount(jsonObject.optInt("g"));
            entity.setIsPraised(jsonObject.optInt("h"));
            entity.setIsCollectioned(jsonObject.optInt("i") == 1 ? true : false);
            entity.setLabel(jsonObject.optString("j"));
            entity.setUrl(jsonObject.optString("k"));

            return entity;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解析是否可以创建圈子
     *
     * @param json
     * @return
     */
    public static boolean parseIsPublishCircle(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optBoolean accepts a JSON boolean or the strings "true"/"false", and gives false
            // when "a" is missing or holds anything else.
            return jsonObject.optBoolean("a");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
}
