/*
 * Wraps three face-verification requests: submitting a photo, replacing a photo and reading the
 * status. Each sends the user id, login token and API key taken from ServiceHolder, then enqueues
 * the call with the given callback and returns it. The uploads send these values as multipart text
 * parts beside the photo part.
 */
package com.belvalor.sports.club.verify.api;

import android.content.Context;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.verify.model.VerifyModel;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;

public class VerifyPhotoApi extends ServiceHolder {

  public VerifyPhotoApi(Context context) {
    super(context);
  }

  /**
   * Sends to applyFaceVerification; uploadVerifyPhoto builds the same request for
   * updateFaceVerification.
   */
  public Call uploadFacePhoto(File file,
      Callback<Result<VerifyModel>> callback){
    Map<String,RequestBody> map = new HashMap<>();
    // A null media type gives plain text parts with no Content-Type of their own.
    map.put("loginToken",RequestBody.create(null,token));
    map.put("apiKey",RequestBody.create(null,"YOUR_API_KEY"));
    // Multipart parts carry text, so the id is converted with String.valueOf here, unlike the
    // Object map in getVerifyStatus.
    map.put("uid",RequestBody.create(null,String.valueOf(user.getId())));

    // The file is sent as form field "photo" under its own file name, with the media type "image/*".
    RequestBody requestBody =
        RequestBody.create(MediaType.parse("image/*"), file);
    MultipartBody.Part part =
        MultipartBody.Part.createFormData("photo",file.getName(),requestBody);
    Call<Result<VerifyModel>> call = apiService.applyFaceVerification(map,part);
    call.enqueue(callback);
    return call;
  }

  public Call uploadVerifyPhoto(File file,
      Callback<Result<VerifyModel>> callback){
    // Same fields as uploadFacePhoto; the order of insertion does not matter because a HashMap
    // keeps none.
    Map<String,RequestBody> map = new HashMap<>();
    map.put("uid",RequestBody.create(null,String.valueOf(user.getId())));
    map.put("apiKey",RequestBody.create(null,"YOUR_API_KEY"));
    map.put("loginToken",RequestBody.create(null,token));
    MultipartBody.Part part = MultipartBody.Part.createFormData("photo",file.getName(),
        RequestBody.create(MediaType.parse("image/*"), file));
    Call<Result<VerifyModel>> call = apiService.updateFaceVerification(map,part);
    call.enqueue(callback);
    return call;
  }

  /**
   * Sends no file, so a plain Object map, as in VerifyListApi, is enough.
   */
  public Call getVerifyStatus(Callback<Result<VerifyModel>> callback){
    Map<String,Object> map = new HashMap<>();
    map.put("uid",user.getId());
    map.put("loginToken",token);
    map.put("apiKey","YOUR_API_KEY");
    Call<Result<VerifyModel>> call = apiService.getFaceVerification(map);
    call.enqueue(callback);
    return call;
  }

}
