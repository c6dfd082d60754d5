/*
 * Builds a parameter map for each wallet request, hands it to the apiService inherited from
 * ServiceHolder, and starts the call asynchronously with the caller's callback. Every method
 * except getChargeAmounts puts the current user's id and the inherited login token into the map,
 * so those methods rely on ServiceHolder's user state being set. Each method returns the Call it
 * has already enqueued, which gives the caller a handle for cancelling; results arrive only
 * through the callback.
 */
package com.belvalor.sports.club.wallet.api;

import android.content.Context;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.wallet.model.RecordModel;
import com.belvalor.sports.club.wallet.model.WalletDetailModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

public class WalletApi extends ServiceHolder {
    public WalletApi(Context context) {
        super(context);
    }

    /**
     * Sends only the identity entries, and the Result carries the wallet detail for the user whose
     * id is sent.
     */
    public Call<Result<WalletDetailModel>> getWalletDetail(Callback<Result<WalletDetailModel>> callback){
        Map<String, Object> param = new HashMap<>();
        param.put("uid", user.getId());
        param.put("loginToken", token);
        param.put("apiKey", "YOUR_API_KEY");
        Call<Result<WalletDetailModel>> call = apiService.getUserWallet(param);
        // The call is enqueued here, so a caller must not enqueue or execute the returned Call
        // again, because Retrofit allows one execution per Call.
        call.enqueue(callback);
        return call;
    }

    /**
     * Pays the order identified by orderId from the wallet, sending paySecretKey in the same map
     * as the order id.
     */
    public Call<Result<String>> payWithSecretKey(String orderId, String paySecretKey, Callback<Result<String>> callback){
        Map<String, Object> param = new HashMap<>();
        param.put("uid", user.getId());
        param.put("loginToken", token);
        param.put("apiKey", "YOUR_API_KEY");
        param.put("orderId", orderId);
        param.put("paySecretKey", paySecretKey);
        Call<Result<String>> call = apiService.payByWallet(param);
        call.enqueue(callback);
        return call;
    }

    /**
     * Unlike recharge, this keys the request by orderId and sends no amount; the server's String
     * reply comes back as the Result data.
     */
    public Call<Result<String>> getThirdPayParams(int thirdPayChannel, String orderId, Callback<Result<String>> callback){
        Map<String, Object> param = new HashMap<>();
        param.put("uid", user.getId());
        param.put("loginToken", token);
        param.put("apiKey", "YOUR_API_KEY");
        param.put("orderId", orderId);
        param.put("thirdPayChannel", thirdPayChannel);
        Call<Result<String>> call = apiService.payByThirdParty(param);
        call.enqueue(callback);
        return call;
    }

    /**
     * tradeAmount is a boxed Double and goes into the map as given; RechargePresenter only calls
     * this after checking that the amount is above zero.
     */
    public Call<Result<String>> recharge(int thirdPayChannel, Double tradeAmount, Callback<Result<String>> callback){
        Map<String, Object> param = new HashMap<>();
        param.put("uid", user.getId());
        param.put("loginToken", token);
        param.put("apiKey", "YOUR_API_KEY");
        param.put("thirdPayChannel", thirdPayChannel);
        param.put("tradeAmount", tradeAmount);
        Call<Result<String>> call = apiService.chargeWallet(param);
        call.enqueue(callback);
        return call;
    }

    /**
     * offset and limit go to the server unchanged, and RecordListPresenter always asks for 10 per
     * page.
     */
    public Call<Result<ListModel<RecordModel>>> getWalletRecords(int offset,int limit,Callback<Result<ListModel<RecordModel>>> callback){
        Map<String, Object> param = new HashMap<>();
        param.put("uid", user.getId());
        param.put("loginToken", token);
        param.put("apiKey", "YOUR_API_KEY");
        param.put("limit", limit);
        param.put("offset", offset);
        Call<Result<ListModel<RecordModel>>> call = apiService.listTradeLogs(param);
        call.enqueue(callback);
        return call;
    }

    /**
     * Sends no uid or token, only the apiKey entry, so it does not depend on a signed-in user.
     */
    public Call<Result<List<String>>> getChargeAmounts(Callback<Result<List<String>>> callback){
        Map<String, Object> param = new HashMap<>();
        param.put("apiKey", "YOUR_API_KEY");
        Call<Result<List<String>>> call = apiService.listChargeAmounts(param);
        call.enqueue(callback);
        return call;
    }

}
