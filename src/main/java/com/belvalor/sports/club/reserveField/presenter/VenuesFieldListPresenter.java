/*
 * Loads one page of the fields of the venue given by view.getVenuesId() through
 * FieldApi.getGymFields and shows them on a FieldListView. loadFieldList stops early when
 * requestHelper reports no network and registers the call with addCall. Error responses and
 * failures go to requestHelper. A usable body ends in either showFields or showNoFields. detach
 * nulls the view so later responses are not shown.
 */
package com.belvalor.sports.club.reserveField.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.reserveField.model.FieldInfoModel;
import com.belvalor.sports.club.reserveField.api.FieldApi;
import com.belvalor.sports.club.reserveField.view.FieldListView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 场馆/球馆列表Presenter
 *
 */
public class VenuesFieldListPresenter extends BasePresenter {

    private FieldListView view;
    private Context context;

    private FieldApi fieldListRepo;

    public VenuesFieldListPresenter(Context context, FieldListView view) {
        super(view, context);
        this.context = context;
        this.view = view;

        fieldListRepo = new FieldApi(context);
    }

    /**
     * 加载场馆列表
     */
    public void loadFieldList(int offset) {
        if (requestHelper.handleNoNetwork()) {
            return;
        }
        // The page size is fixed at 10, so offset 0 asks for the first ten fields and offset 10
        // for the next ten. The venue id is read from the view when the request is built.
        addCall(fieldListRepo.getGymFields(view.getVenuesId(), offset, 10, new Callback<Result<ListModel<FieldInfoModel>>>() {
            @Override
            public void onResponse(Call<Result<ListModel<FieldInfoModel>>> call, Response<Result<ListModel<FieldInfoModel>>> response) {
                // The response goes to requestHelper before the view is checked, so its error
                // handling runs even after detach.
                if (requestHelper.handleResponse(response)) {
                    return;
                }

                // The view may have been detached while the request was in flight.
                if (view == null) {
                    return;
                }
                Result<ListModel<FieldInfoModel>> result = response.body();
                // A null data object, a null list and an empty list all end in showNoFields. Only
                // a non-empty list is shown.
                if (result.getData() == null) {
                    view.showNoFields();
                } else if (result.getData().getList() == null) {
                    view.showNoFields();
                } else {
                    if (result.getData().getList().size() > 0) {
                        // The whole ListModel is passed to the view, not just its list.
                        view.showFields(result.getData());
                    } else {
                        // This branch runs at every offset, so an empty page at offset 10 calls
                        // showNoFields just as an empty first page does.
                        view.showNoFields();
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<ListModel<FieldInfoModel>>> call, Throwable throwable) {
                // Failures are handed over whether or not the view is still attached.
                requestHelper.handleThrowable(throwable);
            }
        }));
    }


    @Override
    public void detach() {
        view = null;
    }
}
