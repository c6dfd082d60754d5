/*
 * Builds a registration request from text fields, each wrapped as a request body with no media
 * type, plus an optional profile photo part. It enqueues the request with the caller's callback
 * and returns the Call, which the caller can use to cancel it.
 */
package com.belvalor.sports.club.auth.api;

import android.content.Context;

import com.belvalor.sports.club.auth.model.AuthModel;
import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.common.utils.DateUtils;
import com.belvalor.sports.club.network.Result;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;

public class RegisterApi extends ServiceHolder {
    public RegisterApi(Context context) {
        super(context);
    }

    public Call register(
            String mobile,
            String pwd,
            String nickName,
            String gender,
            String verifyCode,
            String cityCode,
            String birthTime,
            File photo,
            Callback<Result<AuthModel>> callback) {
        // Every String argument is turned into a request body below, so none of them may be null.
        Map<String, RequestBody> parameters = new HashMap<>();
        parameters.put("mobile", RequestBody.create(null, mobile));
        parameters.put("pwd", RequestBody.create(null, pwd));
        parameters.put("nickName", RequestBody.create(null, nickName));
        parameters.put("gender", RequestBody.create(null, gender));
        parameters.put("verifyCode", RequestBody.create(null, verifyCode));
        parameters.put("cityCode", RequestBody.create(null, cityCode));
        // The date text is parsed with the yyyy-MM-dd pattern, and whatever parseDate returns is
        // sent in its string form.
        parameters.put("birthTime", RequestBody.create(null, String.valueOf(DateUtils.parseDate(birthTime, "yyyy-MM-dd"))));
        parameters.put("apiKey", RequestBody.create(null, "YOUR_API_KEY"));
        Call<Result<AuthModel>> call = null;
        // The photo part is added only for a file that exists and is not empty, so a missing or
        // zero-byte file registers the user without a photo.
        if (photo != null && photo.exists() && photo.length() > 0) {
            RequestBody partFile = RequestBody.create(MediaType.parse("image/*"), photo);
            // The part is sent under the form name "photo", with the file's own name and a generic
            // image type.
            MultipartBody.Part part = MultipartBody.Part.createFormData("photo", photo.getName(), partFile);
            call = apiService.registerUser(parameters, part);
        } else {
            call = apiService.registerUser(parameters, null);
        }
        call.enqueue(callback);
        return call;
    }
}
