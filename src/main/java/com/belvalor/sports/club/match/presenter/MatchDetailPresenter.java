/*
 * Runs the network side of the match detail screen and builds its action menu. Each request method
 * first checks connectivity, except acceptMatch and refuseMatch, which test only that a view is
 * attached. It then gets a Retrofit call from one of four api objects and passes it to addCall,
 * and the callback turns the reply into a view method. Callbacks sort replies alike: an HTTP
 * status other than 200 or a transport failure shows a fixed string with type 1, result code 2011
 * only dismisses loading, and code 200 leads to the success callback. Any other result code shows
 * the server message with type 2, except in reserveField and checkCanPay, which pass it to
 * onShowCancelMatch.
 */
package com.belvalor.sports.club.match.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.match.api.MatchActivityApi;
import com.belvalor.sports.club.match.api.MatchDetailsApi;
import com.belvalor.sports.club.match.model.MatchDetailsModel;
import com.belvalor.sports.club.match.view.MatchDetailsView;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.order.api.FieldOrderApi;
import com.belvalor.sports.club.order.model.FieldInfoOrderModel;
import com.belvalor.sports.club.reserveField.api.ReserveFieldApi;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter for the match detail screen. It loads one match's details and hands them to the view
 * in a single call, and handles field booking, order cancelling, invite replies, sign-up and the
 * action menu. Callbacks test view for null first because detach clears it while requests queued
 * through addCall may still return.
 */
public class MatchDetailPresenter extends BasePresenter {
    /**
     * Used for the connectivity checks, to build the api objects and, in buildActionList, to read
     * string resources.
     */
    private Context context;
    /**
     * Set to null by detach and tested by every callback. The request methods that check
     * connectivity expect it to be attached, since their no-network path calls onNoNetwork without
     * a test.
     */
    private MatchDetailsView view;
    private MatchDetailsApi detailsApi;
    private ReserveFieldApi reserveFieldApi;
    private FieldOrderApi orderApi;
    private MatchActivityApi actionApi;

    public MatchDetailPresenter(MatchDetailsView view, Context context) {
        super(view, context);
        this.view = view;
        this.context = context;
        // Each api object is built once from the same context and serves every later request of
        // its kind. actionApi alone backs respondToInvite, cancelMatch, acceptMatch and
        // refuseMatch.
        detailsApi = new MatchDetailsApi(context);
        actionApi = new MatchActivityApi(context);
        reserveFieldApi = new ReserveFieldApi(context);
        orderApi= new FieldOrderApi(context);
    }

