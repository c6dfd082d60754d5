/*
 * Fetches club member labels at most once per day, using the same gate as ClubLabelApi. It uses
 * its own preference key, "preRequestTimeCML", so the two label sets are throttled independently.
 */
package com.belvalor.sports.club.club.api;

import android.content.Context;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.club.model.ClubUserLabel;
import com.belvalor.sports.club.common.utils.SharedPrefsUtils;
import com.belvalor.sports.club.network.Result;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

public class ClubUserLabelApi extends ServiceHolder {

    /**
     * This is fixed at construction, so a long-lived instance keeps comparing against its creation
     * time, and the gate does not move forward while the object stays alive.
     */
    private Long currentTime;

    public ClubUserLabelApi(Context context) {
        super(context);
        currentTime = System.currentTimeMillis();
    }

    public Call getUserClubLabels(Callback<Result<ClubUserLabel>> callback) {
        Call<Result<ClubUserLabel>> call = null;

        // Within 86400000 ms (24 hours) of the stored time, null is returned and the callback is
        // never invoked. A missing stored value reads as 0 and lets the request through.
        if (currentTime - SharedPrefsUtils.getLong(context, "preRequestTimeCML", 0L) < 86400000L) {
            //一天内向服务器只申请一次
            return call;
        }

        Map<String, Object> params = new HashMap<>();

        //API KEY
        params.put("apiKey", "YOUR_API_KEY");
        call = apiService.getClubUserLabel(params);
        call.enqueue(callback);

        return call;
    }
}
