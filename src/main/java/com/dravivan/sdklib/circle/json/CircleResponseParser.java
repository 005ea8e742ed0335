/*
 * Turns JSON strings from the server into circle entities, ids and pairs, reading the same
 * single-letter keys that CircleRequestJson writes. Every method checks for empty input first and
 * then returns null, -1 from parseIndex, or nothing from the fill methods. Missing keys fall back
 * to the org.json opt defaults: "" for strings, 0 for numbers, and null for arrays. The
 * single-object parsers catch any Exception and log it. Among the list parsers,
 * parseCollectionList keeps the entries parsed before a failure, while the other list parsers drop
 * everything and return null on JSONException. Several methods are static synchronized and so take
 * turns on the class lock, although each one works only on local objects.
 */
package com.dravivan.sdklib.circle.json;

import android.text.TextUtils;
import android.util.Pair;

import com.dravivan.sdklib.yueyunsdk.circle.entities.CircleBaseEntity;
import com.dravivan.sdklib.yueyunsdk.circle.entities.CircleEntity;
import com.dravivan.sdklib.yueyunsdk.circle.entities.CollectionEntity;
import com.dravivan.sdklib.yueyunsdk.circle.entities.Parise;
import com.dravivan.sdklib.yueyunsdk.circle.entities.ShareComment;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CircleResponseParser {
    private static final String TAG = CircleResponseParser.class.getSimpleName();

    /**
     * Reads the share id from "f" and the like type from "t". A missing "t" yields type 0, and
     * malformed JSON yields null instead of a partly filled object.
     */
    public static synchronized Parise parseParise(String paramString) {
        if (TextUtils.isEmpty(paramString)) {
            return null;
        }
        try {
            Parise parise = new Parise();
            JSONObject object = new JSONObject(paramString);
            parise.setShareId(object.optString("f"));
            parise.setType(object.optInt("t"));
            return parise;
        } catch (Exception e) {
            e.printStackTrace();
            YLog.e(e);
        }
        return null;
    }

    /**
     * -1 means only empty or unparseable input. A valid object without "i" returns 0, so callers
     * cannot tell a missing index from index 0.
     */
    public static synchronized int parseIndex(String paramString) {
        if (TextUtils.isEmpty(paramString)) {
            return -1;
        }
        try {
            JSONObject object = new JSONObject(paramString);
            return object.optInt("i");
        } catch (Exception e) {
            e.printStackTrace();
            YLog.e(e);
        }
        return -1;
    }

    /**
     * A valid object lacking "f" returns "" rather than null, so callers testing only for null
     * will accept an empty id.
     */
    public static synchronized String parseShareId(String paramString) {
        if (TextUtils.isEmpty(paramString)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(paramString);
            return object.optString("f");
        } catch (Exception e) {
            e.printStackTrace();
            YLog.e(e);
        }
        return null;
    }

    /**
     * hasDetail is true only when "g" is exactly 1; a missing "g" or any other value gives false.
     * The user ids in "i" and "a" are read as ints and default to 0 when absent.
     */
    public static synchronized ShareComment parseShareComment(String paramString) {
        if (TextUtils.isEmpty(paramString)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(paramString);
            ShareComment comment = new ShareComment();
            comment.setShareId(object.optString("f"));
            comment.setCommentId(object.optString("m"));
            comment.setContent(object.optString("h"));
            comment.setHasDetail(object.optInt("g") == 1);
            comment.setTimestamp(object.optLong("t"));
            comment.setUserId(object.optInt("i"));
            comment.setToUser(object.optInt("a"));
            return comment;
        } catch (Exception e) {
            e.printStackTrace();
            YLog.e(e);
        }
        return null;
    }

    public static synchronized String parseParentId(String paramString) {
        if (TextUtils.isEmpty(paramString)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(paramString);
            // As with parseShareId, a missing "p" gives "" and only bad input gives null.
            return object.optString("p");
        } catch (Exception e) {
            e.printStackTrace();
            YLog.e(e);
        }
        return null;
    }

    /**
     * The pair's first element is the comment id from "m" and its second is the share id from "f";
     * callers depend on this order.
     */
    public static synchronized Pair<String, String> parseCommentPair(String paramString) {
        if (TextUtils.isEmpty(paramString)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(paramString);
            String commentId = object.optString("m");
            String shareId = object.optString("f");
            return new Pair<>(commentId, shareId);
        } catch (Exception e) {
            e.printStackTrace();
            YLog.e(e);
        }
        return null;
    }

    /**
     * Unlike the parsers above, this method is not synchronized. Otherwise it behaves the same,
     * returning "" for a missing "c".
     */
    public static String parseContentId(String message) {
        if (TextUtils.isEmpty(message)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(message);
            return object.optString("c");
        } catch (Exception e) {
            e.printStackTrace();
            YLog.e(e);
        }
        return null;
    }

    /**
     * 解析数据并填充动态实体
     *
     * @param paramString 从服务器返回的JSON体
     * @param entity      数据填充实体
     */
    public static void fillCircleEntity(String paramString, CircleEntity entity) {
        // Writes into the caller's entity instead of returning one. Empty input or malformed JSON
        // leaves the entity unchanged. A null entity with valid JSON throws NullPointerException,
        // which the catch (Exception) logs and swallows.
        if (TextUtils.isEmpty(paramString)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(paramString);
            entity.setCircleId(object.optString("f"));
            entity.setPubTime(object.optLong("t"));
        } catch (Exception e) {
            e.printStackTrace();
            YLog.e(e);
        }
    }

    /**
     * 解析数据并填充动态评论实体
     *
     * @param paramString 从服务器返回的JSON体
     * @param comment     数据填充实体
     */
    public static void fillShareComment(String paramString, ShareComment comment) {
        // Same in-place pattern as fillCircleEntity: it sets only the comment id, share id and
        // timestamp, and leaves the other fields of the comment as they were.
        if (TextUtils.isEmpty(paramString)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(paramString);
            comment.setCommentId(object.optString("m"));
            comment.setShareId(object.optString("f"));
            comment.setTimestamp(object.optLong("t"));
        } catch (Exception e) {
            e.printStackTrace();
            YLog.e(e);
        }
    }

    /**
     * Pairs the article id from "a" with the long from "t", which is boxed to Long. A missing "t"
     * gives 0L.
     */
    public static Pair<String, Long> parseArticleTimePair(String paramString) {
        if (TextUtils.isEmpty(paramString)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(paramString);
            String id = object.optString("a");
            long value = object.optLong("t");
            return new Pair<>(id, value);
        } catch (Exception e) {
            e.printStackTrace();
            YLog.e(e);
        }
        return null;
    }

    /**
     * A missing "q" returns null, while an empty "q" array returns an empty list. Because the
     * catch is placed after the list is created, a failure partway through returns the entries
     * built so far. For example, if the third element is not an object, the caller gets a list of
     * two.
     */
    public static List<CollectionEntity> parseCollectionList(String paramString) {
        if (TextUtils.isEmpty(paramString)) {
            return null;
        }
        List<CollectionEntity> list = null;
        try {
            JSONObject jsonObj = new JSONObject(paramString);
            JSONArray array = jsonObj.optJSONArray("q");
            if (null == array) {
                return null;
            }
            list = new ArrayList<>();
            CollectionEntity entity;
            JSONObject tempObj;
            for (int i = 0; i < array.length(); ++i) {
                entity = new CollectionEntity();
                tempObj = array.getJSONObject(i);
                entity.setTitle(tempObj.optString("c"));
                entity.setCollectId(tempObj.optString("d"));
                entity.setLogo(tempObj.optString("l"));
                entity.setCollectTime(tempObj.optLong("t"));
                entity.setUrl(tempObj.optString("h"));
                entity.setArticleId(tempObj.optString("a"));
                entity.setOrgId(tempObj.optString("z"));

                list.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            YLog.e(e);
        }
        return list;
    }

    /**
     * 解析收藏、点赞
     */
    public static List<CircleBaseEntity> parseCircleBaseList(String message) {
        // Builds CircleEntity instances but stores them as CircleBaseEntity. parisedByMe is true
        // only for "z" equal to 1. Any JSONException, such as a non-object element, discards the
        // whole list and returns null.
        if (TextUtils.isEmpty(message)) {
            return null;
        }
        List<CircleBaseEntity> list = null;
        try {
            JSONObject jsonObject = new JSONObject(message);
            JSONArray array = jsonObject.optJSONArray("q");
            if (array != null) {
                list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    CircleBaseEntity circleBaseEntity = new CircleEntity();
                    JSONObject circleObj = array.getJSONObject(i);
                    circleBaseEntity.setCircleId(circleObj.optString("d"));
                    circleBaseEntity.setPubTime(circleObj.optLong("t"));
                    circleBaseEntity.setParisedByMe(circleObj.optInt("z") == 1);
                    list.add(circleBaseEntity);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return list;
    }

    /**
     * 解析数据并构造动态实体列表
     *
     * @param json 从服务器返回的JSON体
     * @return 动态实体列表实例
     */
    public static List<CircleEntity> parseCircleList(String json) {
        // A missing "q" array returns null, an empty one returns an empty list, and a
        // JSONException anywhere in the loop returns null for the whole list. The id is read from
        // "d" here, while fillCircleEntity reads it from "f".
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        List<CircleEntity> list = null;
        try {
            JSONObject cirJsonObj = new JSONObject(json);
            JSONArray circleArray = cirJsonObj.optJSONArray("q");
            if (null != circleArray) {
                list = new ArrayList<CircleEntity>();
                CircleEntity entity;
                JSONObject circleObj;

                for (int i = 0; i < circleArray.length(); ++i) {
                    entity = new CircleEntity();
                    circleObj = circleArray.getJSONObject(i);
                    entity.setCircleId(circleObj.optString("d"));//动态ID
                    entity.setCircleTitle(circleObj.optString("c"));//动态文本
                    entity.setHasContent(circleObj.optInt("b") == 1);//是否存在文件内容
                    entity.setFileContentId(circleObj.optString("f"));//文件内容ID(图片、视频等)
                    entity.setPubTime(circleObj.optLong("t"));//动态发布时间戳
                    entity.setPubUserId(circleObj.optInt("i"));//发布者ID
                    entity.setLinkUrl(circleObj.optString("h"));//分享动态链接
                    entity.setContentId(circleObj.optString("e"));//内容ID
                    entity.setPicLogo(circleObj.optString("l"));//封面图片URL
                    entity.setCommentCount(circleObj.optInt("n"));//评论数
                    entity.setPariseCount(circleObj.optInt("j"));//点赞数
                    entity.setContentTitle(circleObj.optString("k"));//内容标题

                    // Any "s" array, even an empty one, sets hasAttachs to true with a list of the
                    // same length. When "s" is absent, neither setter is called, so the entity
                    // keeps its defaults.
                    JSONArray attachArray = circleObj.optJSONArray("s");//文件列表(图片、视频等)
                    if (attachArray != null) {
                        List<FileParam> fileParamList = new ArrayList<>();
                        JSONObject attJsonObj;
                        for (int j = 0; j < attachArray.length(); j++) {
                            // getJSONObject throws JSONException for a non-object element, and the
                            // catch then returns null for the whole list.
                            attJsonObj = attachArray.getJSONObject(j);

                            FileParam fileParam = new FileParam();
                            fileParam.setFileId(attJsonObj.optString("a"));//文件ID
                            fileParam.setFileType(attJsonObj.optInt("t"));//文件类型(图片、视频等)
                            fileParam.setDuration(attJsonObj.optInt("l"));//时长

                            fileParamList.add(fileParam);
                        }

                        entity.setHasAttachs(true);
                        entity.setAttaths(fileParamList);
                    }

                    list.add(entity);
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            return null;
        }
        return list;
    }

    /**
     * 解析数据并构造动态评论实体列表
     *
     * @param json 从服务器返回的JSON体
     * @return 动态评论实体列表实例
     */
    public static List<ShareComment> parseShareCommentList(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        List<ShareComment> comList = null;
        try {
            JSONObject comJsonObj = new JSONObject(json);

            // The share id is read once from the top-level "f" and copied into every comment; the
            // entries themselves carry only the comment id "m" and the timestamp "t".
            JSONArray conArray = comJsonObj.optJSONArray("c");//评论列表
            String shardId = comJsonObj.optString("f");//动态ID
            if (null != conArray) {
                comList = new ArrayList<ShareComment>();
                ShareComment tempComment;
                JSONObject comObj;
                for (int i = 0; i < conArray.length(); ++i) {
                    tempComment = new ShareComment();
                    // A non-object entry throws JSONException here, and the catch then returns
                    // null for the whole list.
                    comObj = conArray.getJSONObject(i);//评论

                    tempComment.setShareId(shardId);
                    tempComment.setCommentId(comObj.optString("m"));//评论ID
                    tempComment.setTimestamp(comObj.optLong("t"));//发布时间戳

                    comList.add(tempComment);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return comList;
    }

    /**
     * Takes the share id from the caller instead of the message and reads the fuller comment
     * fields that parseShareComment reads. A missing "c" array gives null, an empty one gives an
     * empty list, and a non-object entry throws JSONException, which returns null for the whole
     * list.
     */
    public static List<ShareComment> parseShareCommentListWithShareId(String shareId, String message) {
        if (TextUtils.isEmpty(message)) {
            return null;
        }
        List<ShareComment> list = null;
        try {
            JSONObject jsonObject = new JSONObject(message);
            JSONArray array = jsonObject.optJSONArray("c");
            if (array != null) {
                list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    ShareComment comment = new ShareComment();
                    comment.setShareId(shareId);
                    comment.setCommentId(obj.optString("m"));
                    comment.setTimestamp(obj.optLong("t"));
                    comment.setContent(obj.optString("h"));
                    comment.setHasDetail(obj.optInt("g") == 1);
                    comment.setUserId(obj.optInt("i"));
                    comment.setToUser(obj.optInt("a"));
                    list.add(comment);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return list;
    }
}
