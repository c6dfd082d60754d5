/*
 * Presenter that fetches the members of one group through ImApi and passes them to a
 * GroupMemberListView. The request runs only when requestHelper.handleNoNetwork returns false, and
 * the call is registered with addCall. Responses and failures are ignored once detach has cleared
 * the view; otherwise requestHelper sees them first.
 */
package com.belvalor.sports.club.im.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.im.api.ImApi;
import com.belvalor.sports.club.im.model.ImUserModel;
import com.belvalor.sports.club.im.view.GroupMemberListView;
import com.belvalor.sports.club.network.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroupMemberListPresenter extends BasePresenter {
    private Context context;
    private GroupMemberListView view;
    private ImApi api;

    public GroupMemberListPresenter(Context context, GroupMemberListView view) {
        super(view, context);
        this.context = context;
        this.view = view;

        api = new ImApi(context);
    }

    public void getGroupMembers(int groupId, int limit) {
        // When offline nothing is sent; the view only hears onNoNetwork.
        if (!requestHelper.handleNoNetwork()) {
            // ImApi always sends offset 0, so repeated calls with the same limit ask for the same
            // first members.
            addCall(api.getGroupMembers(groupId, limit, new Callback<Result<ListModel<ImUserModel>>>() {
                @Override
                public void onResponse(Call<Result<ListModel<ImUserModel>>> call, Response<Result<ListModel<ImUserModel>>> response) {
                    if (view != null && !requestHelper.handleResponse(response)) {
                        Result<ListModel<ImUserModel>> result = response.body();

                        // The view hears nothing unless the code is 200 and the list is non-null.
                        // Code 200 with zero members calls showEmpty2, while a code such as 500 or
                        // a null list leaves the view with no call at all.
                        if (result.getCode() == 200 && result.getData() != null && result.getData().getList() != null) {
                            if (result.getData().getList().size() > 0) {
                                view.showMembers(result.getData());
                            } else {
                                view.showEmpty2();
                            }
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
