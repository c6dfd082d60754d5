/*
 * Fetches the club label set at most once per day. A timestamp stored in shared preferences under
 * "preRequestTimeCL" gates the request, and the request itself carries only the API key.
 */
package com.belvalor.sports.club.club.api;

import android.content.Context;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.club.model.ClubLabel;
import com.belvalor.sports.club.common.utils.SharedPrefsUtils;
import com.belvalor.sports.club.network.Result;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

public class ClubLabelApi extends ServiceHolder {

    /**
     * This is captured once, in the constructor, so every call on the same instance measures
     * elapsed time from when the object was created, not from when getClubLabels runs.
     */
    private Long currentTime;

    public ClubLabelApi(Context context) {
        super(context);
        currentTime = System.currentTimeMillis();
    }

    public Call getClubLabels(Callback<Result<ClubLabel>> callback) {
        Call<Result<ClubLabel>> call = null;

        // 86400000 ms is 24 hours. With no stored time, the default of 0 makes the gap huge and
        // the request goes out. If the stored time is one hour before construction, 3600000 <
        // 86400000, so null is returned, the callback never fires, and callers must accept a null
        // Call.
        if (currentTime - SharedPrefsUtils.getLong(context, "preRequestTimeCL", 0L) < 86400000L) {
            //一天内向服务器只申请一次
            return call;
        }

        Map<String, Object> params = new HashMap<>();

        //API KEY
        params.put("apiKey", "YOUR_API_KEY");
        call = apiService.getClubLabels(params);
        call.enqueue(callback);

        return call;
    }
}
