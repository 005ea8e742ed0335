// Stand-in for Alipay com.alipay.sdk.app.PayTask (not served). No payment can be made here: payV2 answers as
// if the payer cancelled (resultStatus 6001) unless a test has set the answer with setPayResult.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static Map<String, String> sNextResult;

    /**
     * The activity is ignored; no payment screen is shown.
     */
    public PayTask(Activity activity) {
    }

    /** For tests: the answer the following payV2 calls give (null restores the cancel answer). */
    public static synchronized void setPayResult(Map<String, String> result) {
        sNextResult = result;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        synchronized (PayTask.class) {
            if (sNextResult != null) {
                return new HashMap<>(sNextResult);
            }
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
