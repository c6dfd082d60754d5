/*
 * Sends the image file supplied by a BankCardVerifyView to the verification photo upload endpoint
 * and turns the reply into a success or failure call on the view. The constructor builds the
 * VerifyPhotoApi from the context. submitBankCard starts the upload, and detach drops the view
 * reference.
 */
package com.belvalor.sports.club.verify.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.verify.api.VerifyPhotoApi;
import com.belvalor.sports.club.verify.model.VerifyModel;
import com.belvalor.sports.club.verify.view.BankCardVerifyView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BankCardVerifyPresenter extends BasePresenter {

    private BankCardVerifyView view;
    private Context context;

    private VerifyPhotoApi api;

    public BankCardVerifyPresenter(BankCardVerifyView view, Context context) {
        super(view, context);
        this.view = view;
        this.context = context;
        api = new VerifyPhotoApi(context);
    }

    /**
     * Does nothing when requestHelper.handleNoNetwork returns true. Otherwise the image file is
     * read from the view at call time, and the Call returned by uploadVerifyPhoto is handed to
     * addCall.
     */
    public void submitBankCard(){
        if(!requestHelper.handleNoNetwork()){
            addCall(api.uploadVerifyPhoto(view.getImageFile(), new Callback<Result<VerifyModel>>() {
                @Override
                public void onResponse(Call<Result<VerifyModel>> call, Response<Result<VerifyModel>> response) {
                    // The body is read only when handleResponse returns false. If the data is
                    // null, the view gets neither a success nor a failure call.
                    if(!requestHelper.handleResponse(response)){
                        Result<VerifyModel> entity = response.body();
                        if(entity.getData()!=null){
                            // status 0 is treated as a successful verification
                            if(entity.getData().getStatus()==0){
                                view.showVerifySuccess();
                            }else{
                                view.showVerifyFailure();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result<VerifyModel>> call, Throwable e) {
                    // Transport errors go to requestHelper alone, and the view receives no outcome
                    // callback.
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
