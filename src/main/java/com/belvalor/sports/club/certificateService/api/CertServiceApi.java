/*
 * Builds the query parameters for a paginated certificate-service listing and starts the request
 * asynchronously through the apiService inherited from ServiceHolder. It returns the enqueued Call
 * so a caller can track or cancel it. The identity fields come from the inherited user and token.
 */
package com.belvalor.sports.club.certificateService.api;

import android.content.Context;
import android.text.TextUtils;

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
     * uid, loginToken, apiKey, certificateType, limit and offset are always sent. The filters are
     * added only when set: a null or empty nickName or cityCode, and a level, service or player
     * type of 0, are left out of the request.
     */
    public Call fetchCertServices(String nickName, int certificateType, int certificateLevel, int serviceType,
                                  int playerType, String cityCode, int offset, int limit, Callback<Result<ListModel<CertServiceModel>>> callback) {
        Map<String, Object> params = new HashMap();
        params.put("uid", user.getId());
        params.put("loginToken", token);
        params.put("apiKey", "YOUR_API_KEY");
        params.put("certificateType", certificateType);
        params.put("limit", limit);
        params.put("offset", offset);
        if (!TextUtils.isEmpty(nickName))
            params.put("nickName", nickName);
        if (certificateLevel != 0)
            params.put("certificateLevel", certificateLevel);
        if (serviceType != 0)
            params.put("serviceType", serviceType);
        if (playerType != 0)
            params.put("playerType", playerType);
        if (!TextUtils.isEmpty(cityCode))
            params.put("cityCode", cityCode);
        // The callback receives the outcome once the request finishes, and the same Call object
        // that was enqueued is handed back.
        Call<Result<ListModel<CertServiceModel>>> call = apiService.listCertificateInfos(params);
        call.enqueue(callback);
        return call;
    }
}
