/*
 * Drives a mobile-verification screen. It reads the mobile number and code from the
 * VerifyMobileView and checks them locally. It then issues checkMobile, sendVerifyCode or
 * verifyCode through VerifyCodeApi and reports each outcome back to the view. Each request's Call
 * is registered with addCall so the base class can cancel it. Responses arrive asynchronously, so
 * every callback first checks that the view is still attached; once detach clears it, late
 * responses are dropped. The type given at construction decides how checkUserExists reads the
 * server's answer.
 */
package com.belvalor.sports.club.auth.presenter;

import android.content.Context;

import com.belvalor.sports.club.auth.api.VerifyCodeApi;
import com.belvalor.sports.club.auth.view.VerifyMobileView;
import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.common.utils.StringUtils;
import com.belvalor.sports.club.network.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SmsCodePresenter extends BasePresenter {
    private Context context;

    private VerifyMobileView loginView;

    private VerifyCodeApi authApi;

    /**
     * Selects the checkUserExists branch: 1 advances only on a 200 result, 2 advances only on a
     * 2004 result, and any other value never advances.
     */
    private int type;

    public SmsCodePresenter(Context context, VerifyMobileView loginView, int type) {
        super(loginView, context);
        this.context = context;
        this.loginView = loginView;
        this.authApi = new VerifyCodeApi(context);
        this.type = type;
    }

    /**
     * 判断用户是否存在
     */
    public void checkUserExists() {
        // Both guards below return before any request is built, so nothing is added to the call
        // list when offline or when the mobile is blank.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            loginView.onNoNetwork();
            return;
        }
        String mobile = loginView.getMobile();
        if (StringUtils.isEmpty(mobile)) {
            loginView.showMessage(1,"请输入您的手机号");
            return;
        }
        // The Call returned by checkMobile is kept so BasePresenter.cancelAll can abort it.
        addCall(
                authApi.checkMobile(mobile, new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        if(loginView!=null){
                            // A non-200 HTTP status uses the same message id as a transport
                            // failure in onFailure, so the view sees one generic error for both.
                            if (response.code()!=200){
                                loginView.showMessage(2, "抱歉!发生未知的错误，请稍后在试");
                                return;
                            }
                            Result result = response.body();
                            // The 2004 test comes before the generic non-200 test so that 2004 can
                            // count as success. For example, 2004 with type 1 falls through to
                            // message id 3 with the server text, while 200 with type 2 reaches the
                            // last branch and reports id 4.
                            if (result.getCode() == 2004 && type == 2) {//已有用户且在忘记密码页面时
                                loginView.onNextStepRequested();
                            } else if (result.getCode() != 200) {
                                loginView.showMessage(3,result.getMessage());
                            } else if (type == 1) {//验证成功且在注册页面
                                loginView.onNextStepRequested();
                            } else {
                                loginView.showMessage(4,"用户不存在");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Result> call, Throwable throwable) {
                        // The view can already be null here because the callback may run after
                        // detach.
                        if(loginView!=null){
                            loginView.showMessage(2, "抱歉!发生未知的错误，请稍后在试");
                            LogUtils.logError("MNC","-----------------Message:"+throwable.getMessage());
                        }
                    }
                })
        );
    }

    /**
     * 校验验证码
     * @param scene
     */
    public void verifyCode(int scene) {
        // Same offline guard as checkUserExists; the mobile is checked before the code, so when
        // both are blank the view gets message id 1.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            loginView.onNoNetwork();
            return;
        }
        String mobile = loginView.getMobile();
        String code = loginView.getVerifyCode();
        if (StringUtils.isEmpty(mobile)) {
            loginView.showMessage(1,"请输入您的手机号");
            return;
        }
        if (StringUtils.isEmpty(code)) {
            loginView.showMessage(2,"请输入验证码");
            return;
        }
        // scene is passed to the API unchanged; on a 200 result the view moves to setting a new
        // password whatever the scene was.
        addCall(
                authApi.verifyCode(mobile, code, scene, new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        if(loginView!=null){
                            if (response.code()!=200){
                                loginView.showMessage(3, "抱歉!发生未知的错误，请稍后在试");
                                return;
                            }
                            Result result = response.body();
                            // The message ids differ from checkUserExists: here 3 is the generic
                            // error and 4 carries the server's message.
                            if (result.getCode() != 200) {
                                loginView.showMessage(4, result.getMessage());
                            } else {
                                loginView.goToSetNewPwd();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Result> call, Throwable throwable) {
                        if(loginView!=null){
                            loginView.showMessage(3, "抱歉!发生未知的错误，请稍后在试");
                            LogUtils.logError("MNC","-----------------Message:"+throwable.getMessage());
                        }
                    }
                })
        );
    }

    /**
     * 发送验证码
     * @param scene
     */
    public void sendCode(int scene) {
        // Unlike the other two requests there is no connectivity check; the view is null-checked
        // instead, so a call after detach does nothing.
        if(loginView!=null){
            String mobile = loginView.getMobile();
            if (StringUtils.isEmpty(mobile)) {
                loginView.showMessage(1,"请输入您的手机号");
                return;
            }

            addCall(
                    authApi.sendVerifyCode(mobile, scene, new Callback<Result>() {
                        @Override
                        public void onResponse(Call<Result> call, Response<Result> response) {
                            if(loginView!=null){
                                if (response.code()!=200){
                                    loginView.showMessage(2, "抱歉!发生未知的错误，请稍后在试");
                                    return;
                                }
                                Result result = response.body();
                                if (result.getCode() != 200) {
                                    loginView.showMessage(3, result.getMessage());
                                } else {
                                    // Only a 200 business code tells the view the code was sent;
                                    // every other code shows the server's message with id 3.
                                    loginView.onVerifyCodeSent();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Result> call, Throwable throwable) {
                            if(loginView!=null){
                                loginView.showMessage(2, "抱歉!发生未知的错误，请稍后在试");
                                LogUtils.logError("MNC","-----------------Message:"+throwable.getMessage());
                            }
                        }
                    }));
        }
    }

    @Override
    public void detach() {
        // Only drops the view reference; pending calls keep running unless cancelAll is also
        // called, and their callbacks then find null and return.
        this.loginView = null;
    }

}
