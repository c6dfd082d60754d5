/*
 * Fetches the signed-in user's wallet detail through WalletApi and hands the result to the view,
 * dropping it if detach has cleared the view first.
 */
package com.belvalor.sports.club.wallet.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.wallet.api.WalletApi;
import com.belvalor.sports.club.wallet.model.WalletDetailModel;
import com.belvalor.sports.club.wallet.view.WalletDetailView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletDetailPresenter extends BasePresenter {
    private WalletDetailView view;
    private WalletApi walletApi;
    private Context context;

    public WalletDetailPresenter(WalletDetailView view, Context context) {
        super(view, context);
        this.view =view;
        this.context =context;
        walletApi = new WalletApi(context);
    }

    public void loadWalletDetail(){
        if(requestHelper.handleNoNetwork()){
            return ;
        }
        // Order matters in the callback: handleResponse is checked first, and a true result ends
        // the callback before the body is used.
        walletApi.getWalletDetail(new Callback<Result<WalletDetailModel>>() {
            @Override
            public void onResponse(Call<Result<WalletDetailModel>> call, Response<Result<WalletDetailModel>> response) {
                if (requestHelper.handleResponse(response)) {
                    return;
                }
                Result<WalletDetailModel> result = response.body();
                if (view == null) {
                    return;
                }
                // The data is passed without a null check, so showWalletDetail may receive null.
                view.showWalletDetail(result.getData());
            }

            @Override
            public void onFailure(Call<Result<WalletDetailModel>> call, Throwable t) {
                requestHelper.handleThrowable(t);
            }
        });
    }

    @Override
    public void detach() {
        // Only the view is cleared; the enqueued call keeps running, and the null check discards
        // its reply.
        view = null;
    }
}
