/*
 * Builds a filtered, paginated sub-service list request and enqueues it through the inherited
 * apiService, returning the Call. It uses the same parameter rules as the certificate-service
 * listing, but has no nickname filter.
 */
package com.belvalor.sports.club.certificateService.api;

import android.content.Context;
import android.text.TextUtils;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.certificateService.model.SubServiceModel;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.network.Result;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

public class SubServiceListApi extends ServiceHolder {
    public SubServiceListApi(Context context) {
        super(context);
    }

    /**
     * certificateType, offset and limit are sent as given, even when they are 0. A
     * certificateLevel, serviceType or playerType of 0, and a null or empty cityCode, are dropped,
     * so those filters are absent from the request.
     */
    public Call fetchSubServiceList(int certificateType, int certificateLevel, int serviceType,
                                    int playerType, String cityCode, int offset, int limit, Callback<Result<ListModel<SubServiceModel>>> callback) {
        Map<String, Object> params = new HashMap();
        params.put("uid", user.getId());
        params.put("loginToken", token);
        params.put("apiKey", "YOUR_API_KEY");
        params.put("certificateType", certificateType);
        params.put("limit", limit);
        params.put("offset", offset);
        if (certificateLevel != 0)
            params.put("certificateLevel", certificateLevel);
        if (serviceType != 0)
            params.put("serviceType", serviceType);
        if (playerType != 0)
            params.put("playerType", playerType);
        if (!TextUtils.isEmpty(cityCode))
            params.put("cityCode", cityCode);
        Call<Result<ListModel<SubServiceModel>>> call = apiService.listSubServices(params);
        call.enqueue(callback);
        return call;
    }
}
