/*
 * Fetches the details of one service order for the id the view supplies, and hands the resulting
 * model to the detail view. loadOrderDetail sends one request per call, registered through
 * addCall, with the network check and error handling left to requestHelper. detach clears the view
 * so later callbacks return early.
 */
package com.belvalor.sports.club.order.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.order.api.ServiceOrderApi;
import com.belvalor.sports.club.order.model.ServiceOrderModel;
import com.belvalor.sports.club.order.view.ServiceOrderDetailView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderDetailPresenter extends BasePresenter {

    private ServiceOrderDetailView view;
    private Context context;
    private ServiceOrderApi orderService;

    public OrderDetailPresenter(ServiceOrderDetailView view, Context context) {
        super(view,context);
        this.view = view;
        this.context = context;
        orderService = new ServiceOrderApi(context);
    }

    public void loadOrderDetail() {

        if (!requestHelper.handleNoNetwork()) {
            // The order id is read from the view when the request is built. The two numeric
            // arguments after it are 0.0 on every call.
            addCall(orderService.getServiceOrderDetail(view.getOrderId(),0.0,0.0, new Callback<Result<ServiceOrderModel>>() {
                @Override
                public void onResponse(Call<Result<ServiceOrderModel>> call, Response<Result<ServiceOrderModel>> response) {
                    // This guard covers the whole response path. After detach, even handleResponse
                    // is not called.
                    if (view == null) {
                        return;
                    }
                    if (!requestHelper.handleResponse(response)) {
                        Result<ServiceOrderModel> result = response.body();
                        // The data is passed on without a null check, so any body that
                        // handleResponse accepts reaches the view, including one with null data.
                        view.showServiceOrderDetail(result.getData());
                    }
                }

                @Override
                public void onFailure(Call<Result<ServiceOrderModel>> call, Throwable t) {
                    if (view != null) {
                        // Failures are handled by requestHelper only, as long as the view is
                        // attached.
                        requestHelper.handleThrowable(t);
                    }
                }
            }));
        }

    }

    @Override
    public void detach() {
        // Clearing the view turns both callbacks into early exits.
        view = null;
    }
}
