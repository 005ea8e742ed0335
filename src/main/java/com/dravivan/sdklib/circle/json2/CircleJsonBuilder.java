/*
 * Builds the JSON request bodies for circle, comment, collection, topic and content-list calls,
 * each as a string under short single-letter keys. Every method creates a fresh JSONObject, fills
 * it from its arguments and returns its toString(). On a JSONException it logs through YLog under
 * TAG and returns the empty string, so callers must treat "" as "no body". Optional arguments
 * (label, replyID, topicID) are left out of the object when TextUtils.isEmpty reports them null or
 * empty. Nothing is shared between calls except TAG and, in commentWithUserJson, the current user
 * read from YueyunClient.
 */
package com.dravivan.sdklib.circle.json2;

import android.text.TextUtils;

import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CircleJsonBuilder {

    public static final String TAG = CircleJsonBuilder.class.getSimpleName();

    /**
     * Example: circleListJson(1, 20, 10) produces an object holding "c":1, "f":20 and "g":10.
     */
    public static String circleListJson(int offline, long index, int count){
        String json = "";
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("c", offline);
            jsonObject.put("f", index);
            jsonObject.put("g", count);
            json = jsonObject.toString();
            return json;
        } catch (JSONException e){
            YLog.d(TAG, "createCircleList exp:" + e.toString());
        }

        // Reached only when a put threw; the empty string tells the caller that no body was built.
        return json;
    }

    /**
     * The id goes under "q" and the index under "f". A null txtID leaves "q" out entirely, because
     * JSONObject.put with a null value removes the key.
     */
    public static String  commentJson(String txtID, long index){
        String json = "";
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("q", txtID);
            jsonObject.put("f", index);
            json = jsonObject.toString();
            return json;
        } catch (JSONException e){
            YLog.d(TAG, "createCircleComment exp:" + e.toString());
        }

        return json;
    }


    /**
     * Although this method also takes a txtID, the id goes under "a" and the flag under "b". Each
     * request keeps its own key layout, so the keys cannot be reused across methods.
     */
    public static String  collectionJson(String txtID, int flag){
        String json = "";
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("a", txtID);
            jsonObject.put("b", flag);
            json = jsonObject.toString();
            return json;
        } catch (JSONException e){
            YLog.d(TAG, "createCircleCollection exp:" + e.toString());
        }

        return json;
    }


    /**
     * The only field is the id, under "f".
     */
    public static String  deleteContentJson(String txtID){
        String json = "";
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("f", txtID);
            json = jsonObject.toString();
            return json;
        } catch (JSONException e){
            YLog.d(TAG, "createDeleteContent exp:" + e.toString());
        }

        return json;
    }

    /**
     * pubTxt and files must not be null, since both are dereferenced without a check. Files of
     * type 7 go into the top-level "b" key instead of the "s" array.
     */
    public static String publishCircleJson(String label, String pubTxt, List<FileParam> files, String txtID){
        String json = "";
        try{
            JSONObject jsonObject = new JSONObject();
            // text is cut to at most 80 characters
            if(pubTxt.length() > 80){
                jsonObject.put("a", pubTxt.substring(0, 80));
            } else {
                jsonObject.put("a", pubTxt);
            }

            // A null or empty label leaves "e" out instead of sending an empty string.
            if(!TextUtils.isEmpty(label)){
                jsonObject.put("e", label);
            }


            // put overwrites an existing key, so if several entries have type 7, the id of the
            // last one ends up in "b".
            for(int i = 0; i < files.size(); i++){
                FileParam fileParam = files.get(i);
                if(fileParam.getFileType() == 7){
                    jsonObject.put("b", fileParam.getFileId());
                }
            }

            jsonObject.put("c", txtID);

            // Example: files [type 7 id X, type 1 id Y] give "b":"X" and "s":[{"t":1,"a":"Y"}]. An
            // empty list leaves "s" out, while a list holding only type-7 files sends "s" as an
            // empty array.
            JSONArray array = new JSONArray();
            if(!files.isEmpty()){
                for(FileParam fileParam: files){
                    JSONObject item = new JSONObject();
                    if(fileParam.getFileType() == 7){
                        continue;
                    }
                    item.put("t", fileParam.getFileType());
                    item.put("a", fileParam.getFileId());
                    array.put(item);
                }
                jsonObject.put("s", array);
            }

            json = jsonObject.toString();
            return json;
        } catch (JSONException e){
            YLog.d(TAG, "createPublishCirlce exp:" + e.toString());
        }

        return json;
    }

    /**
     * replyID is optional and goes under "b" here, whereas commentWithUserJson puts it under "c".
     */
    public static String commentCircleJson(String txtID, String comment, String replyID){
        String json = "";
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("f", txtID);
            jsonObject.put("h", comment);
            if(!TextUtils.isEmpty(replyID)){
                jsonObject.put("b", replyID);
            }

            json = jsonObject.toString();
            return json;

        } catch (JSONException e){
            YLog.d(TAG, "createCommentCircle exp:" + e.toString());
        }

        return json;
    }

    /**
     * Reads the sender's id and user name from YueyunClient, so self info must already be loaded.
     * getSelfInfo() is dereferenced directly. The comment text is written under "d", after the
     * optional reply id.
     */
    public static String commentWithUserJson(String comment, String replyID){
        String json = "";
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("a", YueyunClient.getSelfId());
            jsonObject.put("b", YueyunClient.getSelfInfo().getUserName());
            if(!TextUtils.isEmpty(replyID)){
                jsonObject.put("c", replyID);
            }

            jsonObject.put("d", comment);
            json = jsonObject.toString();
            return json;

        } catch (JSONException e){
            YLog.d(TAG, "createCommentCircle exp:" + e.toString());
        }

        return json;
    }

    /**
     * Wraps a single id under "a".
     */
    public static String circleIdJson(String txtID){
        String json = "";
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("a", txtID);
            json = jsonObject.toString();
            return json;
        } catch (JSONException e){
            YLog.d(TAG, "createCirlceFromID exp:" + e.toString());
        }

        return json;
    }

    /**
     * Example: findContentListJson(0, "", 20) gives only "a":0 and "c":20, because an empty
     * topicID omits "b".
     */
    public static String findContentListJson(int lastFactor, String topicID, int count){
        String json = "";
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("a", lastFactor);
            if(!TextUtils.isEmpty(topicID)){
                jsonObject.put("b", topicID);
            }
            jsonObject.put("c", count);
            json = jsonObject.toString();
            return json;
        } catch (JSONException e){
            YLog.d(TAG, "createFindContentList exp:" + e.toString());
        }

        return json;
    }

    /**
     * Sends only the paging value, under "a".
     */
    public static String topicListJson(int lastFactor){
        String json = "";
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("a", lastFactor);
            json = jsonObject.toString();
            return json;
        } catch (JSONException e){
            YLog.d(TAG, "createTopicList exp:" + e.toString());
        }

        return json;
    }
}
