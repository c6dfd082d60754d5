/*
 * Fetches the results of one match. The callback receives them as a map from string keys to lists
 * of MatchResultModel. The call is enqueued and returned so the caller can cancel it.
 */
package com.belvalor.sports.club.match.api;

import android.content.Context;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.match.model.MatchResultModel;
import com.belvalor.sports.club.network.Result;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

public class MatchResultApi extends ServiceHolder {

    public MatchResultApi(Context context) {
        super(context);
    }

    // 获取比赛结果列表
    public Call getMatchResults(int matchId, Callback<Result<Map<String, List<MatchResultModel>>>> callback) {
        Map<String, Object> para = new HashMap<>();
        para.put("uid", user.getId());
        para.put("loginToken", token);
        para.put("apiKey", "YOUR_API_KEY");
        // This endpoint takes the id under the key matchId, not activityId as the other match
        // requests do.
        para.put("matchId", matchId);

        // The response is a map of lists, unlike the ListModel pages other match requests return,
        // so the callback must declare this exact nested type.
        Call<Result<Map<String, List<MatchResultModel>>>> call = apiService.listMatchResults(para);
        call.enqueue(callback);

        return call;
    }

}
