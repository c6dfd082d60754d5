/*
 * Fetches one train's details and hands the model to the detail view, or tells the view why it
 * could not. loadTrainDetail checks connectivity before starting the call. The callbacks then
 * test, in order, the HTTP status, the body's code and whether data is present. view is shared
 * with the callbacks and cleared by detach, which silences replies that arrive late.
 */
package com.belvalor.sports.club.train.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.train.api.TrainDetailApi;
import com.belvalor.sports.club.train.model.TrainDetailsModel;
import com.belvalor.sports.club.train.view.TrainDetailView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrainDetailPresenter  extends BasePresenter {
    private TrainDetailApi detailApi;
    private Context context;
    private TrainDetailView view;

    public TrainDetailPresenter(TrainDetailView view, Context ctx) {
        super(view,ctx);
        this.view = view;
        context = ctx;
        detailApi = new TrainDetailApi(ctx);
    }

    /**
     * Unlike the callbacks, the no-network branch calls view without a null check, so this must be
     * called while the view is attached.
     */
    public void loadTrainDetail(int trainId) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            addCall(detailApi.fetchTrainDetail(trainId, new Callback<Result<TrainDetailsModel>>() {
                @Override
                public void onResponse(Call<Result<TrainDetailsModel>> call, Response<Result<TrainDetailsModel>> response) {
                    if (view != null) {
                        if (response.code() != 200) {
                            view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                        } else {
                            Result<TrainDetailsModel> data = response.body();
                            // Code 2011 only dismisses loading, so this check must come before the
                            // generic non-200 branch, which would otherwise show the server
                            // message for it.
                            if(data.getCode() == 2011){
                                view.dismissLoading();
                            } else if (data.getCode() != 200) {
                                view.showMessage(2, data.getMessage());
                            } else if (data.getData() == null) {
                                view.showMessage(3, "获取数据失败，请稍后再试");
                            } else {
                                view.showTrainDetails(data.getData());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result<TrainDetailsModel>> call, Throwable t) {
                    if (view != null) {
                        view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                        LogUtils.logError("MNC", "-----------------Message:" + t.getMessage());
                    }
                }
            }));
        } else {
            view.onNoNetwork();
        }
    }

    /**
     * After this, both callbacks above find view null and do nothing.
     */
    @Override
    public void detach() {
        view= null;
    }
}
