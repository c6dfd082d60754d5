/*
 * A thin write-through to the UserManager singleton for the user model, the mobile and password
 * pair, and the token, and it keeps no state of its own.
 */
package com.belvalor.sports.club.auth.api;

import com.belvalor.sports.club.common.model.UserModel;
import com.belvalor.sports.club.common.utils.UserManager;

public class AccountStore {
    public void saveUser(UserModel user) {
        UserManager.getInstance().saveUser(user);
    }

    public void saveCredentials(String mobile, String pwd) {
        UserManager.getInstance().saveAccount(mobile, pwd);
    }

    public void saveToken(String token) {
        UserManager.getInstance().saveToken(token);
    }
}
