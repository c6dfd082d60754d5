/*
 * Drives the field order detail screen through three requests: load detail, check whether the
 * order can be paid, and cancel. Each one first checks the network, then passes the running Call
 * from FieldOrderApi to addCall. Every response goes through the same ladder: an HTTP error or
 * failure shows the fixed level-1 message, business code 2011 only dismisses loading, and any
 * other code except 200 shows the server's message at level 2. Only code 200 reaches the view's
 * success method. After detach the view is null, so late responses are dropped.
 */
package com.belvalor.sports.club.order.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.order.api.FieldOrderApi;
import com.belvalor.sports.club.order.model.FieldInfoOrderModel;
import com.belvalor.sports.club.order.view.FieldOrderDetailView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs the field order detail screen: load, pay check and cancel. Every request is handed to addCall.
 */
public class FieldOrderDetailPresenter extends BasePresenter  {

    private Context context;
    /**
     * Set to null by detach; every callback checks it before touching the screen.
     */
    private FieldOrderDetailView view;
    private FieldOrderApi api;

    public FieldOrderDetailPresenter(FieldOrderDetailView view, Context context) {
        super(view, context);
        this.context = context;
        this.view = view;
        api = new FieldOrderApi(context);
    }

    /**
     * 请求获取订单详情
     */
    public void loadFieldOrderDetail(String orderId){
        // With no network, the view is told and no request is made, so no callback will ever fire
        // for this attempt.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
            return;
        }
        // Coordinates are read from the view when the request is made. If either one is 0,
        // FieldOrderApi leaves out both lat and lng.
        addCall(api.getFieldOrderDetail(orderId, view.getLatitude(), view.getLongitude(),new Callback<Result<FieldInfoOrderModel>>() {
            @Override
            public void onResponse(Call<Result<FieldInfoOrderModel>> call, Response<Result<FieldInfoOrderModel>> response) {
                if (view != null) {
                    // The business code is read only after HTTP 200; any other status shows the
                    // fixed message without looking at the body.
                    if (response.code() != 200) {
                        view.showMessage(1, "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");
                    } else {
                        Result<FieldInfoOrderModel> result = response.body();

                        // The order of checks matters: 2011 is handled before the generic non-200
                        // branch, so it dismisses loading and shows no message. For example, a
                        // code of 500 shows result.getMessage() at level 2.
                        if (result.getCode() == 2011) {
                            view.dismissLoading();
                        } else if (result.getCode() != 200) {
                            view.showMessage(2, result.getMessage());
                        } else {
                            // Code 200 with null data shows nothing, and the view keeps whatever
                            // state it already had.
                            if (result.getData() != null) {
                                view.showOrderDetail(result.getData());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<FieldInfoOrderModel>> call, Throwable t) {
                if (view != null) {
                    view.showMessage(1, "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");

                    // Failures are also logged under the MNC tag with the throwable's message.
                    LogUtils.logError("MNC", "-----------------Message:" + t.getMessage());
                }
            }
        }));
    }

    /**
     * Changes nothing on the server; onCanPay fires only when the server answers code 200.
     */
    public void checkCanPay(String orderId){
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
            return;
        }
        // The pay check and cancel share the same handling. Only code 200 reaches the success
        // callback.
        addCall(api.checkOrderCanPay(orderId, new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                if (view != null) {
                    if (response.code() != 200) {
                        view.showMessage(1, "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");
                    } else {
                        Result result = response.body();

                        if (result.getCode() == 2011) {
                            view.dismissLoading();
                        } else if (result.getCode() != 200) {
                            view.showMessage(2, result.getMessage());
                        } else {
                            view.onCanPay();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                if (view != null) {
                    view.showMessage(1, "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");

                    LogUtils.logError("MNC", "-----------------Message:" + t.getMessage());
                }
            }
        }));
    }

    /**
     * On code 200 the view gets onCancelSuccess; reloading the detail is left to the view.
     */
    public void cancelOrder(String orderId){
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
            return;
        }
        addCall(api.cancelOrder(orderId, new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                if (view != null) {
                    if (response.code() != 200) {
                        view.showMessage(1, "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");
                    } else {
                        Result result = response.body();

                        if (result.getCode() == 2011) {
                            view.dismissLoading();
                        } else if (result.getCode() != 200) {
                            view.showMessage(2, result.getMessage());
                        } else {
                            view.onCancelSuccess();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                if (view != null) {
                    view.showMessage(1, "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");

                    LogUtils.logError("MNC", "-----------------Message:" + t.getMessage());
                }
            }
        }));
    }

    /**
     * In-flight calls still complete, but their results are dropped by the null checks, and
     * loading is not dismissed for them.
     */
    @Override
    public void detach() {
        this.view = null;
    }
}
