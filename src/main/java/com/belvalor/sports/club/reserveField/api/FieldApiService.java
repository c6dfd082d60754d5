/*
 * Sends a field evaluation and fetches a field's evaluations page by page. Each map holds the user
 * id, login token and API key from ServiceHolder plus the call's own keys. The request is enqueued
 * with the given callback and the Call is returned.
 */
package com.belvalor.sports.club.reserveField.api;

import android.content.Context;
import android.text.TextUtils;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.reserveField.model.FieldCommentModel;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * 针对评论接口的请求类
 *
 */
public class FieldApiService extends ServiceHolder {

    public FieldApiService(Context context) {
        super(context);
    }

    /**
     * The four scores are sent as given, with no range check here. An anonymousFlag of 0 and a
     * null or empty remark are left out, so the server sees those keys as absent, not as 0 or "".
     * For example, flag 1 with an empty remark adds anonymousFlag only.
     */
    public Call submitComment(String orderId, int totalScore, int orderScore, int hygienicScore, int environmentScore, int anonymousFlag, String evaluateRemark, Callback<Result> callback) {
        Map<String, Object> param = new HashMap<>();

        param.put("uid", user.getId());
        param.put("loginToken", token);
        param.put("apiKey", "YOUR_API_KEY");
        param.put("orderId", orderId);
        param.put("totalScore", totalScore);
        param.put("orderScore", orderScore);
        param.put("hygienicScore", hygienicScore);
        param.put("environmentScore", environmentScore);
        if(anonymousFlag != 0) {
            param.put("anonymousFlag", anonymousFlag);
        }
        if(!TextUtils.isEmpty(evaluateRemark)) {
            param.put("evaluateRemark", evaluateRemark);
        }

        Call<Result> call = apiService.evaluateField(param);
        call.enqueue(callback);

        return call;
    }

    /**
     * fieldId is a String here and goes into the map unchanged; offset and limit are always sent.
     */
    public Call getComments(String fieldId, int offset, int limit, Callback<Result<ListModel<FieldCommentModel>>> callback){
        Map<String, Object> param = new HashMap<>();

        param.put("uid", user.getId());
        param.put("loginToken", token);
        param.put("apiKey", "YOUR_API_KEY");
        param.put("fieldId", fieldId);
        param.put("offset", offset);
        param.put("limit", limit);

        Call<Result<ListModel<FieldCommentModel>>> call = apiService.listFieldEvaluations(param);
        call.enqueue(callback);

        return call;
    }

}
