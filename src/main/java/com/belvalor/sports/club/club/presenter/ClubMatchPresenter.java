/*
 * Fetches pages of match entries of a given matchType from ClubMatchApi and passes them to
 * ClubMatchView. After an offline check, the request is registered through addCall. Its callback
 * grades the HTTP status, the Result code and the data in turn, and then calls one view method or
 * none. Unlike the presenters that pass a list with its counts, it hands the whole ListModel to
 * showMatches. detach sets the view to null, so late replies are dropped.
 */
package com.belvalor.sports.club.club.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.club.api.ClubMatchApi;
import com.belvalor.sports.club.club.contract.ClubMatchView;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.match.model.MatchInfoModel;
import com.belvalor.sports.club.network.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClubMatchPresenter extends BasePresenter {

    private ClubMatchView view;
    private Context context;
    private ClubMatchApi api;

    public ClubMatchPresenter(Context context, ClubMatchView view) {
        super(view,context);
        this.context = context;
        this.view = view;
        api = new ClubMatchApi(context);
    }

    @Override
    public void detach() {
        view = null;
    }

    /**
     * matchType and page go to getMatchList with a fixed 10. Code 2011 only dismisses loading; any
     * other code but 200 shows kind 2; missing data shows kind 3; an HTTP or transport error shows
     * kind 1.
     */
    public void loadMatches(int matchType,int page) {
        if(!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
        } else {
            addCall(api.getMatchList(matchType, page, 10, new Callback<Result<ListModel<MatchInfoModel>>>() {
                @Override
                public void onResponse(Call<Result<ListModel<MatchInfoModel>>> call, Response<Result<ListModel<MatchInfoModel>>> response) {
                    if (view != null) {
                        if (response.code() != 200) {
                            view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                        } else {
                            Result<ListModel<MatchInfoModel>> result = response.body();
                            if (result.getCode() == 2011) {
                                view.dismissLoading();
                            } else if (result.getCode() != 200) {
                                view.showMessage(2, result.getMessage());
                            } else if (result.getData() == null) {
                                view.showMessage(3, "获取数据失败，请稍后再试");
                            } else {
                                if (result.getData().getList() != null && result.getData().getList().size() > 0) {
                                    // The full ListModel is passed, so the view reads the list and
                                    // any counts from it.
                                    view.showMatches(result.getData());
                                }else {
                                    // An empty page other than 0 results in no view call.
                                    if(page == 0){
                                        view.showMatchEmpty();
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result<ListModel<MatchInfoModel>>> call, Throwable t) {
                    if (view != null) {
                        view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                        // Logged under "MNC" with the throwable's message.
                        LogUtils.logError("MNC","-----------------Message:" + t.getMessage());
                    }
                }
            }));
        }
    }

}
