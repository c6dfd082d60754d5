/*
 * Loads the list of verification records from VerifyListApi and shows it on a VerifyListView,
 * switching to the empty state when there is nothing to show. loadVerifyList issues the request,
 * and detach clears the view reference.
 */
package com.belvalor.sports.club.verify.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.verify.api.VerifyListApi;
import com.belvalor.sports.club.verify.model.VerifyModel;
import com.belvalor.sports.club.verify.view.VerifyListView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerifyListPresenter extends BasePresenter {

    private VerifyListView view;
    private Context context;

    private VerifyListApi api;

    public VerifyListPresenter(VerifyListView view, Context context) {
        super(view, context);
        this.view = view;
        this.context = context;
        api = new VerifyListApi(context);
    }

    public void loadVerifyList(){
        // Returns without a request when handleNoNetwork returns true. Otherwise the Call from
        // getVerifyList goes to addCall.
        if(!requestHelper.handleNoNetwork()){
            addCall(api.getVerifyList(new Callback<Result<List<VerifyModel>>>() {
                @Override
                public void onResponse(Call<Result<List<VerifyModel>>> call, Response<Result<List<VerifyModel>>> response) {
                    if(!requestHelper.handleResponse(response)){
                        Result<List<VerifyModel>> result = response.body();
                        // A null list and an empty list both lead to showEmpty. For example, data
                        // of size 0 calls showEmpty, while size 3 passes all three models to
                        // showVerifyList.
                        if(result.getData()!=null && result.getData().size()>0){
                            view.showVerifyList(result.getData());
                        }else {
                            view.showEmpty();
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result<List<VerifyModel>>> call, Throwable e) {
                    // Errors are routed to requestHelper, and neither showVerifyList nor showEmpty
                    // is called.
                    requestHelper.handleThrowable(e);
                }
            }));
        }
    }

    @Override
    public void detach() {
        view = null;
    }
}
