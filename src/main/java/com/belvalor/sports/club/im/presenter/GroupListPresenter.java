/*
 * Presenter that loads one page of the caller's groups through ImApi and passes it to a
 * GroupListView, or reports an empty list. Like the friend list presenter, it checks connectivity
 * with NetworkUtils and registers the call with addCall. It ignores callbacks once detach has
 * cleared the view.
 */
package com.belvalor.sports.club.im.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.im.api.ImApi;
import com.belvalor.sports.club.im.model.GroupInfoModel;
import com.belvalor.sports.club.im.view.GroupListView;
import com.belvalor.sports.club.network.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroupListPresenter extends BasePresenter {
    private GroupListView view;
    private Context context;
    private ImApi api;

    public GroupListPresenter(Context context, GroupListView view) {
        super(view, context);
        this.view = view;
        this.context = context;

        api = new ImApi(context);
    }

    public void getGroupList(int offset) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
        } else {
            // Asks for 30 groups per page, starting at the caller's offset.
            addCall(api.getGroupList(offset, 30, new Callback<Result<ListModel<GroupInfoModel>>>() {
                @Override
                public void onResponse(Call<Result<ListModel<GroupInfoModel>>> call, Response<Result<ListModel<GroupInfoModel>>> response) {
                    if (view != null && !requestHelper.handleResponse(response)) {
                        Result<ListModel<GroupInfoModel>> result = response.body();

                        // Null data, a null list or zero items all show the empty state; the
                        // result code plays no part.
                        if (result.getData() != null && result.getData().getList() != null && result.getData().getList().size() > 0) {
                            view.showGroups(result.getData());
                        } else {
                            view.showEmpty();
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result<ListModel<GroupInfoModel>>> call, Throwable t) {
                    // A failed call shows a fixed message with type 1 on the view directly,
                    // instead of going through requestHelper.handleThrowable as the other
                    // presenters do.
                    if (view != null) {
                        view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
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
