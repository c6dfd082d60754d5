/*
 * Requests a field's bookable schedules for a date and sends the order request for chosen fields.
 * Each map starts with the user id, login token and API key from ServiceHolder, and each request
 * is enqueued with the Call returned.
 */
package com.belvalor.sports.club.reserveField.api;

import android.content.Context;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.order.model.FieldInfoOrderModel;
import com.belvalor.sports.club.reserveField.model.FieldSchedulesModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

public class ReserveFieldApi extends ServiceHolder {

    public ReserveFieldApi(Context context) {
        super(context);
    }

    public Call getSchedules(int fieldId, String date, Callback<Result<List<FieldSchedulesModel>>> callback){
        Map<String, Object> param = new HashMap<>();

        param.put("uid", user.getId());
        param.put("loginToken", token);
        param.put("apiKey", "YOUR_API_KEY");

        param.put("fieldId", fieldId);
        // The date string is passed through unchanged; its format is not checked here.
        param.put("date", date);

        Call<Result<List<FieldSchedulesModel>>> call = apiService.listSchedulesByDate(param);
        call.enqueue(callback);
        return call;
    }

    /**
     * ids is a single string sent as given, and the request goes to the createFieldOrder endpoint.
     * Location is sent only when both coordinates are nonzero, and activityId and orderType only
     * when nonzero.
     */
    public Call getOrderFieldInfo(String ids, double lat, double lng, int activityId, int orderType, Callback<Result<FieldInfoOrderModel>> callback){
        Map<String, Object> param = new HashMap<>();

        param.put("uid", user.getId());
        param.put("loginToken", token);
        param.put("apiKey", "YOUR_API_KEY");
        param.put("ids", ids);
        if (lat != 0 && lng != 0) {
            param.put("lat", lat);
            param.put("lng", lng);
        }
        if (activityId != 0) {
            param.put("activityId", activityId);
        }
        if (orderType != 0) {
            param.put("orderType", orderType);
        }

        Call<Result<FieldInfoOrderModel>> call = apiService.createFieldOrder(param);
        call.enqueue(callback);
        return call;
    }
}
