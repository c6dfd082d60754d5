/*
 * Logs the user out on the server. logout requires network, queues a LogoutApi request and, only
 * on result code 200, clears the stored user through UserManager before calling onSuccess. Non-200
 * HTTP statuses and transport failures show message code 1, and non-200 result codes show code 2.
 * A 2011 code calls dismissLoading before that message. detach nulls the view so the callbacks
 * skip their work.
 */
package com.belvalor.sports.club.setting.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.common.utils.UserManager;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.setting.model.LogoutApi;
import com.belvalor.sports.club.setting.view.SuccessView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LogoutPresenter extends BasePresenter {
    private SuccessView view;
    private Context context;
    private LogoutApi model;

    public LogoutPresenter(SuccessView view, Context context) {
        super(view, context);
        this.view = view;
        this.context = context;
        model = new LogoutApi(context);
    }

    public void logout() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // Without network no request is queued and the stored user is kept.
            view.onNoNetwork();
        } else {
            addCall(model.logout(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    if (view != null) {
                        if (response.code() != 200) {
                            view.showMessage(1, "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");
                        } else {
                            Result result = response.body();
                            if (result.getCode() == 2011) {
                                view.dismissLoading();
                            }
                            if (result.getCode() != 200) {
                                view.showMessage(2, result.getMessage());
                            } else {
                                // The user is cleared before onSuccess, so the view's success
                                // handling runs with the user already removed.
                                UserManager.getInstance().clearUser();
                                view.onSuccess();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    if (view != null) {
                        view.showMessage(1, "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");
                        // The throwable's message is logged under the "MNC" tag, while the user
                        // sees only the generic text.
                        LogUtils.logError("MNC", "-----------------Message:" + t.getMessage());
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
