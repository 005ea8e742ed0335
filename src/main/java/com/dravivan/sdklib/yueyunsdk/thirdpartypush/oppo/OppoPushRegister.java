/*
 * OPPO implementation of PushRegister built on HeytapPushManager. register loads the app key and
 * secret, clears the received token and registers with the SDK. A successful onRegister callback
 * stores the returned registerId as the token via handleGetToken. Token bookkeeping uses two
 * JSPUtil entries: tokenChanged compares received with saved, saveToken copies received into saved
 * when they differ, and resetToken clears saved.
 */
package com.dravivan.sdklib.yueyunsdk.thirdpartypush.oppo;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.dravivan.sdklib.utils.JSPUtil;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.thirdpartypush.PushRegister;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

/**
 * @description: OPPO push初始化
 **/

public class OppoPushRegister implements PushRegister {

    /**
     * Public, so other classes can read it directly, but getOppoPushRegisterInstance is what
     * creates it.
     */
    public static OppoPushRegister instance = null;
    public static final String TAG = OppoPushRegister.class.getSimpleName();

    private OppoPushRegister() {
    }

    private static final String TOKEN_RECEIVED_OPPO = "TOKEN_RECEIVED_OPPO";
    private static final String TOKEN_SAVED_OPPO = "TOKEN_SAVED_OPPO";

    private void showResult(String tag, String msg) {
        Log.d(TAG, "showResult tag: " + tag + ",content:" + msg);
    }

    /**
     * 注册状态回执，
     */
    private ICallBackResultService mPushCallback = new ICallBackResultService() {
        @Override
        public void onRegister(int code, String msg) {
            // Code 0 is treated as success, and msg then carries the registerId used as the push
            // token.
            if (code == 0) {
                showResult("注册成功", "registerId:" + msg);
                handleGetToken(msg);
            } else {
                showResult("注册失败", "code=" + code + ",msg=" + msg);
            }
        }

        @Override
        public void onUnRegister(int code) {
            if (code == 0) {
                showResult("注销成功", "code=" + code);

            } else {
                showResult("注销失败", "code=" + code);
            }
        }

        @Override
        public void onGetPushStatus(int code, int status) {
            // Both the call code and the status must be 0 for the state to be logged as normal.
            if (code == 0 && status == 0) {
                showResult("Push状态正常", "code=" + code + ",status=" + status);
            } else {
                showResult("Push状态错误", "code=" + code + ",status=" + status);
            }
        }

        @Override
        public void onGetNotificationStatus(int code, int status) {
            if (code == 0 && status == 0) {
                showResult("通知状态正常", "code=" + code + ",status=" + status);
            } else {
                showResult("通知状态错误", "code=" + code + ",status=" + status);
            }
        }

        @Override
        public void onSetPushTime(int code, String s) {
            showResult("SetPushTime", "code=" + code + ",result:" + s);
        }
    };

    public static OppoPushRegister getOppoPushRegisterInstance() {
        if (instance == null) {
            synchronized (OppoPushRegister.class) {
                if (instance == null) {
                    instance = new OppoPushRegister();
                }
            }
        }
        return instance;
    }

    @Override
    public void register(Application application) {
        // Must come first: it fills OPPO_APPKEY and OPPO_APPSECRET, which the register call below
        // reads.
        OppoPushParam.readOppoKey(application);
        // Clearing the received token means tokenChanged stays false until onRegister succeeds
        // again.
        JSPUtil.remove(YueyunClient.getInstance().getAppContext(), TOKEN_RECEIVED_OPPO);
        YLog.d(TAG, "register: ");
        // Any exception thrown by the SDK calls is logged and swallowed, so register returns
        // normally even when registration did not start.
        try {
            Log.d(TAG, "初始化注册: 调用register接口");
            HeytapPushManager.init(application, true);
            HeytapPushManager.register(application, OppoPushParam.OPPO_APPKEY, OppoPushParam.OPPO_APPSECRET, mPushCallback);
            HeytapPushManager.requestNotificationPermission();
        } catch (Exception e) {
            Log.e(TAG, "initApp: " + e.getMessage());
            e.printStackTrace();
        }

    }

    @Override
    public void handleGetToken(String token) {
        JSPUtil.put(YueyunClient.getInstance().getAppContext(), TOKEN_RECEIVED_OPPO, token);
    }

    @Override
    public void resetToken() {
        // Clearing the saved token makes the next tokenChanged report any non-empty received token
        // as new.
        JSPUtil.remove(YueyunClient.getInstance().getAppContext(), TOKEN_SAVED_OPPO);
    }

    @Override
    public void saveToken() {
        if (!tokenChanged()) {
            return;
        }
        String tokenReceived = (String) JSPUtil.get(YueyunClient.getInstance().getAppContext(), TOKEN_RECEIVED_OPPO, "");
        JSPUtil.put(YueyunClient.getInstance().getAppContext(), TOKEN_SAVED_OPPO, tokenReceived);
    }

    @Override
    public String getToken() {
        return (String) JSPUtil.get(YueyunClient.getInstance().getAppContext(), TOKEN_RECEIVED_OPPO, "");
    }


    @Override
    public boolean tokenChanged() {
        String tokenSaved = (String) JSPUtil.get(YueyunClient.getInstance().getAppContext(), TOKEN_SAVED_OPPO, "");
        String tokenReceived = (String) JSPUtil.get(YueyunClient.getInstance().getAppContext(), TOKEN_RECEIVED_OPPO, "");
        YLog.d(TAG, "tokenChanged oppo :" + tokenSaved + ",received:" + tokenReceived);
        // For example, after resetToken the saved value is empty, so a received "r1" gives true.
        // saveToken then stores "r1", and the next check gives false.
        if ((!TextUtils.isEmpty(tokenReceived)) && !tokenReceived.equalsIgnoreCase(tokenSaved)) {
            return true;
        }
        return false;
    }
}
