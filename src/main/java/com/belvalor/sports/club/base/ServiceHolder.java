/*
 * Bundles what a request needs: the context, a ClubApi created from the shared Retrofit instance,
 * and the user and token read from UserManager once, at construction. The token is a snapshot, so
 * a login after the holder is built is not seen through this field.
 */
package com.belvalor.sports.club.base;

import android.content.Context;

import com.belvalor.sports.club.common.model.UserModel;
import com.belvalor.sports.club.common.utils.UserManager;
import com.belvalor.sports.club.network.ClubApi;
import com.belvalor.sports.club.network.RetrofitClient;

public class ServiceHolder {

    public Context context;

    public ClubApi apiService;

    public UserModel user;

    public String token;

    public ServiceHolder(Context context) {
        this.context = context;
        user = UserManager.getInstance().getUser();
        apiService = RetrofitClient.getRetrofit().create(ClubApi.class);
        token = UserManager.getInstance().getToken();
    }
}
