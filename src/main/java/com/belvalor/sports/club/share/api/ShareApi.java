/*
 * Builds the share-content request and sends it asynchronously through the apiService inherited
 * from ServiceHolder, identifying the caller with the inherited user and token. The call is
 * enqueued and also returned, so the caller can keep it to track or cancel.
 */
package com.belvalor.sports.club.share.api;

import android.content.Context;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.share.model.ShareModel;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * 分享
 */
public class ShareApi extends ServiceHolder {

    public ShareApi(Context context) {
        super(context);
    }

    /**
     * 获取分享内容
     *
     * @param type 类型
     * @param clubId 俱乐部id，为0时不传
     * @param relationId 关联id，为0时不传
     */
    public Call getShareInfo(int type, int clubId, int relationId,
            Callback<Result<ShareModel>> callback) {
        // Zero means absent here: a clubId or relationId of 0 leaves that key out of the map
        // instead of sending 0.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", user.getId());
        map.put("loginToken", token);
        map.put("apiKey", "YOUR_API_KEY");
        map.put("type", type);
        if (clubId != 0) {
            map.put("clubId", clubId);
        }
        if (relationId != 0) {
            map.put("relationId", relationId);
        }
        Call<Result<ShareModel>> call = apiService.getInviteUrl(map);
        call.enqueue(callback);
        return call;
    }
}
