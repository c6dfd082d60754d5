/*
 * Changes an existing match on the server: inviting users, replacing its schedule, editing its
 * name or player type, assigning the participating club, and recording a simple score. Each method
 * builds a map with the user id, login token and apiKey inherited from ServiceHolder plus its own
 * fields. It then sends the map to one apiService endpoint and enqueues the call, returning it so
 * the caller can cancel. Most methods key the match by activityId; updateMatchInfo sends it as
 * "id".
 */
package com.belvalor.sports.club.match.api;

import android.content.Context;
import android.text.TextUtils;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.network.Result;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

public class MatchManageApi extends ServiceHolder {

    public MatchManageApi(Context context) {
        super(context);
    }

    // 比赛邀请用户
    public Call inviteUsers(int clubId, int activityId, String inviteUserIds, Callback<Result> callback) {
        Map<String, Object> para = new HashMap<>();
        para.put("uid", user.getId());
        para.put("loginToken", token);
        para.put("apiKey", "YOUR_API_KEY");
        para.put("clubId", clubId);
        para.put("activityId", activityId);
        // inviteUserIds is a single string, so any list of ids must already be joined by the
        // caller.
        para.put("inviteUserIds", inviteUserIds);

        Call<Result> call = apiService.inviteToMatch(para);
        call.enqueue(callback);

        return call;
    }

    // 更新比赛赛程
    public Call updateSchedules(int activityId, String scheduleIds, Callback<Result> callback) {
        Map<String, Object> para = new HashMap<>();
        para.put("uid", user.getId());
        para.put("loginToken", token);
        para.put("apiKey", "YOUR_API_KEY");
        para.put("activityId", activityId);
        para.put("scheduleIds", scheduleIds);

        Call<Result> call = apiService.modifyMatchField(para);
        call.enqueue(callback);

        return call;
    }

    // 编辑比赛基础信息，matchPlayerType 为 0 或 matchName 为空时不传
    public Call updateMatchInfo(int matchId, int matchPlayerType, String matchName, Callback<Result> callback) {
        Map<String, Object> para = new HashMap<>();
        // Optional fields are added only when set: a matchPlayerType of 0 or a null or empty
        // matchName is left out, so the request carries just the fields being changed; for example
        // (0, "Final") sends matchName alone.
        if (matchPlayerType != 0) {
            para.put("matchPlayerType", matchPlayerType);
        }
        if (!TextUtils.isEmpty(matchName)) {
            para.put("matchName", matchName);
        }
        para.put("uid", user.getId());
        para.put("loginToken", token);
        para.put("apiKey", "YOUR_API_KEY");
        // Unlike the other methods in this class, the match is identified by the key "id", not
        // "activityId".
        para.put("id", matchId);

        Call<Result> call = apiService.updateMatchBaseInfo(para);
        call.enqueue(callback);

        return call;
    }

    // 指定方参与比赛
    public Call assignClub(int activityId, int clubId, Callback<Result> callback) {
        Map<String, Object> para = new HashMap<>();
        para.put("uid", user.getId());
        para.put("loginToken", token);
        para.put("apiKey", "YOUR_API_KEY");
        para.put("activityId", activityId);
        para.put("clubId", clubId);

        Call<Result> call = apiService.modifyMatchClubId(para);
        call.enqueue(callback);

        return call;
    }

    // 登记简易比分
    public Call updateScore(int activityId, int fscore, int tscore, Callback<Result> callback) {
        Map<String, Object> para = new HashMap<>();
        para.put("uid", user.getId());
        para.put("loginToken", token);
        para.put("apiKey", "YOUR_API_KEY");
        para.put("activityId", activityId);
        // Both scores are sent as given, with no check here against negative values.
        para.put("fscore", fscore);
        para.put("tscore", tscore);

        Call<Result> call = apiService.modifyMatchScore(para);
        call.enqueue(callback);

        return call;
    }

}
