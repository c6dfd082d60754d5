/*
 * Builds and sends the home page's requests through the inherited apiService. Each method fills a
 * map with the inherited user id and token plus a fixed apiKey, adds its own arguments, enqueues
 * the call on the given callback and returns the Call so the caller can keep it (HomePresenter
 * hands it to addCall).
 */
package com.belvalor.sports.club.home.api;

import android.content.Context;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.common.model.BannerModel;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.reserveField.model.FieldInfoModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * The home page's requests: the banners of an ad position and the fields recommended near a point.
 */
public class HomeApi extends ServiceHolder {

    public HomeApi(Context context) {
        super(context);
    }

    public Call listBanners(int positionId, Callback<Result<ListModel<BannerModel>>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", user.getId());
        params.put("loginToken", token);
        params.put("apiKey", "YOUR_API_KEY");
        params.put("positionId", positionId);
        Call<Result<ListModel<BannerModel>>> call = apiService.listAdBanners(params);
        call.enqueue(callback);
        // The call is already enqueued by this point; the returned Call is only for the caller to
        // track or cancel.
        return call;
    }

    /**
     * The position is sent only when both coordinates are known (non-zero).
     */
    public Call listRecommendFields(double lat, double lng, Callback<Result<List<FieldInfoModel>>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", user.getId());
        params.put("loginToken", token);
        params.put("apiKey", "YOUR_API_KEY");
        // Both coordinates must be non-zero. For example, lat 31.2 with lng 0 sends neither value,
        // so the server gets no position rather than half of one.
        if (lat != 0 && lng != 0) {
            params.put("lat", lat);
            params.put("lng", lng);
        }
        Call<Result<List<FieldInfoModel>>> call = apiService.listRecommendFields(params);
        call.enqueue(callback);
        return call;
    }
}
