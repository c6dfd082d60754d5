/*
 * Fetches round data for a league match through the inherited apiService: the list of rounds, and
 * the fixtures of one chosen round. Both methods send uid, loginToken and apiKey with the match id
 * and return the already enqueued call.
 */
package com.belvalor.sports.club.leagueMatch.api;

import android.content.Context;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.leagueMatch.model.LeagueMatchDetailsModel;
import com.belvalor.sports.club.network.Result;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

public class LeagueMatchRoundApi extends ServiceHolder {

    public LeagueMatchRoundApi(Context context) {
        super(context);
    }

    /**
     * The callback receives a bare List<Integer>, with no paging; limit and offset are not sent.
     */
    public Call getRounds(int leagueMatchId, Callback<Result<List<Integer>>> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("uid", user.getId());
        param.put("loginToken", token);
        param.put("apiKey", "API_KEY_PLACEHOLDER");

        param.put("leagueMatchId", leagueMatchId);
        Call<Result<List<Integer>>> call = apiService.listLeagueRounds(param);
        call.enqueue(callback);
        return call;
    }

    /**
     * The callback receives the fixtures grouped in a map from string keys to lists of
     * LeagueMatchDetailsModel, for the given round only.
     */
    public Call getRoundDetails(int leagueMatchId, int round, Callback<Result<Map<String, List<LeagueMatchDetailsModel>>>> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("uid", user.getId());
        param.put("loginToken", token);
        param.put("apiKey", "API_KEY_PLACEHOLDER");

        param.put("leagueMatchId", leagueMatchId);
        param.put("round", round);
        Call<Result<Map<String, List<LeagueMatchDetailsModel>>>> call = apiService.listLeagueMatchesByRound(param);
        call.enqueue(callback);
        return call;
    }
}
