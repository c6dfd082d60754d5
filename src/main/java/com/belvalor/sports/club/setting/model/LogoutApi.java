package com.belvalor.sports.club.setting.model;

import android.content.Context;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.network.Result;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

public class LogoutApi extends ServiceHolder {
	public LogoutApi(Context context) {
		super(context);
	}

	/**
	 * Logs the user out, sending only uid and apiKey, with no login token. The returned call is
	 * already enqueued.
	 */
	public Call logout(Callback<Result> listener) {
		Map<String, Object> params= new HashMap<>();
		params.put("uid", user.getId());
		params.put("apiKey", "YOUR_API_KEY");
		Call<Result> call = apiService.logout(params);
		call.enqueue(listener);
		return call;
	}
}
