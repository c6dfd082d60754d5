/*
 * Builds and sends the requests for certificate service orders: create, paged list, detail and
 * cancel. Each method starts from the same session map (inherited user id, token, key), adds only
 * the optional fields that pass its checks, enqueues the call and returns it already running.
 * Callers must not enqueue the returned Call again, and results arrive only through the callback.
 */
package com.belvalor.sports.club.order.api;

import android.content.Context;
import android.text.TextUtils;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.order.model.ServiceOrderModel;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

public class ServiceOrderApi extends ServiceHolder {

    public ServiceOrderApi(Context context) {
        super(context);
    }

    /**
     * 创建代办订单
     * @param serviceUid 服务商id
     * @param certificateServiceId 证书代办服务id
     * @param relationId 办理人信息关联id
     * @param address 上门地址(可选)
     * @param beginTime 上门开始时间(可选)
     * @param endTime 上门结束时间(可选)
     * @param latitude 纬度
     * @param longitude 经度
     * @param callback 处理回调
     */
    public Call<Result> createServiceOrder(int serviceUid, int certificateServiceId, String relationId, String address, String beginTime, String endTime, Double latitude, Double longitude, Callback<Result> callback){
        Map<String, Object> map = new HashMap<>();
        map.put("uid", user.getId());
        map.put("loginToken", token);
        map.put("apiKey", "YOUR_API_KEY");

        map.put("serviceUid", serviceUid);
        map.put("certificateServiceId", certificateServiceId);
        // relationId is sent only when it is non-empty; TextUtils.isEmpty treats null and ""
        // alike, so both leave the key out.
        if (!TextUtils.isEmpty(relationId)){
            map.put("relationId", relationId);
        }

        // The visit fields go all or none: if any one of address, beginTime or endTime is empty,
        // none of them is sent. For example, an address with an empty endTime sends no address,
        // btime or etime.
        if (!TextUtils.isEmpty(address) && !TextUtils.isEmpty(beginTime) && !TextUtils.isEmpty(endTime)){
            map.put("address", address);
            map.put("btime", beginTime);
            map.put("etime", endTime);
        }

        // Location is sent only when both values are strictly positive. For example, lat 31.2 with
        // lng 121.5 sends both, while a lng of 0 or -0.1 drops the pair.
        if (latitude > 0 && longitude > 0){
            map.put("lat", latitude);
            map.put("lng", longitude);
        }

        Call call = apiService.createServiceOrder(map);
        call.enqueue(callback);

        return call;
    }

    /**
     * 获取代办订单列表
     */
    public Call<Result<ListModel<ServiceOrderModel>>> getServiceOrderList(int status, int type, int offset, int limit, Callback<Result<ListModel<ServiceOrderModel>>> callback){
        Map<String, Object> map = new HashMap<>();
        map.put("uid", user.getId());
        map.put("loginToken", token);
        map.put("apiKey", "YOUR_API_KEY");

        map.put("limit", limit);
        map.put("offset", offset);
        // type and status use 0 to mean "no filter"; for each, a 0 leaves its key out, so the
        // server applies no filter on it.
        if (type != 0){
            // type为0时不传这个参数
            map.put("type", type);
        }
        if (status != 0){
            map.put("status", status);
        }

        Call<Result<ListModel<ServiceOrderModel>>> call = apiService.listServiceOrders(map);
        call.enqueue(callback);

        return call;
    }

    /**
     * 代办订单详情
     * @param id 订单编号
     */
    public Call<Result<ServiceOrderModel>> getServiceOrderDetail(String id, Double latitude, Double longitude, Callback<Result<ServiceOrderModel>> callback){
        Map<String, Object> map = new HashMap<>();
        map.put("uid", user.getId());
        map.put("loginToken", token);
        map.put("apiKey", "YOUR_API_KEY");

        map.put("id", id);
        // Unlike the create call, this test only rejects zero. A negative coordinate is still
        // sent, and a zero on either axis drops both.
        if (latitude != 0 && longitude != 0) {// 如果位置信息有效，就传值
            map.put("lat", latitude);
            map.put("lng", longitude);
        }

        Call<Result<ServiceOrderModel>> call = apiService.getServiceOrderDetail(map);
        call.enqueue(callback);

        return call;
    }

    /**
     * 代办订单取消
     * @param id 订单id
     */
    public Call<Result> cancelServiceOrder(int id, Callback<Result> callback){
        Map<String, Object> map = new HashMap<>();
        map.put("uid", user.getId());
        map.put("loginToken", token);
        map.put("apiKey", "YOUR_API_KEY");

        // The order id is an int here, while the detail request takes it as a String under the
        // same key.
        map.put("id", id);

        Call<Result> call = apiService.cancelServiceOrder(map);
        call.enqueue(callback);

        return call;
    }

}
