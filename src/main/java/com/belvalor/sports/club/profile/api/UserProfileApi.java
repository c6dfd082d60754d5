/*
 * Builds request parameter maps and enqueues Retrofit calls for one user's profile and for a
 * target user's club list. Each method fills the same login fields from the inherited token and
 * user, adds its own arguments, enqueues the call on apiService with the caller's callback, and
 * returns the Call so the caller can keep or cancel it.
 */
package com.belvalor.sports.club.profile.api;

import android.content.Context;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.common.model.UserModel;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.profile.model.UserProfileClubInfoModel;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

public class UserProfileApi extends ServiceHolder {

    public UserProfileApi(Context context) {
        super(context);
    }

    /**
     * The callback runs asynchronously after enqueue, and the returned Call is the same object,
     * already enqueued.
     */
    public Call getUserProfile(int profileUid, Callback<Result<UserModel>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("loginToken", token);
        params.put("uid", user.getId());
        params.put("apiKey", "YOUR_API_KEY");
        params.put("profileUid", profileUid);

        Call<Result<UserModel>> call = apiService.getUserProfile(params);
        call.enqueue(callback);

        return call;
    }

    public Call getUserClubs(int targetUid, int limit, int offset,
                      Callback<Result<ListModel<UserProfileClubInfoModel>>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("loginToken", token);
        params.put("uid", user.getId());
        params.put("apiKey", "YOUR_API_KEY");
        // The limit and offset are passed through unchanged; the presenter always sends a limit of
        // 10.
        params.put("targetUid", targetUid);
        params.put("limit", limit);
        params.put("offset", offset);

        Call<Result<ListModel<UserProfileClubInfoModel>>> call = apiService.listAllClubs(params);
        call.enqueue(callback);

        return call;

    }
}
