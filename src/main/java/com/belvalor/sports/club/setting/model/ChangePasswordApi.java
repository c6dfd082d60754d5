/*
 * Sends a password change request with the old and new password, the inherited user id and login
 * token, and an API key, and enqueues it asynchronously.
 */
package com.belvalor.sports.club.setting.model;

import android.content.Context;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.network.Result;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

public class ChangePasswordApi extends ServiceHolder {

	public ChangePasswordApi(Context context) {
		super(context);
	}

	public Call changePassword(String oldPwd, String newPwd, Callback<Result<Boolean>> listener) {
		Map<String, Object> params = new HashMap<>();
		params.put("pwd", oldPwd);
		params.put("newPwd", newPwd);
		params.put("uid", user.getId());
		params.put("loginToken", token);
		params.put("apiKey", "YOUR_API_KEY");
		Call<Result<Boolean>> call = apiService.updatePassword(params);
		// Returned after enqueueing so the caller can cancel it; the callback receives a Result
		// wrapping a Boolean.
		call.enqueue(listener);
		return call;
	}
}
