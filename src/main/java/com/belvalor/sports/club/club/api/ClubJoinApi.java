/*
 * Asks the server to add the current user to the club with the given id. The request carries only
 * the inherited session values and clubId, and the outcome reaches the callback as an untyped
 * Result.
 */
package com.belvalor.sports.club.club.api;

import android.content.Context;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.network.Result;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

public class ClubJoinApi extends ServiceHolder {

    public ClubJoinApi(Context context) {
        super(context);
    }

    public Call joinClub(int clubId, Callback<Result> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", user.getId());
        params.put("loginToken", token);
        //API KEY
        params.put("apiKey", "YOUR_API_KEY");
        params.put("clubId", clubId);
        Call<Result> call = apiService.joinClub(params);
        call.enqueue(callback);
        return call;
    }
}
