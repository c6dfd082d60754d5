package com.belvalor.sports.club.common.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Description: 支付宝支付
 * Hands the signed order string to the payment SDK on a worker thread and delivers the SDK's
 * result map (key "resultStatus": "9000" paid, "8000" processing, "6001" cancelled, ...) on the
 * main thread.
 */
public class PayManager {
    private static PayManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface PayCallback {
        void onPayResult(Map<String, String> result);
    }

    private PayManager() {
    }

    public static synchronized PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    public void pay(final Activity activity, final String orderInfo, final PayCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onPayResult(result);
                    }
                });
            }
        }).start();
    }
}
