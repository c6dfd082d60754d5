/*
 * Requests the service detail of another user, identified by targetUid and a certificate type. The
 * request also carries the caller's own uid and login token from the inherited fields, so both the
 * requester and the target are in it. The call is enqueued and returned.
 */
package com.belvalor.sports.club.certificateService.api;

import android.content.Context;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.certificateService.model.UserServiceDetail;
import com.belvalor.sports.club.network.Result;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

public class UserServiceDetailApi extends ServiceHolder {
    public UserServiceDetailApi(Context context) {
        super(context);
    }

    public Call fetchUserServiceDetail(int certificateType, int targetUid, Callback<Result<UserServiceDetail>> callback) {
        Map<String, Object> params = new HashMap();
        params.put("certificateType", certificateType);
        params.put("targetUid", targetUid);
        params.put("uid", user.getId());
        params.put("loginToken", token);
        params.put("apiKey", "YOUR_API_KEY");
        Call<Result<UserServiceDetail>> call = apiService.getUserServiceDetail(params);
        call.enqueue(callback);
        return call;
    }
}
