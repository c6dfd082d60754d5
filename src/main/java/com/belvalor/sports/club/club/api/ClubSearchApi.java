/*
 * Searches clubs by an optional name and type, with paging. Unlike the other club APIs, its
 * constructor replaces the inherited service with a fresh ClubApi from RetrofitClient. Each search
 * then builds a filter map and enqueues the call.
 */
package com.belvalor.sports.club.club.api;

import android.content.Context;
import android.text.TextUtils;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.club.model.ClubModel;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.network.ClubApi;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.network.RetrofitClient;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

public class ClubSearchApi extends ServiceHolder {

    public ClubSearchApi(Context context) {
        super(context);
        // This runs after super, so it overrides whatever apiService the base constructor set, and
        // every search from this instance goes through this ClubApi.
        apiService = RetrofitClient.getRetrofit().create(ClubApi.class);
    }

    public Call searchClubs(String name, int type, int offset,
                            int limit, Callback<Result<ListModel<ClubModel>>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", user.getId());
        params.put("loginToken", token);
        //API KEY
        params.put("apiKey", "YOUR_API_KEY");
        params.put("offset", offset);
        params.put("limit", limit);
        // Filters are added only when they are set: a type of 0 and a null or empty name are left
        // out. So searchClubs(null, 0, 0, 20, cb) sends just the session fields, offset 0 and
        // limit 20.
        if (type != 0) {
            params.put("type", type);
        }
        if (!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }
        Call<Result<ListModel<ClubModel>>> call =
                apiService.searchClubs(params);
        call.enqueue(callback);
        return call;
    }
}
