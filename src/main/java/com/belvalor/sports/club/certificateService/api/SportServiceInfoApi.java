/*
 * Requests sport service info for one certificate type and enqueues the call, so the result
 * arrives through the callback. The request carries only apiKey and certifiType, with no user id
 * or login token.
 */
package com.belvalor.sports.club.certificateService.api;

import android.content.Context;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.certificateService.model.SportServiceInfoModel;
import com.belvalor.sports.club.network.Result;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

public class SportServiceInfoApi extends ServiceHolder {
    /**
     * Creation time in milliseconds, set once in the constructor.
     */
    private Long timestamp;

    public SportServiceInfoApi(Context context) {
        super(context);
        this.timestamp = System.currentTimeMillis();
    }

    public Call fetchSportServiceInfo(int certifiType, Callback<Result<SportServiceInfoModel>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("apiKey", "YOUR_API_KEY");
        params.put("certifiType", certifiType);
        Call<Result<SportServiceInfoModel>> call = apiService.getSportServiceInfo(params);
        call.enqueue(callback);
        return call;
    }
}
