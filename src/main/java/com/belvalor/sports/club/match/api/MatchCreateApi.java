/*
 * Sends a create-match request for the signed-in user: createMatch packs its arguments with the
 * user id, login token and apiKey inherited from ServiceHolder into one map, passes it to
 * apiService.publishMatch and enqueues the call asynchronously.
 */
package com.belvalor.sports.club.match.api;

import android.content.Context;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.network.Result;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

public class MatchCreateApi extends ServiceHolder {

    public MatchCreateApi(Context context) {
        super(context);
    }

    // 创建比赛
    public Call createMatch(int fromClubId, int toClubId, String matchName, String scheduleIds, int matchPlayerType,
                            String inviteUserIds, Callback<Result> callback) {
        Map<String, Object> para = new HashMap<>();
        para.put("uid", user.getId());
        para.put("loginToken", token);
        para.put("apiKey", "YOUR_API_KEY");
        para.put("fromClubId", fromClubId);
        para.put("toClubId", toClubId);
        para.put("matchName", matchName);
        // matchType is fixed at 1 for every match created here, whatever the caller passes.
        para.put("matchType", 1);
        para.put("scheduleIds", scheduleIds);
        para.put("matchPlayerType", matchPlayerType);
        para.put("inviteUserIds", inviteUserIds);

        Call<Result> call = apiService.publishMatch(para);
        // The returned Call is already enqueued, so callers can cancel it but must not enqueue or
        // execute it again.
        call.enqueue(callback);

        return call;
    }
}
