/*
 * Changes an existing train: invites more users, replaces its schedule selection, or edits its
 * name or type. Each method enqueues one request and returns the call. updateTrain is the only one
 * that leaves fields out when they hold default values.
 */
package com.belvalor.sports.club.train.api;

import android.content.Context;
import android.text.TextUtils;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.network.Result;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

public class TrainScheduleApi extends ServiceHolder {

    public TrainScheduleApi(Context context) {
        super(context);
    }

    public Call inviteUsers(int clubId, int activityId, String inviteUserIds, Callback<Result> cb){
        Map<String, Object> params = new HashMap<>();
        params.put("uid",user.getId());
        params.put("loginToken",token);
        params.put("apiKey","YOUR_API_KEY");
        params.put("clubId",clubId);
        params.put("activityId",activityId);
        params.put("inviteUserIds",inviteUserIds);
        Call<Result> call = apiService.inviteToTrain(params);
        call.enqueue(cb);
        return call;
    }
    /**
     * Sends the schedule ids without a clubId, unlike inviteUsers.
     */
    public Call setSchedules(int activityId, String scheduleIds,Callback<Result> cb){
        Map<String, Object> params = new HashMap<>();
        params.put("uid",user.getId());
        params.put("loginToken",token);
        params.put("apiKey","YOUR_API_KEY");
        params.put("activityId",activityId);
        params.put("scheduleIds",scheduleIds);
        Call<Result> call = apiService.modifyTrainField(params);
        call.enqueue(cb);
        return call;
    }
    public Call updateTrain(int id,int trainType,String trainName, Callback<Result> cb){
        Map<String, Object> params = new HashMap<>();
        // A trainType of 0 and an empty or null trainName are left out of the request; for
        // example, updateTrain(5, 0, null) sends only uid, loginToken, apiKey and id 5.
        if(trainType!=0){
            params.put("trainType", trainType);
        }
        if(!TextUtils.isEmpty(trainName)){
            params.put("trainName", trainName);
        }
        params.put("uid", user.getId());
        params.put("loginToken", token);
        params.put("apiKey", "YOUR_API_KEY");
        // Here the train is named by id, where the other methods use activityId.
        params.put("id", id);
        Call<Result> call = apiService.updateTrainBaseInfo(params);
        call.enqueue(cb);
        return call;
    }
}
