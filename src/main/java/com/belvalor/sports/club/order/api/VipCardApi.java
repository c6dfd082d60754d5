/*
 * Wraps the two VIP card requests: listing the cards that can pay, then paying an order with one
 * of them. Both send the inherited session fields and enqueue the call before returning it, so the
 * returned Call is already running.
 */
package com.belvalor.sports.club.order.api;

import android.content.Context;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.club.model.ClubVipCardModel;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.network.Result;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * vip卡相关的服务
 */

public class VipCardApi extends ServiceHolder {
    public VipCardApi(Context context) {
        super(context);
    }

    /**
     * 获取vip卡列表
     */
    public Call getVipCards(Callback<Result<ListModel<ClubVipCardModel>>> callback){
        Map<String, Object> map = new HashMap<>();
        map.put("uid", user.getId());
        map.put("loginToken", token);
        map.put("apiKey", "YOUR_API_KEY");

        Call<Result<ListModel<ClubVipCardModel>>> call = apiService.listClubCardsForPay(map);
        call.enqueue(callback);

        return call;
    }

    /**
     * 使用vip卡支付订单
     */
    public Call payWithVipCard(String orderId, String cardNum, String password, Callback<Result<String>> callback){
        Map<String, Object> map = new HashMap<>();
        map.put("uid", user.getId());
        map.put("loginToken", token);
        map.put("apiKey", "YOUR_API_KEY");

        // The order being paid goes under relationOrderId, and the card's pay password goes under
        // paySecretKey, in the same parameter map as the session fields.
        map.put("relationOrderId", orderId);
        map.put("cardNo", cardNum);
        map.put("paySecretKey", password);

        Call<Result<String>> call = apiService.payByClubCard(map);
        call.enqueue(callback);

        return call;
    }
}
