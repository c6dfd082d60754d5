/*
 * Submits feedback text together with the user id, login token and API key, enqueuing the request
 * and returning the call so it can be cancelled.
 */
package com.belvalor.sports.club.setting.model;

import android.content.Context;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.network.Result;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

public class FeedbackApi extends ServiceHolder {

	public FeedbackApi(Context context) {
		super(context);
	}

	public Call submitFeedback(String content, Callback<Result> listener) {
		Map<String, Object> params = new HashMap<>();
		params.put("uid", user.getId());
		params.put("apiKey", "YOUR_API_KEY");
		params.put("loginToken", token);
		// The reason code is always sent as 0; only the content varies between calls.
		params.put("reason", 0);
		params.put("content", content);
		Call<Result> call = apiService.sendFeedback(params);
		call.enqueue(listener);
		return call;
	}
}
