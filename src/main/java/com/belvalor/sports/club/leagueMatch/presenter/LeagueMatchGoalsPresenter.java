/*
 * Loads the goal entries of one match and hands the outcome to a LeagueMatchGoalsView. loadGoals
 * checks connectivity, then passes a callback to LeagueMatchStatsApi.getGoals. The callback
 * chooses exactly one view call from the HTTP status, the result code and the returned list. The
 * returned Call is registered with the base presenter. detach clears the view field, and every
 * callback checks that field first, so a response that arrives after detach changes nothing on
 * screen.
 */
package com.belvalor.sports.club.leagueMatch.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.leagueMatch.api.LeagueMatchStatsApi;
import com.belvalor.sports.club.leagueMatch.model.LeagueMatchGoalsModel;
import com.belvalor.sports.club.leagueMatch.view.LeagueMatchGoalsView;
import com.belvalor.sports.club.network.Result;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeagueMatchGoalsPresenter extends BasePresenter {
    private LeagueMatchGoalsView view;
    private LeagueMatchStatsApi model;
    private Context context;

    public LeagueMatchGoalsPresenter(Context context, LeagueMatchGoalsView view) {
        super(view, context);
        this.context = context;
        this.view = view;
        this.model = new LeagueMatchStatsApi(context);
    }

    public void loadGoals(int matchId) {
        // When offline, no request is built and no Call is registered.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
            return;
        }

        // The callback runs later than this method, so it must not assume the view passed to the
        // constructor is still set.
        Call<Result<List<LeagueMatchGoalsModel>>> call = model.getGoals(matchId, new Callback<Result<List<LeagueMatchGoalsModel>>>() {
            @Override
            public void onResponse(Call<Result<List<LeagueMatchGoalsModel>>> call, Response<Result<List<LeagueMatchGoalsModel>>> response) {
                if (view != null) {
                    // Only HTTP 200 reads the body. Any other status shows the fixed message with
                    // type 1, the same as onFailure.
                    if (response.code() == 200) {
                        Result<List<LeagueMatchGoalsModel>> result = response.body();
                        // A result code of 2011 only dismisses loading and shows no message. Any
                        // other code except 200 shows the server's own message with type 2.
                        if (result.getCode() == 2011) {
                            view.dismissLoading();
                        } else if (result.getCode() != 200) {
                            view.showMessage(2, result.getMessage());
                        } else {
                            if (result.getData() == null) {
                                view.showGoalsEmpty();
                            } else if (result.getData() == null || result.getData().size() <= 0) {
                                view.showGoalsEmpty();
                            } else {
                                // A non-empty list is passed on as received. Three goals give
                                // showGoals a list of three.
                                view.showGoals(result.getData());
                            }
                        }
                    } else {
                        view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<List<LeagueMatchGoalsModel>>> call, Throwable t) {
                if (view != null) {
                    view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                    // The log line comes after the message. A null t.getMessage() is printed as
                    // the text null by string concatenation.
                    LogUtils.logError("P5", "-----------------Message:" + t.getMessage());
                }
            }
        });
        // The Call is registered only after getGoals has returned it with the callback attached.
        addCall(call);
    }

    @Override
    public void detach() {
        // Only the view is cleared. Callbacks still pending see null and skip every view call.
        this.view = null;
    }
}
