/*
 * Fetches one match's details: getMatchDetails sends the user id, login token and apiKey plus
 * activityId through apiService.getMatchDetail and delivers a Result wrapping MatchDetailsModel to
 * the callback asynchronously.
 */
package com.belvalor.sports.club.match.api;

import android.content.Context;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.match.model.MatchDetailsModel;
import com.belvalor.sports.club.network.Result;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

public class MatchDetailsApi extends ServiceHolder {

    public MatchDetailsApi(Context context) {
        super(context);
    }

    // 获取比赛详情
    public Call getMatchDetails(int activityId, Callback<Result<MatchDetailsModel>> callback) {
        Map<String, Object> para = new HashMap<>();
        para.put("uid", user.getId());
        para.put("loginToken", token);
        para.put("apiKey", "YOUR_API_KEY");
        para.put("activityId", activityId);

        Call<Result<MatchDetailsModel>> call = apiService.getMatchDetail(para);
        // The response reaches the caller only through the callback; the returned Call is useful
        // just for cancelling.
        call.enqueue(callback);

        return call;
    }

}
