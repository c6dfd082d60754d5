/*
 * Runs the payment step. It chooses a route from the pay type the view reports: a third-party
 * payment parameter request, a wallet payment with a secret key, or a card payment. It can also
 * load the user's cards to choose from. pay is the entry point and calls one of three private
 * methods. Each one sends its request through addCall and, on success, passes the string data to
 * showSelectedCardNo. Network state, error responses and failures go to requestHelper, and detach
 * nulls the view.
 */
package com.belvalor.sports.club.order.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.club.model.ClubVipCardModel;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.order.api.VipCardApi;
import com.belvalor.sports.club.order.view.VipCardSelectView;
import com.belvalor.sports.club.wallet.api.WalletApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayPresenter extends BasePresenter {

    private VipCardSelectView view;
    private WalletApi walletService;
    /**
     * Handles both the card list and card payment.
     */
    private VipCardApi vipCardService;

    private Context context;

    public PayPresenter(VipCardSelectView view, Context context) {
        super(view,context);
        this.view = view;
        this.context = context;
        walletService = new WalletApi(context);
        vipCardService = new VipCardApi(context);
    }

    public void pay() {
        // Pay type 0 means nothing is chosen. It shows message id 1 before any network check.
        if (view.getPayType() == 0) {
            view.showMessage(1, context.getString(R.string.choose_pay_way));
        } else {
            // The network check happens once here, and the private pay methods are reached only
            // through this branch, so they do not repeat it.
            if (!requestHelper.handleNoNetwork()) {
                // 3 and 4 are third-party payments, 2 is wallet, 5 is card
                if (view.getPayType() == 3 || view.getPayType() == 4) {
                    payWithThirdParty(view.getPayType());
                } else if (view.getPayType() == 2) {
                    payWithWallet();

                } else if (view.getPayType() == 5) {
                    payWithVipCard();

                }
            }
        }

    }

    public void loadVipCards() {

        if (!requestHelper.handleNoNetwork()) {
            addCall(vipCardService.getVipCards( new Callback<Result<ListModel<ClubVipCardModel>>>() {
                @Override
                public void onResponse(Call<Result<ListModel<ClubVipCardModel>>> call, Response<Result<ListModel<ClubVipCardModel>>> response) {
                    if (view != null && !requestHelper.handleResponse(response)) {
                        Result<ListModel<ClubVipCardModel>> result = response.body();
                        // An empty list still reaches showVipCardList. Only null data or a null
                        // list shows nothing.
                        if (result.getData() != null && result.getData().getList() != null ) {
                            view.showVipCardList(result.getData());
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
     * 充值卡支付
     */
    private void payWithVipCard() {
        // getSelectedCard is called twice without a null check, so a card must be selected before
        // paying with type 5. Its number and pay secret key are sent together with the view's
        // getCardNo value.
        addCall(vipCardService.payWithVipCard(view.getCardNo(),view.getSelectedCard().getCardNo(), view.getSelectedCard().getPaySecretKey(),  new Callback<Result<String>>() {
            @Override
            public void onResponse(Call<Result<String>> call, Response<Result<String>> response) {
                if (view != null && !requestHelper.handleResponse(response)) {
                    Result<String> result = response.body();
                    view.showSelectedCardNo(result.getData());
                }
            }

            @Override
            public void onFailure(Call<Result<String>> call, Throwable t) {
                if (view != null) {
                    requestHelper.handleThrowable(t);
                }
            }
        }));
    }

    /**
     * 第三方支付
     */
    private void payWithThirdParty(int payType){
        // The pay type, 3 or 4, is forwarded as given, together with the view's getCardNo value.
        addCall(walletService.getThirdPayParams(payType,view.getCardNo(),  new Callback<Result<String>>() {
            @Override
            public void onResponse(Call<Result<String>> call, Response<Result<String>> response) {
                if (view != null && !requestHelper.handleResponse(response)) {
                    Result<String> result = response.body();
                    // All three payment routes pass the String data to showSelectedCardNo without a
                    // null check.
                    view.showSelectedCardNo(result.getData());
                }
            }

            @Override
            public void onFailure(Call<Result<String>> call, Throwable t) {
                if (view != null) {
                    requestHelper.handleThrowable(t);
                }
            }
        }));
    }

    /**
     * 钱包支付
     */
    private void payWithWallet() {
        // An empty or null secret key stops the wallet payment, shows the wallet_no_enough string
        // with id 1, and sends no request.
        if (TextUtils.isEmpty(view.getPaySecretKey())) {
            view.showMessage(1, context.getString(R.string.wallet_no_enough));
        }else{
            addCall(walletService.payWithSecretKey(view.getCardNo(),view.getPaySecretKey(),  new Callback<Result<String>>() {
                @Override
                public void onResponse(Call<Result<String>> call, Response<Result<String>> response) {
                    if (view != null && !requestHelper.handleResponse(response)) {
                        Result<String> result = response.body();
                        // The wallet route ends the same way as the other two, passing the string
                        // data to showSelectedCardNo.
                        view.showSelectedCardNo(result.getData());
                    }
                }

                @Override
                public void onFailure(Call<Result<String>> call, Throwable t) {
                    if (view != null) {
                        requestHelper.handleThrowable(t);
                    }
                }
            }));
        }
    }

    @Override
    public void detach() {
        // Every callback checks the view for null, so clearing it here drops the results of any
        // payment or card list request still in flight.
        view = null;
    }
}
