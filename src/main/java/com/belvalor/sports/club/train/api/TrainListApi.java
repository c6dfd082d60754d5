/*
 * Pages through the signed-in user's trains in two lists, joined and published, and both return a
 * ListModel of TrainInfoModel. The two lists differ only in endpoint, so a caller can switch
 * between them by method alone and keep the same page size and offset logic.
 */
package com.belvalor.sports.club.train.api;

import android.content.Context;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.train.model.TrainInfoModel;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

public class TrainListApi extends ServiceHolder{

    public TrainListApi(Context context) {
        super(context);
    }

    /**
     * No club or activity filter is sent; uid and token alone scope the list.
     */
    public Call fetchJoinedTrains(int pageSize,int offset, Callback<Result<ListModel<TrainInfoModel>>> cb){
        Map<String, Object> params = new HashMap<>();
        params.put("uid",user.getId());
        params.put("loginToken",token);
        params.put("apiKey","YOUR_API_KEY");
        params.put("limit",pageSize);
        // offset is forwarded as given; TrainListPresenter passes its page argument here, so
        // whatever unit that caller uses reaches the server unchanged.
        params.put("offset",offset);
        Call<Result<ListModel<TrainInfoModel>>> call = apiService.listMyJoinedTrains(params);
        call.enqueue(cb);
        return call;
    }
    /**
     * Sends exactly the same parameters as fetchJoinedTrains; only the service endpoint differs.
     */
    public Call fetchPublishedTrains(int pageSize,int offset, Callback<Result<ListModel<TrainInfoModel>>> cb){
        Map<String, Object> params = new HashMap<>();
        params.put("uid",user.getId());
        params.put("loginToken",token);
        params.put("apiKey","YOUR_API_KEY");
        params.put("limit",pageSize);
        params.put("offset",offset);
        Call<Result<ListModel<TrainInfoModel>>> call = apiService.listMyPublishedTrains(params);
        call.enqueue(cb);
        return call;
    }
}
