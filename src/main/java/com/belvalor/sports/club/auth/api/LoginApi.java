/*
 * Sends a login request with the mobile number, the password and an apiKey as parameters. It
 * enqueues the request so the callback runs asynchronously, and it returns the Call so the caller
 * can cancel it.
 */
package com.belvalor.sports.club.auth.api;

import android.content.Context;

import com.belvalor.sports.club.auth.model.AuthModel;
import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.network.Result;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

public class LoginApi extends ServiceHolder {
    public LoginApi(Context context) {
        super(context);
    }

    public Call login(
            String mobile,
            String pwd,
            Callback<Result<AuthModel>> callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("mobile", mobile);
        parameters.put("pwd", pwd);
        // Every request class in this package sends the same apiKey value along with its own
        // fields.
        parameters.put("apiKey", "YOUR_API_KEY");
        Call<Result<AuthModel>> call = apiService.login(parameters);
        call.enqueue(callback);
        return call;
    }
}
