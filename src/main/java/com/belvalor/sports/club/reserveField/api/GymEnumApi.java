/*
 * Fetches venue enum data, but skips the request while less than a day has passed since the time
 * stored in shared preferences.
 */
package com.belvalor.sports.club.reserveField.api;

import android.content.Context;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.common.utils.SharedPrefsUtils;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.reserveField.model.GymEnumModel;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * 获取场馆相关的枚举数据
 */

public class GymEnumApi extends ServiceHolder {

    /**
     * Set once when the object is built, not when getGymEnums runs, so a long-lived instance
     * compares the stored time with its creation time.
     */
    private Long startTime = System.currentTimeMillis();

    public GymEnumApi(Context context) {
        super(context);
    }

    /**
     * With no stored time the default 0 makes the gap huge, so the first request goes out. The
     * one-day limit is 24*60*60*1000 = 86,400,000 ms.
     */
    public Call getGymEnums(Callback<Result<GymEnumModel>> callback) {
        // 距上次请求不足一天时不再请求
        if (startTime - SharedPrefsUtils.getLong(context, "preRequestTimeGEI", 0L) < 24 * 60 * 60 * 1000) {
            // A skipped request returns null and never calls the callback, so callers must handle
            // a null Call.
            return null;
        }
        Map<String, Object> param = new HashMap<>();
        // Only the API key is sent; unlike the other requests here, no user id or login token.
        param.put("apiKey", "YOUR_API_KEY");

        Call<Result<GymEnumModel>> call = apiService.getGymEnumMap(param);
        call.enqueue(callback);

        return call;
    }
}
