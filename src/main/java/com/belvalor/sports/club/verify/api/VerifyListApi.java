/*
 * Fetches the current user's verification records by building a map of user id, login token and
 * API key from ServiceHolder's user and token. The call is enqueued asynchronously with the given
 * callback and returned, so it can be cancelled.
 */
package com.belvalor.sports.club.verify.api;

import android.content.Context;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.verify.model.VerifyModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

public class VerifyListApi extends ServiceHolder {

  public VerifyListApi(Context context) {
    super(context);
  }

  public Call getVerifyList(Callback<Result<List<VerifyModel>>> callback){
    Map<String,Object> map = new HashMap<>();
    map.put("uid",user.getId());
    map.put("loginToken",token);
    map.put("apiKey","YOUR_API_KEY");
    Call<Result<List<VerifyModel>>> call = apiService.listAuthVerifications(map);
    call.enqueue(callback);
    return call;
  }

}
