/*
 * Sends two train actions for the signed-in user: signing up or cancelling, and closing a train.
 * Both methods build a parameter map with the inherited credentials, enqueue the call and return
 * it.
 */
package com.belvalor.sports.club.train.api;

import android.content.Context;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.network.Result;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

public class ActivitySignApi extends ServiceHolder{

    public ActivitySignApi(Context context) {
        super(context);
    }

    /**
     * One endpoint serves both directions; the signUp int picks which one and is sent without any
     * check.
     */
    public Call signUpActivity(int clubId,int activityId,int signUp, Callback<Result> cb){
        Map<String, Object> params = new HashMap<>();
        params.put("uid",user.getId());
        params.put("loginToken",token);
        params.put("apiKey","YOUR_API_KEY");
        params.put("clubId",clubId);
        params.put("activityId",activityId);
        params.put("signUp",signUp);
        Call<Result> call = apiService.signUpOrCancelTrain(params);
        call.enqueue(cb);
        return call;
    }

    /**
     * Closes the train by activityId alone; unlike signUpActivity, no clubId is sent.
     */
    public Call closeTrain(int activityId, Callback<Result> cb){
        Map<String, Object> params = new HashMap<>();
        params.put("uid",user.getId());
        params.put("loginToken",token);
        params.put("apiKey","YOUR_API_KEY");
        params.put("activityId",activityId);
        // Only the callback reports the outcome, because the returned Call is already running.
        Call<Result> call = apiService.closeTrain(params);
        call.enqueue(cb);
        return call;
    }
}
