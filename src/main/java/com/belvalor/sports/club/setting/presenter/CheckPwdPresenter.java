/*
 * Checks the entered old password with the server. checkOldPassword first requires network and
 * non-empty input, then queues a request through FeedbackApi.submitFeedback and sends the outcome
 * to CheckPwdView. A non-200 HTTP status and a transport failure both show message code 2, and a
 * non-200 result code shows code 3. Result code 200 calls onCheckSuccess. detach nulls the view so
 * later callbacks do nothing.
 */
package com.belvalor.sports.club.setting.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.setting.model.FeedbackApi;
import com.belvalor.sports.club.setting.view.CheckPwdView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckPwdPresenter extends BasePresenter {
    private CheckPwdView view;
    private Context context;
    private FeedbackApi model;

    public CheckPwdPresenter(CheckPwdView view, Context context) {
        super(view, context);
        this.view = view;
        this.context = context;
        model = new FeedbackApi(context);
    }

    public void checkOldPassword() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
        } else {
            // Empty input gets message code 1 and no request is sent. getOldPassword is read a
            // second time when the request is built.
            if (TextUtils.isEmpty(view.getOldPassword())) {
                view.showMessage(1, context.getString(R.string.content_empty));
            } else {
                addCall(model.submitFeedback(view.getOldPassword(), new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        if (view != null) {
                            if (response.code() != 200) {
                                view.showMessage(2, "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");
                            } else {
                                Result result = response.body();
                                // A 2011 result code calls dismissLoading and then, being non-200,
                                // also reaches showMessage with code 3.
                                if (result.getCode() == 2011) {
                                    view.dismissLoading();
                                }
                                if (result.getCode() != 200) {
                                    view.showMessage(3, result.getMessage());
                                } else {
                                    view.onCheckSuccess();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {
                        if (view != null) {
                            // A transport failure shows the same text and code as a non-200 HTTP
                            // status, and logs the throwable's message.
                            view.showMessage(2, "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");
                            LogUtils.logError("MNC", "-----------------Message:" + t.getMessage());
                        }
                    }
                }));
            }
        }
    }

    @Override
    public void detach() {
        // Once the view is null, the view != null guards in both callbacks make late responses do
        // nothing.
        view = null;
    }
}
