/*
 * Turns JSON response strings into circle, comment, find-content and topic entities, plus an (id,
 * count) pair and a success flag. Each method returns null for empty input or for text that is not
 * a JSON object. Fields are read with the opt* getters: a missing key gives "" for strings, 0 for
 * numbers and false for booleans rather than failing. The list methods separate "no array key"
 * (null) from "empty array" (empty list). Circle and find-content items share one file-entry
 * layout: an "s" array of objects with "a" (id), "t" (type) and "l" (duration).
 */
package com.dravivan.sdklib.circle.json2;

import android.text.TextUtils;
import android.util.Pair;

import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.impartcircle.entities.FindContentBeen;
import com.dravivan.sdklib.yueyunsdk.impartcircle.entities.PGCircleCommentEntity;
import com.dravivan.sdklib.yueyunsdk.impartcircle.entities.PGCircleContentEntity;
import com.dravivan.sdklib.yueyunsdk.impartcircle.entities.TopicBeen;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CircleJsonParser {

    /**
     * Returns null for empty or malformed input, or when the array key is absent. It returns an
     * empty list when the array has no entries, and otherwise one entity per array element, in
     * array order.
     */
    public static List<PGCircleContentEntity> parseCircleList(String json){
        if(TextUtils.isEmpty(json)){
            return null;
        }

        List<PGCircleContentEntity> list = null;
        try {
            JSONObject object = new JSONObject(json);
            // optJSONArray returns null for a missing key or a non-array value, so list stays null
            // in that case.
            JSONArray array = object.optJSONArray("q");
            if(array != null){
                list = new ArrayList<>();
                for(int i = 0; i < array.length(); i++){
                    PGCircleContentEntity circle = new PGCircleContentEntity();
                    // A non-object element makes getJSONObject throw, and the catch then discards
                    // every item already parsed.
                    JSONObject item = array.getJSONObject(i);
                    circle.setCircleID(item.optString("a"));
                    circle.setCircleContent(item.optString("b"));
                    circle.setCircleTxtID(item.optString("c"));
                    // optLong and optInt coerce numeric strings, so "12" becomes 12. They return 0
                    // for a missing or non-numeric value, and optString returns "" for a missing
                    // key.
                    circle.setPubTime(item.optLong("d"));
                    circle.setPubUserID(item.optInt("e"));

                    // When an item has no "s" array, setFiles is never called, so the entity's
                    // files keep their default value.
                    JSONArray fileArray = item.optJSONArray("s");
                    if(fileArray != null){
                        List<FileParam> files = new ArrayList<>();
                        for(int j = 0; j < fileArray.length(); j++){
                            // getJSONObject throws JSONException for a non-object entry, which
                            // aborts the whole list and returns null.
                            JSONObject fileItem = fileArray.getJSONObject(j);
                            FileParam param = new FileParam();
                            param.setFileId(fileItem.optString("a"));
                            param.setFileType(fileItem.optInt("t"));
                            param.setDuration(fileItem.optInt("l"));
                            files.add(param);
                        }

                        circle.setFiles(files);
                    }

                    circle.setPraiseCount(item.optInt("f"));
                    circle.setCommentCount(item.optInt("g"));
                    circle.setIsPraised(item.optInt("h"));
                    // Only the exact value 1 maps to true; 0, 2 or a missing "i" all give false.
                    circle.setIsCollectioned(item.optInt("i") == 1 ? true : false);
                    circle.setLabel(item.optString("j"));
                    circle.setUrl(item.optString("k"));

                    list.add(circle);
                }
            }

        } catch (JSONException e){
            e.printStackTrace();
            return null;
        }

        return list;
    }

    /**
     * Reads the array under "c" with the same null, empty and filled rules as parseCircleList.
     * Comment ids and text are strings, and user ids are ints.
     */
    public static List<PGCircleCommentEntity> parseCommentList(String json){
        if(TextUtils.isEmpty(json)){
            return null;
        }

        List<PGCircleCommentEntity> list = null;
        try {
            JSONObject object = new JSONObject(json);
            JSONArray array = object.optJSONArray("c");
            if(array != null){
                list = new ArrayList<>();
                for(int i = 0; i < array.length(); i++){
                    PGCircleCommentEntity comment = new PGCircleCommentEntity();
                    JSONObject item = array.getJSONObject(i);
                    comment.setCommentID(item.optString("a"));
                    comment.setCommentTime(item.optLong("b"));
                    comment.setCommentUserIID(item.optInt("c"));
                    comment.setByReplyUserIID(item.optInt("d"));
                    comment.setCommentContent(item.optString("e"));

                    list.add(comment);
                }
            }

        } catch (JSONException e){
            e.printStackTrace();
            return null;
        }

        return list;
    }

    /**
     * Once the text parses as an object, a pair is always returned. Example: {"a":"x"} yields
     * ("x", 0), because a missing "b" reads as 0.
     */
    public static Pair<String, Integer> parseIdCountPair(String json){
        if(TextUtils.isEmpty(json)){
            return null;
        }

        try {
            JSONObject object = new JSONObject(json);
            String txtID = object.optString("a");
            int count =  object.optInt("b");

            return new Pair<>(txtID, count);

        } catch (JSONException e){
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Uses the same field and file layout as one item of parseCircleList, read from the top-level
     * object instead of an array element.
     */
    public static PGCircleContentEntity parseCircleContent(String json){
        if(TextUtils.isEmpty(json)){
            return null;
        }

        try {
            JSONObject object = new JSONObject(json);
            PGCircleContentEntity circle = new PGCircleContentEntity();
            circle.setCircleID(object.optString("a"));
            circle.setCircleContent(object.optString("b"));
            circle.setCircleTxtID(object.optString("c"));
            circle.setPubTime(object.optLong("d"));
            circle.setPubUserID(object.optInt("e"));

            JSONArray fileArray = object.optJSONArray("s");
            if(fileArray != null){
                List<FileParam> files = new ArrayList<>();
                for(int j = 0; j < fileArray.length(); j++){
                    JSONObject fileItem = fileArray.getJSONObject(j);
                    FileParam param = new FileParam();
                    param.setFileId(fileItem.optString("a"));
                    param.setFileType(fileItem.optInt("t"));
                    param.setDuration(fileItem.optInt("l"));
                    files.add(param);
                }

                circle.setFiles(files);
            }

            circle.setPraiseCount(object.optInt("f"));
            circle.setCommentCount(object.optInt("g"));
            circle.setIsPraised(object.optInt("h"));
            circle.setIsCollectioned(object.optInt("i") == 1 ? true : false);
            circle.setLabel(object.optString("j"));
            circle.setUrl(object.optString("k"));
            return circle;
        } catch (JSONException e){
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns false for empty input, malformed JSON or a missing "a". optBoolean also accepts the
     * strings "true" and "false", in any case.
     */
    public static boolean parseSuccess(String json){
        boolean success = false;
        if(TextUtils.isEmpty(json)){
            return success;
        }

        try {
            JSONObject object = new JSONObject(json);
            success = object.optBoolean("a");
        } catch (JSONException e){
            e.printStackTrace();
        }

        return success;
    }

    /**
     * The array again sits under "q", but here "c" is a file id, and "h" and "i" are kept as raw
     * ints rather than turned into a boolean. The extra keys "l" and "m" carry the topic id and
     * name.
     */
    public static List<FindContentBeen> parseFindContentList(String json){
        if(TextUtils.isEmpty(json)){
            return null;
        }

        List<FindContentBeen> list = null;
        try {
            JSONObject object = new JSONObject(json);
            JSONArray array = object.optJSONArray("q");
            if(array != null){
                list = new ArrayList<>();
                for(int i = 0; i < array.length(); i++){
                    FindContentBeen circle = new FindContentBeen();
                    JSONObject item = array.getJSONObject(i);
                    circle.setContentID(item.optString("a"));
                    circle.setContent(item.optString("b"));
                    circle.setFileID(item.optString("c"));
                    circle.setTimeStamp(item.optLong("d"));
                    circle.setPublishID(item.optInt("e"));

                    // Uses the same per-file keys as the circle parsers, so a non-object file
                    // entry again makes the whole method return null.
                    JSONArray fileArray = item.optJSONArray("s");
                    if(fileArray != null){
                        List<FileParam> files = new ArrayList<>();
                        for(int j = 0; j < fileArray.length(); j++){
                            JSONObject fileItem = fileArray.getJSONObject(j);
                            FileParam param = new FileParam();
                            param.setFileId(fileItem.optString("a"));
                            param.setFileType(fileItem.optInt("t"));
                            param.setDuration(fileItem.optInt("l"));
                            files.add(param);
                        }

                        circle.setFiles(files);
                    }

                    circle.setPraiseCount(item.optInt("f"));
                    circle.setCommentCount(item.optInt("g"));
                    circle.setPraiseType(item.optInt("h"));
                    circle.setCollectType(item.optInt("i"));
                    circle.setLabel(item.optString("j"));
                    circle.setDetailUrl(item.optString("k"));
                    circle.setTopicID(item.optString("l"));
                    circle.setTopicName(item.optString("m"));

                    list.add(circle);
                }
            }

        } catch (JSONException e){
            e.printStackTrace();
            return null;
        }

        return list;
    }

    /**
     * The topic array is under "a", and each element's fields use the keys "b" through "f".
     */
    public static List<TopicBeen> parseTopicList(String json){
        if(TextUtils.isEmpty(json)){
            return null;
        }

        List<TopicBeen> list = null;
        try {
            JSONObject object = new JSONObject(json);
            JSONArray array = object.optJSONArray("a");
            if(array != null){
                list = new ArrayList<>();
                for(int i = 0; i < array.length(); i++){
                    TopicBeen topic = new TopicBeen();
                    JSONObject item = array.getJSONObject(i);
                    topic.setTopicID(item.optString("b"));
                    topic.setTopicLogoID(item.optString("c"));
                    topic.setTopicTitle(item.optString("d"));
                    topic.setTopicDesc(item.optString("e"));
                    topic.setTopicUrl(item.optString("f"));

                    list.add(topic);
                }
            }

        } catch (JSONException e){
            e.printStackTrace();
            return null;
        }

        return list;
    }
}
