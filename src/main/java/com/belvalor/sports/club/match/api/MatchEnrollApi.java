/*
 * Reads the confirmed and pending-review member lists of a club's match activity one page at a
 * time, and approves or rejects a single enrollment. Each method builds its own key map with the
 * caller's identity, enqueues the Retrofit call and returns it, so results arrive only through the
 * callback. No paging position or other state is held between calls, so the caller tracks which
 * page it is on.
 */
package com.belvalor.sports.club.match.api;

import android.content.Context;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.club.model.ClubMemberModel;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.network.Result;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Confirmed and review lists, plus approval or rejection of enrollments, for a club's activity.
 */
public class MatchEnrollApi extends ServiceHolder {

    public MatchEnrollApi(Context context) {
        super(context);
    }

    // 比赛活动报名列表
    public Call getConfirmedList(int clubId, int activityId, int limit, int offset,
                                 Callback<Result<ListModel<ClubMemberModel>>> callback) {
        Map<String, Object> para = new HashMap<>();
        para.put("uid", user.getId());
        para.put("loginToken", token);
        para.put("apiKey", "YOUR_API_KEY");
        para.put("clubId", clubId);
        // Unlike MatchMemberListApi, activityId is always sent here, even when it is 0.
        para.put("activityId", activityId);
        para.put("limit", limit);
        // limit and offset pass through unchecked, so zero or negative values reach the server as
        // they are.
        para.put("offset", offset);

        // The callback must declare exactly Result of ListModel of ClubMemberModel, or the call
        // and callback types do not match at compile time.
        Call<Result<ListModel<ClubMemberModel>>> call = apiService.listMatchConfirmedUsers(para);
        call.enqueue(callback);

        return call;
    }

    // 比赛活动待审核成员列表
    public Call getReviewList(int clubId, int activityId, int limit, int offset,
                              Callback<Result<ListModel<ClubMemberModel>>> callback) {
        // Same keys as getConfirmedList, including an activityId that is always sent; only the
        // endpoint differs.
        Map<String, Object> para = new HashMap<>();
        para.put("uid", user.getId());
        para.put("loginToken", token);
        para.put("apiKey", "YOUR_API_KEY");
        para.put("clubId", clubId);
        para.put("activityId", activityId);
        para.put("limit", limit);
        para.put("offset", offset);

        Call<Result<ListModel<ClubMemberModel>>> call = apiService.listMatchReviewUsers(para);
        call.enqueue(callback);

        return call;
    }

    // 审核通过
    public Call approveEnroll(int id, int activityId, int clubId, Callback<Result> callback) {
        // Here the order is id, activityId, clubId, while the list calls take clubId first; all
        // three are int, so mixed-up arguments still compile and reach the wrong keys.
        Map<String, Object> para = new HashMap<>();
        para.put("uid", user.getId());
        para.put("loginToken", token);
        para.put("apiKey", "YOUR_API_KEY");
        para.put("clubId", clubId);
        para.put("activityId", activityId);
        // id is a third identifier, sent alongside activityId and clubId rather than replacing
        // either.
        para.put("id", id);

        Call<Result> call = apiService.reviewMatchJoinUser(para);
        call.enqueue(callback);

        return call;
    }

    // 审核拒绝
    public Call rejectEnroll(int id, int activityId, int clubId, Callback<Result> callback) {
        Map<String, Object> para = new HashMap<>();
        para.put("uid", user.getId());
        para.put("loginToken", token);
        para.put("apiKey", "YOUR_API_KEY");
        para.put("clubId", clubId);
        para.put("activityId", activityId);
        // Same keys as approveEnroll; only the endpoint differs.
        para.put("id", id);

        // Nothing stops approveEnroll and rejectEnroll from both being called for the same id;
        // each is an independent request.
        Call<Result> call = apiService.refuseMatchJoinUser(para);
        call.enqueue(callback);

        return call;
    }

}
