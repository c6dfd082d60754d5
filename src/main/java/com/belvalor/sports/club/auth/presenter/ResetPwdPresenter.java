/*
 * Validates a new password from a ResetPwdView and sends it, with the mobile and verification
 * code, through ResetPasswordApi. Both the new password and its confirmation are hashed with MD5
 * before sending. The registered call's callback treats only HTTP 200 with a body code of 200 as
 * success and then calls onResetSuccess; nothing is saved locally. detach nulls the view so late
 * responses are dropped.
 */
package com.belvalor.sports.club.auth.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.belvalor.sports.club.auth.api.ResetPasswordApi;
import com.belvalor.sports.club.auth.view.ResetPwdView;
import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.Md5Utils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.common.utils.StringUtils;
import com.belvalor.sports.club.network.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPwdPresenter extends BasePresenter {

    private Context mContext;
    private ResetPwdView mView;
    private ResetPasswordApi mResetPwdApi;

    public ResetPwdPresenter(Context context, ResetPwdView view) {
        super(view, context);
        mContext = context;
        mView = view;
        mResetPwdApi = new ResetPasswordApi(context);
    }

    public void resetPassword() {
        // Offline is reported through onNoNetwork with no message code, and the checks run only in
        // the else branch.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            mView.onNoNetwork();
        } else {
            // Every check re-reads the view. The order is empty (2), rejected by isValidPassword
            // or shorter than 6 (3), then different from the confirmation (4). Example: new
            // "abc123" with confirm "abc124" passes the length rule and, if isValidPassword
            // accepts it, fails with 4.
            if (TextUtils.isEmpty(mView.getNewPassword())) {
                mView.showMessage(2, "请输入密码");
            } else if (!StringUtils.isValidPassword(mView.getNewPassword()) || mView.getNewPassword().length() < 6) {
               mView.showMessage(3, "请正确输入密码");
            } else if (!mView.getNewPassword().equals(mView.getConfirmPassword())) {
                mView.showMessage(4, "确认密码不匹配");
            } else {
                addCall(
                        mResetPwdApi.resetPassword(
                                mView.getMobile(),
                                mView.getVerifyCode(),
                                Md5Utils.md5(mView.getNewPassword()),
                                Md5Utils.md5(mView.getConfirmPassword()),
                                new Callback<Result>() {
                                    @Override
                                    public void onResponse(Call<Result> call, Response<Result> response) {
                                        if (mView != null) {
                                            // Code 1 is shared by a non-200 HTTP status and a
                                            // transport failure, and a non-200 body code gives 5
                                            // with the server's message. No data field is read, so
                                            // the raw Result type is enough.
                                            if (response.code() != 200) {
                                                mView.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                                            } else {
                                                Result result = response.body();
                                                if (result.getCode() != 200) {
                                                    mView.showMessage(5, result.getMessage());
                                                } else {
                                                    mView.onResetSuccess();
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<Result> call, Throwable t) {
                                        if (mView != null) {
                                            mView.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                                            LogUtils.logError("MNC", "-----------------Message:" + t.getMessage());
                                        }
                                    }
                                }
                        )
                );
            }
        }
    }

    @Override
    public void detach() {
        mView = null;
    }

}
