/*
 * Loads one page of a club's activity feed. The session fields authenticate the request, offset
 * and limit select the window, and the enqueued call hands a ListModel of ClubDynamic to the
 * callback.
 */
package com.belvalor.sports.club.club.api;

import android.content.Context;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.club.model.ClubDynamic;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.network.Result;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

public class ClubDynamicApi extends ServiceHolder {

    public ClubDynamicApi(Context context) {
        super(context);
    }

    /**
     * Offset and limit are passed through unchanged, so paging is the caller's job; with limit 20,
     * the first page uses offset 0 and the next uses offset 20.
     */
    public Call getClubDynamics(int clubId, int offset, int limit,
                                Callback<Result<ListModel<ClubDynamic>>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("clubId", clubId);
        params.put("offset", offset);
        params.put("limit", limit);
        params.put("uid", user.getId());
        params.put("loginToken", token);
        //API KEY
        params.put("apiKey", "YOUR_API_KEY");

        Call<Result<ListModel<ClubDynamic>>> call = apiService.listClubDynamics(params);
        call.enqueue(callback);
        return call;
    }
}
