/*
 * Groups four per-league-match statistics endpoints: scores, goals, foul results and cup results.
 * Each method takes only leagueMatchId, adds the session uid, loginToken and apiKey inherited from
 * ServiceHolder, enqueues the Retrofit call on the shared apiService and returns it, so results
 * arrive only through the callback. CupMatchResultPresenter uses getCupResults and
 * UserFoulPresenter uses getFoulResults.
 */
package com.belvalor.sports.club.leagueMatch.api;

import android.content.Context;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.leagueMatch.model.CupMatchResultModel;
import com.belvalor.sports.club.leagueMatch.model.LeagueMatchGoalsModel;
import com.belvalor.sports.club.leagueMatch.model.LeagueMatchResultModel;
import com.belvalor.sports.club.leagueMatch.model.LeagueMatchScoreModel;
import com.belvalor.sports.club.network.Result;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

public class LeagueMatchStatsApi extends ServiceHolder {
    public LeagueMatchStatsApi(Context context) {
        super(context);
    }

    /**
     * Scores come back grouped in a map from string keys to lists of LeagueMatchScoreModel rather
     * than as one flat list.
     */
    public Call getScores(int leagueMatchId, Callback<Result<Map<String, List<LeagueMatchScoreModel>>>> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("uid", user.getId());
        param.put("loginToken", token);
        param.put("apiKey", "API_KEY_PLACEHOLDER");

        param.put("leagueMatchId", leagueMatchId);
        Call<Result<Map<String, List<LeagueMatchScoreModel>>>> call = apiService.listLeagueMatchScores(param);
        call.enqueue(callback);
        return call;
    }

    /**
     * Goals come back as one flat list with no paging parameters.
     */
    public Call getGoals(int leagueMatchId, Callback<Result<List<LeagueMatchGoalsModel>>> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("uid", user.getId());
        param.put("loginToken", token);
        param.put("apiKey", "API_KEY_PLACEHOLDER");

        param.put("leagueMatchId", leagueMatchId);
        Call<Result<List<LeagueMatchGoalsModel>>> call = apiService.listMatchGoals(param);
        call.enqueue(callback);
        return call;
    }

    /**
     * Each LeagueMatchResultModel carries club-level card totals plus a list of player fouls,
     * which UserFoulPresenter flattens into one display list.
     */
    public Call getFoulResults(int leagueMatchId, Callback<Result<List<LeagueMatchResultModel>>> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("uid", user.getId());
        param.put("loginToken", token);
        param.put("apiKey", "API_KEY_PLACEHOLDER");

        param.put("leagueMatchId", leagueMatchId);
        Call<Result<List<LeagueMatchResultModel>>> call = apiService.listMatchFoulResults(param);
        call.enqueue(callback);
        return call;
    }

    /**
     * Calls listCupMatchScores; the response is a flat list of CupMatchResultModel.
     */
    public Call getCupResults(int leagueMatchId, Callback<Result<List<CupMatchResultModel>>> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("uid", user.getId());
        param.put("loginToken", token);
        param.put("apiKey", "API_KEY_PLACEHOLDER");

        param.put("leagueMatchId", leagueMatchId);
        Call<Result<List<CupMatchResultModel>>> call = apiService.listCupMatchScores(param);
        call.enqueue(callback);
        return call;
    }
}
