package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN for the Alipay client SDK's PayTask (com.alipay.sdk.app.PayTask), the billing service
 * that common.utils.PayManager hands the signed order string to. The real SDK and its payment
 * service cannot be had here, so this stand-in takes no money and ALWAYS answers "not paid":
 * resultStatus "6001" (user cancelled), whatever the order.
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Blocks like the real call (run it off the main thread); always resultStatus "6001".
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
