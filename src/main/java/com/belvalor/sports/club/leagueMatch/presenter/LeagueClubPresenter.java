/*
 * Loads one page of clubs taking part in a league match and passes it to a LeagueClubView.
 * loadClubInfoList checks the network, requests the page through LeagueClubApi and registers the
 * Call with addCall; the callback picks a message, a dismissal, the page or the empty state.
 * detach nulls the view, and every callback returns early once that has happened.
 */
package com.belvalor.sports.club.leagueMatch.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.leagueMatch.api.LeagueClubApi;
import com.belvalor.sports.club.leagueMatch.model.LeagueClubInfoModel;
import com.belvalor.sports.club.leagueMatch.view.LeagueClubView;
import com.belvalor.sports.club.network.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeagueClubPresenter extends BasePresenter {
    private Context context;
    private LeagueClubView view;
    private LeagueClubApi api;

    public LeagueClubPresenter(Context context, LeagueClubView view) {
        super(view, context);
        this.context = context;
        this.view = view;
        this.api = new LeagueClubApi(context);
    }

    public void loadClubInfoList(int leagueMatchId, int offset) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
        } else {
            // Page size is fixed at 10; offset is passed through from the caller unchanged.
            int limit = 10;
            addCall(api.getLeagueClubs(leagueMatchId, limit, offset, new Callback<Result<ListModel<LeagueClubInfoModel>>>() {
                @Override
                public void onResponse(Call<Result<ListModel<LeagueClubInfoModel>>> call, Response<Result<ListModel<LeagueClubInfoModel>>> response) {
                    if (view == null)
                        return;
                    if (response.code() != 200) {
                        view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                    } else {
                        Result<ListModel<LeagueClubInfoModel>> result = response.body();
                        // Code 2011 dismisses loading and shows nothing else.
                        if (result.getCode() == 2011) {
                            view.dismissLoading();
                        } else if (result.getCode() != 200) {
                            view.showMessage(2, result.getMessage());
                        } else if (result.getData() == null) {
                            view.showClubInfoListEmpty();
                        } else if (result.getData().getList() != null && result.getData().getList().size() > 0) {
                            view.showClubInfoList(result.getData());
                        } else if (offset == 0) {
                            view.showClubInfoListEmpty();
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result<ListModel<LeagueClubInfoModel>>> call, Throwable e) {
                    if (view == null)
                        return;
                    // Network failures and non-200 HTTP codes share the same generic message with
                    // type 1.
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
