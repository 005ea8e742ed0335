/*
 * Builds the JSON body of a content list request, with direction under "p", timestamp under "a"
 * and count under "b". If JSONObject reports an error, it logs the error and returns an empty
 * string.
 */
package com.dravivan.sdklib.content.json;

import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ReqBodyBuilder {

    public static final String TAG = ReqBodyBuilder.class.getSimpleName();

    public static String buildReqBody(int direction,long timestamp,int  count){
        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject();
            jsonObject.put("p",direction);
            jsonObject.put("a",timestamp);
            jsonObject.put("b",count);
            return jsonObject.toString();
        } catch (JSONException e) {
            YLog.e(TAG, "createOrganize exp:" + e.toString());

            return "";
        }

    }
}
