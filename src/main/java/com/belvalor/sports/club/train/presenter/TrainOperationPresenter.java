/*
 * Each action on a train's detail screen sends one request through one of three APIs created in
 * the constructor: one for field order info, one for the pay check, and one for sign-up and
 * closing. Every request method checks connectivity first and calls onNoNetwork when there is
 * none. Replies follow the shared pattern: a fixed error on a non-200 HTTP status or a transport
 * failure, and a silent dismissLoading on code 2011. bookField and checkCanPay send other non-200
 * codes to onCancelTrainPrompt instead of showMessage. buildActionLabels needs no network; it only
 * maps flags on the detail model to menu labels.
 */
package com.belvalor.sports.club.train.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.order.api.FieldOrderApi;
import com.belvalor.sports.club.order.model.FieldInfoOrderModel;
import com.belvalor.sports.club.reserveField.api.ReserveFieldApi;
import com.belvalor.sports.club.train.api.ActivitySignApi;
import com.belvalor.sports.club.train.model.TrainDetailsModel;
import com.belvalor.sports.club.train.view.TrainDetailView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Actions taken on a train from its detail screen: booking a field, checking that its order can
 * still be paid, signing up or cancelling, withdrawing, and building the action labels.
 */
public class TrainOperationPresenter extends BasePresenter {
    private Context context;
    private FieldOrderApi orderApi;
    /**
     * Shared with every callback and set to null by detach; each callback checks it before use.
     */
    private TrainDetailView view;
    private ReserveFieldApi reserveFieldApi;
    private ActivitySignApi signupApi;

    public TrainOperationPresenter(TrainDetailView view, Context ctx) {
        super(view,ctx);
        this.view = view;
        context = ctx;
        orderApi = new FieldOrderApi(ctx);
        reserveFieldApi = new ReserveFieldApi(ctx);
        signupApi = new ActivitySignApi(ctx);
    }


    /**
     * The session ids arrive as one string. Only emptiness is checked, with message number 5, and
     * the string is passed on unchanged.
     */
    public void bookField(int fieldId, String selectSessionIDs) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (TextUtils.isEmpty(selectSessionIDs)) {
                view.showMessage(5, "请选择场次");
                return;
            }
            addCall(reserveFieldApi.getOrderFieldInfo(selectSessionIDs,
                    0.0,
                    0.0,
                    fieldId, 2, new Callback<Result<FieldInfoOrderModel>>() {
                        @Override
                        public void onResponse(Call<Result<FieldInfoOrderModel>> call, Response<Result<FieldInfoOrderModel>> response) {
                            if (view != null) {
                                if (response.code() != 200) {
                                    view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                                } else {
                                    Result<FieldInfoOrderModel> data = response.body();
                                    if(data.getCode() == 2011){
                                        view.dismissLoading();
                                    }else if (data.getCode() != 200) {
                                        // A rejected order reaches the view through
                                        // onCancelTrainPrompt with the server's message, not
                                        // through showMessage.
                                        view.onCancelTrainPrompt(data.getMessage());
                                    } else if (data.getData() != null) {
                                        view.onFieldOrderCreated(data.getData());
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Result<FieldInfoOrderModel>> call, Throwable t) {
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
     * The reply carries no data that is used; success only tells the view to openFieldOrder, and a
     * refusal goes to onCancelTrainPrompt.
     */
    public void checkCanPay(String orderId) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            addCall(orderApi.checkOrderCanPay(orderId, new Callback<Result>() {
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
                                view.onCancelTrainPrompt(data.getMessage());
                            } else {
                                view.openFieldOrder();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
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
     * result is sent as given and then selects the view callback, while showLoading only picks
     * which pair runs. For example, result 1 with showLoading true gives onSignupSuccess, and with
     * false gives onInviteAccepted. For -1 the pair is onSignupCancelled and onInviteRefused. Any
     * other value succeeds on the server without notifying the view.
     */
    public void updateSignupStatus(int trainId, int userId, int result, boolean showLoading) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
        } else {
            addCall(signupApi.signUpActivity(trainId, userId, result, new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    if(view != null) {
                        if(response.code() != 200) {
                            view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                        }else {
                            Result data = response.body();
                            if(data.getCode() == 2011){
                                view.dismissLoading();
                            }else if (data.getCode() != 200){
                                view.showMessage(2, data.getMessage());
                            }else{
                                if(result == 1){
                                    if(showLoading) {
                                        view.onSignupSuccess();
                                    }else{
                                        view.onInviteAccepted();
                                    }
                                }
                                // This if is separate from the one above, but only one of them can
                                // match because result holds a single value.
                                if(result == -1){
                                    if(showLoading) {
                                        view.onSignupCancelled();
                                    }else{
                                        view.onInviteRefused();
                                    }
                                }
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
     * Closes the train through the sign-up API; on success the view receives onTrainCancelled.
     */
    public void withdrawTrain(int trainId) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
        } else {
            addCall(signupApi.closeTrain(trainId, new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    if(view != null) {
                        if(response.code() != 200) {
                            view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                        }else {
                            Result data = response.body();
                            if(data.getCode() == 2011){
                                view.dismissLoading();
                            }else if (data.getCode() != 200){
                                view.showMessage(2, data.getMessage());
                            }else{

                                view.onTrainCancelled();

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
     * Each flag adds its own label independently, in the order cancel signup, signup, refuse
     * invite, accept invite, admission. For example, canSingUp and showEntrance set together give
     * [signup, admission], and no flags set give an empty list. The accept label follows
     * isHadInvited while the refuse label follows isCanRefuseInvited, so the two can appear apart.
     * model must not be null.
     */
    public List<String> buildActionLabels(TrainDetailsModel model) {
        List<String> list = new ArrayList<>();
       if(model.isCanCancelSingUp()) {
           list.add(context.getString(R.string.cancel_signup));
       }
        if(model.isCanSingUp()) {
            list.add(context.getString(R.string.signup));
        }

        if(model.isCanRefuseInvited()) {
            list.add(context.getString(R.string.refuse_invite));
        }
        if(model.isHadInvited()) {
            list.add(context.getString(R.string.accept_invite));
        }

        if(model.isShowEntrance()) {
            list.add(context.getString(R.string.admission));
        }
        return list;
    }

    /**
     * Requests still in flight after this find view null and skip every view call.
     */
    @Override
    public void detach() {
        view = null;
    }
}
