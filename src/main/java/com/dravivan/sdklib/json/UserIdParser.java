/*
 * Returns the numeric "u" field of a response param as a decimal string, giving null on
 * JSONException.
 */
package com.dravivan.sdklib.json;

import com.dravivan.sdklib.yueyunsdk.common.entities.RspParam;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import org.json.JSONException;
import org.json.JSONObject;

public class UserIdParser {
    public static String parseUserId(RspParam rspParam) {
        try {
            JSONObject jsonObject = new JSONObject(rspParam.getParam());
            // optInt gives 0 when "u" is absent, so the result is then "0" rather than null.
            String userId = jsonObject.optInt("u") + "";
            return userId;
        } catch (JSONException e) {
            YLog.e("parseAuthResponse exp:" + e.toString());
        }
        return null;
    }
}
