/*
 * Loads the certificate services for the certificate type the view reports, and shows either the
 * list or an empty state. Each call to loadCertificates sends one request, guarded by
 * requestHelper's network check and registered through addCall. detach nulls the view, so
 * callbacks that arrive later do nothing.
 */
package com.belvalor.sports.club.order.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.certificateService.model.CertServiceModel;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.order.api.CertServiceApi;
import com.belvalor.sports.club.order.view.CertServiceView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CertificateOrderPresenter extends BasePresenter {

    private CertServiceView view;
    private CertServiceApi certificateService;

    public CertificateOrderPresenter(CertServiceView view, Context context) {
        super(view,context);
        this.view = view;
        certificateService = new CertServiceApi(context);
    }

    public void loadCertificates() {
        if (!requestHelper.handleNoNetwork()) {
            // The certificate type is read from the view when the request is built, so the view
            // must still be attached at that point.
            addCall(certificateService.getCertServices(view.getCertType(), new Callback<Result<ListModel<CertServiceModel>>>() {
                @Override
                public void onResponse(Call<Result<ListModel<CertServiceModel>>> call, Response<Result<ListModel<CertServiceModel>>> response) {
                    if (view != null && !requestHelper.handleResponse(response)) {
                        Result<ListModel<CertServiceModel>> result = response.body();
                        // Null data, a null list and a size-0 list all lead to showEmptyCerts.
                        // Only a list with at least one item is shown, and the whole ListModel is
                        // passed, not just its list.
                        if (result.getData() != null && result.getData().getList() != null && result.getData
                                ().getList().size() > 0) {
                            view.showCertServices(result.getData());
                        } else {
                            view.showEmptyCerts();
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result<ListModel<CertServiceModel>>> call, Throwable t) {
                    if (view != null) {
                        // Failures go to requestHelper only. The view gets no cancel or empty
                        // callback.
                        requestHelper.handleThrowable(t);
                    }
                }
            }));
        }
    }

    @Override
    public void detach() {
        // Clearing the view makes both callbacks no-ops for responses that are still in flight.
        view = null;
    }
}
