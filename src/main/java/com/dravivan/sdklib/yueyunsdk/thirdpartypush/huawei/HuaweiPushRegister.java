/*
 * Huawei implementation of PushRegister that starts HMS push and tracks the token through two
 * JSPUtil entries. register clears the received token, initialises HMSAgent and asks for a token;
 * the token is written back through handleGetToken. tokenChanged compares the received entry with
 * the saved one, saveToken copies received into saved, and resetToken clears saved so the next
 * received token counts as new.
 */
package com.dravivan.sdklib.yueyunsdk.thirdpartypush.huawei;

import android.app.Application;
import android.text.TextUtils;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.support.api.push.TokenResult;
import com.dravivan.sdklib.utils.JSPUtil;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.thirdpartypush.PushRegister;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

public class HuaweiPushRegister implements PushRegister {
    public static final String TAG = HuaweiPushRegister.class.getSimpleName();
    private static HuaweiPushRegister instance = null;
    /**
     * Latest token delivered for Huawei; cleared on each register call.
     */
    private static final String TOKEN_RECEIVED_HUAWEI = "TOKEN_RECEIVED_HUAWEI";
    /**
     * Token last accepted by saveToken, kept until resetToken.
     */
    private static final String TOKEN_SAVED_HUAWEI = "TOKEN_SAVED_HUAWEI";

    private HuaweiPushRegister() {
    }
    public static HuaweiPushRegister getHuaweiPushRegisterInstance() {
        if (instance == null) {
            synchronized (HuaweiPushRegister.class) {
                if (instance == null) {
                    instance = new HuaweiPushRegister();
                }
            }
        }
        return instance;
    }

    @Override
    public void register(Application application) {
        // Clearing first means getToken returns an empty string until handleGetToken stores a new
        // token.
        JSPUtil.remove(YueyunClient.getInstance().getAppContext(), TOKEN_RECEIVED_HUAWEI);
        // The availability code is only logged; registration continues whatever value it has.
        int code = HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(application);
        YLog.d(TAG, "register huaweiMobileServicesAvailable" + code);
        YLog.d(TAG, "register: ");
        // Must run before the HMSAgent calls that follow.
        HMSAgent.init(application);
        HMSAgent.Push.enableReceiveNormalMsg(true);
        HMSAgent.Push.enableReceiveNotifyMsg(true);
        initHuawei();
    }

    @Override
    public void handleGetToken(String token) {
        JSPUtil.put(YueyunClient.getInstance().getAppContext(), TOKEN_RECEIVED_HUAWEI, token);
    }

    @Override
    public void resetToken() {
        JSPUtil.remove(YueyunClient.getInstance().getAppContext(), TOKEN_SAVED_HUAWEI);
    }

    @Override
    public void saveToken() {
        // Skips the write when nothing new arrived, which also keeps an empty received token from
        // overwriting the saved one.
        if (!tokenChanged()) {
            return;
        }
        String currentToken = (String) JSPUtil.get(YueyunClient.getInstance().getAppContext(), TOKEN_RECEIVED_HUAWEI, "");
        JSPUtil.put(YueyunClient.getInstance().getAppContext(), TOKEN_SAVED_HUAWEI, currentToken);
    }

    @Override
    public String getToken() {
        return (String) JSPUtil.get(YueyunClient.getInstance().getAppContext(), TOKEN_RECEIVED_HUAWEI, "");
    }


    @Override
    public boolean tokenChanged() {
        String tokenSaved = (String) JSPUtil.get(YueyunClient.getInstance().getAppContext(), TOKEN_SAVED_HUAWEI, "");
        String tokenReceived = (String) JSPUtil.get(YueyunClient.getInstance().getAppContext(), TOKEN_RECEIVED_HUAWEI, "");
        YLog.d(TAG, "tokenChanged huawei :"+tokenSaved+",received:"+tokenReceived);
        // True only for a non-empty received token that differs when case is ignored. Saved "ab12"
        // with received "AB12" gives false; saved "" with received "ab12" gives true.
        if ((!TextUtils.isEmpty(tokenReceived)) && !tokenReceived.equalsIgnoreCase(tokenSaved)) {
            return true;
        }
        return false;
    }

    private void initHuawei() {
        // Connects with a null activity; the result code is only logged.
        HMSAgent.connect(null, new com.huawei.android.hms.agent.common.handler.ConnectHandler() {
            @Override
            public void onConnect(int rst) {
                YLog.d(TAG, "initHuawei HMS connect end:" + rst);

            }
        });

        // Only logs the outcome. tokenResult is not stored here; a token is stored only through
        // handleGetToken.
        HMSAgent.Push.getToken(new com.huawei.android.hms.agent.push.handler.GetTokenHandler() {
            @Override
            public void onResult(int rtnCode, TokenResult tokenResult) {
                YLog.d(TAG, "initHuawei HMS getToken rtnCode:" + rtnCode + ",tokenResult:" + tokenResult);
            }
        });
    }

}
