/*
 * Reads the amount and pay channel from the view, sends them through its own WalletApi, and
 * forwards server replies to the view while it is attached. detach clears the view, so replies
 * that arrive late are dropped.
 */
package com.belvalor.sports.club.wallet.presenter;

import android.content.Context;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.wallet.api.WalletApi;
import com.belvalor.sports.club.wallet.view.RechargeView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Drives the recharge screen: it checks the amount, asks the server for pay info and loads the
 * recharge amounts.
 */
public class RechargePresenter extends BasePresenter {
    private RechargeView view;
    private WalletApi walletApi;
    private Context context;

    public RechargePresenter(RechargeView view, Context context) {
        super(view, context);
        this.view = view;
        this.context = context;
        this.walletApi = new WalletApi(context);
    }

    public void submitRecharge(){
        Double amount = view.getRechargeAmount();
        // A zero or negative amount shows the input_recharge_money prompt with message code 1 and
        // sends nothing; for example, an amount of 0.0 stops here.
        if(amount<=0.0){
            view.showMessage(1,context.getString(R.string.input_recharge_money));
            return ;
        }
        // The amount is validated before the network check, so a bad amount is reported even when
        // offline; a true result from handleNoNetwork means no request is made.
        if(requestHelper.handleNoNetwork()){
            return ;
        }
        walletApi.recharge(view.getThirdPayChannel(), amount,new Callback<Result<String>>() {
            @Override
            public void onResponse(Call<Result<String>> call, Response<Result<String>> response) {
                if (requestHelper.handleResponse(response)) {
                    return;
                }
                // detach may have run while the request was in flight, and returning here keeps
                // the callback from touching a released view.
                if (view == null) {
                    return;
                }
                Result<String> result = response.body();
                // When there is no pay info, nothing is shown and no error is raised.
                if (result.getData() == null) {
                    return;
                }
                view.showPayInfo(result.getData());
            }

            @Override
            public void onFailure(Call<Result<String>> call, Throwable t) {
                requestHelper.handleThrowable(t);
            }
        });
    }

    public void loadChargeAmounts(){
        if(requestHelper.handleNoNetwork()){
            return ;
        }
        walletApi.getChargeAmounts(new Callback<Result<List<String>>>() {
            @Override
            public void onResponse(Call<Result<List<String>>> call, Response<Result<List<String>>> response) {
                if (requestHelper.handleResponse(response)) {
                    return;
                }
                if (view == null) {
                    return;
                }
                Result<List<String>> result = response.body();
                // Unlike submitRecharge, this passes the data on even when it is null, so
                // showChargeAmounts must cope with a null list.
                view.showChargeAmounts(result.getData());
            }

            @Override
            public void onFailure(Call<Result<List<String>>> call, Throwable t) {
                requestHelper.handleThrowable(t);
            }
        });

    }

    @Override
    public void detach() {
        this.view = null;
    }
}
