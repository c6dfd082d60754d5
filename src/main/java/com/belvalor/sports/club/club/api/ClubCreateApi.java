/*
 * Sends a multipart request that creates a club. Each text field and each session value inherited
 * from ServiceHolder is wrapped as a RequestBody keyed by its form name, and the logo file goes in
 * as a separate part. The Call is enqueued before it is returned, so the result arrives only
 * through the callback, and the caller can use the Call only to cancel the request.
 */
package com.belvalor.sports.club.club.api;

import android.content.Context;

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

public class ClubCreateApi extends ServiceHolder {

    public ClubCreateApi(Context context) {
        super(context);
    }

    public Call createClub(String name, int type, String cityCode,
                           String remarks, String matchTypes, File logo,
                           Callback<Result> callback) {
        // The values are RequestBody rather than plain objects because a multipart request carries
        // every field as its own part, and the map key becomes the part name.
        Map<String, RequestBody> params = new HashMap<>();
        params.put("uid", RequestBody.create(null, String.valueOf(user.getId())));
        params.put("loginToken", RequestBody.create(null, token));
        //API KEY
        params.put("apiKey", RequestBody.create(null, "YOUR_API_KEY"));
        params.put("name", RequestBody.create(null, name));
        params.put("type", RequestBody.create(null, String.valueOf(type)));
        params.put("cityCode", RequestBody.create(null, cityCode));
        params.put("remarks", RequestBody.create(null, remarks));
        params.put("matchTypes", RequestBody.create(null, matchTypes));

        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), logo);
        MultipartBody.Part file = MultipartBody.Part.createFormData("clubLogo", logo.getName(), requestBody);

        Call<Result> call = apiService.createClub(params, file);
        call.enqueue(callback);
        return call;
    }
}
