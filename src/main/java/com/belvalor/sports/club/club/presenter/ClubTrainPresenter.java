/*
 * Fetches a club's training entries page by page from ClubTrainApi and shows them on
 * ClubTrainView. loadTrainings checks connectivity, registers the request through addCall, and
 * grades the reply by HTTP status, Result code and data before it calls a single view method or
 * none. The whole ListModel is passed to showTrains. detach sets the view to null, and both
 * callbacks test it.
 */
package com.belvalor.sports.club.club.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.club.api.ClubTrainApi;
import com.belvalor.sports.club.club.contract.ClubTrainView;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.train.model.TrainInfoModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClubTrainPresenter extends BasePresenter {

    private ClubTrainView view;
    private Context context;
    private ClubTrainApi api;

    /**
     * Takes the view before the context, unlike the club list, member and match presenters, and
     * passes them to BasePresenter in that same order.
     */
    public ClubTrainPresenter(ClubTrainView view,Context context) {
        super(view,context);
        this.view = view;
        this.context = context;
        api = new ClubTrainApi(context);
    }

    @Override
    public void detach() {
        view = null;
    }

    /**
     * clubId and page are passed with a fixed 10. Code 2011 only dismisses loading; other non-200
     * codes show kind 2; missing data shows kind 3; an HTTP or transport error shows kind 1.
     */
    public void loadTrainings(int clubId, int page) {
        if(!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
        } else {
            addCall(api.getTrainList(clubId, page, 10, new Callback<Result<ListModel<TrainInfoModel>>>() {
                @Override
                public void onResponse(Call<Result<ListModel<TrainInfoModel>>> call, Response<Result<ListModel<TrainInfoModel>>> response) {
                    if (view != null) {
                        if (response.code() != 200) {
                            view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                        } else {
                            Result<ListModel<TrainInfoModel>> result = response.body();
                            if (result.getCode() == 2011) {
                                view.dismissLoading();
                            } else if (result.getCode() != 200) {
                                view.showMessage(2, result.getMessage());
                            } else if (result.getData() == null) {
                                view.showMessage(3, "获取数据失败，请稍后再试");
                            } else {
                                if (result.getData().getList() != null && result.getData().getList().size() > 0) {
                                    // The full ListModel goes to the view, so the view reads the
                                    // list and any counts from it.
                                    view.showTrains(result.getData());
                                }else {
                                    // An empty result on any page but 0 produces no view call.
                                    if(page == 0){
                                        view.showTrainEmpty();
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result<ListModel<TrainInfoModel>>> call, Throwable t) {
                    if (view != null) {
                        view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                        LogUtils.logError("MNC","-----------------Message:" + t.getMessage());
                    }
                }
            }));
        }
    }

}
