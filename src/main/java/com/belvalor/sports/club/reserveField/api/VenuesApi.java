/*
 * Lists venues near an optional location and fetches one venue's detail, each through a map of API
 * key, user id and login token plus the call's own keys, enqueued with the Call returned.
 */
package com.belvalor.sports.club.reserveField.api;

import android.content.Context;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.reserveField.model.FieldInfoModel;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

public class VenuesApi extends ServiceHolder {

    public VenuesApi(Context context) {
        super(context);
    }

    /**
     * lat and lng are boxed Double, and the zero check unboxes them, so both must be non-null.
     * Like the other coordinate checks here, location is sent only when both are nonzero.
     */
    public Call<Result<ListModel<FieldInfoModel>>> getVenueList(int offset, int limit, Double lat, Double lng, Callback<Result<ListModel<FieldInfoModel>>> callback){
        Map<String, Object> param = new HashMap<>();

        param.put("apiKey", "YOUR_API_KEY");
        param.put("uid", user.getId());
        param.put("loginToken", token);

        param.put("limit", limit);
        param.put("offset", offset);
        if (lat != 0 && lng != 0) {
            param.put("lat", lat);
            param.put("lng", lng);
        }

        Call<Result<ListModel<FieldInfoModel>>> call = apiService.listGyms(param);
        call.enqueue(callback);
        return call;
    }

    /**
     * venuesId is always sent, even when it is 0. The raw Call from getGymDetail is returned under
     * the method's typed signature.
     */
    public Call<Result<FieldInfoModel>> getVenueDetail(int venuesId, Callback<Result<FieldInfoModel>> callback){
        Map<String, Object> param = new HashMap<>();

        param.put("apiKey", "YOUR_API_KEY");
        param.put("uid", user.getId());
        param.put("loginToken", token);

        param.put("venuesId", venuesId);

        Call call = apiService.getGymDetail(param);
        call.enqueue(callback);
        return call;
    }
}
