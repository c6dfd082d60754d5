/*
 * Loads a club's activity feed one page of ten at a time and passes each non-empty page to the
 * view. HTTP, transport and server errors are mapped to showMessage, and the empty state is shown
 * only when the first page comes back empty.
 */
package com.belvalor.sports.club.club.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.club.api.ClubDynamicApi;
import com.belvalor.sports.club.club.contract.ClubDynamicView;
import com.belvalor.sports.club.club.model.ClubDynamic;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.network.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClubDynamicPresenter extends BasePresenter {
    private Context context;
    /**
     * Cleared by detach; both callbacks check it, so replies that arrive late are dropped.
     */
    private ClubDynamicView view;
    private ClubDynamicApi dynamicModel;

    public ClubDynamicPresenter(Context context, ClubDynamicView view){
        super(view, context);
        this.context = context;
        this.view = view;
        dynamicModel = new ClubDynamicApi(context);
    }

    /**
     * 加载社团动态
     */
    public void loadDynamics(int clubId, int page) {
        if(!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
        } else {
            // The page size is fixed at 10 and page is passed through as given; below, 0 is
            // treated as the first page.
            Call call = dynamicModel.getClubDynamics(clubId, page, 10, new Callback<Result<ListModel<ClubDynamic>>>() {
                @Override
                public void onResponse(Call<Result<ListModel<ClubDynamic>>> call, Response<Result<ListModel<ClubDynamic>>> response) {
                    if(view != null) {
                        if(response.code() != 200) {
                            // Type 1 marks HTTP or transport failures, 2 a server error code with
                            // its message, and 3 a success reply without data.
                            view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                        } else {
                            Result<ListModel<ClubDynamic>> result = response.body();
                            // Code 2011 only dismisses loading, with no message.
                            if (result.getCode() == 2011) {
                                view.dismissLoading();
                            } else if (result.getCode() != 200) {
                                view.showMessage(2, result.getMessage());
                            } else {
                                if (result.getData() == null) {
                                    view.showMessage(3, "获取数据失败，请稍后再试");
                                } else {
                                    // A null or empty list on page 0 shows the empty state. On any
                                    // later page, e.g. page 3 with no items, no callback fires and
                                    // the view keeps what it already shows.
                                    if (result.getData().getList() != null && result.getData().getList().size() > 0) {
                                        view.showDynamics(result.getData().getList(), result.getData().getTotalCount(), result.getData().getThisCount());
                                    } else {
                                        if (page == 0) {
                                            view.showDynamicEmpty();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result<ListModel<ClubDynamic>>> call, Throwable t) {
                    if(view != null) {
                        view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                        LogUtils.logError("MNC", "-----------------Message:" + t.getMessage());
                    }
                }
            });
            addCall(call);
        }
    }

    @Override
    public void detach() {
        // Only drops the view reference; replies that still arrive are ignored by the null checks.
        view = null;
    }
}
