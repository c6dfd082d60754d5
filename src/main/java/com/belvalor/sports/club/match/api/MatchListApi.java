/*
 * Pages through three match lists for the signed-in user. Each method builds the same map of user
 * id, login token, apiKey, limit and offset and differs only in the apiService endpoint: matches
 * the user joined, matches the user published, and matches a club was invited to. Each sends its
 * request asynchronously, and the callback receives a ListModel of MatchInfoModel.
 */
package com.belvalor.sports.club.match.api;

import android.content.Context;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.match.model.MatchInfoModel;
import com.belvalor.sports.club.network.Result;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

public class MatchListApi extends ServiceHolder {

    public MatchListApi(Context context) {
        super(context);
    }

    // 获取我参加的比赛
    public Call getJoinedMatches(int limit, int offset, Callback<Result<ListModel<MatchInfoModel>>> callback) {
        Map<String, Object> para = new HashMap<>();
        para.put("uid", user.getId());
        para.put("loginToken", token);
        para.put("apiKey", "YOUR_API_KEY");
        // limit and offset go to the server unchanged; no range check is made here, so paging
        // arithmetic is left to the caller.
        para.put("limit", limit);
        para.put("offset", offset);

        Call<Result<ListModel<MatchInfoModel>>> call = apiService.listMyJoinedMatches(para);
        call.enqueue(callback);

        return call;
    }

    // 获取我发布的比赛
    public Call getPublishedMatches(int limit, int offset, Callback<Result<ListModel<MatchInfoModel>>> callback) {
        Map<String, Object> para = new HashMap<>();
        para.put("uid", user.getId());
        para.put("loginToken", token);
        para.put("apiKey", "YOUR_API_KEY");
        para.put("limit", limit);
        para.put("offset", offset);

        Call<Result<ListModel<MatchInfoModel>>> call = apiService.listMyPublishedMatches(para);
        call.enqueue(callback);

        return call;
    }

    // 获取社团被邀请的比赛
    public Call getInvitedMatches(int limit, int offset, Callback<Result<ListModel<MatchInfoModel>>> callback) {
        // No clubId is sent for club invitations, only the same identity and paging keys as the
        // other two lists.
        Map<String, Object> para = new HashMap<>();
        para.put("uid", user.getId());
        para.put("loginToken", token);
        para.put("apiKey", "YOUR_API_KEY");
        para.put("limit", limit);
        para.put("offset", offset);

        Call<Result<ListModel<MatchInfoModel>>> call = apiService.listClubInvitedMatches(para);
        call.enqueue(callback);

        return call;
    }
}
