/*
 * Fills the trains screen from either the joined list or the published list, through TrainListApi
 * with a fixed page size of 10. Both loaders share one response chain: HTTP status, then result
 * code, then data, then list contents. Each outcome calls a single view method.
 */
package com.belvalor.sports.club.train.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.train.api.TrainListApi;
import com.belvalor.sports.club.train.model.TrainInfoModel;
import com.belvalor.sports.club.train.view.TrainListView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrainListPresenter extends BasePresenter {
    private TrainListView view;
    private Context context;
    /**
     * One api instance, built from the Context also given to BasePresenter, serves both loaders.
     */
    private TrainListApi trainApi;
    public TrainListPresenter(TrainListView view, Context ctx) {
        super(view,ctx);
        this.view =  view;
        context = ctx;
        trainApi = new TrainListApi(ctx);
    }

    /**
     * page is sent unchanged as the api's offset argument, and the callback captures it for the
     * empty check; nothing multiplies it by the page size.
     */
    public void loadJoinedTrains(int page) {
        // The network check comes first, so no call is built while offline; in that case
        // onNoNetwork is called on this.view without the null check the callbacks use.
        if (NetworkUtils.isNetworkAvailable(context)) {
            addCall(trainApi.fetchJoinedTrains(10, page, new Callback<Result<ListModel<TrainInfoModel>>>() {
                @Override
                public void onResponse(Call<Result<ListModel<TrainInfoModel>>> call, Response<Result<ListModel<TrainInfoModel>>> response) {
                    if (view != null) {
                        if (response.code() != 200) {
                            // A non-200 HTTP status shows kind 1, and the body is not read.
                            view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                        } else {
                            Result<ListModel<TrainInfoModel>> data = response.body();
                            // 2011 is tested before the generic non-200 branch, and it only
                            // dismisses loading.
                            if(data.getCode() == 2011){
                                view.dismissLoading();
                            }else if (data.getCode() != 200) {
                                view.showMessage(2, data.getMessage());
                            } else if (data.getData() == null) {
                                // A 200 result with no data object shows kind 3.
                                view.showMessage(3, "获取数据失败，请稍后再试");
                            } else if(data.getData().getList()!= null && data.getData().getList().size() > 0) {
                                view.showTrains(data.getData());
                            } else {
                                // For an empty or null list, page 0 shows the empty state and any
                                // later page calls nothing; page 10 with no items calls no view
                                // method.
                                if (page == 0) {
                                    view.showEmpty();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result<ListModel<TrainInfoModel>>> call, Throwable t) {
                    if (view != null) {
                        view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                        // Failures reuse the kind-1 message and log the throwable's message under
                        // the tag P5.
                        LogUtils.logError("P5", "-----------------Message:" + t.getMessage());
                    }
                }
            }));
        } else {
            this.view.onNoNetwork();
        }
    }



        /**
         * Same rules as loadJoinedTrains, including the page-0-only empty state, but against the
         * published-trains endpoint.
         */
        public void loadPublishedTrains(int page) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            addCall(trainApi.fetchPublishedTrains(10, page,  new Callback<Result<ListModel<TrainInfoModel>>>() {
                @Override
                public void onResponse(Call<Result<ListModel<TrainInfoModel>>> call, Response<Result<ListModel<TrainInfoModel>>> response) {
                    if (view != null) {
                        if (response.code() != 200) {
                            view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                        } else {
                            Result<ListModel<TrainInfoModel>> data = response.body();
                            if(data.getCode() == 2011){
                                view.dismissLoading();
                            }else if (data.getCode() != 200) {
                                view.showMessage(2, data.getMessage());
                            } else if (data.getData() == null) {
                                view.showMessage(3, "获取数据失败，请稍后再试");
                            } else if(data.getData().getList()!= null && data.getData().getList().size() > 0) {
                                view.showTrains(data.getData());
                            } else {
                                if (page == 0) {
                                    view.showEmpty();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result<ListModel<TrainInfoModel>>> call, Throwable t) {
                    if (view != null) {
                        view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                        LogUtils.logError("P5", "-----------------Message:" + t.getMessage());
                    }
                }
            }));
        } else {
            this.view.onNoNetwork();
        }
    }


    @Override
    public void detach() {
        // Only nulls view, without super.detach, so any callbacks still in flight skip all view
        // work.
        view = null;
    }
}
