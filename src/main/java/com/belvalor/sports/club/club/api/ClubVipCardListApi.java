/*
 * Loads a page of a club's membership cards, sending the session fields, clubId, limit and offset.
 * Unlike the other club APIs, it returns a typed Call rather than a raw one.
 */
package com.belvalor.sports.club.club.api;

import android.content.Context;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.club.model.ClubVipCardModel;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.network.Result;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

public class ClubVipCardListApi extends ServiceHolder {

    public ClubVipCardListApi(Context context) {
        super(context);
    }

    /**
     * The typed return lets callers keep the Call without casting. It is already enqueued, so it
     * can be used to cancel or check state but not to execute again. For example, getVipCards(3,
     * 0, 15, cb) requests the first 15 cards of club 3.
     */
    public Call<Result<ListModel<ClubVipCardModel>>> getVipCards(int clubId,
                                                                 int offset,
                                                                 int limit,
                                                                 Callback<Result<ListModel<ClubVipCardModel>>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", user.getId());
        params.put("loginToken", token);

        // API KEY
        params.put("apiKey", "YOUR_API_KEY");

        params.put("limit", limit);
        params.put("offset", offset);
        params.put("clubId", clubId);

        Call<Result<ListModel<ClubVipCardModel>>> call = apiService.listClubCards(params);
        call.enqueue(callback);
        return call;
    }

}
