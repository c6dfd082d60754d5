/*
 * Loads hot search tags and keeps a short keyword history in shared preferences, stored as a
 * Gson-encoded list of strings under the key searchHistory. loadHotTags checks connectivity
 * through requestHelper, sends the request via HotTagApi and registers it with addCall. A
 * successful, non-empty reply is passed to the view together with the current history.
 * saveSearchHistory and getSearchHistory read and write the same key, so the history shown with
 * the tags includes every save made before the reply arrives.
 */
package com.belvalor.sports.club.search.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.common.utils.SharedPrefsUtils;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.search.api.HotTagApi;
import com.belvalor.sports.club.search.view.HotTagView;
import com.belvalor.sports.club.search.model.HotTagModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HotTagPresenter extends BasePresenter {

    private HotTagView view;

    private Context context;

    private HotTagApi api;

    private Gson gson;

    public HotTagPresenter(HotTagView view, Context context) {
        super(view, context);
        this.view = view;
        this.context = context;
        this.api = new HotTagApi(context);
        this.gson = new Gson();
    }

    public void loadHotTags(int key) {
        if (requestHelper.handleNoNetwork()) {
            view.onNoNetwork();
        } else {
            addCall(api.requestHotTags(key, new Callback<Result<ListModel<HotTagModel>>>() {

                @Override
                public void onResponse(Call<Result<ListModel<HotTagModel>>> call, Response<Result<ListModel<HotTagModel>>> response) {
                    // Only responses for which requestHelper.handleResponse returns false are read
                    // here; null data, a null list or an empty list shows nothing.
                    if (!requestHelper.handleResponse(response)) {
                        Result<ListModel<HotTagModel>> result = response.body();
                        if (result.getData() != null && result.getData().getList() != null && result.getData().getList().size() > 0) {
                            // History is read when the reply arrives, not when the request is
                            // sent, and is null if nothing has been saved yet.
                            view.showHotTags(result.getData().getList(), getSearchHistory());
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result<ListModel<HotTagModel>>> call, Throwable t) {
                    requestHelper.handleThrowable(t);
                }
            }));
        }
    }

    public void saveSearchHistory(String key) {
        String historyString = SharedPrefsUtils.getString(context, "searchHistory", "");
        List<String> data = null;
        if (!TextUtils.isEmpty(historyString)) {
            data = gson.fromJson(historyString, new TypeToken<List<String>>() {
            }.getType());
            // Removes any earlier copy of the key, so a repeated search moves to the front instead
            // of appearing twice.
            for (int i = 0; i < data.size(); i++) {
                if (key.equals(data.get(i))) {
                    data.remove(i);
                }
            }
            // keep at most five entries, newest first
            if (data.size() >= 5) {
                // Example: stored [a,b,c,d,e]; saving f drops e, and the insert below gives
                // [f,a,b,c,d].
                data.remove(data.size() - 1);
            }
            data.add(0, key);
        } else {
            // Nothing is stored yet, so the history starts as a one-item list.
            data = new ArrayList<>();
            data.add(key);
        }
        String dataStr = gson.toJson(data);
        SharedPrefsUtils.saveString(context, "searchHistory", dataStr);
    }

    /**
     * Returns null rather than an empty list when the preference is missing or empty.
     */
    public List<String> getSearchHistory() {
        List<String> data = null;
        String historyString = SharedPrefsUtils.getString(context, "searchHistory", "");
        if (!TextUtils.isEmpty(historyString)) {
            data = gson.fromJson(historyString, new TypeToken<List<String>>() {
            }.getType());
        }
        return data;
    }

    @Override
    public void detach() {
        this.view = null;
    }
}
