package com.belvalor.sports.club.order.api;

import android.content.Context;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.order.model.FieldInfoOrderModel;
import com.belvalor.sports.club.order.model.FieldOrderListModel;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * 场地相关的服务
 */

public class FieldOrderApi extends ServiceHolder {

    public FieldOrderApi(Context context) {
        super(context);
    }

    /**
     * Asks whether the field order can still be paid (去支付 and the card payment ask first); it
     * changes nothing. Each method here enqueues its request before returning, so the returned
     * Call is already running and must not be enqueued again. Keep it only to cancel it.
     */
    public Call checkOrderCanPay(String orderId, Callback<Result> callback) {
        Map<String, Object> map = new HashMap<>();
        // Every request starts with the same three keys: the user id, the login token and the API
        // key.
        map.put("uid", user.getId());
        map.put("loginToken", token);
        map.put("apiKey", "YOUR_API_KEY");

        map.put("orderId", orderId);

        Call<Result> call = apiService.checkOrderCanPay(map);
        call.enqueue(callback);

        return call;
    }

    /**
     * 获取场地订单详情
     * @param orderId 订单id
     * @param latitude 纬度
     * @param longitude 经度
     */
    public Call getFieldOrderDetail(String orderId, double latitude, double longitude, Callback<Result<FieldInfoOrderModel>> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", user.getId());
        map.put("loginToken", token);
        map.put("apiKey", "YOUR_API_KEY");

        map.put("orderId", orderId);
        // Zero on either axis counts as no location, and then both keys are left out. A real
        // coordinate of exactly 0 is never sent.
        if (latitude != 0 && longitude != 0) {// 如果位置信息有效，就传值
            map.put("lat", latitude);
            map.put("lng", longitude);
        }

        Call<Result<FieldInfoOrderModel>> call = apiService.getOrderDetail(map);
        call.enqueue(callback);

        return call;
    }

    /**
     * 取消订单: cancels the field order, which frees its slots.
     */
    public Call cancelOrder(String orderId, Callback<Result> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", user.getId());
        map.put("loginToken", token);
        map.put("apiKey", "YOUR_API_KEY");

        map.put("orderId", orderId);

        Call<Result> call = apiService.cancelSchedulesByOrder(map);
        call.enqueue(callback);

        return call;
    }

    /**
     * 查询场地订单列表
     * @param _orderFilter 为0时不传此参数
     */
    public Call getFieldOrderList(int _orderFilter, int limit, int offset, Callback<Result<ListModel<FieldOrderListModel>>> callback){
        Map<String, Object> map = new HashMap<>();
        map.put("uid", user.getId());
        map.put("loginToken", token);
        map.put("apiKey", "YOUR_API_KEY");

        // 0 means no status filter, so the key is omitted rather than sent as 0.
        if (_orderFilter != 0) {
            map.put("orderFilter", _orderFilter);
        }
        // limit is the page size and offset the number of items to skip.
        map.put("limit", limit);
        map.put("offset", offset);

        Call<Result<ListModel<FieldOrderListModel>>> call = apiService.listUserOrders(map);
        call.enqueue(callback);

        return call;
    }
}
