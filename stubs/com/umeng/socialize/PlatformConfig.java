// Stand-in for Umeng share com.umeng.socialize.PlatformConfig (not served): the keys of the share
// platforms, only kept here.
package com.umeng.socialize;

public class PlatformConfig {
    private static String weixinId;
    private static String weixinSecret;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }
}
