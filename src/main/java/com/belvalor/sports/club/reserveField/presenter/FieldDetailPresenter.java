/*
 * Fills a field's detail screen from two independent requests, photos and field information, each
 * sent through its own service and handed to the inherited addCall. Both callbacks run the same
 * checks: view still attached, HTTP status 200, result code 2011 (which only dismisses loading),
 * result code 200, then the data itself. They differ on missing data: photos fall back to an
 * explicit empty state, while missing field information produces no view call at all. detach
 * clears the shared view reference that every callback tests, so responses arriving afterwards are
 * ignored, and the two loads can be started in either order.
 */
package com.belvalor.sports.club.reserveField.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.reserveField.api.FieldApi;
import com.belvalor.sports.club.reserveField.api.FieldPhotoService;
import com.belvalor.sports.club.reserveField.model.FieldInfoModel;
import com.belvalor.sports.club.reserveField.model.FieldPhotoModel;
import com.belvalor.sports.club.reserveField.view.FieldDetailView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FieldDetailPresenter extends BasePresenter {
    private FieldDetailView view;
    /**
     * Service behind loadPhotos; fieldInfoService serves loadFieldInfo.
     */
    private FieldPhotoService photoService;
    private FieldApi fieldInfoService;
    private Context context;

    /**
     * Unlike the comment presenter, this constructor takes the context first and the view second.
     */
    public FieldDetailPresenter(Context context, FieldDetailView view) {
        super(view, context);
        this.context = context;
        this.view = view;
        this.photoService = new FieldPhotoService(context);
        this.fieldInfoService = new FieldApi(context);
    }

    @Override
    public void detach() {
        this.view = null;
    }

    public void loadPhotos(int fieldId) {
        if (!NetworkUtils.isNetworkAvailable(context))
            view.onNoNetwork();
        else {
            // The constant 2 is sent unchanged with every photo request alongside the field id.
            addCall(photoService.getPhotos(fieldId, 2,
                    new Callback<Result<ListModel<FieldPhotoModel>>>() {
                        @Override
                        public void onResponse(Call<Result<ListModel<FieldPhotoModel>>> call,
                                               Response<Result<ListModel<FieldPhotoModel>>> response) {
                            if (view != null) {
                                // Message code 1 covers HTTP and transport failures, and code 2 a
                                // server error carrying the server's text.
                                if (response.code() != 200)
                                    view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                                else {
                                    Result<ListModel<FieldPhotoModel>> result = response.body();
                                    if (result.getCode() == 2011)
                                        view.dismissLoading();
                                    else {
                                        if (result.getCode() != 200)
                                            view.showMessage(2, result.getMessage());
                                        else {
                                            // Null data, a null list and an empty list all end in
                                            // showNoPhotos, so showPhotos only ever receives a
                                            // list with at least one item.
                                            if (result.getData() == null)
                                                view.showNoPhotos();
                                            else if (result.getData().getList() != null && result.getData().getList().size() > 0)
                                                view.showPhotos(result.getData().getList());
                                            else
                                                view.showNoPhotos();
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Result<ListModel<FieldPhotoModel>>> call, Throwable t) {
                            if (view != null) {
                                view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                                LogUtils.logError("MNC", "-----------------Message:" + t.getMessage());
                            }
                        }
                    }));
        }
    }

    public void loadFieldInfo(int fieldId) {
        if (!NetworkUtils.isNetworkAvailable(context))
            view.onNoNetwork();
        else {
            // Only fieldId varies here; the two leading zeros are passed unchanged on every call.
            addCall(fieldInfoService.getFieldDetail(0, 0, fieldId,
                    new Callback<Result<FieldInfoModel>>() {
                        @Override
                        public void onResponse(Call<Result<FieldInfoModel>> call,
                                               Response<Result<FieldInfoModel>> response) {
                            if (view != null) {
                                if (response.code() != 200)
                                    view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                                else {
                                    Result<FieldInfoModel> result = response.body();
                                    if (result.getCode() == 2011)
                                        view.dismissLoading();
                                    else {
                                        if (result.getCode() != 200)
                                            view.showMessage(2, result.getMessage());
                                        else {
                                            // When data is null no view method is called, so
                                            // whatever the view showed before, including any
                                            // loading state, stays as it was.
                                            if (result.getData() != null)
                                                view.showFieldInfo(result.getData());
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Result<FieldInfoModel>> call, Throwable t) {
                            if (view != null) {
                                view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                                // Both failure paths in this class log under the same tag with the
                                // throwable's message.
                                LogUtils.logError("MNC", "-----------------Message:" + t.getMessage());
                            }
                        }
                    }));
        }
    }
}
