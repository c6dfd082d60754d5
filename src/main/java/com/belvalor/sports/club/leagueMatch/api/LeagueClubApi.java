/*
 * Wraps two league-club endpoints of the shared apiService inherited from ServiceHolder: a paged
 * club list for one league match and one club's details. Each method builds a fresh map with the
 * session uid and loginToken plus the apiKey, adds its own fields, enqueues the Retrofit call with
 * the caller's callback and returns it.
 */
package com.belvalor.sports.club.leagueMatch.api;

import android.content.Context;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.leagueMatch.model.LeagueClubInfoModel;
import com.belvalor.sports.club.network.Result;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

public class LeagueClubApi extends ServiceHolder {
    public LeagueClubApi(Context context) {
        super(context);
    }

    /**
     * limit and offset go to the server as given, without checks; the Call is returned after
     * enqueue so callers can keep or cancel it.
     */
    public Call getLeagueClubs(int leagueMatchId, int limit, int offset, Callback<Result<ListModel<LeagueClubInfoModel>>> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("uid", user.getId());
        param.put("loginToken", token);
        param.put("apiKey", "API_KEY_PLACEHOLDER");

        param.put("leagueMatchId", leagueMatchId);
        param.put("limit", limit);
        param.put("offset", offset);
        Call<Result<ListModel<LeagueClubInfoModel>>> call = apiService.listLeagueClubs(param);
        call.enqueue(callback);
        return call;
    }

    public Call getLeagueClubInfo(int id, Callback<Result<LeagueClubInfoModel>> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("uid", user.getId());
        param.put("loginToken", token);
        param.put("apiKey", "API_KEY_PLACEHOLDER");

        param.put("id", id);
        Call<Result<LeagueClubInfoModel>> call = apiService.getLeagueClubDetail(param);
        call.enqueue(callback);
        return call;
    }
}
