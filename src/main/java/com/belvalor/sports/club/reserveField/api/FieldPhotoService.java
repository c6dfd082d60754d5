/*
 * Fetches the photos attached to one relationId and picType in a single asynchronous request that
 * carries the usual user id, login token and API key.
 */
package com.belvalor.sports.club.reserveField.api;

import android.content.Context;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.reserveField.model.FieldPhotoModel;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

public class FieldPhotoService extends ServiceHolder {

    public FieldPhotoService(Context context) {
        super(context);
    }

    /**
     * The page is fixed at offset 0 and limit 100, so this method only ever asks for the first 100
     * photos and can't request any later page.
     */
    public Call getPhotos(int relationId, int picType, Callback<Result<ListModel<FieldPhotoModel>>> callback){
        Map<String, Object> param = new HashMap<>();

        param.put("uid", user.getId());
        param.put("loginToken", token);
        param.put("apiKey", "YOUR_API_KEY");
        param.put("relationId", relationId);
        param.put("picType", picType);
        param.put("limit", 100);
        param.put("offset", 0);

        Call<Result<ListModel<FieldPhotoModel>>> call = apiService.listFieldPhotos(param);
        call.enqueue(callback);
        return call;
    }
}
