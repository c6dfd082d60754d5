/*
 * Fetches the details of one train by activityId, using the inherited user id and token; the
 * parsed TrainDetailsModel arrives only through the callback.
 */
package com.belvalor.sports.club.train.api;

import android.content.Context;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.train.model.TrainDetailsModel;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

public class TrainDetailApi extends ServiceHolder{

    public TrainDetailApi(Context context) {
        super(context);
    }

    public Call fetchTrainDetail(int activityId, Callback<Result<TrainDetailsModel>> cb){
        Map<String, Object> params = new HashMap<>();
        params.put("uid",user.getId());
        params.put("loginToken",token);
        params.put("apiKey","YOUR_API_KEY");
        // No clubId is sent, so the activity id is the only key for the train.
        params.put("activityId",activityId);
        Call<Result<TrainDetailsModel>> call = apiService.getTrainDetail(params);
        call.enqueue(cb);
        return call;
    }
}
