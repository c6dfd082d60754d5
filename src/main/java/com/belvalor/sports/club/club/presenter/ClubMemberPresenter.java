/*
 * Loads the members of a club, filtered by memberType, page by page from ClubMemberApi and shows
 * them on ClubMemberView. loadMembers checks connectivity and registers the call with addCall. Its
 * callback then maps the HTTP status, the Result code and the payload onto showMessage,
 * dismissLoading, showMembers or showMemberEmpty. Empty results reach showMemberEmpty only for
 * page 0. The view field is cleared by detach and tested in each callback.
 */
package com.belvalor.sports.club.club.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.club.api.ClubMemberApi;
import com.belvalor.sports.club.club.contract.ClubMemberView;
import com.belvalor.sports.club.club.model.ClubMemberModel;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.network.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClubMemberPresenter extends BasePresenter {

    private ClubMemberView view;
    private Context context;
    private ClubMemberApi api;

    public ClubMemberPresenter(Context context, ClubMemberView view) {
        super(view,context);
        this.context = context;
        this.view = view;
        api = new ClubMemberApi(context);
    }

    @Override
    public void detach() {
        view = null;
    }

    /**
     * clubId, memberType and page are passed with a fixed 10. Errors map as in the other loaders:
     * kind 1 for an HTTP or transport failure, kind 2 with the server's message for a Result code
     * other than 200, and kind 3 for missing data. Code 2011 only dismisses loading.
     */
    public void loadMembers(int clubId,int memberType, int page) {
        if(!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
        } else {
            addCall(api.getMemberList(clubId, memberType, page, 10, new Callback<Result<ListModel<ClubMemberModel>>>() {
                @Override
                public void onResponse(Call<Result<ListModel<ClubMemberModel>>> call, Response<Result<ListModel<ClubMemberModel>>> response) {
                    if (view != null) {
                        if (response.code() != 200) {
                            view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                        } else {
                            Result<ListModel<ClubMemberModel>> result = response.body();
                            if (result.getCode() == 2011) {
                                view.dismissLoading();
                            } else if (result.getCode() != 200) {
                                view.showMessage(2, result.getMessage());
                            } else if (result.getData() == null) {
                                view.showMessage(3, "获取数据失败，请稍后再试");
                            } else {
                                if (result.getData().getList() != null && result.getData().getList().size() > 0) {
                                    // The list, the total count and the this-page count are passed
                                    // as three arguments.
                                    view.showMembers(result.getData().getList(),result.getData().getTotalCount(),result.getData().getThisCount());
                                }else {
                                    if(page == 0){
                                        // Only page 0 reports emptiness; a later empty page makes
                                        // no view call.
                                        view.showMemberEmpty();
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result<ListModel<ClubMemberModel>>> call, Throwable t) {
                    if (view != null) {
                        view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                        LogUtils.logError("MNC","-----------------Message:" + t.getMessage());
                    }
                }
            }));
        }
    }
}
