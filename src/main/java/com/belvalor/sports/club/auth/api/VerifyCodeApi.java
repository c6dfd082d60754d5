/*
 * Three mobile verification requests share one pattern. Each one builds a parameter map with the
 * mobile number and the apiKey, adds its own fields, enqueues the Retrofit call with the callback
 * and returns the call. checkMobile sends only those two fields, sendVerifyCode adds the channel,
 * and verifyCode adds both the code and the channel.
 */
package com.belvalor.sports.club.auth.api;

import android.content.Context;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.network.Result;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

public class VerifyCodeApi extends ServiceHolder {
    public VerifyCodeApi(Context context) {
        super(context);
    }

    public Call checkMobile(
            String mobile,
            Callback<Result> callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("mobile", mobile);
        parameters.put("apiKey", "YOUR_API_KEY");
        Call<Result> call = apiService.checkMobile(parameters);
        call.enqueue(callback);
        return call;
    }

    public Call verifyCode(
            String mobile,
            String code,
            int channel,
            Callback<Result> callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("mobile", mobile);
        parameters.put("apiKey", "YOUR_API_KEY");
        parameters.put("verifyCode", code);
        // The channel is sent under the key channle, the same key sendVerifyCode uses, so both
        // requests carry it under the same name.
        parameters.put("channle", channel);
        Call<Result> call = apiService.checkVerifyCode(parameters);
        call.enqueue(callback);
        return call;
    }

    public Call sendVerifyCode(
            String mobile,
            int channle,
            Callback<Result> callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("mobile", mobile);
        parameters.put("apiKey", "YOUR_API_KEY");
        parameters.put("channle", channle);
        Call<Result> call = apiService.sendVerifyCode(parameters);
        call.enqueue(callback);
        return call;
    }
}
