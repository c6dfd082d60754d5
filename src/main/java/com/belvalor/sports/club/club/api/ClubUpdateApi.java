/*
 * Sends a multipart update for an existing club. Every text field comes from the ClubModel,
 * including its id, and a logo part is attached only when a usable file is given. The call is
 * enqueued before it is returned.
 */
package com.belvalor.sports.club.club.api;

import android.content.Context;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.club.model.ClubModel;
import com.belvalor.sports.club.network.Result;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;

public class ClubUpdateApi extends ServiceHolder {

    public ClubUpdateApi(Context context) {
        super(context);
    }

    public Call updateClub(ClubModel club, File logo,
                           Callback<Result> callback) {
        // Every field is sent on each call, so the server receives the model's values exactly as
        // they are when updateClub runs. The model must hold its final values before the call is
        // made.
        Map<String, RequestBody> params = new HashMap<>();
        params.put("uid", RequestBody.create(null, String.valueOf(user.getId())));
        params.put("loginToken", RequestBody.create(null, token));
        //API KEY
        params.put("apiKey", RequestBody.create(null, "YOUR_API_KEY"));
        params.put("name", RequestBody.create(null, club.getName()));
        params.put("type", RequestBody.create(null, String.valueOf(club.getType())));
        params.put("cityCode", RequestBody.create(null, club.getCityCode()));
        params.put("remarks", RequestBody.create(null, club.getRemarks()));
        params.put("matchTypes", RequestBody.create(null, club.getMatchTypes()));
        params.put("id", RequestBody.create(null, String.valueOf(club.getId())));

        Call<Result> call;
        // The logo is optional. A null file, a file that does not exist, or a zero-length file all
        // take the else branch, so the request goes out with only the text fields. A zero-length
        // file counts as no file.
        if (logo != null && logo.exists() && logo.length() > 0) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), logo);
            MultipartBody.Part file = MultipartBody.Part.createFormData("clubLogo", logo.getName(), requestBody);
            call = apiService.updateClub(params, file);
        } else {
            call = apiService.updateClub(params, null);
        }

        call.enqueue(callback);
        return call;
    }
}
