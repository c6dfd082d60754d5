/*
 * Holds what an authentication step yields: a login token string paired with the user's profile
 * model, set and read through plain getters and setters.
 */
package com.belvalor.sports.club.auth.model;

import com.belvalor.sports.club.common.model.UserModel;

public class AuthModel {
    private String loginToken;
    private UserModel userInfo;

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public UserModel getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserModel userInfo) {
        this.userInfo = userInfo;
    }
}
