/*
 * Maps an upgrade-check response param onto a new VersionInfo2, returning null for an empty param
 * or invalid JSON.
 */
package com.dravivan.sdklib.json;

import android.text.TextUtils;

import com.dravivan.sdklib.auth.entity.VersionInfo2;
import com.dravivan.sdklib.yueyunsdk.common.entities.RspParam;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionParser {

    public static VersionInfo2 parseUpgradeInfo(RspParam rspParam){
        VersionInfo2 versionInfo = null;
        try {
            if(TextUtils.isEmpty(rspParam.getParam())) {
                return null;
            }
            versionInfo = new VersionInfo2();
            JSONObject jsonObject = new JSONObject(rspParam.getParam());
            // All fields are read with opt*, so a missing key becomes 0 or "" instead of failing.
            versionInfo.setUpgradeIndicator(jsonObject.optInt("a"));
            versionInfo.setUpgradeUrl(jsonObject.optString("f"));
            versionInfo.setUpgradeDesc(jsonObject.optString("c"));
            int mainVersion = jsonObject.optInt("d");
            int subVersion = jsonObject.optInt("e");
            // The versions arrive as ints and are stored as strings, so a missing "d" becomes "0"
            // and {"d":3} becomes "3".
            versionInfo.setMainVer(String.valueOf(mainVersion));
            versionInfo.setSubVer(String.valueOf(subVersion));
            return versionInfo;
        } catch (final JSONException e) {
            YLog.e("parseCheckVersionRsp exp:" + e.toString());
        }
        return null;
    }
}
