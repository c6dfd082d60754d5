/*
 * Loads a match's score tables and hands them to a LeagueMatchScoresView as one flat list.
 * loadScores checks connectivity, then requests a map from group key to score entries through
 * LeagueMatchStatsApi. On success it numbers the entries of each group and puts a header item
 * before every group, including any "#" key. The Call is registered with the base presenter, and
 * detach nulls the view so that late callbacks are ignored.
 */
package com.belvalor.sports.club.leagueMatch.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.leagueMatch.api.LeagueMatchStatsApi;
import com.belvalor.sports.club.leagueMatch.model.LeagueMatchScoreModel;
import com.belvalor.sports.club.leagueMatch.view.LeagueMatchScoresView;
import com.belvalor.sports.club.network.Result;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeagueMatchScorePresenter extends BasePresenter {
    private LeagueMatchScoresView view;
    private LeagueMatchStatsApi model;
    private Context context;

    public LeagueMatchScorePresenter(Context context, LeagueMatchScoresView view) {
        super(view, context);
        this.context = context;
        this.view = view;
        this.model = new LeagueMatchStatsApi(context);
    }

    public void loadScores(int matchId) {
        // When offline, no request is started and no Call is registered.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
            return;
        }

        Call<Result<Map<String, List<LeagueMatchScoreModel>>>> call = model.getScores(matchId, new Callback<Result<Map<String, List<LeagueMatchScoreModel>>>>() {
            @Override
            public void onResponse(Call<Result<Map<String, List<LeagueMatchScoreModel>>>> call, Response<Result<Map<String, List<LeagueMatchScoreModel>>>> response) {
                if (view != null) {
                    // Non-200 HTTP statuses show the fixed message with type 1 and never read the
                    // body.
                    if (response.code() == 200) {
                        Result<Map<String, List<LeagueMatchScoreModel>>> result = response.body();
                        // Code 2011 only dismisses loading. Other non-200 codes show the server
                        // message with type 2.
                        if (result.getCode() == 2011) {
                            view.dismissLoading();
                        } else if (result.getCode() != 200) {
                            view.showMessage(2, result.getMessage());
                        } else {

                            if (result.getData() == null) {
                                view.showScoresEmpty();
                            } else if (result.getData().size() <= 0) {
                                view.showScoresEmpty();
                            } else {
                                // Groups are appended in the map's key iteration order, which
                                // depends on the Map the response was parsed into.
                                List<LeagueMatchScoreModel> scores = new ArrayList<>();
                                for (String key : result.getData().keySet()) {
                                    // This list belongs to the parsed response and is changed in
                                    // place by setting ranks and inserting the header.
                                    List<LeagueMatchScoreModel> scoreGroup = result.getData().get(key);
                                    // ranks count from 1 within each group
                                    for (int i = 0; i < scoreGroup.size(); i++) {
                                        scoreGroup.get(i).setRank(i + 1);
                                    }

                                    // The header is added after numbering, so it takes no rank and
                                    // the first entry keeps rank 1. Key "A" with entries x and y
                                    // gives: header A, x with rank 1, y with rank 2.
                                    LeagueMatchScoreModel score = new LeagueMatchScoreModel();
                                    score.setGroupName(key);
                                    // Item type 1 marks the header row. Unlike round details,
                                    // every key gets a header here, "#" included.
                                    score.setItemType(1);
                                    scoreGroup.add(0, score);
                                    scores.addAll(scoreGroup);
                                }
                                // One list holds all groups, each header followed by its ranked
                                // entries.
                                view.showScores(scores);
                            }

                        }
                    } else {
                        view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<Map<String, List<LeagueMatchScoreModel>>>> call, Throwable t) {
                if (view != null) {
                    view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                    // Logged only while a view is attached, after the message is shown.
                    LogUtils.logError("P5", "-----------------Message:" + t.getMessage());
                }
            }
        });
        // The Call goes to the base presenter once it has been returned with the callback.
        addCall(call);
    }

    @Override
    public void detach() {
        // Only the view is cleared. Pending callbacks find null and make no view calls.
        this.view = null;
    }
}
