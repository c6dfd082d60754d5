package com.belvalor.sports.club.match.api;

import android.content.Context;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.network.Result;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Sign-up actions for one activity. Each request sends uid, loginToken and apiKey alongside the
 * action's own keys.
 */
public class MatchActivityApi extends ServiceHolder {

    public MatchActivityApi(Context context) {
        super(context);
    }

    // 更改报名状态
    public Call updateSignUp(int clubId, int activityId, int signUp, Callback<Result> callback) {
        Map<String, Object> para = new HashMap<>();
        para.put("uid", user.getId());
        para.put("loginToken", token);
        para.put("apiKey", "YOUR_API_KEY");
        para.put("clubId", clubId);
        para.put("activityId", activityId);
        // signUp is sent as given, with no range check on the client.
        para.put("signUp", signUp);

        Call<Result> call = apiService.signUpOrCancelMatch(para);
        call.enqueue(callback);

        return call;
    }

    // 加入当前登陆用户到该活动报名
    public Call joinActivity(int activityId, int clubId, Callback<Result> callback) {
        Map<String, Object> para = new HashMap<>();
        para.put("uid", user.getId());
        para.put("loginToken", token);
        para.put("apiKey", "YOUR_API_KEY");
        para.put("clubId", clubId);
        para.put("activityId", activityId);

        Call<Result> call = apiService.refuseMatchInvite(para);
        call.enqueue(callback);

        return call;
    }

    // 将当前用户从该活动报名中删除
    public Call leaveActivity(int activityId, int clubId, Callback<Result> callback) {
        Map<String, Object> para = new HashMap<>();
        para.put("uid", user.getId());
        para.put("loginToken", token);
        para.put("apiKey", "YOUR_API_KEY");
        para.put("clubId", clubId);
        para.put("activityId", activityId);

        Call<Result> call = apiService.agreeMatchInvite(para);
        call.enqueue(callback);

        return call;
    }

    // 取消赛事活动
    public Call cancelActivity(int activityId, Callback<Result> callback) {
        // Only activityId identifies the target; no clubId is sent.
        Map<String, Object> para = new HashMap<>();
        para.put("uid", user.getId());
        para.put("loginToken", token);
        para.put("apiKey", "YOUR_API_KEY");
        para.put("activityId", activityId);

        Call<Result> call = apiService.closeMatch(para);
        call.enqueue(callback);

        return call;
    }

}
