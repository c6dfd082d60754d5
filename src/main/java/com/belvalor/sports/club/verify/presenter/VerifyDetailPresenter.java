/*
 * Fetches the current verification record from VerifyPhotoApi.getVerifyStatus and passes the
 * returned VerifyModel to a VerifyDetailView for display. Nothing is sent besides the callback.
 * loadVerifyDetail issues the request, and detach clears the view reference.
 */
package com.belvalor.sports.club.verify.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.verify.api.VerifyPhotoApi;
import com.belvalor.sports.club.verify.model.VerifyModel;
import com.belvalor.sports.club.verify.view.VerifyDetailView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerifyDetailPresenter extends BasePresenter {
    private VerifyDetailView view;
    private Context context;

    private VerifyPhotoApi api;

    public VerifyDetailPresenter(Context context, VerifyDetailView view) {
        super(view, context);
        this.context = context;
        this.view = view;
        api = new VerifyPhotoApi(context);
    }

    /**
     * No request is made when handleNoNetwork returns true. Otherwise the Call from
     * getVerifyStatus is passed to addCall.
     */
    public void loadVerifyDetail(){
        if(!requestHelper.handleNoNetwork()){
            addCall(api.getVerifyStatus(new Callback<Result<VerifyModel>>() {
                @Override
                public void onResponse(Call<Result<VerifyModel>> call, Response<Result<VerifyModel>> response) {
                    // The model is shown only if handleResponse returns false and the data is
                    // non-null. Otherwise the view is left unchanged.
                    if(!requestHelper.handleResponse(response)){
                        Result<VerifyModel> entity = response.body();
                        if(entity.getData()!=null){
                            view.showVerifyDetail(entity.getData());
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result<VerifyModel>> call, Throwable e) {
                    // On a transport error the view receives nothing; requestHelper handles it.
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
