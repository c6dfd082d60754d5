/*
 * Builds and sends the hot-tag list request. The user id and login token inherited from
 * ServiceHolder, an API key and the given position id go into one parameter map, which is passed
 * to apiService.listHotTags.
 */
package com.belvalor.sports.club.search.api;

import android.content.Context;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.search.model.HotTagModel;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

public class HotTagApi extends ServiceHolder {

    public HotTagApi(Context context) {
        super(context);
    }

    /**
     * Enqueues the request asynchronously and returns the same Call so the caller can register or
     * cancel it; results reach only the callback.
     */
    public Call requestHotTags(int keys, Callback<Result<ListModel<HotTagModel>>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", user.getId());
        params.put("loginToken", token);
        params.put("apiKey", "YOUR_API_KEY");
        params.put("positionId", keys);
        Call<Result<ListModel<HotTagModel>>> getHotAdsList = apiService.listHotTags(params);
        getHotAdsList.enqueue(callback);
        return getHotAdsList;
    }
}
