/*
 * Builds request parameters for field searches, for one venue's fields and for one field's
 * details, then sends each request asynchronously. Every method starts its map with the user id,
 * login token and API key held by ServiceHolder and then adds its own keys. It enqueues the
 * Retrofit call with the caller's callback and returns the Call, which the caller can use to
 * cancel the request. Optional filters are left out of the map when they are zero or empty, so
 * zero means "no filter" and can't be sent as a real value.
 */
package com.belvalor.sports.club.reserveField.api;

import android.content.Context;
import android.text.TextUtils;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.reserveField.model.FieldInfoModel;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

public class FieldApi extends ServiceHolder {

    public FieldApi(Context context) {
        super(context);
    }

    /**
     * limit and offset are always sent; each filter is sent only when set. For example, an empty
     * gymName, all three types 0, a null cityCode and lat 0 leave exactly five keys: uid,
     * loginToken, apiKey, limit and offset.
     */
    public Call searchFields(String gymName, int gymType, int playFieldType, int fieldGrassType, String cityCode, double lat, double lng, int limit, int offset, Callback<Result<ListModel<FieldInfoModel>>> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("uid", user.getId());
        param.put("loginToken", token);
        param.put("apiKey", "YOUR_API_KEY");

        param.put("limit", limit);
        param.put("offset", offset);
        if (!TextUtils.isEmpty(gymName)) {
            param.put("gymName", gymName);
        }
        if (gymType != 0) {
            param.put("gymType", gymType);
        }
        if (playFieldType != 0) {
            param.put("playFieldType", playFieldType);
        }
        if (fieldGrassType != 0) {
            param.put("fieldGrassType", fieldGrassType);
        }
        if (!TextUtils.isEmpty(cityCode)) {
            param.put("cityCode", cityCode);
        }

        // Coordinates go out only as a pair, and only when both are nonzero, so a point with
        // either coordinate exactly 0 counts as no location.
        if (lat != 0 && lng != 0) {
            param.put("lat", lat);
            param.put("lng", lng);
        }
        Call<Result<ListModel<FieldInfoModel>>> call = apiService.listGymPlayFields(param);
        call.enqueue(callback);
        return call;
    }

    /**
     * Uses the same listing endpoint as searchFields but narrows it by gymId instead of the search
     * filters; gymId 0 sends no venue filter. offset comes before limit here, the reverse of
     * searchFields.
     */
    public Call getGymFields(int gymId, int offset, int limit, Callback<Result<ListModel<FieldInfoModel>>> callback){
        Map<String, Object> param = new HashMap<>();

        param.put("uid", user.getId());
        param.put("loginToken", token);
        param.put("apiKey", "YOUR_API_KEY");

        param.put("limit", limit);
        param.put("offset", offset);
        if (gymId != 0) {
            param.put("gymId", gymId);
        }

        Call<Result<ListModel<FieldInfoModel>>> call = apiService.listGymPlayFields(param);
        call.enqueue(callback);
        return call;
    }

    /**
     * fieldId is always sent, even when it is 0; only the location is optional.
     */
    public Call getFieldDetail(double lat, double lng, int fieldId, Callback<Result<FieldInfoModel>> callback){
        Map<String, Object> param = new HashMap<>();

        param.put("uid", user.getId());
        param.put("loginToken", token);
        param.put("apiKey", "YOUR_API_KEY");

        param.put("fieldId", fieldId);
        if (lat != 0 && lng != 0) {
            param.put("lat", lat);
            param.put("lng", lng);
        }

        Call<Result<FieldInfoModel>> call = apiService.getGymPlayFieldDetail(param);
        call.enqueue(callback);

        return  call;
    }
}
