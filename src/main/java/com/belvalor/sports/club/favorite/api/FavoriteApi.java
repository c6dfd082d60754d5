/*
 * Sends the favorites requests: add, remove and a paged list. Every method puts the current user's
 * id, login token and API key into a fresh parameter map, adds its own fields and passes the map
 * to the matching apiService method. It then enqueues the call with the caller's callback, so the
 * result arrives asynchronously, and returns the Call so the caller can track or cancel it. user,
 * token and apiService come from ServiceHolder.
 */
package com.belvalor.sports.club.favorite.api;

import android.content.Context;

import com.belvalor.sports.club.base.ServiceHolder;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.favorite.model.FavoriteModel;
import com.belvalor.sports.club.network.Result;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

public class FavoriteApi extends ServiceHolder {
    public FavoriteApi(Context context) {
        super(context);
    }

    /**
     * id goes out as relationId; the same type values serve both adding and removing.
     */
    public Call addFavorite(int id, int type, Callback<Result<Boolean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", user.getId());
        params.put("loginToken", token);
        params.put("apiKey", "YOUR_API_KEY");
        params.put("relationId", id);
        params.put("type", type);

        Call<Result<Boolean>> call = apiService.addFavorite(params);
        // Enqueuing returns at once, and the outcome reaches the callback later.
        call.enqueue(callback);
        return call;
    }

    public Call removeFavorite(int id, int type, Callback<Result<Boolean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", user.getId());
        params.put("loginToken", token);
        params.put("apiKey", "YOUR_API_KEY");
        params.put("relationId", id);
        params.put("type", type);

        Call<Result<Boolean>> call = apiService.removeFavorite(params);
        call.enqueue(callback);
        return call;
    }

    /**
     * offset and limit page the list; for example, offset 10 with limit 10 asks for the second
     * block of ten.
     */
    public Call getFavoriteList(int type, int offset, int limit, Callback<Result<ListModel<FavoriteModel>>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", user.getId());
        params.put("loginToken", token);
        params.put("apiKey", "YOUR_API_KEY");
        params.put("type", type);
        params.put("limit", limit);
        params.put("offset", offset);

        Call<Result<ListModel<FavoriteModel>>> call = apiService.listFavorites(params);
        call.enqueue(callback);
        return call;
    }
}
