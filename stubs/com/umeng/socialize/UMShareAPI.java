// Stand-in for Umeng share com.umeng.socialize.UMShareAPI (not served): third-party sign-in. No platform
// client is present here: a sign-in or profile request ends in onError unless a test has set the WeChat
// user it hands back with setWeixinUser; removing an authorization completes.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static UMShareAPI sInstance;
    private static Map<String, String> sWeixinUser;

    /** For tests: the WeChat profile that sign-in and profile requests hand back (null: they fail). */
    public static synchronized void setWeixinUser(Map<String, String> user) {
        sWeixinUser = user;
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        // Always false here; Umeng reports whether the platform is authorized.
        return false;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        signIn(platform, 0, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        signIn(platform, 2, listener);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            listener.onStart(platform);
            listener.onComplete(platform, 1, new HashMap<String, String>());
        }
    }

    /**
     * Ignored here; Umeng passes the result to the platform's sign-in handler.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static void signIn(SHARE_MEDIA platform, int action, UMAuthListener listener) {
        Map<String, String> user;
        synchronized (UMShareAPI.class) {
            user = platform == SHARE_MEDIA.WEIXIN && sWeixinUser != null ? new HashMap<>(sWeixinUser) : null;
        }
        if (listener != null) {
            listener.onStart(platform);
            if (user != null) {
                listener.onComplete(platform, action, user);
            } else {
                listener.onError(platform, action, new IllegalStateException("No " + platform + " client"));
            }
        }
    }
}
