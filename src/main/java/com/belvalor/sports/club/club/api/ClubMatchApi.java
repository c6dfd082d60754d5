/*
 * Loads a page of the matches that belong to one club. It sends the session values, clubId, limit
 * and offset, and hands a ListModel of MatchInfoModel to the callback once the enqueued call
 * completes.
 */
package com.belvalor.sports.club.club.api;

import android.content.Context;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.match.model.MatchInfoModel;
import com.belvalor.sports.club.network.Result;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

public class ClubMatchApi extends ServiceHolder {

    public ClubMatchApi(Context context) {
        super(context);
    }

    public Call getMatchList(int clubId, int offset, int limit,
                             Callback<Result<ListModel<MatchInfoModel>>> callback) {
        // The arguments arrive as offset then limit, while the map is filled limit first. HashMap
        // keeps no insertion order, so only the key names matter.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", user.getId());
        params.put("loginToken", token);
        //API KEY
        params.put("apiKey", "YOUR_API_KEY");
        params.put("clubId", clubId);
        params.put("limit", limit);
        params.put("offset", offset);

        Call<Result<ListModel<MatchInfoModel>>> call =
                apiService.listClubMatches(params);
        call.enqueue(callback);
        return call;
    }
}
