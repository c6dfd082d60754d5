/*
 * Sends the message-centre requests and returns each one already queued. Each public method fills
 * a fresh map with the session's user id and login token, read at call time from the fields
 * inherited from ServiceHolder, plus request-specific keys. It then hands the map to one
 * `apiService` endpoint, queues the resulting Retrofit `Call` with the caller's callback and
 * returns that `Call`. Nothing is parsed here: the caller's callback sees the raw `Result`
 * wrapper.
 */
package com.belvalor.sports.club.message.api;

import android.content.Context;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.message.model.MessageModel;
import com.belvalor.sports.club.network.Result;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

public class MessageApi extends ServiceHolder {

    public MessageApi(Context context) {
        super(context);
    }

    /**
     * 根据条件获取消息列表，readFlag 为 0 时不按已读状态筛选
     */
    public Call getMessageList(int relationType, int readFlag,int size,int offset, Callback<Result<ListModel<MessageModel>>> callback) {
        // A new map per call means no key from an earlier request can leak into this one.
        Map<String, Object> body = new HashMap<>();
        body.put("uid", user.getId());
        body.put("loginToken", token);
        body.put("apiKey", "YOUR_API_KEY");
        body.put("relationType", relationType);
        // The filter is switched off by leaving the key out of the body, not by sending zero. For
        // example, readFlag 1 sends "readFlag":1, while readFlag 0 sends no readFlag entry at all.
        if (readFlag != 0) {
            body.put("readFlag", readFlag);
        }
        // `size` goes out as "limit" and `offset` as is, with no checks. Negative or zero values
        // reach the server unchanged.
        body.put("limit", size);
        body.put("offset", offset);

        Call<Result<ListModel<MessageModel>>> call = apiService.listMessages(body);
        // `enqueue` returns at once; the callback runs later, after the response or failure
        // arrives.
        call.enqueue(callback);
        return call;
    }

    /**
     * 标识某一类型的消息为已读
     */
    public Call markAllRead(int relationType, Callback<Result> callback) {

        Map<String, Object> body = new HashMap<>();
        body.put("uid", user.getId());
        body.put("loginToken", token);
        body.put("apiKey", "YOUR_API_KEY");
        body.put("relationType", relationType);

        Call<Result> call = apiService.updateMessageReadStatus(body);
        call.enqueue(callback);
        return call;
    }

    /**
     * 获取用户消息未读统计
     */
    public Call getUnreadCount(Callback<Result<Map<String, Integer>>> callback) {
        // No relationType is sent, so the reply is a map from a string key to an unread count,
        // covering whatever types the server returns.
        Map<String, Object> body = new HashMap<>();
        body.put("uid", user.getId());
        body.put("loginToken", token);
        body.put("apiKey", "YOUR_API_KEY");

        Call<Result<Map<String, Integer>>> call = apiService.countAllUnreadMessages(body);
        call.enqueue(callback);
        return call;
    }

    /**
     * 将某一类型的消息标为已读 (the same endpoint as markAllRead; the server has no delete)
     */
    public Call markTypeRead(int relationType, Callback<Result> callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("uid", user.getId());
        body.put("loginToken", token);
        body.put("apiKey", "YOUR_API_KEY");
        body.put("relationType", relationType);

        Call<Result> call = apiService.updateMessageReadStatus(body);
        call.enqueue(callback);
        return call;
    }

}
