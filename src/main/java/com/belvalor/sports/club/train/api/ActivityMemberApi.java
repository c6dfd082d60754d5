/*
 * Wraps four member requests for one club activity: two paged member listings and two decisions on
 * a single member. Each method builds a fresh parameter map from the inherited user, token and
 * apiService plus its own arguments. It then enqueues the Retrofit call with the caller's callback
 * and returns that call, so the outcome arrives only through the callback.
 */
package com.belvalor.sports.club.train.api;

import android.content.Context;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.club.model.ClubMemberModel;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.network.Result;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

public class ActivityMemberApi extends ServiceHolder{

    public ActivityMemberApi(Context context) {
        super(context);
    }

    /**
     * Sends the same parameters as fetchReviewMembers; only the service endpoint differs.
     * Unlike TrainMemberApi.fetchMembers, activityId is always sent, even when it is 0.
     */
    public Call fetchConfirmedMembers(int clubId, int activityId,int pageSize,int offset, Callback<Result<ListModel<ClubMemberModel>>> cb) {
        // A new local map on every call, so two requests in flight never share or overwrite each
        // other's parameters.
        Map<String, Object> params = new HashMap<>();
        params.put("uid",user.getId());
        params.put("loginToken",token);
        params.put("apiKey","YOUR_API_KEY");
        params.put("clubId",clubId);
        params.put("activityId",activityId);
        // pageSize goes out under the key limit; offset is forwarded unchanged, with no check on
        // its range.
        params.put("limit",pageSize);
        params.put("offset",offset);
        Call<Result<ListModel<ClubMemberModel>>> call = apiService.listTrainConfirmedUsers(params);
        // enqueue returns at once and cb runs later with the response or the failure; returning
        // the Call lets the caller keep track of it or cancel it.
        call.enqueue(cb);
        return call;
    }

    /**
     * Lists the activity's members who are waiting for review, one page at a time, with the same
     * result type as fetchConfirmedMembers, so one callback type serves both.
     */
    public Call fetchReviewMembers(int clubId, int activityId,int pageSize,int offset, Callback<Result<ListModel<ClubMemberModel>>> cb) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid",user.getId());
        params.put("loginToken",token);
        params.put("apiKey","YOUR_API_KEY");
        params.put("clubId",clubId);
        params.put("activityId",activityId);
        params.put("limit",pageSize);
        params.put("offset",offset);
        Call<Result<ListModel<ClubMemberModel>>> call = apiService.listTrainReviewUsers(params);
        call.enqueue(cb);
        return call;
    }

    /**
     * The argument order is id, activityId, clubId, so callers that hold clubId before activityId
     * must swap them, as ActivityMemberPresenter does.
     */
    public Call approveMember(int id, int activityId,int clubId, Callback<Result> cb){
        Map<String, Object> params = new HashMap<>();
        params.put("uid",user.getId());
        params.put("loginToken",token);
        params.put("apiKey","YOUR_API_KEY");
        params.put("clubId",clubId);
        params.put("activityId",activityId);
        // id is the only per-member key sent; clubId and activityId give its scope.
        params.put("id",id);
        Call<Result> call = apiService.reviewTrainJoinUser(params);
        call.enqueue(cb);
        return call;
    }

    /**
     * Same parameters as approveMember, sent to a different endpoint. The returned Call is already
     * enqueued.
     */
    public Call refuseMember(int id, int activityId,int clubId, Callback<Result> cb){
        Map<String, Object> params = new HashMap<>();
        params.put("uid",user.getId());
        params.put("loginToken",token);
        params.put("apiKey","YOUR_API_KEY");
        params.put("clubId",clubId);
        params.put("activityId",activityId);
        params.put("id",id);
        Call<Result> call = apiService.refuseTrainJoinUser(params);
        call.enqueue(cb);
        return call;
    }
}
