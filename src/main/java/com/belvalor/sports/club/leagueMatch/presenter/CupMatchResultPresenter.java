/*
 * Loads cup match results for one league match and routes the outcome to a CupMatchResultView.
 * loadCupMatchResults checks the network first, then issues getCupResults and hands the Call to
 * addCall from BasePresenter; the callback sorts the response into a message, a loading dismissal,
 * the empty state or the data. detach clears the view so callbacks that land later do nothing.
 */
package com.belvalor.sports.club.leagueMatch.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.leagueMatch.api.LeagueMatchStatsApi;
import com.belvalor.sports.club.leagueMatch.model.CupMatchResultModel;
import com.belvalor.sports.club.leagueMatch.view.CupMatchResultView;
import com.belvalor.sports.club.network.Result;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CupMatchResultPresenter extends BasePresenter {
    private Context context;
    private CupMatchResultView view;
    private LeagueMatchStatsApi api;

    public CupMatchResultPresenter(Context context, CupMatchResultView view) {
        super(view, context);
        this.context = context;
        this.view = view;
        this.api = new LeagueMatchStatsApi(context);
    }

    /**
     * Without a network no request is made and only onNoNetwork is called.
     */
    public void loadCupMatchResults(int leagueMatchId) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
        } else {
            addCall(api.getCupResults(leagueMatchId, new Callback<Result<List<CupMatchResultModel>>>() {
                @Override
                public void onResponse(Call<Result<List<CupMatchResultModel>>> call, Response<Result<List<CupMatchResultModel>>> response) {
                    // view is null after detach; returning here keeps a late response from
                    // touching a destroyed screen.
                    if (view == null)
                        return;
                    if (response.code() != 200) {
                        view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                    } else {
                        Result<List<CupMatchResultModel>> result = response.body();
                        // Result code 2011 only dismisses loading; no message or data reaches the
                        // view.
                        if (result.getCode() == 2011) {
                            view.dismissLoading();
                        } else if (result.getCode() != 200) {
                            view.showMessage(2, result.getMessage());
                        } else if (result.getData() == null) {
                            view.showCupMatchResultsEmpty();
                        } else if (result.getData() != null && result.getData().size() > 0) {
                            view.showCupMatchResults(result.getData());
                        } else {
                            view.showCupMatchResultsEmpty();
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result<List<CupMatchResultModel>>> call, Throwable e) {
                    if (view == null)
                        return;
                    view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                    // The failure is logged with its message only, after the user has already been
                    // shown the generic error.
                    LogUtils.logError("P5", "-----------------" + "Message:" + e.getMessage());
                }
            }));
        }
    }

    @Override
    public void detach() {
        this.view = null;
    }
}
