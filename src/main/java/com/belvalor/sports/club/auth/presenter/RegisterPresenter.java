/*
 * Validates the profile part of registration from a RegisterView and submits it through
 * RegisterApi. The request also carries the mobile, password, verification code and avatar file
 * that the view supplies. As in login, the registered call's callback checks the HTTP status, then
 * the result code, then the payload. It saves credentials, token and profile to AccountStore and
 * reports success or a numbered message to the view. detach nulls the view so late responses are
 * ignored.
 */
package com.belvalor.sports.club.auth.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.belvalor.sports.club.auth.api.AccountStore;
import com.belvalor.sports.club.auth.api.RegisterApi;
import com.belvalor.sports.club.auth.model.AuthModel;
import com.belvalor.sports.club.auth.view.RegisterView;
import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.Md5Utils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.network.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterPresenter extends BasePresenter {

    private Context mContext;
    private RegisterView mView;
    private AccountStore mUserSession;
    private RegisterApi mRegisterApi;

    public RegisterPresenter(Context context, RegisterView view) {
        super(view, context);
        this.mContext = context;
        this.mView = view;
        mRegisterApi = new RegisterApi(context);
        mUserSession = new AccountStore();
    }

    public void register() {
        // Returns early without reading any input when offline.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            mView.onNoNetwork();
            return;
        }
        String nickname = mView.getNickname();
        String birthday = mView.getBirthday();
        String region = mView.getRegion();
        int gender = mView.getGender();
        // Checks stop at the first failure, in this order: nickname empty (1), nickname length
        // outside 2 to 8 (2), birthday empty (3), region empty (4), gender 0 meaning unselected
        // (5). Example: a 9-character nickname gives 2, and one of 8 characters passes.
        if (TextUtils.isEmpty(nickname)) {
            mView.showMessage(1, "昵称不能为空");
        } else if (nickname.length() > 8 || nickname.length() < 2) {
            mView.showMessage(2, "昵称长度需为2~8位");
        } else if (TextUtils.isEmpty(birthday)) {
            mView.showMessage(3, "请输入您的生日");
        } else if (TextUtils.isEmpty(region)) {
            mView.showMessage(4, "请选择您的所在地区");
        } else if (gender == 0) {
            mView.showMessage(5, "请选择性别");
        } else {
            // Mobile, password and verification code are sent without any checks here. The
            // password goes exactly as getPassword() returns it, while the stored credentials
            // below hold its MD5.
            addCall(mRegisterApi.register(
                    mView.getMobile(),
                    mView.getPassword(),
                    nickname,
                    String.valueOf(gender),
                    mView.getVerifyCode(),
                    mView.getRegion(),
                    birthday,
                    mView.getAvatarFile(),
                    new Callback<Result<AuthModel>>() {
                        @Override
                        public void onResponse(Call<Result<AuthModel>> call, Response<Result<AuthModel>> response) {
                            if (mView != null) {
                                // Code 6 covers both a non-200 HTTP status and a transport
                                // failure. Code 7 carries the server's message, and 8 means a
                                // missing data object.
                                if (response.code() != 200) {
                                    mView.showMessage(6, "抱歉!发生未知的错误，请稍后在试");
                                } else {
                                    Result<AuthModel> result = response.body();
                                    if (result.getCode() != 200) {
                                        mView.showMessage(7, result.getMessage());
                                    } else {
                                        if (result.getData() == null) {
                                            mView.showMessage(8, "注册失败");
                                        } else {
                                            //保存用户名、密码
                                            mUserSession.saveCredentials(mView.getMobile(), Md5Utils.md5(mView.getPassword()));
                                            //保存TOKEN
                                            mUserSession.saveToken(result.getData().getLoginToken());
                                            //保存个人信息
                                            mUserSession.saveUser(result.getData().getUserInfo());
                                            // Mobile and password are read from the view again at
                                            // response time, so they reflect the form as it is
                                            // then, not as it was submitted.
                                            mView.onRegisterSuccess();
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Result<AuthModel>> call, Throwable t) {
                            if (mView != null) {
                                mView.showMessage(6, "抱歉!发生未知的错误，请稍后在试");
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
