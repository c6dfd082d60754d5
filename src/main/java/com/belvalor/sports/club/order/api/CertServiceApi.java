/*
 * Fetches the recommended certificate services for one certificate type. The request map holds the
 * inherited user id and token, the key and the type. The call is enqueued before it is returned,
 * so the caller gets a Call that is already running and may only cancel it; results arrive through
 * the callback.
 */
package com.belvalor.sports.club.order.api;

import android.content.Context;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.certificateService.model.CertServiceModel;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.network.Result;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

public class CertServiceApi extends ServiceHolder {
    public CertServiceApi(Context context) {
        super(context);
    }

    /**
     * 查询证书代办列表
     */
    public Call getCertServices(int certificateType, Callback<Result<ListModel<CertServiceModel>>> callback){
        Map<String, Object> map = new HashMap<>();
        map.put("uid", user.getId());
        map.put("loginToken", token);
        map.put("apiKey", "YOUR_API_KEY");

        map.put("certificateType", certificateType);

        Call<Result<ListModel<CertServiceModel>>> call = apiService.listRecommendedCertificates(map);
        call.enqueue(callback);

        return call;
    }
}
