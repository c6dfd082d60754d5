/*
 * Loads pages of certificate services for a CertServiceListView. It checks connectivity, reads the
 * current filters from the view, asks CertServiceApi for ten items at the given offset and routes
 * the outcome to one of the view's display methods. Each started Call is registered through
 * addCall from the base presenter. detach clears the view reference, and both callbacks check for
 * null first, so a response arriving after detach is dropped instead of touching the view.
 */
package com.belvalor.sports.club.certificateService.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.certificateService.api.CertServiceApi;
import com.belvalor.sports.club.certificateService.model.CertServiceModel;
import com.belvalor.sports.club.certificateService.view.CertServiceListView;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.network.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CertServicePresenter extends BasePresenter {
    private CertServiceApi api;
    private CertServiceListView view;
    private Context context;

    public CertServicePresenter(CertServiceListView view, Context context) {
        super(view, context);
        this.view = view;
        this.context = context;
        this.api = new CertServiceApi(context);
    }

    /**
     * The filters are read from the view on every call, so a reload after a filter change uses the
     * new values. The page size is fixed at 10 and no nickname filter is sent.
     */
    public void loadCertServices(final int offset, int certificateType) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
        } else {
            Call call = api.fetchCertServices(null, certificateType, view.getCertificateLevel(), view.getServiceType(),
                    view.getPlayerType(), view.getCityCode(), offset, 10, new Callback<Result<ListModel<CertServiceModel>>>() {
                        @Override
                        public void onResponse(Call<Result<ListModel<CertServiceModel>>> call, Response<Result<ListModel<CertServiceModel>>> response) {
                            if (view != null) {
                                // An HTTP status other than 200 gives message type 1. Next the
                                // body's own code is checked: 2011 only dismisses loading, any
                                // other non-200 code shows the server's message as type 2, and
                                // missing data shows type 3.
                                if (response.code() != 200) {
                                    view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                                } else {
                                    Result<ListModel<CertServiceModel>> result = response.body();
                                    if (result.getCode() == 2011) {
                                        view.dismissLoading();
                                    } else if (result.getCode() != 200) {
                                        view.showMessage(2, result.getMessage());
                                    } else {
                                        if (result.getData() == null) {
                                            view.showMessage(3, "获取数据失败，请稍后再试");
                                        } else {
                                            // A null or empty list shows the empty view only for
                                            // the first page (offset 0). On later pages nothing is
                                            // called, so an empty further page leaves the view as
                                            // it was.
                                            if (result.getData().getList() == null || result.getData().getList().size() <= 0) {
                                                if (offset == 0)
                                                    view.showEmptyView();
                                            } else
                                                view.showCertServices(result.getData().getList(),
                                                        result.getData().getTotalCount(),
                                                        result.getData().getThisCount());
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Result<ListModel<CertServiceModel>>> call, Throwable t) {
                            // A call cancelled by a reload is no error.
                            if (view != null && !call.isCanceled()) {
                                view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                                LogUtils.logError("MNC", "-----------------Message:" + t.getMessage());
                            }
                        }
                    });
            addCall(call);
        }
    }

    @Override
    public void detach() {
        view = null;
    }
}
