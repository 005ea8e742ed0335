// Stand-in for Huawei HMS com.huawei.hms.support.api.push.HuaweiPush (not served): the push API. getToken issues
// this process's push token and, as HMS does, hands it to the app's PushReceiver by a broadcast to the app's
// package (the receiver must be in the manifest with PushReceiver.ACTION_REGISTRATION). The other requests
// go nowhere: no push messages exist here.
package com.huawei.hms.support.api.push;

import android.content.Context;
import android.content.Intent;

import com.huawei.hms.api.HuaweiApiClient;

import java.util.UUID;

public final class HuaweiPush {

    public static final PushApi HuaweiPushApi = new PushApi();

    private HuaweiPush() {
    }

    public static final class PushApi {
        private String token;

        public void enableReceiveNotifyMsg(HuaweiApiClient client, boolean enable) {
        }

        public void enableReceiveNormalMsg(HuaweiApiClient client, boolean enable) {
        }

        public void queryAgreement(HuaweiApiClient client) {
        }

        public void getPushState(HuaweiApiClient client) {
        }

        /**
         * This stub returns the result at once, unlike HMS, which returns a PendingResult; the
         * token still comes by broadcast.
         */
        public TokenResult getToken(HuaweiApiClient client) {
            if (client == null || !client.isConnected()) {
                return new TokenResult(TokenResult.NOT_CONNECTED);
            }
            synchronized (this) {
                if (token == null) {
                    token = UUID.randomUUID().toString().replace("-", "");
                }
            }
            Context context = client.getContext();
            context.sendBroadcast(new Intent(PushReceiver.ACTION_REGISTRATION)
                    .setPackage(context.getPackageName())
                    .putExtra(PushReceiver.EXTRA_TOKEN, token));
            return new TokenResult(TokenResult.SUCCESS);
        }
    }
}
