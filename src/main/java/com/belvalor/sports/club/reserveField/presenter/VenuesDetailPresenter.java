/*
 * Fetches one venue's details through VenuesApi.getVenueDetail and delivers the FieldInfoModel to
 * FieldInfoView.showFieldInfo. loadFieldInfo stops early when requestHelper reports no network,
 * registers the call with addCall, and leaves error responses and failures to requestHelper.
 * detach nulls the view, so a response that arrives afterwards is dropped before anything is read.
 */
package com.belvalor.sports.club.reserveField.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.reserveField.model.FieldInfoModel;
import com.belvalor.sports.club.reserveField.api.VenuesApi;
import com.belvalor.sports.club.reserveField.api.GymEnumApi;
import com.belvalor.sports.club.reserveField.view.FieldInfoView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the details of the field given by view.getFieldId() and hands them to the view.
 */
public class VenuesDetailPresenter extends BasePresenter {

    private FieldInfoView view;
    private Context context;

    private VenuesApi fieldInfoRepo;
    private GymEnumApi lookupRepo;

    public VenuesDetailPresenter(FieldInfoView view, Context context) {
        super(view, context);

        this.view = view;
        this.context = context;

        fieldInfoRepo = new VenuesApi(context);
        lookupRepo = new GymEnumApi(context);
    }

    /**
     * 加载场地信息
     */
    public void loadFieldInfo() {
        // A true result here ends the method before any request is built or registered.
        if (requestHelper.handleNoNetwork()) {
            return;
        }

        // The field id is read from the view when the request is built, so the view must still be
        // attached when loadFieldInfo is called.
        addCall(fieldInfoRepo.getVenueDetail(view.getFieldId(), new Callback<Result<FieldInfoModel>>() {
            @Override
            public void onResponse(Call<Result<FieldInfoModel>> call, Response<Result<FieldInfoModel>> response) {
                // The view may have been detached while the request was in flight.
                if (view == null) {
                    return;
                }
                // When handleResponse returns true, the callback ends without reading the body.
                if (requestHelper.handleResponse(response)) {
                    return;
                }
                Result<FieldInfoModel> result = response.body();
                // The data is passed on without a null check.
                view.showFieldInfo(result.getData());
            }

            @Override
            public void onFailure(Call<Result<FieldInfoModel>> call, Throwable throwable) {
                // Failures go to requestHelper without a view check, so this path runs even after
                // detach.
                requestHelper.handleThrowable(throwable);
            }
        }));
    }


    @Override
    public void detach() {
        // Clearing the view is what makes onResponse return early for any result that comes in
        // later.
        view = null;
    }
}
