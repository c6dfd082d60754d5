/*
 * Builds a multipart profile update from the inherited login token and user id plus whichever
 * profile fields are set, optionally attaches an avatar image, and enqueues the request.
 */
package com.belvalor.sports.club.setting.model;

import android.content.Context;
import android.text.TextUtils;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.network.Result;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;

public class UpdateProfileApi extends ServiceHolder {
	public UpdateProfileApi(Context context) {
		super(context);
	}

	public Call updateProfile(String cityCode, long birthTime, String nickName, int gender, double weight, int height, File avatarFile,
							  Callback<Result> callback) {
		Map<String, RequestBody> params = new HashMap<>();
		// Every value becomes a RequestBody with no media type, so numbers are sent as their
		// decimal text, for example uid 42 as 42 and weight 62.5 as 62.5.
		params.put("loginToken", RequestBody.create(null, token));
		params.put("uid", RequestBody.create(null, String.valueOf(user.getId())));
		params.put("apiKey", RequestBody.create(null, "YOUR_API_KEY"));
		// Each optional field is left out when it is empty or zero, so a caller passes 0 or an
		// empty string to omit it. A real value of zero, such as weight 0.0, therefore cannot be
		// sent.
		if (!TextUtils.isEmpty(cityCode)) {
			params.put("cityCode", RequestBody.create(null, cityCode));
		}
		if (birthTime != 0) {
			params.put("birthTime", RequestBody.create(null, String.valueOf(birthTime)));
		}
		if (!TextUtils.isEmpty(nickName)) {
			params.put("nickName", RequestBody.create(null, nickName));
		}
		if (gender != 0) {
			params.put("gender", RequestBody.create(null, String.valueOf(gender)));
		}
		if (weight != 0) {
			params.put("weight", RequestBody.create(null, String.valueOf(weight)));
		}
		if (height != 0) {
			params.put("height", RequestBody.create(null, String.valueOf(height)));
		}
		Call<Result> call;
		// The photo part is attached only for an existing, non-empty file; a null, missing or
		// zero-length file passes null as the part instead.
		if (avatarFile != null && avatarFile.exists() && avatarFile.length() > 0) {
			RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), avatarFile);
			MultipartBody.Part part = MultipartBody.Part.createFormData("photo", avatarFile.getName(), fileBody);
			call = apiService.updateUser(params, part);
		} else{
			call = apiService.updateUser(params, null);
		}
		call.enqueue(callback);
		return call;
	}
}
