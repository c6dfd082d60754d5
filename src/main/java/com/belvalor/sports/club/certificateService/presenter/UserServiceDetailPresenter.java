/*
 * Fetches the service detail for one user, identified by serviceType and targetUid, and passes it
 * to a UserServiceDetailView. Without a network it reports onNoNetwork and sends no request.
 * Otherwise the call is registered with addCall: result code 2011 calls dismissLoading, other
 * non-200 codes show the server message, missing data shows an error message, and non-null data
 * goes to showUserServiceDetail.
 */
package com.belvalor.sports.club.certificateService.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.certificateService.api.UserServiceDetailApi;
import com.belvalor.sports.club.certificateService.view.UserServiceDetailView;
import com.belvalor.sports.club.certificateService.model.UserServiceDetail;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.network.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserServiceDetailPresenter extends BasePresenter {

    private UserServiceDetailView view;
    private Context context;

    private UserServiceDetailApi api;

    public UserServiceDetailPresenter(UserServiceDetailView view, Context context) {
        super(view, context);
        this.context = context;
        this.view = view;

        api = new UserServiceDetailApi(context);
    }


    public void loadUserServiceDetail(int serviceType, int targetUid) {
        if (!NetworkUtils.isNetworkAvailable(context)){
            view.onNoNetwork();
            return;
        }

        addCall(api.fetchUserServiceDetail(serviceType, targetUid, new Callback<Result<UserServiceDetail>>() {
            @Override
            public void onResponse(Call<Result<UserServiceDetail>> call, Response<Result<UserServiceDetail>> response) {
                if (view == null) return;

                if (response.code() == 200) {
                    Result<UserServiceDetail> result = response.body();

                    if (result.getCode() == 2011) {
                        view.dismissLoading();
                        return;
                    } else if (result.getCode() != 200) {
                        view.showMessage(2, result.getMessage());
                        return;
                    }

                    if (result.getData() == null) {
                        view.showMessage(3, "获取数据失败，请稍后再试");
                        return;
                    }

                    view.showUserServiceDetail(result.getData());

                } else {
                    view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                }
            }

            @Override
            public void onFailure(Call<Result<UserServiceDetail>> call, Throwable t) {
                // Any failure, including a cancelled call, is reported as long as a view is
                // attached.
                if (view == null) return;

                view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                LogUtils.logError("MNC", "-----------------Message:" + t.getMessage());
            }
        }));
    }

    /**
     * Clearing the view makes both callbacks return at their null check.
     */
    @Override
    public void detach() {
        view = null;
    }
}
