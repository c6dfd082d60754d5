/*
 * Presenter that asks ImApi for the online status and reports it to an OnlineStatusView as a
 * boolean. getOnlineStatus sends the request only when requestHelper.handleNoNetwork returns
 * false, and it registers the call with addCall. In the response, requestHelper.handleResponse
 * runs first, and only a false return reaches the status check. A failed call goes to
 * requestHelper.handleThrowable.
 */
package com.belvalor.sports.club.im.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.im.api.ImApi;
import com.belvalor.sports.club.im.model.OnlineStatusModel;
import com.belvalor.sports.club.im.view.OnlineStatusView;
import com.belvalor.sports.club.network.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnlineStatusPresenter extends BasePresenter {
    private Context context;
    private OnlineStatusView view;
    private ImApi api;

    public OnlineStatusPresenter(Context context, OnlineStatusView view) {
        super(view, context);
        this.context = context;
        this.view = view;

        api = new ImApi(context);
    }

    public void getOnlineStatus() {
        // When offline nothing is sent; the view only hears onNoNetwork.
        if (!requestHelper.handleNoNetwork()) {
            // No arguments are needed, because ImApi fills in the caller's uid, token and apiKey
            // itself.
            addCall(api.getOnlineStatus(new Callback<Result<OnlineStatusModel>>() {
                @Override
                public void onResponse(Call<Result<OnlineStatusModel>> call, Response<Result<OnlineStatusModel>> response) {
                    if (!requestHelper.handleResponse(response)) {
                        // Only status 1 counts as online; any other value, 0 included, shows
                        // offline. The code field is not checked, so missing data also shows
                        // offline.
                        OnlineStatusModel data = response.body().getData();
                        if (data != null && data.getStatus() == 1) {
                            view.showOnlineStatus(true);
                        } else {
                            view.showOnlineStatus(false);
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result<OnlineStatusModel>> call, Throwable t) {
                    requestHelper.handleThrowable(t);
                }
            }));
        }
    }

    @Override
    public void detach() {
        // Only clears the view; unlike RemoveBlackPresenter, it does not call cancelAll.
        view = null;
    }
}
