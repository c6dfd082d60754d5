/*
 * Requests venues near the location reported by a FieldMapView. It either draws them on the map
 * or, when none come back, recenters the map on the current location. loadNearbyFields checks
 * connectivity through the inherited requestHelper, queues the call with addCall, and routes error
 * responses and failures to that helper. detach clears the view so a late response is dropped.
 */
package com.belvalor.sports.club.reserveField.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.reserveField.model.FieldInfoModel;
import com.belvalor.sports.club.reserveField.api.VenuesApi;
import com.belvalor.sports.club.reserveField.view.FieldMapView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 获取附近场馆
 */
public class NearbyFieldPresenter extends BasePresenter {

    private FieldMapView view;
    private Context context;

    private VenuesApi nearbyRepo;

    public NearbyFieldPresenter(FieldMapView view, Context context) {
        super(view, context);

        this.view = view;
        this.context = context;

        nearbyRepo = new VenuesApi(context);
    }

    /**
     * The argument is passed through as the first value of the venue query, alongside a fixed 10
     * and the coordinates read from the view when the call is built.
     */
    public void loadNearbyFields(int lon) {
        if (requestHelper.handleNoNetwork()) {
            return;
        }
        addCall(nearbyRepo.getVenueList(lon, 10,
                view.getLatitude(), view.getLongitude(), new Callback<Result<ListModel<FieldInfoModel>>>() {
                    @Override
                    public void onResponse(Call<Result<ListModel<FieldInfoModel>>> call, Response<Result<ListModel<FieldInfoModel>>> response) {
                        if (requestHelper.handleResponse(response)) {
                            return;
                        }

                        // Checked after the helper, so responses arriving after detach do nothing.
                        if (view == null) {
                            return;
                        }

                        Result<ListModel<FieldInfoModel>> result = response.body();
                        // A missing data block, a missing list and an empty list all fall back to
                        // centering on the current location.
                        if (result.getData() == null) {
                            view.moveToCurrentLocation();
                        } else if (result.getData().getList() == null) {
                            view.moveToCurrentLocation();
                        } else if (result.getData().getList().size() == 0) {
                            view.moveToCurrentLocation();
                        } else {
                            view.showFieldsOnMap(result.getData());
                        }
                    }

                    @Override
                    public void onFailure(Call<Result<ListModel<FieldInfoModel>>> call, Throwable throwable) {
                        requestHelper.handleThrowable(throwable);
                    }
                }));
    }


    @Override
    public void detach() {
        view = null;
    }

}
