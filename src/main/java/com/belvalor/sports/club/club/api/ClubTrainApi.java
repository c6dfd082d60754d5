/*
 * Loads a page of a club's training entries. It sends the session values, clubId, limit and
 * offset, and delivers a ListModel of TrainInfoModel to the callback after the enqueued call
 * completes.
 */
package com.belvalor.sports.club.club.api;

import android.content.Context;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.train.model.TrainInfoModel;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

public class ClubTrainApi extends ServiceHolder {

    public ClubTrainApi(Context context) {
        super(context);
    }

    public Call getTrainList(int clubId, int offset, int limit,
                             Callback<Result<ListModel<TrainInfoModel>>> callback) {
        // ClubId is always required, while offset and limit pass through unchanged; with a page
        // size of 10, the second page is offset 10, limit 10.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", user.getId());
        params.put("loginToken", token);
        //API KEY
        params.put("apiKey", "YOUR_API_KEY");
        params.put("clubId", clubId);
        params.put("limit", limit);
        params.put("offset", offset);

        Call<Result<ListModel<TrainInfoModel>>> call =
                apiService.listClubTrains(params);
        call.enqueue(callback);
        return call;
    }
}
