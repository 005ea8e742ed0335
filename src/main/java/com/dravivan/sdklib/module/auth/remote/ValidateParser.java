/*
 * parseCheckVersionRsp returns whatever VersionParser.parseUpgradeInfo builds from the response,
 * with no extra checks or conversion.
 */
package com.dravivan.sdklib.module.auth.remote;

import com.dravivan.sdklib.json.VersionParser;
import com.dravivan.sdklib.yueyunsdk.auth.entities.VersionInfo;
import com.dravivan.sdklib.yueyunsdk.common.entities.RspParam;

/**
 * 版本校验应答与版本推送，与 json.VersionParser 同一格式
 */
public class ValidateParser {

    public static VersionInfo parseCheckVersionRsp(RspParam param) {
        return VersionParser.parseUpgradeInfo(param);
    }
}
