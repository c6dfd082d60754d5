/*
 * Sends the instant-messaging requests for friends, the blacklist, groups, group members and
 * online status, with one public method per request. Each method fills a fresh map with the uid
 * from the inherited user, the inherited login token and a constant apiKey. It then adds its own
 * keys, passes the map to the matching apiService method, enqueues the call with the caller's
 * callback and returns that call. Results arrive only through the callback, asynchronously, and a
 * presenter keeps the returned Call to track the request.
 */
package com.belvalor.sports.club.im.api;

import android.content.Context;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.im.model.GroupInfoModel;
import com.belvalor.sports.club.im.model.ImUserModel;
import com.belvalor.sports.club.im.model.OnlineStatusModel;
import com.belvalor.sports.club.network.Result;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Relies on the user, token and apiService members inherited from ServiceHolder; user must be
 * non-null before any method runs, because each one calls user.getId().
 */
public class ImApi extends ServiceHolder {

    public ImApi(Context context) {
        super(context);
    }

    public Call getFriendList(int offset, Callback<Result<ListModel<ImUserModel>>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", user.getId());
        params.put("loginToken", token);
        params.put("apiKey", "YOUR_API_KEY");
        // The page size is fixed at 30 and offset is passed through unchanged, so how pages
        // advance is up to the caller; getGroupList takes its limit as a parameter instead.
        params.put("limit", 30);
        params.put("offset", offset);

        Call<Result<ListModel<ImUserModel>>> call = apiService.listFriends(params);

        // Retrofit lets a Call be started only once, so the returned call is already running and
        // must not be enqueued or executed again; clone it to repeat the request.
        call.enqueue(callback);

        return call;
    }

    /**
     * 添加用户为好友
     */
    public Call addFriend(int friendUid, Callback<Result<String>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", user.getId());
        params.put("friendUid", friendUid);
        params.put("loginToken", token);
        params.put("apiKey", "YOUR_API_KEY");

        Call<Result<String>> call = apiService.addFriend(params);

        call.enqueue(callback);

        return call;
    }

    /**
     * 删除好友
     */
    public Call deleteFriend(int friendUid, Callback<Result<String>> callback) {
        // Sends the same keys as addFriend, friendUid plus the identity keys; only the apiService
        // endpoint differs.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", user.getId());
        params.put("friendUid", friendUid);
        params.put("loginToken", token);
        params.put("apiKey", "YOUR_API_KEY");

        Call<Result<String>> call = apiService.deleteFriend(params);

        call.enqueue(callback);

        return call;
    }

    /**
     * 添加用户到黑名单
     */
    public Call addBlack(int blackUid, Callback<Result<String>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", user.getId());
        // The target user goes under blackUid, the same key removeBlack uses.
        params.put("blackUid", blackUid);
        params.put("loginToken", token);
        params.put("apiKey", "YOUR_API_KEY");

        Call<Result<String>> call = apiService.addToBlacklist(params);

        call.enqueue(callback);

        return call;
    }

    /**
     * 将用户从黑名单移除
     */
    public Call removeBlack(int blackUid, Callback<Result<String>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", user.getId());
        params.put("blackUid", blackUid);
        params.put("loginToken", token);
        params.put("apiKey", "YOUR_API_KEY");

        Call<Result<String>> call = apiService.removeFromBlacklist(params);

        call.enqueue(callback);

        return call;
    }

    /**
     * 获取群组列表
     */
    public Call getGroupList(int offset, int limit, Callback<Result<ListModel<GroupInfoModel>>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", user.getId());
        params.put("loginToken", token);
        params.put("apiKey", "YOUR_API_KEY");
        params.put("limit", limit);
        params.put("offset", offset);

        Call<Result<ListModel<GroupInfoModel>>> call = apiService.listGroups(params);

        call.enqueue(callback);

        return call;
    }

    /**
     * 获取群组成员列表
     */
    public Call getGroupMembers(int groupId, int limit, Callback<Result<ListModel<ImUserModel>>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", user.getId());
        params.put("loginToken", token);
        params.put("apiKey", "YOUR_API_KEY");
        params.put("groupId", groupId);
        params.put("limit", limit);
        // Offset is fixed at 0, so each call asks for the start of the member list, up to limit
        // entries; for example, limit 50 asks for the first 50.
        params.put("offset", 0);

        Call<Result<ListModel<ImUserModel>>> call = apiService.listGroupUsers(params);

        call.enqueue(callback);

        return call;
    }

    /**
     * 获取在线状态
     */
    public Call getOnlineStatus(Callback<Result<OnlineStatusModel>> callback) {
        // Carries no target uid, only the caller's identity keys.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", user.getId());
        params.put("loginToken", token);
        params.put("apiKey", "YOUR_API_KEY");

        Call<Result<OnlineStatusModel>> call = apiService.checkOnlineStatus(params);

        call.enqueue(callback);

        return call;
    }
}
