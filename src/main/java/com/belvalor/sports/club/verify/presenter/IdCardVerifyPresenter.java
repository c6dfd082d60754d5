/*
 * Uploads the image from an IdCardVerifyView through uploadFacePhoto on VerifyPhotoApi and reports
 * the verification outcome back to that view. The constructor takes the context first and the view
 * second, which is the opposite order from the bank card presenter. submitIdCard drives the
 * request, and detach releases the view.
 */
package com.belvalor.sports.club.verify.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.verify.api.VerifyPhotoApi;
import com.belvalor.sports.club.verify.model.VerifyModel;
import com.belvalor.sports.club.verify.view.IdCardVerifyView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IdCardVerifyPresenter extends BasePresenter {
    private IdCardVerifyView view;
    private Context context;

    private VerifyPhotoApi api;

    public IdCardVerifyPresenter(Context context, IdCardVerifyView view) {
        super(view, context);
        this.context = context;
        this.view = view;
        api = new VerifyPhotoApi(context);
    }

    /**
     * Skipped entirely when handleNoNetwork reports no network. Otherwise view.getImageFile is
     * called at this moment, and the Call from uploadFacePhoto is registered through addCall.
     */
    public void submitIdCard(){
        if(!requestHelper.handleNoNetwork()){
            addCall(api.uploadFacePhoto(view.getImageFile(), new Callback<Result<VerifyModel>>() {
                @Override
                public void onResponse(Call<Result<VerifyModel>> call, Response<Result<VerifyModel>> response) {
                    // Success and failure are reported only for a handled response whose data is
                    // present. A null data field ends the callback silently.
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
                    // Errors are passed to requestHelper, and no view method is called.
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
