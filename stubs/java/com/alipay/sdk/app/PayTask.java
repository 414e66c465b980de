// Stand-in for the Alipay SDK's payment call (com.alipay.sdk.app.PayTask), which no package registry
// here serves. A billing service is not rebuilt: this stand-in never pays. Every payment answers
// with a failed result status ("4000", never the paid status "9000").
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Called off the main thread by the callers. Returns the result map that they read:
     * "resultStatus", "result" and "memo".
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Log.i("PayTask", "payment refused, no payment service here: " + activity.getClass().getSimpleName());
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "Payment is not available");
        return result;
    }
}
