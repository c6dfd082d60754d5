/*
 * Loads one page of wallet trade records for the record list view, sending the caller's offset
 * with a fixed limit, and routes the reply to either showRecords or showEmpty. detach clears the
 * view reference, and callbacks that arrive afterwards are ignored.
 */
package com.belvalor.sports.club.wallet.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.wallet.api.WalletApi;
import com.belvalor.sports.club.wallet.model.RecordModel;
import com.belvalor.sports.club.wallet.view.RecordListView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecordListPresenter extends BasePresenter {
    private RecordListView view;
    private WalletApi walletApi;
    private Context context;

    public RecordListPresenter(RecordListView view, Context context) {
        super(view, context);
        this.view = view;
        this.context = context;
        this.walletApi = new WalletApi(context);
    }

    /**
     * The offset is passed through unchanged, so the caller decides how it advances from page to
     * page.
     */
    public void loadRecords(int offset){
        if(requestHelper.handleNoNetwork()){
            return ;
        }
        // pages of 10 records
        walletApi.getWalletRecords(offset,10,new Callback<Result<ListModel<RecordModel>>>() {
            @Override
            public void onResponse(Call<Result<ListModel<RecordModel>>> call, Response<Result<ListModel<RecordModel>>> response) {
                if (requestHelper.handleResponse(response)) {
                    return;
                }
                if (view == null) {
                    return;
                }
                Result<ListModel<RecordModel>> result = response.body();
                // A null page, a null list or a list of size 0 all go to showEmpty, including a
                // later page that comes back empty, so this call alone cannot tell the view
                // whether the wallet is empty or the list has ended.
                if(result.getData()==null||result.getData().getList()==null||result.getData().getList().size()<=0){
                    view.showEmpty();
                    return ;
                }
                view.showRecords(result.getData());
            }

            @Override
            public void onFailure(Call<Result<ListModel<RecordModel>>> call, Throwable t) {
                requestHelper.handleThrowable(t);
            }
        });
    }


    @Override
    public void detach() {
        view = null;
    }
}
