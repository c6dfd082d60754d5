/*
 * Presenter that asks ImApi to remove a friend and reports a true or false outcome to a
 * DeleteFriendView. It follows the same steps as the add presenters: a network check through
 * requestHelper, the call registered with addCall, requestHelper.handleResponse before the body is
 * read, and requestHelper.handleThrowable for failed calls.
 */
package com.belvalor.sports.club.im.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.im.api.ImApi;
import com.belvalor.sports.club.im.view.DeleteFriendView;
import com.belvalor.sports.club.network.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeleteFriendPresenter extends BasePresenter {
    private DeleteFriendView view;
    private Context context;
    private ImApi api;

    /**
     * Takes the view before the context, the reverse of the add presenters' constructors, so
     * callers must pass the arguments in this order.
     */
    public DeleteFriendPresenter(DeleteFriendView view, Context context) {
        super(view, context);
        this.view = view;
        this.context = context;

        api = new ImApi(context);
    }

    public void deleteFriend(int friendUid) {
        // When offline nothing is sent; the view only hears onNoNetwork.
        if (!requestHelper.handleNoNetwork()) {
            addCall(api.deleteFriend(friendUid, new Callback<Result<String>>() {
                @Override
                public void onResponse(Call<Result<String>> call, Response<Result<String>> response) {
                    if (!requestHelper.handleResponse(response)) {
                        // Exactly 200 reports true; every other code reports false.
                        if (response.body().getCode() == 200) {
                            view.showDeleteFriendResult(true);
                        } else {
                            view.showDeleteFriendResult(false);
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
