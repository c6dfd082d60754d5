/*
 * Presenter that asks ImApi to put a user on the caller's blacklist and tells an AddBlackView
 * whether it worked. addBlack sends the request only when requestHelper.handleNoNetwork returns
 * false, and it registers the returned call with addCall. In the response,
 * requestHelper.handleResponse gets the first look, and only a false return lets the body's code
 * be read. Transport errors go to requestHelper.handleThrowable rather than to the view, and
 * detach clears the view reference.
 */
package com.belvalor.sports.club.im.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.im.api.ImApi;
import com.belvalor.sports.club.im.view.AddBlackView;
import com.belvalor.sports.club.network.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddBlackPresenter extends BasePresenter {
    private Context context;
    private AddBlackView view;
    private ImApi api;

    public AddBlackPresenter(Context context, AddBlackView view) {
        super(view, context);
        this.context = context;
        this.view = view;

        api = new ImApi(context);
    }

    public void addBlack(int blackUid) {
        // When offline nothing is sent: the view only hears onNoNetwork, no result callback fires.
        if (!requestHelper.handleNoNetwork()) {
            addCall(api.addBlack(blackUid, new Callback<Result<String>>() {
                @Override
                public void onResponse(Call<Result<String>> call, Response<Result<String>> response) {
                    if (!requestHelper.handleResponse(response)) {
                        // Only exactly 200 reports true; any other code, for example 500, reports
                        // false.
                        if (response.body().getCode() == 200) {
                            view.showAddBlackResult(true);
                        } else {
                            view.showAddBlackResult(false);
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result<String>> call, Throwable t) {
                    requestHelper.handleThrowable(t);
                }
            }));
        }
    }

    @Override
    public void detach() {
        view = null;
    }
}
