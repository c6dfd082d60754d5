/*
 * Lists club members for a match, one page at a time. It sends the club, paging and identity
 * parameters to apiService.listMatchInvitableUsers and returns ClubMemberModel results
 * asynchronously.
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

public class MatchMemberListApi extends ServiceHolder {

    public MatchMemberListApi(Context context) {
        super(context);
    }

    // 获取比赛成员列表，activityId 为 0 时不传
    public Call getMatchMembers(int clubId, int activityId, int limit, int offset,
                                Callback<Result<ListModel<ClubMemberModel>>> callback) {
        Map<String, Object> para = new HashMap<>();
        para.put("uid", user.getId());
        para.put("loginToken", token);
        para.put("apiKey", "YOUR_API_KEY");
        para.put("clubId", clubId);
        para.put("limit", limit);
        para.put("offset", offset);
        // An activityId of 0 leaves the key out of the request entirely; any other value, for
        // example 12, is sent as activityId=12.
        if (activityId != 0) {
            para.put("activityId", activityId);
        }

        Call<Result<ListModel<ClubMemberModel>>> call = apiService.listMatchInvitableUsers(para);
        call.enqueue(callback);

        return call;
    }

}
