/*
 * Loads a single sub-service detail for a SubServiceDetailView. The no-network check, response
 * checks and error reporting are delegated to the requestHelper inherited from BasePresenter. The
 * result data is handed to showSubServiceDetail, and detach clears the view so late callbacks
 * return early.
 */
package com.belvalor.sports.club.certificateService.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.certificateService.api.SubServiceDetailApi;
import com.belvalor.sports.club.certificateService.model.SubServiceModel;
import com.belvalor.sports.club.certificateService.view.SubServiceDetailView;
import com.belvalor.sports.club.network.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubServiceDetailPresenter extends BasePresenter {
    private SubServiceDetailView view;
    private SubServiceDetailApi api;

    public SubServiceDetailPresenter(SubServiceDetailView view, Context context) {
        super(view, context);
        this.view = view;
        api = new SubServiceDetailApi(context);
    }

    /**
     * The request is made only when handleNoNetwork returns false. The service id is read from the
     * view at call time.
     */
    public void loadSubServiceDetail() {
        if (!requestHelper.handleNoNetwork()) {
            api.fetchSubServiceDetail(view.getServiceId(), new Callback<Result<SubServiceModel>>() {
                @Override
                public void onResponse(Call<Result<SubServiceModel>> call, Response<Result<SubServiceModel>> response) {
                    // The view is read through the outer field when the callback runs, so a detach
                    // between request and response is seen here.
                    if (SubServiceDetailPresenter.this.view == null) {
                        return;
                    }
                    // A false result from handleResponse is treated as a usable response, and only
                    // then is the body's data shown. Any other outcome is left to the helper.
                    if (!requestHelper.handleResponse(response)) {
                        Result<SubServiceModel> result = response.body();
                        SubServiceDetailPresenter.this.view.showSubServiceDetail(result.getData());
                    }
                }

                @Override
                public void onFailure(Call<Result<SubServiceModel>> call, Throwable t) {
                    if (SubServiceDetailPresenter.this.view == null) {
                        return;
                    }
                    requestHelper.handleThrowable(t);
                }
            });
        }
    }

    @Override
    public void detach() {
        view = null;
    }
}
