// Stand-in for Huawei HMS com.huawei.hms.support.api.push.TokenResult (not served): the result of a token
// request, its status code; the token itself goes to the app's PushReceiver.
package com.huawei.hms.support.api.push;

public class TokenResult {
    public static final int SUCCESS = 0;
    public static final int NOT_CONNECTED = -1;

    private final int statusCode;

    public TokenResult(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        return "TokenResult{statusCode=" + statusCode + "}";
    }
}
