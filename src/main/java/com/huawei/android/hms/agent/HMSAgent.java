/*
 * Static entry point to the HMS agent. init stores the application in ApiClientMgr. Every later
 * call builds a small BaseApiAgent subclass, and that object's connect() goes through the shared
 * ApiClientMgr. The subclass's onConnect then does the real work, with the availability result
 * code and the shared client.
 */
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;

import com.huawei.android.hms.agent.common.ApiClientMgr;
import com.huawei.android.hms.agent.common.BaseApiAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.EnableReceiveNormalMsgApi;
import com.huawei.android.hms.agent.push.EnableReceiveNotifyMsgApi;
import com.huawei.android.hms.agent.push.GetTokenApi;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.huawei.hms.api.HuaweiApiClient;

/**
 * HMS agent 入口: init, connect, and the push calls in the nested class.
 */
public final class HMSAgent {

    private HMSAgent() {
    }

    /**
     * Init; must run before any other call.
     */
    public static void init(Application application) {
        // ApiClientMgr keeps this application and later uses it both for the availability check
        // and to build the HuaweiApiClient.
        ApiClientMgr.INST.init(application);
    }

    /**
     * Connects to HMS and reports the result code to the handler.
     */
    public static void connect(Activity activity, final ConnectHandler handler) {
        // The anonymous agent only forwards the result code, so the HuaweiApiClient never reaches
        // the caller.
        new BaseApiAgent() {
            @Override
            public void onConnect(int rst, HuaweiApiClient client) {
                // A null handler is allowed; the connect still runs and its result is dropped.
                if (handler != null) {
                    handler.onConnect(rst);
                }
            }
        }.connect();
    }

    /**
     * Push
     */
    public static final class Push {

        private Push() {
        }

        /**
         * Enables or disables notification-bar messages.
         */
        public static void enableReceiveNotifyMsg(boolean enable) {
            // A new API object is made for each call, so calls share nothing but the ApiClientMgr
            // client.
            new EnableReceiveNotifyMsgApi().enableReceiveNotifyMsg(enable);
        }

        /**
         * Enables or disables pass-through messages.
         */
        public static void enableReceiveNormalMsg(boolean enable) {
            new EnableReceiveNormalMsgApi().enableReceiveNormalMsg(enable);
        }

        public static void getToken(GetTokenHandler handler) {
            // The handler gets the result of the token request, not the token itself.
            new GetTokenApi().getToken(handler);
        }
    }
}
