/*
 * Publishes a new train in one request that carries its name, type, chosen schedules and invited
 * users, and returns the enqueued call.
 */
package com.belvalor.sports.club.train.api;

import android.content.Context;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.network.Result;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

public class TrainCreateApi extends ServiceHolder{

    public TrainCreateApi(Context context) {
        super(context);
    }

    public Call createTrain(int clubId,String trainName,int trainType, String scheduleIds,String inviteUserIds, Callback<Result> cb){
        Map<String, Object> params = new HashMap<>();
        params.put("uid",user.getId());
        params.put("loginToken",token);
        params.put("apiKey","YOUR_API_KEY");
        params.put("clubId",clubId);
        // clubId is sent twice, as clubId and as toClubId, so both keys always hold the same
        // value.
        params.put("toClubId",clubId);
        params.put("trainName",trainName);
        params.put("trainType",trainType);
        // scheduleIds and inviteUserIds are strings already joined by the caller; they are passed
        // through without parsing.
        params.put("scheduleIds",scheduleIds);
        params.put("inviteUserIds",inviteUserIds);
        Call<Result> call = apiService.publishTrain(params);
        call.enqueue(cb);
        return call;
    }
}
