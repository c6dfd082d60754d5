/*
 * Lists the club cards offered for payment and pays orders with a chosen card, each through a map
 * of user id, login token and API key plus the call's own keys, enqueued with the Call returned.
 */
package com.belvalor.sports.club.reserveField.api;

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
 * 预订场地请求类
 */
public class ReserveFieldService extends ServiceHolder {

    public ReserveFieldService(Context context) {
        super(context);
    }

    /**
     * Needs no arguments beyond the callback; the user is identified only by the shared id and
     * token.
     */
    public Call getVipCards(Callback<Result<ListModel<ClubVipCardModel>>> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("uid", user.getId());
        param.put("loginToken", token);
        param.put("apiKey", "YOUR_API_KEY");

        Call<Result<ListModel<ClubVipCardModel>>> call = apiService.listClubCardsForPay(param);
        call.enqueue(callback);

        return call;
    }

    /**
     * Every argument goes into the map unconditionally, with no check here for null or empty card
     * number or secret. paySecretKey travels in the same parameter map as the other fields.
     */
    public Call payByCard(String cardNo, String paySecretKey, int roomCount, String orderNos, Callback<Result> callback){
        Map<String, Object> param = new HashMap<>();

        param.put("uid", user.getId());
        param.put("loginToken", token);
        param.put("apiKey", "YOUR_API_KEY");
        param.put("cardNo", cardNo);
        param.put("paySecretKey", paySecretKey);
        param.put("clubId", roomCount);
        param.put("orderId", orderNos);

        Call<Result> call = apiService.payFieldByClubCard(param);
        call.enqueue(callback);

        return call;
    }
}
