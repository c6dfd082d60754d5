/*
 * Presenter that loads one page of the caller's friends through ImApi and either hands it to a
 * FriendListView or tells the view the list is empty. getFriendList checks connectivity itself
 * with NetworkUtils instead of requestHelper, then sends the request and registers the call with
 * addCall. Both callbacks first check that the view is still set, so a response that arrives after
 * detach is dropped.
 */
package com.belvalor.sports.club.im.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.im.api.ImApi;
import com.belvalor.sports.club.im.model.ImUserModel;
import com.belvalor.sports.club.im.view.FriendListView;
import com.belvalor.sports.club.network.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FriendListPresenter extends BasePresenter {
    private FriendListView view;
    private Context context;
    private ImApi api;


    public FriendListPresenter(FriendListView view, Context context) {
        super(view, context);
        this.view = view;
        this.context = context;

        api = new ImApi(context);
    }

    public void getFriendList(int offset) {
        // Offline, nothing is sent and the view hears onNoNetwork once.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
        } else {
            // The offset goes to ImApi unchanged, where the page size is fixed at 30.
            addCall(api.getFriendList(offset, new Callback<Result<ListModel<ImUserModel>>>() {
                @Override
                public void onResponse(Call<Result<ListModel<ImUserModel>>> call, Response<Result<ListModel<ImUserModel>>> response) {
                    if (view != null && !requestHelper.handleResponse(response)) {
                        Result<ListModel<ImUserModel>> result = response.body();

                        // Null data, a null list and a list of zero items all lead to showEmpty;
                        // the result code is not looked at, so only the list decides.
                        if (result.getData() != null && result.getData().getList() != null
                                && result.getData().getList().size() > 0) {

                            view.showFriends(result.getData());
                        } else {
                            view.showEmpty();
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result<ListModel<ImUserModel>>> call, Throwable t) {
                    if (view != null) {
                        requestHelper.handleThrowable(t);
                    }
                }
            }));
        }

    }

    @Override
    public void detach() {
        view = null;
    }
}
