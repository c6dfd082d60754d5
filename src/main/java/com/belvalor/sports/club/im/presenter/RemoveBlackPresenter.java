/*
 * Presenter that asks ImApi to take a user off the caller's blacklist and reports a true or false
 * outcome to a RemoveBlackView. The request goes out only when requestHelper.handleNoNetwork
 * returns false, and the call is registered with addCall. A response reaches the code check only
 * when requestHelper.handleResponse returns false. Exactly 200 reports true, and any other code
 * reports false.
 */
package com.belvalor.sports.club.im.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.im.api.ImApi;
import com.belvalor.sports.club.im.view.RemoveBlackView;
import com.belvalor.sports.club.network.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RemoveBlackPresenter extends BasePresenter {
    private Context context;
    private RemoveBlackView view;
    private ImApi api;

    public RemoveBlackPresenter(Context context, RemoveBlackView view) {
        super(view, context);
        this.context = context;
        this.view = view;

        api = new ImApi(context);
    }

    public void removeBlack(int blackUid) {
        // When offline nothing is sent: the view only hears onNoNetwork, no result callback fires.
        if (!requestHelper.handleNoNetwork()) {
            addCall(api.removeBlack(blackUid, new Callback<Result<String>>() {
                @Override
                public void onResponse(Call<Result<String>> call, Response<Result<String>> response) {
                    if (!requestHelper.handleResponse(response)) {
                        if (response.body().getCode() == 200) {
                            view.showRemoveBlackResult(true);
                        } else {
                            view.showRemoveBlackResult(false);
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result<String>> call, Throwable t) {
                    // The failure path skips handleThrowable once detach has cleared the view.
                    if (view != null) {
                        requestHelper.handleThrowable(t);
                    }
                }
            }));
        }
    }

    @Override
    public void detach() {
        // cancelAll runs before the view is cleared; this is the only presenter here whose detach
        // calls it.
        cancelAll();
        view = null;
    }
}
