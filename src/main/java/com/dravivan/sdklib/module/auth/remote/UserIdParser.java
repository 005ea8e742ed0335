/*
 * Delegates to json.UserIdParser.parseUserId and returns its string result for the given response
 * unchanged.
 */
package com.dravivan.sdklib.module.auth.remote;

import com.dravivan.sdklib.yueyunsdk.common.entities.RspParam;

/**
 * 注册应答中的用户 id，与 json.UserIdParser 同一格式
 */
public class UserIdParser {

    public static String parseUserIds(RspParam param) {
        return com.dravivan.sdklib.json.UserIdParser.parseUserId(param);
    }
}
