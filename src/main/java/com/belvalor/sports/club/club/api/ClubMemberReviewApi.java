/*
 * Sends a review of a club member to the server, with reviewFlag, the record id and targetUid
 * alongside clubId and the session fields. The untyped Result goes to the callback.
 */
package com.belvalor.sports.club.club.api;

import android.content.Context;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.network.Result;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

public class ClubMemberReviewApi extends ServiceHolder {

    public ClubMemberReviewApi(Context context) {
        super(context);
    }

    public Call reviewMember(int clubId, int reviewFlag, int id, int targetUid,
                             Callback<Result> callback) {
        Map<String, Object> params = new HashMap<>();
        // Uid is the current user from ServiceHolder, while targetUid is passed in by the caller,
        // so the two must not be swapped.
        params.put("uid", user.getId());
        params.put("loginToken", token);
        //API KEY
        params.put("apiKey", "YOUR_API_KEY");
        params.put("clubId", clubId);
        params.put("reviewFlag", reviewFlag);
        params.put("id", id);
        params.put("targetUid", targetUid);

        Call<Result> call = apiService.reviewClubUser(params);
        call.enqueue(callback);
        return call;
    }
}
