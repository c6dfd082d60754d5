/*
 * Edits an existing train through three independent requests on one schedule API: saveTrain
 * updates name and type, publishTrain sends the selected schedule ids, and updateAttendance sends
 * the invited user ids. None of them waits for another's result, so the view decides when each is
 * sent. Every callback has the same shape. A non-200 HTTP status or a transport failure shows a
 * fixed error with number 1. Body code 2011 only dismisses loading, and other non-200 codes show
 * the server message with number 2. Success then calls a different view method for each request.
 */
package com.belvalor.sports.club.train.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.train.api.TrainScheduleApi;
import com.belvalor.sports.club.train.view.TrainFormView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrainEditPresenter extends BasePresenter {
    private TrainScheduleApi editApi;
    private Context context;
    private TrainFormView view;

    public TrainEditPresenter(TrainFormView view, Context ctx) {
        super(view,ctx);
        this.view = view;
        context = ctx;
        editApi = new TrainScheduleApi(ctx);
    }



    /**
     * Only name and type are validated here. They use message numbers 6 and 7, separate from the 1
     * and 2 used for server replies; schedule and invite ids are not checked in this method.
     */
    public void saveTrain(int trainId){
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (TextUtils.isEmpty(view.getTrainName())) {
                view.showMessage(6, context.getString(R.string.please_input_train_title));
                return;
            }
            // A type of 0 counts as nothing selected, the same rule submitTrain uses when
            // creating.
            if(view.getTrainType()== 0) {
                view.showMessage(7, context.getString(R.string.plesase_select_train_type));
                return;
            }
            // The argument order is trainId, type, name, which is the reverse of the
            // name-then-type order used by createTrain.
            addCall(editApi.updateTrain(trainId, view.getTrainType(), view.getTrainName(), new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    if (view != null) {
                        if (response.code() != 200) {
                            view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                        } else {
                            Result data = response.body();
                            if(data.getCode() == 2011){
                                view.dismissLoading();
                            } else if (data.getCode() != 200) {
                                view.showMessage(2, data.getMessage());
                            } else {
                                view.onUpdateSuccess();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    if (view != null) {
                        view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                        LogUtils.logError("P5", "-----------------Message:" + t.getMessage());
                    }
                }
            }));
        } else {
            view.onNoNetwork();
        }
    }

    /**
     * Sends whatever getScheduleIds returns with no emptiness check, unlike the create flow, which
     * rejects an empty value.
     */
    public void publishTrain(int trainId){
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
        } else {
            addCall(editApi.setSchedules(trainId, view.getScheduleIds(), new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    if(view != null) {
                        if (response.code() != 200) {
                            view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                        } else {
                            Result data = response.body();
                            if (data.getCode() == 2011) {
                                view.dismissLoading();
                            } else if (data.getCode() != 200) {
                                view.showMessage(2, data.getMessage());
                            } else {
                                // Success here ends in showLoading, whereas updateAttendance ends
                                // in hideLoading at the same point.
                                view.showLoading();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    if (view != null) {
                        view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                        LogUtils.logError("P5", "-----------------Message:" + t.getMessage());
                    }
                }
            }));
        }
    }

    /**
     * As in publishTrain, the invite ids are read from the view and sent without a validation
     * step.
     */
    public void updateAttendance(int trainId, int userId) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
        } else {
            // inviteUsers takes userId before trainId, the opposite of this method's own parameter
            // order.
            addCall(editApi.inviteUsers(userId, trainId, view.getInviteUserIds(), new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    if(view != null) {
                        if (response.code() != 200) {
                            view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                        } else {
                            Result data = response.body();
                            if (data.getCode() == 2011) {
                                view.dismissLoading();
                            } else if (data.getCode() != 200) {
                                view.showMessage(2, data.getMessage());
                            } else {
                                view.hideLoading();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    if (view != null) {
                        view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                        LogUtils.logError("P5", "-----------------Message:" + t.getMessage());
                    }
                }
            }));
        }
    }


    /**
     * Clearing view makes every pending callback in this class skip its work; the no-network
     * branches still assume an attached view.
     */
    @Override
    public void detach() {
        view = null;
    }
}
