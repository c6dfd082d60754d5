/*
 * Lets LoginPresenter read the entered mobile and password and report a successful login back.
 */
package com.belvalor.sports.club.auth.view;

import com.belvalor.sports.club.base.BaseView;

public interface LoginView extends BaseView{

    /**
     * 获取密码
     */
    String getPassword();

    /**
     * 获取手机号码
     */
    String getMobile();

    /**
     * 登录成功
     */
    void onLoginSuccess();

}
