/*
 * Fetches the detail of a single sub-service by id, sending the inherited user id and login token
 * along with the api key. The request is enqueued so the callback receives the parsed Result, and
 * the returned Call lets a caller cancel it.
 */
package com.belvalor.sports.club.certificateService.api;

import android.content.Context;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.certificateService.model.SubServiceModel;
import com.belvalor.sports.club.network.Result;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

public class SubServiceDetailApi extends ServiceHolder {
    public SubServiceDetailApi(Context context) {
        super(context);
    }

    public Call fetchSubServiceDetail(int id, Callback<Result<SubServiceModel>> callback) {
        Map<String, Object> params = new HashMap();
        params.put("uid", user.getId());
        params.put("id", id);
        params.put("loginToken", token);
        params.put("apiKey", "YOUR_API_KEY");
        Call<Result<SubServiceModel>> call = apiService.getSubServiceDetail(params);
        call.enqueue(callback);
        return call;
    }
}
