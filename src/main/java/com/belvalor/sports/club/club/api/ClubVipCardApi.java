/*
 * Reads membership card data through two requests. One fetches a single card by its number, and
 * the other pages through a club's card transaction records. Both add the session fields, enqueue
 * the Retrofit call and deliver the parsed result to the callback.
 */
package com.belvalor.sports.club.club.api;

import android.content.Context;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.club.model.ClubCardTradeRecord;
import com.belvalor.sports.club.club.model.ClubVipCardModel;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.network.Result;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

public class ClubVipCardApi extends ServiceHolder {

    public ClubVipCardApi(Context context) {
        super(context);
    }

    public Call getVipCard(String cardNo,
                           Callback<Result<ClubVipCardModel>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", user.getId());
        params.put("loginToken", token);

        // API KEY
        params.put("apiKey", "YOUR_API_KEY");
        // The card is looked up by cardNo alone, with no clubId in the request.
        params.put("cardNo", cardNo);
        Call<Result<ClubVipCardModel>> call = apiService.getClubCardDetail(params);
        call.enqueue(callback);
        return call;
    }

    /**
     * The parameters come limit before offset, the reverse of the other paging methods here, so
     * callers must not use the usual offset, limit order. For example, getCardTradeRecords(5, 20,
     * 40, cb) asks for 20 records starting at 40.
     */
    public Call getCardTradeRecords(int clubId, int limit, int offset,
                                    Callback<Result<ListModel<ClubCardTradeRecord>>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", user.getId());
        params.put("loginToken", token);

        // API KEY
        params.put("apiKey", "YOUR_API_KEY");

        params.put("clubId", clubId);
        params.put("limit", limit);
        params.put("offset", offset);

        Call<Result<ListModel<ClubCardTradeRecord>>> call = apiService.listClubCardTradeLogs(params);
        call.enqueue(callback);
        return call;
    }

}
