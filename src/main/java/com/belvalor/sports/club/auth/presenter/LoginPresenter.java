/*
 * Validates the login form held by a LoginView and, if it passes, sends the mobile with an MD5 of
 * the password through LoginApi. The call is registered with addCall. Its callback checks the HTTP
 * status, then the server's result code, then the payload. On success it stores credentials, token
 * and user profile in AccountStore and tells the view. Every outcome is reported through
 * showMessage with a numeric code first and the text second, and detach nulls the view so a
 * response arriving later is dropped.
 */
package com.belvalor.sports.club.auth.presenter;

import android.content.Context;

import com.belvalor.sports.club.auth.api.AccountStore;
import com.belvalor.sports.club.auth.api.LoginApi;
import com.belvalor.sports.club.auth.model.AuthModel;
import com.belvalor.sports.club.auth.view.LoginView;
import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.Md5Utils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.common.utils.StringUtils;
import com.belvalor.sports.club.network.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginPresenter extends BasePresenter {

    private Context mContext;
    private LoginView mView;
    private AccountStore mUserSession;
    private LoginApi mLoginApi;

    public LoginPresenter(Context context, LoginView view) {
        super(view, context);
        this.mContext = context;
        this.mView = view;
        mLoginApi = new LoginApi(context);
        mUserSession = new AccountStore();
    }

    public void login() {
        // Network is checked before any input is read, and the method returns without a message
        // code.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            mView.onNoNetwork();
            return;
        }
        final String mobile = mView.getMobile();
        final String password = mView.getPassword();
        // Checks run in order and stop at the first failure: empty mobile gives 1, empty password
        // 2, and a password rejected by isValidPassword 3.
        if (StringUtils.isEmpty(mobile)) {
            mView.showMessage(1, "请输入您的手机号");
        } else if (StringUtils.isEmpty(password)) {
            mView.showMessage(2, "请输入密码");
        } else if (!StringUtils.isValidPassword(password)) {
            mView.showMessage(3, "请正确输入密码");
        } else {
            addCall(mLoginApi.login(mobile, Md5Utils.md5(password), new Callback<Result<AuthModel>>() {
                @Override
                public void onResponse(Call<Result<AuthModel>> call, Response<Result<AuthModel>> response) {
                    if (mView != null) {
                        // There are two levels of failure. A non-200 HTTP status gives 5, a
                        // non-200 code inside the body gives 6 with the server's own message, and
                        // a missing data object gives 7.
                        if (response.code() != 200) {
                            mView.showMessage(5, "抱歉!发生未知的错误，请稍后在试");
                        } else {
                            Result<AuthModel> result = response.body();
                            if (result.getCode() != 200) {
                                mView.showMessage(6, result.getMessage());
                            } else {
                                if (result.getData() == null) {
                                    mView.showMessage(7, "登录失败");
                                } else {
                                    //保存用户名、密码
                                    mUserSession.saveCredentials(mobile, Md5Utils.md5(password));
                                    //保存TOKEN
                                    mUserSession.saveToken(result.getData().getLoginToken());
                                    //保存个人信息
                                    mUserSession.saveUser(result.getData().getUserInfo());
                                    // The view hears of success only after credentials, with the
                                    // password as MD5, the token and the profile have been saved.
                                    mView.onLoginSuccess();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result<AuthModel>> call, Throwable t) {
                    // Transport failures give code 4 and are logged with the throwable's message.
                    if (mView != null) {
                        mView.showMessage(4, "抱歉!发生未知的错误，请稍后在试");
                        LogUtils.logError("MNC", "-----------------Message:" + t.getMessage());
                    }
                }
            }));
        }
    }

    @Override
    public void detach() {
        mView = null;
    }
}
