/*
 * Drives a card payment screen: it checks whether a code can be paid, loads the user's cards and
 * submits a card payment, then shows each outcome on a VipCardView. Connectivity is checked with
 * NetworkUtils, and onNoNetwork is called directly. redeem and submitOrder read the HTTP status
 * and the body code themselves, while loadVipCards uses requestHelper. FieldOrderApi handles the
 * pay check, and ReserveFieldService handles the card list and the payment. Every callback first
 * checks that the view is still attached, because detach sets it to null.
 */
package com.belvalor.sports.club.order.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.club.model.ClubVipCardModel;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.order.api.FieldOrderApi;
import com.belvalor.sports.club.order.view.VipCardView;
import com.belvalor.sports.club.reserveField.api.ReserveFieldService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CardOrderPresenter extends BasePresenter {

    private Context context;
    private VipCardView view;
    /**
     * Used only by redeem, for the pay check.
     */
    private FieldOrderApi orderService;

    /**
     * Used by loadVipCards and submitOrder.
     */
    private ReserveFieldService reserveService;

    public CardOrderPresenter(Context context, VipCardView view) {
        super(view,context);
        this.context = context;
        this.view = view;
        orderService = new FieldOrderApi(context);

        reserveService = new ReserveFieldService(context);

    }

    /**
     * 兑换
     */
    public void redeem(String code) {
        // This check calls the view without a null guard, so redeem expects to be called while the
        // view is attached.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
        } else {
            addCall(orderService.checkOrderCanPay(code, new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    if (view != null) {
                        // Any HTTP status other than 200 shows message id 1 with fixed text. The
                        // body code is read only after an HTTP 200.
                        if (response.code() != 200) {
                            view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                        } else {
                            Result result = response.body();
                            // Body code 2011 only dismisses the loading indicator and shows no
                            // message. Other codes besides 200 show the server message with id 2,
                            // and code 200 leads to showNoCards.
                            if (result.getCode() == 2011) {
                                view.dismissLoading();
                            } else {
                                if (result.getCode() != 200) {
                                    view.showMessage(2, result.getMessage());
                                } else {
                                    view.showNoCards();
                                }
                            }

                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    if (view != null) {
                        // A network failure shows the same fixed text as a bad HTTP status, and
                        // also logs the throwable's message under the "MNC" tag.
                        view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                        LogUtils.logError("MNC", "-----------------Message:" + t.getMessage());
                    }
                }
            }));
        }
    }

    /**
     * 加载会员卡列表
     */
    public void loadVipCards() {

        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
        } else {
            addCall(reserveService.getVipCards(new Callback<Result<ListModel<ClubVipCardModel>>>() {
                @Override
                public void onResponse(Call<Result<ListModel<ClubVipCardModel>>> call, Response<Result<ListModel<ClubVipCardModel>>> response) {
                    if (view != null && !requestHelper.handleResponse(response)) {
                        Result<ListModel<ClubVipCardModel>> result = response.body();
                        // There are three outcomes. A list with items goes to showVipCards. Data
                        // with a null or size-0 list goes to showPayResult with the phone from the
                        // data. Null data calls nothing. For example, an empty list with data
                        // present calls showPayResult(phone).
                        if (result.getData()!=null&&result.getData().getList()!=null&&result.getData().getList().size()>0) {
                            view.showVipCards(result.getData().getList());
                        }else if(result.getData()!=null &&((result.getData().getList()==null) ||(result.getData().getList().size()==0))){
                            view.showPayResult(result.getData().getPhone());
                        }

                    }
                }

                @Override
                public void onFailure(Call<Result<ListModel<ClubVipCardModel>>> call, Throwable t) {
                    if (view != null) {
                        requestHelper.handleThrowable(t);
                    }
                }
            }));
        }
    }

    /**
     * 提交会员卡订单
     */
    public void submitOrder(String cardNo, String phone, int userVipCardId, String remark) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
        } else {
            // The card number, phone, user card id and remark are forwarded unchanged, with no
            // checks here.
            addCall(reserveService.payByCard(cardNo, phone, userVipCardId, remark, new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    if (view != null) {
                        if (response.code() != 200) {
                            view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                        } else {
                            Result result = response.body();
                            // Status handling matches redeem. Only the final branch differs: body
                            // code 200 calls onPaySuccess.
                            if (result.getCode() == 2011) {
                                view.dismissLoading();
                            } else {
                                if (result.getCode() != 200) {
                                    view.showMessage(2, result.getMessage());
                                } else {
                                    view.onPaySuccess();
                                }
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
        }
    }


    @Override
    public void detach() {
        // After this, the callbacks' null checks ignore late responses and failures.
        view = null;
    }
}
