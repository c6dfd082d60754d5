/*
 * Fetches one league match's details by id and hands them to a LeagueMatchInfoView. The request
 * goes through LeagueMatchApi after a network check, its Call is passed to addCall, and the
 * callback turns each outcome into a message, a loading dismissal or the details. detach clears
 * the view so responses that arrive later are dropped.
 */
package com.belvalor.sports.club.leagueMatch.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.leagueMatch.api.LeagueMatchApi;
import com.belvalor.sports.club.leagueMatch.model.LeagueMatchInfoModel;
import com.belvalor.sports.club.leagueMatch.view.LeagueMatchInfoView;
import com.belvalor.sports.club.network.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeagueMatchInfoPresenter extends BasePresenter {
    private Context context;
    private LeagueMatchInfoView view;
    private LeagueMatchApi api;

    public LeagueMatchInfoPresenter(Context context, LeagueMatchInfoView view) {
        super(view, context);
        this.context = context;
        this.view = view;
        this.api = new LeagueMatchApi(context);
    }

    /**
     * Offline, onNoNetwork is called and no request is sent.
     */
    public void loadLeagueMatchInfo(int id) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
        } else {
            addCall(api.getLeagueMatchInfo(id, new Callback<Result<LeagueMatchInfoModel>>() {
                @Override
                public void onResponse(Call<Result<LeagueMatchInfoModel>> call, Response<Result<LeagueMatchInfoModel>> response) {
                    if (view == null)
                        return;
                    // Any HTTP status other than 200 gets the generic error with message type 1,
                    // before the body is read.
                    if (response.code() != 200) {
                        view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                    } else {
                        Result<LeagueMatchInfoModel> result = response.body();
                        if (result.getCode() == 2011) {
                            view.dismissLoading();
                        } else if (result.getCode() != 200) {
                            // A non-200 result code other than 2011 shows the server's own message
                            // with type 2.
                            view.showMessage(2, result.getMessage());
                        } else if (result.getData() == null) {
                            // Unlike the list presenters there is no empty state here: missing
                            // data becomes an error message of type 3.
                            view.showMessage(3, "获取数据失败，请稍后再试");
                        } else {
                            view.showLeagueMatchInfo(result.getData());
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result<LeagueMatchInfoModel>> call, Throwable e) {
                    if (view == null)
                        return;
                    view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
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
