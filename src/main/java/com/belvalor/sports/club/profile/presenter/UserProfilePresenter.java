/*
 * Loads a user's profile and a paged club list through UserProfileApi and routes each outcome to
 * UserProfileView. Both loads use the same response ladder. A non-200 HTTP status shows message
 * type 1, and body code 2011 only dismisses loading. Any other non-200 body code shows the server
 * message as type 2, missing data shows type 3, and otherwise the data is shown. Every call goes
 * to addCall, and detach clears the view so callbacks that arrive later do nothing.
 */
package com.belvalor.sports.club.profile.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.common.model.UserModel;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.profile.api.UserProfileApi;
import com.belvalor.sports.club.profile.model.UserProfileClubInfoModel;
import com.belvalor.sports.club.profile.view.UserProfileView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserProfilePresenter extends BasePresenter {

    private UserProfileView view;
    private Context context;
    private UserProfileApi api;

    public UserProfilePresenter(Context context, UserProfileView view) {
        super(view, context);

        this.view = view;
        this.context = context;
        api = new UserProfileApi(context);
    }

    public void loadUserProfile(int userId) {
        // Only the profile load checks connectivity first; with no network it reports onNoNetwork
        // and sends nothing.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
            return;
        }

        Call call = api.getUserProfile(userId, new Callback<Result<UserModel>>() {
            @Override
            public void onResponse(Call<Result<UserModel>> call, Response<Result<UserModel>> response) {
                // The view may have been cleared by detach while the request was in flight, so
                // each callback checks it before touching the UI.
                if (view != null) {
                    if (response.code() != 200) {
                        view.showMessage(1, "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");
                        return;
                    }
                    Result<UserModel> result = response.body();

                    // Code 2011 is tested before the generic non-200 check, so it never reaches
                    // showMessage and only dismisses the loading state.
                    if (result.getCode() == 2011) {
                        view.dismissLoading();
                    } else if (result.getCode() != 200) {
                        view.showMessage(2, result.getMessage());
                    } else if (result.getData() == null) {
                        view.showMessage(3, "\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                    } else {
                        view.showUserProfile(result.getData());
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<UserModel>> call, Throwable t) {
                if (view != null) {
                    view.showMessage(1, "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");
                    // The throwable is only logged; the user sees the same type 1 message as for a
                    // bad HTTP status.
                    LogUtils.logError("MNC", "-----------------Message:" + t.getMessage());
                }
            }
        });

        // Hands the Call to addCall from BasePresenter; the request is already enqueued by this
        // point.
        addCall(call);
    }

    /**
     * Requests one page with limit 10 starting at offset. The offset is final because the callback
     * reads it to tell a first page from a later one.
     */
    public void loadClubInfo(int userId, final int offset) {
        // Unlike loadUserProfile, this load skips the network check, and it sends nothing once the
        // view is detached.
        if (view != null) {
            Call call = api.getUserClubs(userId, 10, offset, new Callback<Result<ListModel<UserProfileClubInfoModel>>>() {
                @Override
                public void onResponse(Call<Result<ListModel<UserProfileClubInfoModel>>> call, Response<Result<ListModel<UserProfileClubInfoModel>>> response) {
                    if (view != null) {
                        if (response.code() != 200) {
                            view.showMessage(1, "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");
                            return;
                        }

                        Result<ListModel<UserProfileClubInfoModel>> result = response.body();

                        if (result.getCode() == 2011) {
                            view.dismissLoading();
                        } else if (result.getCode() != 200) {
                            view.showMessage(2, result.getMessage());
                        } else if (result.getData() == null) {
                            view.showMessage(3, "\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                        } else if (result.getData().getList() != null && result.getData().getList().size() > 0) {
                            view.showClubInfo(result.getData());
                        } else if (offset == 0){
                            view.showEmpty();
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result<ListModel<UserProfileClubInfoModel>>> call, Throwable t) {
                    if (view != null) {
                        view.showMessage(1, "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");
                        LogUtils.logError("MNC", "-----------------Message:" + t.getMessage());
                    }
                }
            });
            addCall(call);
        }
    }

    @Override
    public void detach() {
        // After this, pending callbacks see a null view and return without effect; the calls
        // themselves are not touched here.
        view = null;
    }
}
