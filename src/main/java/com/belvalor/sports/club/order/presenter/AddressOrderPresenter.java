/*
 * Checks the address and time range entered on a service order form, then sends a
 * create-service-order request and passes the returned string data back to the form view. The view
 * field is set in the constructor and cleared by detach, and each asynchronous callback checks it
 * first, so responses that arrive after detach are dropped. Requests are registered through the
 * inherited addCall, and the network check, response errors and failures go to the inherited
 * requestHelper.
 */
package com.belvalor.sports.club.order.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.order.api.ServiceOrderApi;
import com.belvalor.sports.club.order.view.ServiceOrderFormView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddressOrderPresenter extends BasePresenter {

    private Context context;
    private ServiceOrderFormView view;
    private ServiceOrderApi orderService;

    public AddressOrderPresenter(ServiceOrderFormView view, Context context) {
        super(view,context);
        this.context = context;
        this.view = view;
        orderService = new ServiceOrderApi(context);
    }

    /**
     * 提交服务订单
     */
    public void submitAddressOrder() {
        // All form values are read before validation, so the request uses what the view held when
        // submit was pressed.
        int type = view.getServiceType();
        int serviceId = view.getServiceId();
        String name = view.getAddress();
        String startTime = view.getStartTime();
        String endTime = view.getEndTime();
        LatLonPoint latLonPoint=view.getLocation();
        // The address is checked before the time range, so only one message shows at a time: id 1
        // for a missing address, id 2 for a missing start or end time. TextUtils.isEmpty treats
        // null and "" the same.
        if (TextUtils.isEmpty(name)) {
            view.showMessage(1, context.getString(R
                    .string.service_order_address));
        } else if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            view.showMessage(2, context.getString(R
                    .string.service_order_time));
        } else {
            // When handleNoNetwork returns true, no request is sent from here.
            if (!requestHelper.handleNoNetwork()) {
                // The view's location point is split into separate latitude and longitude numbers
                // for the request.
                addCall(orderService.createServiceOrder(type, serviceId, null, name, startTime, endTime,latLonPoint.getLatitude(),latLonPoint.getLongitude(), new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        // A false result from handleResponse is taken as a usable response, and
                        // its data is cast to String for onRelationSelected.
                        if (view != null && !requestHelper.handleResponse(response)) {
                            Result result = response.body();
                            view.onRelationSelected((String) result.getData());
                        }
                    }

                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {
                        if (view != null) {
                            requestHelper.handleThrowable(t);
                        }
                    }
                }));
            }
        }

    }

    @Override
    public void detach() {
        // Once view is null, the callback guards above skip all further view updates.
        view = null;
    }
}
