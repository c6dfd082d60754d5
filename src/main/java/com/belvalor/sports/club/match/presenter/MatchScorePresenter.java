/*
 * Checks the home and away score strings the view holds and saves them for a match. Both strings
 * are read from the view when submitScore runs and tested for emptiness. They are then parsed with
 * Integer.parseInt into the updateScore call passed to addCall. The callback ends in onScoreSaved
 * on result code 200, and detach clears the view so that later replies are dropped.
 */
package com.belvalor.sports.club.match.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.match.api.MatchManageApi;
import com.belvalor.sports.club.match.view.MatchScoreView;
import com.belvalor.sports.club.network.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MatchScorePresenter extends BasePresenter {
    private Context context;
    private MatchScoreView view;
    private MatchManageApi scoreApi;

    public MatchScorePresenter(MatchScoreView view, Context context) {
        super(view, context);
        this.view = view;
        this.context = context;
        scoreApi = new MatchManageApi(context);
    }

    /**
     * Tests run in order: network, home score, away score; both empty cases show the same
     * match_score_cannot_empty text. Only emptiness is tested before parsing, so a value such as
     * "3a" makes parseInt throw NumberFormatException here, and no request is sent.
     */
    public void submitScore(int matchId) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
        } else if (TextUtils.isEmpty(view.getHomeScore())) {
            view.showMessage(1, context.getString(R.string.match_score_cannot_empty));
        } else if(TextUtils.isEmpty(view.getAwayScore())){
            view.showMessage(1,context.getString(R.string.match_score_cannot_empty));
        } else {
            // Each getter is called again here, so the parsed values are whatever the view returns
            // at this moment.
            addCall(scoreApi.updateScore(
                matchId,
                Integer.parseInt(view.getHomeScore()),
                Integer.parseInt(view.getAwayScore()),
                new Callback<Result>() {

                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    if (view == null || view == null) {
                        return;
                    } else {
                        if (response.code() == 200) {
                            Result result = response.body();
                            if (result.getCode() == 2011) {
                                view.dismissLoading();
                            } else if (result.getCode() == 200) {
                                view.onScoreSaved();
                            } else {
                                // Here a server refusal uses type 3 and an HTTP error uses type 2,
                                // where the other presenters use 2 and 1.
                                view.showMessage(3, result.getMessage());
                            }
                        } else {
                            view.showMessage(2,
                                    "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");
                        }
                    }

                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    if (view != null) {
                        view.showMessage(2,
                                "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");
                        LogUtils.logError("MNC", "-----------------Message:" + t.getMessage());
                    }
                }
                })
            );
        }
    }

    @Override
    public void detach() {
        this.view = null;
    }
}
