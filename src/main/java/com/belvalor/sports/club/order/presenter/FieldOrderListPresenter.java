/*
 * Drives the field order list screen: it loads pages of 10 orders and cancels a single order. Both
 * requests check the network first, then pass the running Call from FieldOrderApi to addCall. Each
 * response goes through the same ladder: an HTTP error or failure gives the fixed level-1 message,
 * code 2011 only dismisses loading, and other non-200 codes show the server's message. The offset
 * the caller passes decides whether an empty result shows the empty page. detach nulls the view so
 * late responses are ignored.
 */
package com.belvalor.sports.club.order.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.order.api.FieldOrderApi;
import com.belvalor.sports.club.order.model.FieldOrderListModel;
import com.belvalor.sports.club.order.view.FieldOrderListView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FieldOrderListPresenter extends BasePresenter{

    /**
     * Nulled by detach; callbacks check it before every use.
     */
    private FieldOrderListView view;
    private Context context;
    private FieldOrderApi api;

    public FieldOrderListPresenter(Context context, FieldOrderListView view) {
        super(view, context);
        this.view = view;
        this.context = context;
        api = new FieldOrderApi(context);
    }

    /**
     * 请求获取订单列表，每页10条
     * @param _orderFilter 为0时不按状态筛选
     */
    public void loadFieldOrderList(int _orderFilter, int offset){
        // With no network only onNoNetwork is called and no request is made.
        if (!NetworkUtils.isNetworkAvailable(context)){
            view.onNoNetwork();
            return;
        }

        // The page size is fixed at 10, and the offset is passed through unchanged. A filter of 0
        // is left out by FieldOrderApi, so all orders are listed.
        addCall(api.getFieldOrderList(_orderFilter, 10, offset, new Callback<Result<ListModel<FieldOrderListModel>>>() {
            @Override
            public void onResponse(Call<Result<ListModel<FieldOrderListModel>>> call, Response<Result<ListModel<FieldOrderListModel>>> response) {
                if (view != null){
                    if (response.code() != 200) {
                        view.showMessage(1, "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");
                    } else {
                        Result<ListModel<FieldOrderListModel>> result = response.body();

                        // 2011 is tested before the generic non-200 branch, so it only dismisses
                        // loading and shows no message.
                        if (result.getCode() == 2011) {
                            view.dismissLoading();
                        } else if (result.getCode() != 200) {
                            view.showMessage(2, result.getMessage());
                        } else {
                            if (result.getData() != null){
                                // Any non-empty page is handed over whole. For example, offset 0
                                // with 3 items calls showOrderList.
                                if (result.getData().getList() != null && result.getData().getList().size() > 0){
                                    view.showOrderList(result.getData());
                                } else {
                                    // An empty page shows the empty screen only at offset 0. An
                                    // empty page at offset 20 does nothing, so the rows already
                                    // loaded stay. Null data also does nothing.
                                    if (offset == 0){
                                        view.showEmptyList();
                                    }
                                }
                            }

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<ListModel<FieldOrderListModel>>> call, Throwable t) {
                if (view != null) {
                    view.showMessage(1, "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");

                    LogUtils.logError("MNC", "-----------------Message:" + t.getMessage());
                }
            }
        }));
    }

    /**
     * 取消
     */
    public void cancelOrder(String orderId){
        if (!NetworkUtils.isNetworkAvailable(context)){
            view.onNoNetwork();
            return;
        }

        addCall(api.cancelOrder(orderId, new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                if (view != null){
                    if (response.code() != 200){
                        view.showMessage(1, "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");
                    } else {
                        Result result = response.body();

                        if (result.getCode() == 2011){
                            view.dismissLoading();
                        } else if (result.getCode() != 200){
                            view.showMessage(2, result.getMessage());
                        } else {
                            // The list is not reloaded here; the view decides what to do after a
                            // cancel.
                            view.onCancelSuccess();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                if (view != null){
                    view.showMessage(1, "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");

                    LogUtils.logError("MNC", "-----------------Message:" + t.getMessage());
                }
            }
        }));
    }

    /**
     * Requests still in flight finish, but their responses are ignored.
     */
    @Override
    public void detach() {
        this.view = null;
    }
}
