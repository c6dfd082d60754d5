/*
 * Loads a page of a club's members, filtered by a status value. It sends the session fields,
 * clubId, status, limit and offset, and delivers a ListModel of ClubMemberModel to the callback.
 */
package com.belvalor.sports.club.club.api;

import android.content.Context;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.club.model.ClubMemberModel;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.network.Result;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

public class ClubMemberApi extends ServiceHolder {

    public ClubMemberApi(Context context) {
        super(context);
    }

    public Call getMemberList(int clubId, int status, int offset, int limit,
                              Callback<Result<ListModel<ClubMemberModel>>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", user.getId());
        params.put("loginToken", token);

        // API KEY
        params.put("apiKey", "YOUR_API_KEY");

        params.put("clubId", clubId);
        // Status is always sent, including 0, with no skip rule. The value passes through
        // unchanged, so its meaning rests with the caller and the endpoint.
        params.put("status", status);
        params.put("limit", limit);
        params.put("offset", offset);

        Call<Result<ListModel<ClubMemberModel>>> call
                = apiService.listClubUsers(params);
        call.enqueue(callback);
        return call;
    }
}
