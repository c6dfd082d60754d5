/*
 * Loads one page of service orders, ten per page, and shows either that page or an empty state on
 * a list view. The caller supplies the order type, page and type on each call, and the presenter
 * keeps no paging state of its own. The network check and error handling go to requestHelper, and
 * detach clears the view so later callbacks do nothing.
 */
package com.belvalor.sports.club.order.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.order.api.ServiceOrderApi;
import com.belvalor.sports.club.order.model.ServiceOrderModel;
import com.belvalor.sports.club.order.view.ServiceOrderListView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderListPresenter extends BasePresenter {

    private ServiceOrderListView view;
    private Context context;
    private ServiceOrderApi orderService;

    public OrderListPresenter(ServiceOrderListView view, Context context) {
        super(view,context);
        this.view = view;
        this.context = context;
        orderService = new ServiceOrderApi(context);
    }

    /**
     * orderType, page and type are forwarded unchanged, and the page size is fixed at 10. For
     * example, page 2 with 25 orders on the server would return the items for that page only.
     */
    public void loadOrderList(int orderType, int page, int type) {
        if (!requestHelper.handleNoNetwork()) {
            addCall(orderService.getServiceOrderList(orderType, page, type, 10, new Callback<Result<ListModel<ServiceOrderModel>>>() {
                @Override
                public void onResponse(Call<Result<ListModel<ServiceOrderModel>>> call, Response<Result<ListModel<ServiceOrderModel>>> response) {
                    if (view != null && !requestHelper.handleResponse(response)) {
                        Result<ListModel<ServiceOrderModel>> result = response.body();
                        // An empty result on any page calls showEmptyServiceOrders. For example, a
                        // later page with 0 items gets the same callback as a first page with
                        // none, so the view decides what that means.
                        if (result.getData() != null && result.getData().getList() != null && result.getData
                                ().getList().size() > 0) {
                            view.showServiceOrderList(result.getData());
                        } else {
                            view.showEmptyServiceOrders();
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result<ListModel<ServiceOrderModel>>> call, Throwable t) {
                    if (view != null) {
                        // Failures go to requestHelper, and neither the list nor the empty state
                        // is shown.
                        requestHelper.handleThrowable(t);
                    }
                }
            }));
        }
    }


    @Override
    public void detach() {
        // After detach, late page results are dropped.
        view = null;
    }
}
