/*
 * Builds JSON bodies for cloud-disk file calls: listing a user's files, listing one directory page
 * by page, and recording an uploaded file's key with a share flag. Each returns the JSON text, or
 * logs an error and returns "" if org.json throws.
 */
package com.dravivan.sdklib.json2;

import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import org.json.JSONException;
import org.json.JSONObject;

class FileBodyBuilder {

    public static final String TAG = FileBodyBuilder.class.getSimpleName();

    public static String buildFileListBody(String userId) {
        String postBody = "";
        try {
            JSONObject json = new JSONObject();
            json.put("e", userId);
            postBody = json.toString();

        } catch (JSONException e) {
            YLog.e(TAG, "getListDir exp:" + e.toString());
        }
        return postBody;
    }


    /**
     * Extends the plain list body, which holds only the user id, with the directory under "d" and
     * the page number under "p".
     */
    public static String buildFileListPagedBody(String userId, String dirName, int pageNo){
        String postBody = "";
        try {
            JSONObject json = new JSONObject();
            json.put("e", userId);
            json.put("d", dirName);
            json.put("p", pageNo);

            postBody = json.toString();

        } catch (JSONException e) {
            YLog.e(TAG, "getListDir exp:" + e.toString());
        }
        return postBody;
    }

    /**
     * "d" holds the file key here, not a directory as in the paged list body, and shareFlag is
     * written as an integer under "c".
     */
    public static String buildUploadShareFileKeyBody(String userId, String fileKey, String fileName, int shareFlag){
        String postBody = "";
        try {
            JSONObject json = new JSONObject();
            json.put("e", userId);
            json.put("d", fileKey);
            json.put("n", fileName);
            json.put("c", shareFlag);

            postBody = json.toString();

        } catch (JSONException e) {
            YLog.e(TAG, "getUploadShareFileKey exp:" + e.toString());
        }
        return postBody;
    }
}
