/*
 * Builds JSON bodies for handling demands: one for a single result and a batch body that lists
 * receive ids. Both log at debug level and return an empty string if org.json throws.
 */
package com.dravivan.sdklib.json2;

import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DemandBodyBuilder {

    public static final String TAG = AttendanceBodyBuilder.class.getSimpleName();

    public static String buildDemandHandleBody(String demandId, String replyId, int demandResult) {
        String postBody = "";

        try {
            JSONObject json = new JSONObject();
            json.put("e", demandId);
            json.put("b", replyId);
            json.put("r", demandResult);
            postBody = json.toString();

        } catch (JSONException e) {
            YLog.d(TAG, "getDemandHandleBody exp:" + e.toString());
        }
        return postBody;
    }

    /**
     * Wraps each id in its own object, so ["x","y"] becomes {"a":[{"b":"x"},{"b":"y"}]}, and an
     * empty list gives {"a":[]}. A null list throws, because size() is called on it.
     */
    public static String buildDemandUnhandleBatchBody(List<String> recvIdList) {
        String postBody = "";
        try {
            JSONObject json = new JSONObject();

            JSONArray arrayList = new JSONArray();
            for (int i = 0; i < recvIdList.size(); i++) {
                JSONObject obj = new JSONObject();
                obj.put("b", recvIdList.get(i));
                arrayList.put(obj);
            }
            json.put("a", arrayList);
            postBody = json.toString();

        } catch (JSONException e) {
            YLog.d(TAG, "getDemandUnhandleBatchBody exp:" + e.toString());
        }
        return postBody;
    }
}
