/*
 * Lists the current user's clubs in two views that differ only in the service endpoint they call.
 * Both methods build the same map of session values plus offset and limit, enqueue the call, and
 * deliver a page of ClubModel to the callback.
 */
package com.belvalor.sports.club.club.api;

import android.content.Context;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.club.model.ClubModel;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.network.Result;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

public class ClubListApi extends ServiceHolder {

    public ClubListApi(Context context) {
        super(context);
    }

    // 获取拥有的俱乐部
    public Call getOwnedClubs(int offset, int limit, Callback<Result<ListModel<ClubModel>>> callback) {
        // The map is rebuilt on every call, so each page request is independent, and offset and
        // limit go to the server exactly as given.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", user.getId());
        params.put("loginToken", token);
        //API KEY
        params.put("apiKey", "YOUR_API_KEY");
        params.put("offset", offset);
        params.put("limit", limit);
        Call<Result<ListModel<ClubModel>>> call =
                apiService.listOwnedClubs(params);
        call.enqueue(callback);
        return call;
    }

    // 获取管理和普通成员的俱乐部
    public Call getJoinedClubs(int offset, int limit, Callback<Result<ListModel<ClubModel>>> callback) {
        // The keys are the same as in getOwnedClubs and only the service method differs. Any
        // change to the parameters must be made in both methods to keep the two lists consistent.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", user.getId());
        params.put("loginToken", token);
        //API KEY
        params.put("apiKey", "YOUR_API_KEY");
        params.put("offset", offset);
        params.put("limit", limit);
        Call<Result<ListModel<ClubModel>>> call =
                apiService.listJoinedClubs(params);
        call.enqueue(callback);
        return call;
    }
}
