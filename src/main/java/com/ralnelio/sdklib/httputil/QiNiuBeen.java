/*
 * Token payload; QNAppServer returns its getToken value as the room token.
 */
package com.ralnelio.sdklib.httputil;

/**
 * 七牛上传凭据 / RTC token
 */
public class QiNiuBeen {

    private String fid;
    private String token;

    public String getFid() {
        return fid;
    }

    public String getToken() {
        return token;
    }
}
