/*
 * Fetches one club's detail by id, sending the inherited user id, login token and API key along
 * with clubId. The call is enqueued, so the parsed ClubDetail is delivered to the callback
 * asynchronously.
 */
package com.belvalor.sports.club.club.api;

import android.content.Context;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.club.model.ClubDetail;
import com.belvalor.sports.club.network.Result;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

public class ClubDetailApi extends ServiceHolder {

    public ClubDetailApi(Context context) {
        super(context);
    }

    public Call getClubDetail(int clubId, Callback<Result<ClubDetail>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", user.getId());
        params.put("loginToken", token);
        // API KEY
        params.put("apiKey", "YOUR_API_KEY");
        params.put("clubId", clubId);

        // The Call is returned after it has been enqueued, so it can be cancelled but not executed
        // a second time.
        Call<Result<ClubDetail>> call = apiService.getClubDetail(params);
        call.enqueue(callback);
        return call;
    }
}
