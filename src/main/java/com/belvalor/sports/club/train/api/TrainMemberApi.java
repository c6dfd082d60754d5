/*
 * Lists the club members who can be invited to a train, paged by limit and offset, and returns the
 * enqueued call, whose callback receives a ListModel of ClubMemberModel.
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

public class TrainMemberApi extends ServiceHolder {

    public TrainMemberApi(Context context) {
        super(context);
    }

    public Call fetchMembers(int clubId, int activityId,int pageSize,int offset, Callback<Result<ListModel<ClubMemberModel>>> cb) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid",user.getId());
        params.put("loginToken",token);
        params.put("apiKey","YOUR_API_KEY");
        params.put("clubId",clubId);
        params.put("limit",pageSize);
        params.put("offset",offset);
        // A zero activityId leaves the key out entirely, so the request is scoped to the club
        // alone; any other value is sent, negative ones included.
        if(activityId!=0){
            params.put("activityId",activityId);
        }
        Call<Result<ListModel<ClubMemberModel>>> call = apiService.listTrainInvitableUsers(params);
        call.enqueue(cb);
        return call;
    }
}
