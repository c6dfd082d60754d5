/*
 * Sends a user's answer to one match activity: a sign-up change, acceptance or refusal of an
 * invite, or closing the activity. Each method builds a fresh key map, passes it to the inherited
 * apiService, enqueues the Retrofit call and returns it at once. Results reach the caller only
 * through the callback. No state is kept between calls.
 */
package com.belvalor.sports.club.match.api;

import android.content.Context;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.network.Result;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Sign-up, invite-answer and close actions for one match activity. Each request sends uid, loginToken and apiKey alongside the
 * action's own keys.
 */
public class MatchActivityApi extends ServiceHolder {

    public MatchActivityApi(Context context) {
        super(context);
    }

    // 更改报名状态
    public Call updateSignUp(int clubId, int activityId, int signUp, Callback<Result> callback) {
        // A new map is made on every call, so two requests in flight never share parameters.
        Map<String, Object> para = new HashMap<>();
        // user is dereferenced here, so it must be set on the holder before any method runs, or
        // this line throws a NullPointerException.
        para.put("uid", user.getId());
        para.put("loginToken", token);
        para.put("apiKey", "YOUR_API_KEY");
        para.put("clubId", clubId);
        para.put("activityId", activityId);
        // signUp is sent as given, with no range check on the client.
        para.put("signUp", signUp);

        // Creating the Call sends nothing; the request starts only at enqueue below.
        Call<Result> call = apiService.signUpOrCancelMatch(para);
        // enqueue returns at once, and with Retrofit on Android the callback is delivered on the
        // main thread.
        call.enqueue(callback);

        return call;
    }

    // 拒绝赛事邀请
    public Call refuseMatchInvite(int activityId, int clubId, Callback<Result> callback) {
        // Parameter order here is activityId then clubId, the reverse of updateSignUp; both are
        // int, so swapped arguments compile and go out under the wrong keys.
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

    // 同意赛事邀请
    public Call agreeMatchInvite(int activityId, int clubId, Callback<Result> callback) {
        // Same keys and argument order as refuseMatchInvite; only the endpoint differs.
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
    public Call closeMatch(int activityId, Callback<Result> callback) {
        // Only activityId identifies the target; no clubId is sent.
        Map<String, Object> para = new HashMap<>();
        para.put("uid", user.getId());
        para.put("loginToken", token);
        para.put("apiKey", "YOUR_API_KEY");
        para.put("activityId", activityId);

        // Nothing is retried here on failure; the callback alone reports the outcome.
        Call<Result> call = apiService.closeMatch(para);
        call.enqueue(callback);

        return call;
    }

}
