/*
 * Sends the mobile number, the verification code, the new password and its repeat, plus the
 * apiKey, in one reset request. It enqueues the request with the callback and returns the Call.
 */
package com.belvalor.sports.club.auth.api;

import android.content.Context;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.network.Result;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

public class ResetPasswordApi extends ServiceHolder {
    public ResetPasswordApi(Context context) {
        super(context);
    }

    public Call resetPassword(
            String mobile,
            String verifyCode,
            String newPwd,
            String repeatPwd,
            Callback<Result> callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("mobile", mobile);
        parameters.put("verifyCode", verifyCode);
        parameters.put("apiKey", "YOUR_API_KEY");
        parameters.put("newPwd", newPwd);
        // Both passwords are sent as given, and nothing here checks that they match.
        parameters.put("newPwdRept", repeatPwd);
        Call<Result> call = apiService.resetPassword(parameters);
        call.enqueue(callback);
        return call;
    }
}
