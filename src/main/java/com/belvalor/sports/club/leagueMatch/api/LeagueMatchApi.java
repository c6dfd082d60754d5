/*
 * Wraps the league-match search and detail endpoints, building parameter maps from the inherited
 * session user, token and apiService and enqueuing each Retrofit call before returning it.
 */
package com.belvalor.sports.club.leagueMatch.api;

import android.content.Context;
import android.text.TextUtils;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.leagueMatch.model.LeagueMatchInfoModel;
import com.belvalor.sports.club.network.Result;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

public class LeagueMatchApi extends ServiceHolder {

    public LeagueMatchApi(Context context) {
        super(context);
    }

    /**
     * Zero for an int filter and null or empty for a string filter mean no filter, and those keys
     * are left out of the map. For example, matchPlayerType 0, leagueMatchName null, matchType 2
     * and an empty cityCode send only the auth keys, matchType=2, limit and offset.
     */
    public Call searchLeagueMatches(int matchPlayerType, String leagueMatchName, int matchType, String cityCode, int limit, int offset, Callback<Result<ListModel<LeagueMatchInfoModel>>> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("uid", user.getId());
        param.put("loginToken", token);
        param.put("apiKey", "API_KEY_PLACEHOLDER");

        if (matchPlayerType != 0) param.put("matchPlayerType", matchPlayerType);
        if (!TextUtils.isEmpty(leagueMatchName)) param.put("leagueMatchName", leagueMatchName);
        if (matchType != 0) param.put("matchType", matchType);
        if (!TextUtils.isEmpty(cityCode)) param.put("cityCode", cityCode);
        param.put("limit", limit);
        param.put("offset", offset);
        Call<Result<ListModel<LeagueMatchInfoModel>>> call = apiService.listLeagueMatches(param);
        call.enqueue(callback);
        return call;
    }

    /**
     * Detail lookup by id; uid, loginToken and apiKey are sent with it just as in the search.
     */
    public Call getLeagueMatchInfo(int id, Callback<Result<LeagueMatchInfoModel>> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("uid", user.getId());
        param.put("loginToken", token);
        param.put("apiKey", "API_KEY_PLACEHOLDER");

        param.put("id", id);
        Call<Result<LeagueMatchInfoModel>> call = apiService.getLeagueMatchDetail(param);
        call.enqueue(callback);
        return call;

    }

}
