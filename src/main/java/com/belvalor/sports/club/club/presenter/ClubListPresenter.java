/*
 * Loads paged lists of clubs from ClubListApi, either the clubs the user owns or the clubs the
 * user joined, and forwards them to a single ClubListView. Both loaders follow the same steps: an
 * offline check that calls onNoNetwork, a Retrofit call registered with addCall, and a callback
 * that grades the HTTP status, the Result code and the data before it picks a view method. Both
 * lists land in showClubs and showClubEmpty. detach clears the view, and every callback tests it
 * first.
 */
package com.belvalor.sports.club.club.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.club.api.ClubListApi;
import com.belvalor.sports.club.club.contract.ClubListView;
import com.belvalor.sports.club.club.model.ClubModel;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.network.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClubListPresenter extends BasePresenter {

    /**
     * Null after detach.
     */
    private ClubListView view;
    private Context context;
    private ClubListApi api;

    public ClubListPresenter(Context context, ClubListView view) {
        super(view,context);
        this.context = context;
        this.view = view;
        api = new ClubListApi(context);
    }

    @Override
    public void detach() {
        view = null;
    }

    /**
     * page goes to getOwnedClubs with a fixed 10. Message kinds: 1 for an HTTP or transport error,
     * 2 with the server's message for a Result code other than 200 and 2011, and 3 when the data
     * is missing.
     */
    public void loadOwnedClubs(int page) {
        if(!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
        } else {
            addCall(api.getOwnedClubs(page, 10, new Callback<Result<ListModel<ClubModel>>>() {
                @Override
                public void onResponse(Call<Result<ListModel<ClubModel>>> call, Response<Result<ListModel<ClubModel>>> response) {
                    if (view != null) {
                        if (response.code() != 200) {
                            view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                        } else {
                            Result<ListModel<ClubModel>> result = response.body();
                            // Tested first, so code 2011 dismisses loading without showing any
                            // message.
                            if (result.getCode() == 2011) {
                                view.dismissLoading();
                            } else if (result.getCode() != 200) {
                                view.showMessage(2, result.getMessage());
                            } else if (result.getData() == null) {
                                view.showMessage(3, "获取数据失败，请稍后再试");
                            } else {
                                // A non-empty list goes to showClubs together with the total and
                                // this-page counts. A null or empty list is handled in the else
                                // branch.
                                if (result.getData().getList() != null && result.getData().getList().size() > 0) {
                                    view.showClubs(result.getData().getList(),result.getData().getTotalCount(),result.getData().getThisCount());
                                }else {
                                    // Only the first page reports emptiness. An empty page 2, for
                                    // instance, leads to no view call.
                                    if(page == 0){
                                        view.showClubEmpty();
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result<ListModel<ClubModel>>> call, Throwable t) {
                    if (view != null) {
                        view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                        // The throwable's message is logged under "MNC" after the user sees kind
                        // 1.
                        LogUtils.logError("MNC","-----------------Message:" + t.getMessage());
                    }
                }
            }));
        }
    }

    /**
     * Calls getJoinedClubs, and its results reach the same showClubs and showClubEmpty as
     * loadOwnedClubs. The view cannot tell the two sources apart from the callback alone, so it must
     * track which loader it started.
     */
    public void loadJoinedClubs(int page) {
        // The offline check runs before any request, so no call is registered while the network is
        // down.
        if(!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
        } else {
            addCall(api.getJoinedClubs(page, 10, new Callback<Result<ListModel<ClubModel>>>() {
                @Override
                public void onResponse(Call<Result<ListModel<ClubModel>>> call, Response<Result<ListModel<ClubModel>>> response) {
                    if (view != null) {
                        if (response.code() != 200) {
                            view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                        } else {
                            Result<ListModel<ClubModel>> result = response.body();
                            // As in loadOwnedClubs, code 2011 only dismisses loading.
                            if (result.getCode() == 2011) {
                                view.dismissLoading();
                            } else if (result.getCode() != 200) {
                                view.showMessage(2, result.getMessage());
                            } else if (result.getData() == null) {
                                view.showMessage(3, "获取数据失败，请稍后再试");
                            } else {
                                // The empty-list rule matches loadOwnedClubs: only page 0 calls
                                // showClubEmpty.
                                if (result.getData().getList() != null && result.getData().getList().size() > 0) {
                                    view.showClubs(result.getData().getList(),result.getData().getTotalCount(),result.getData().getThisCount());
                                }else {
                                    if(page == 0){
                                        view.showClubEmpty();
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result<ListModel<ClubModel>>> call, Throwable t) {
                    // The failure path is the same as loadOwnedClubs: message kind 1 plus a log line
                    // under "MNC".
                    if (view != null) {
                        view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                        LogUtils.logError("MNC","-----------------Message:" + t.getMessage());
                    }
                }
            }));
        }
    }

}