    /**
     * Requests the details of matchId. With no network only onNoNetwork fires and no call is made.
     * onMatchDetailsLoaded receives only non-null data: a reply with result code 200 and no data
     * shows a type 3 message with a fixed string instead.
     */
    public void loadMatchDetail(int matchId) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
        } else {
            addCall(detailsApi.getMatchDetails(matchId,
                    new Callback<Result<MatchDetailsModel>>() {

                        @Override
                        public void onResponse(
                                Call<Result<MatchDetailsModel>> call,
                                Response<Result<MatchDetailsModel>> response) {
                            // A reply that arrives after detach finds view null and is dropped
                            // without any view call.
                            if (view != null) {
                                // The HTTP status is tested before the result code inside the
                                // body, so a status such as 404 or 500 goes straight to the type 1
                                // message.
                                if (response.code() == 200) {
                                    Result<MatchDetailsModel> result = response.body();
                                    // Code 2011 ends at dismissLoading, with no message and no
                                    // data callback.
                                    if (result.getCode() == 2011) {
                                        view.dismissLoading();
                                    } else if (result.getCode() == 200) {
                                        if (result.getData() == null) {
                                            view.showMessage(3,
                                                    "\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                                        } else {
                                            view.onMatchDetailsLoaded(result.getData());
                                        }
                                    } else {
                                        view.showMessage(2, result.getMessage());
                                    }
                                } else {
                                    view.showMessage(1,
                                            "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Result<MatchDetailsModel>> call, Throwable t) {
                            if (view != null) {
                                view.showMessage(1,
                                        "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");
                                // The throwable's message goes only to the log, under tag P5; the
                                // user sees the fixed string.
                                LogUtils.logError("P5", "-----------------Message:" + t
                                        .getMessage());
                            }
                        }
                    })
            );
        }
    }

    @Override
    public void detach() {
        // Only the local field is cleared; the context and api objects are kept.
        this.view = null;
    }

    /**
     * Asks for an order on fieldId at sessionTime, with fixed values 0.0 and 0.0 before fieldId
     * and 1 after it. Tests run in order: network first, then an empty sessionTime, so no request
     * leaves without a session. On result code 200 the view gets onFieldOrderCreated only when
     * data is present; with null data no view method runs.
     */
    public void reserveField(int fieldId, String sessionTime){
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
        }else if(TextUtils.isEmpty(sessionTime)){
            // TextUtils.isEmpty is true for both null and "", so either case shows the type 5
            // message.
            view.showMessage(5, "请选择场次");
        }else {
            addCall(reserveFieldApi.getOrderFieldInfo(sessionTime, 0.0, 0.0, fieldId, 1,
                new Callback<Result<FieldInfoOrderModel>>() {
                    @Override
                    public void onResponse(Call<Result<FieldInfoOrderModel>> call, Response<Result<FieldInfoOrderModel>> response) {
                        if (view != null) {
                            if (response.code() != 200) {
                                view.showMessage(1, "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");
                            } else {
                                Result<FieldInfoOrderModel> result = response.body();
                                if (result.getCode() == 2011) {
                                    view.dismissLoading();
                                } else if (result.getCode() != 200) {
                                    // A refused order is reported through onShowCancelMatch with
                                    // the server message, not through showMessage.
                                    view.onShowCancelMatch(result.getMessage());
                                } else {
                                   if(result.getData()!=null){
                                       view.onFieldOrderCreated(result.getData());
                                   }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Result<FieldInfoOrderModel>> call, Throwable t) {
                        if (view != null) {
                            view.showMessage(1, "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");
                            // Logged under tag MNC, while the detail, invite-reply and match calls
                            // use P5.
                            LogUtils.logError("MNC", "-----------------Message:" + t.getMessage());
                        }
                    }
                }));
        }

    }

    /**
     * Asks whether order orderSn can be paid; only result code 200 leads to openFieldOrder. The
     * no-network path returns early instead of using an else branch, with the same effect as in
     * the other methods.
     */
    public void checkCanPay(String orderSn) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
            return;
        }
        addCall(orderApi.checkOrderCanPay(orderSn, new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                if (view != null) {
                    if (response.code() != 200) {
                        view.showMessage(1, "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");
                    } else {
                        Result result = response.body();
                        if (result.getCode() == 2011) {
                            view.dismissLoading();
                        } else if (result.getCode() != 200) {
                            // A refusal offers to change or cancel the match, as at order creation.
                            view.onShowCancelMatch(result.getMessage());
                        } else {
                            view.openFieldOrder();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                if (view != null) {
                    view.showMessage(1, "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");
                    LogUtils.logError("MNC", "-----------------Message:" + t.getMessage());
                }
            }
        }));
    }

    /**
     * Maps flags on model to menu labels read from string resources, in a fixed order: invite,
     * cancel sign-up, sign-up, refuse invite, accept invite, admission. Each flag is tested on its
     * own, so several labels can appear together, and a model with no flag set gives an empty
     * list. For example, with isCanSingUp and isShowEntrance true and the rest false, the list
     * holds the sign-up label then the admission label. model must not be null.
     */
    public List<String> buildActionList(MatchDetailsModel model){
        List<String> actions = new ArrayList<>();
        // The invite label needs both flags; isCanShowInvite alone adds nothing.
        if (model.isCanShowInvite() && model.isToAdmin()) {
            actions.add(context.getString(R.string.invite_member));
        }
        if (model.isCanCancelSingUp()) {
            actions.add(context.getString(R.string.cancel_signup));
        }
        if (model.isCanSingUp()) {
            actions.add(context.getString(R.string.signup));
        }
        if (model.isCanRefuseInvited()) {
            actions.add(context.getString(R.string.refuse_invite));
        }
        // The accept label depends on isHadInvited alone, independent of the refuse flag above.
        if (model.isHadInvited()) {
            actions.add(context.getString(R.string.accept_invite));
        }
        if (model.isShowEntrance()) {
            actions.add(context.getString(R.string.admission));
        }
        return actions;
    }
    /**
     * Sends action for clubId and matchId through updateSignUp; self changes only which success
     * callback runs, not the request. On result code 200, action 1 calls onSignupSuccess when self
     * is true and onInviteAccepted otherwise. Action -1 calls onSignupCancelled or onInviteRefused
     * the same way. Any other action value is still sent, and its success calls no view method.
     */
    public void respondToInvite(int clubId, int matchId, int action, boolean self) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
        } else {
            addCall(actionApi.updateSignUp(clubId, matchId, action, new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    if (view != null) {
                        if (response.code() != 200) {
                            view.showMessage(1, "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");
                        } else {
                            Result result = response.body();
                            if (result.getCode() == 2011) {
                                view.dismissLoading();
                            } else if (result.getCode() != 200) {
                                view.showMessage(2, result.getMessage());
                            } else {
                                // The two tests are separate ifs, but action cannot equal both 1
                                // and -1, so at most one callback runs.
                                if (action == 1) {
                                    if (self) {
                                        view.onSignupSuccess();
                                    } else {
                                        view.onInviteAccepted();
                                    }
                                }
                                if (action == -1) {
                                    if (self) {
                                        view.onSignupCancelled();
                                    } else {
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
                        view.showMessage(1, "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");
                        LogUtils.logError("P5", "-----------------Message:" + t.getMessage());
                    }
                }
            }));
        }
    }

    /**
     * Closes matchId through closeMatch; only result code 200 reaches onMatchCancelled.
     */
    public void cancelMatch(int matchId) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
        } else {
            addCall(actionApi.closeMatch(matchId, new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    if (view != null) {
                        if (response.code() != 200) {
                            view.showMessage(1, "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");
                        } else {
                            Result result = response.body();
                            if (result.getCode() == 2011) {
                                view.dismissLoading();
                            } else if (result.getCode() != 200) {
                                view.showMessage(2, result.getMessage());
                            } else {
                                view.onMatchCancelled();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    if (view != null) {
                        view.showMessage(1, "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");
                        LogUtils.logError("P5", "-----------------Message:" + t.getMessage());
                    }
                }
            }));
        }
    }

    /**
     * Agrees to the match invite, passing matchId then clubId to agreeMatchInvite; success calls
     * onMatchAgreed. If the view is already detached, no request is made.
     */
    public void acceptMatch(int matchId, int clubId) {
        // This method and refuseMatch only check that a view is attached and skip the network check.
        // With no connection, the outcome comes through onFailure with the generic error text.
        if (view != null) {
            addCall(actionApi.agreeMatchInvite(matchId, clubId, new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    if (view != null) {
                        if (response.code() != 200) {
                            view.showMessage(1, "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");
                        } else {
                            Result result = response.body();
                            if (result.getCode() == 2011) {
                                view.dismissLoading();
                            } else if (result.getCode() != 200) {
                                view.showMessage(2, result.getMessage());
                            } else {
                                view.onMatchAgreed();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    if (view != null) {
                        view.showMessage(1, "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");
                        LogUtils.logError("P5", "-----------------Message:" + t.getMessage());
                    }
                }
            }));
        }
    }

    /**
     * Follows the same flow as acceptMatch but goes through refuseMatchInvite and ends in
     * onMatchRefused on result code 200.
     */
    public void refuseMatch(int matchId, int clubId) {
        if (view != null) {
            addCall(actionApi.refuseMatchInvite(matchId, clubId, new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    if (view != null) {
                        if (response.code() != 200) {
                            view.showMessage(1, "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");
                        } else {
                            Result result = response.body();
                            if (result.getCode() == 2011) {
                                view.dismissLoading();
                            } else if (result.getCode() != 200) {
                                view.showMessage(2, result.getMessage());
                            } else {
                                view.onMatchRefused();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    if (view != null) {
                        view.showMessage(1, "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");
                        LogUtils.logError("P5", "-----------------Message:" + t.getMessage());
                    }
                }
            }));
        }
    }
}
