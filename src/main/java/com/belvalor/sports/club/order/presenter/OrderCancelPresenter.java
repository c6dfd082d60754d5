/*
 * Sends a cancel request for one service order by id and reports completion to an action view. The
 * network check, response check and failures all go through the inherited requestHelper, and the
 * call is registered with addCall. detach clears the view, so callbacks that arrive late are
 * ignored.
 */
package com.belvalor.sports.club.order.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.order.api.ServiceOrderApi;
import com.belvalor.sports.club.order.view.ServiceOrderActionView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderCancelPresenter extends BasePresenter {

    private ServiceOrderActionView view;
    private ServiceOrderApi orderService;

    private Context context;

    public OrderCancelPresenter(ServiceOrderActionView view, Context context) {
        super(view,context);
        this.view = view;
        orderService = new ServiceOrderApi(context);
        this.context = context;
    }

    /**
     * The order id is forwarded as given. No range check happens here, so zero or negative ids are
     * sent too.
     */
    public void cancelOrder(int orderId) {
        // If handleNoNetwork returns true, no request is sent and the view is not told.
        if (!requestHelper.handleNoNetwork()) {
            addCall(orderService.cancelServiceOrder(orderId, new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    if (view != null && !requestHelper.handleResponse(response)) {
                        Result result = response.body();
                        // The body is not inspected. Any response that handleResponse does not
                        // flag counts as done.
                        view.onActionDone();
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    if (view != null) {
                        // On a transport failure, onActionDone is not called and the error goes to
                        // requestHelper.
                        requestHelper.handleThrowable(t);
                    }
                }
            }));
        }
    }

    @Override
    public void detach() {
        // With view null, neither onActionDone nor the failure handler runs for a request still in
        // flight.
        view = null;
    }
}
