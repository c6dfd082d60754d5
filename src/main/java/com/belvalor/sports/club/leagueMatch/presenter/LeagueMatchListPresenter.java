/*
 * Loads one page of league matches and sends the result to a LeagueMatchListView.
 * loadLeagueMatches checks connectivity, then calls LeagueMatchApi.searchLeagueMatches with fixed
 * filter values and the caller's page. The callback maps the HTTP status, the result code and the
 * page contents to a single view call, and it treats page 0 differently from later pages when a
 * page comes back empty. The Call is registered with the base presenter, and detach nulls the view
 * so that late responses are ignored.
 */
package com.belvalor.sports.club.leagueMatch.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.leagueMatch.api.LeagueMatchApi;
import com.belvalor.sports.club.leagueMatch.model.LeagueMatchInfoModel;
import com.belvalor.sports.club.leagueMatch.view.LeagueMatchListView;
import com.belvalor.sports.club.network.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeagueMatchListPresenter extends BasePresenter {
    private LeagueMatchListView view;
    private LeagueMatchApi model;
    private Context context;

    public LeagueMatchListPresenter(Context context, LeagueMatchListView view) {
        super(view, context);
        this.context = context;
        this.view = view;
        this.model = new LeagueMatchApi(context);
    }

    public void loadLeagueMatches(int page) {
        // Offline calls return before any request exists, so nothing is registered.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
            return;
        }

        // Apart from page and the callback, every argument here is a fixed value. The caller
        // controls only which page is fetched.
        Call<Result<ListModel<LeagueMatchInfoModel>>> call = model.searchLeagueMatches(0, null, 0, null, 10, page, new Callback<Result<ListModel<LeagueMatchInfoModel>>>() {
            @Override
            public void onResponse(Call<Result<ListModel<LeagueMatchInfoModel>>> call, Response<Result<ListModel<LeagueMatchInfoModel>>> response) {
                if (view != null) {
                    // Any HTTP status other than 200 ends in the fixed message with type 1, and
                    // the body is not read.
                    if (response.code() == 200) {
                        Result<ListModel<LeagueMatchInfoModel>> result = response.body();
                        // Code 2011 only dismisses loading. Other non-200 codes show the server
                        // message with type 2.
                        if (result.getCode() == 2011) {
                            view.dismissLoading();
                        } else if (result.getCode() != 200) {
                            view.showMessage(2, result.getMessage());
                        } else {
                            // A missing data object shows the empty state on every page, including
                            // later pages, unlike an empty list below.
                            if (result.getData() == null) {
                                view.showLeagueMatchListEmpty();
                            } else if (result.getData().getList() == null || result.getData().getList().size() <= 0) {
                                // an empty later page leaves the shown list as it is
                                if (page == 0) view.showLeagueMatchListEmpty();
                            } else {
                                // The whole ListModel goes to the view, not just its list, and
                                // what the view does with it depends on the view. Page 2 with 10
                                // items passes that page's ListModel.
                                view.showLeagueMatchList(result.getData());
                            }
                        }
                    } else {
                        // Same message and type as a network failure, so the user cannot tell the
                        // two apart.
                        view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<ListModel<LeagueMatchInfoModel>>> call, Throwable t) {
                if (view != null) {
                    view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                    // Logged only while a view is attached, because the log sits inside the null
                    // check.
                    LogUtils.logError("P5", "-----------------Message:" + t.getMessage());
                }
            }
        });
        // The Call is handed to the base presenter after the callback is attached.
        addCall(call);
    }

    @Override
    public void detach() {
        // Clearing the view is all detach does here. Callbacks still running compare against null
        // and stop.
        this.view = null;
    }
}
