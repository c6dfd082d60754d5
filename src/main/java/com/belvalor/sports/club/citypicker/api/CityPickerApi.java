/*
 * Sends the request that lists provinces or cities. fetchCities puts the level and parent code
 * into a parameter map, starts the call asynchronously with the given callback, and returns the
 * call so the caller can track or cancel it. apiService comes from the ServiceHolder base.
 */
package com.belvalor.sports.club.citypicker.api;

import android.content.Context;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.citypicker.model.ProvinceCity;
import com.belvalor.sports.club.network.Result;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

public class CityPickerApi extends ServiceHolder {
    public CityPickerApi(Context context) {
        super(context);
    }

    public Call fetchCities(int type, int pCode, Callback<Result<List<ProvinceCity>>> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("level", type);
        map.put("pCode", pCode);
        Call<Result<List<ProvinceCity>>> call = apiService.listCities(map);
        call.enqueue(callback);
        return call;
    }
}
