package com.belvalor.sports.club.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.belvalor.sports.club.common.AppConstants;
import com.belvalor.sports.club.common.model.UserModel;
import com.google.gson.Gson;

/**
 * Description: 登录用户信息管理
 * Keeps the signed-in user (as JSON), the login token and the last account in the "club"
 * preferences through SharedPrefsUtils. Nothing is cached in memory: every getUser() reads the
 * stored copy, so a changed user must be saved with saveUser().
 */
public class UserManager {
    private static final String KEY_USER = "user";
    private static final String KEY_TOKEN = "loginToken";
    /**
     * Read by RetrofitClient for the XP-API-SESSION header.
     */
    private static final String KEY_SESSION_ID = "sessionId";

    private static UserManager instance;

    private final Context context;
    private final Gson gson = new Gson();

    private UserManager(Context context) {
        this.context = context;
    }

    /**
     * Called once from MyApplication.onCreate, before any getInstance().
     */
    public static void init(Context context) {
        instance = new UserManager(context.getApplicationContext());
    }

    public static UserManager getInstance() {
        return instance;
    }

    /**
     * 当前登录用户, null when logged out.
     */
    public UserModel getUser() {
        String json = SharedPrefsUtils.getString(context, KEY_USER, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return gson.fromJson(json, UserModel.class);
    }

    public void saveUser(UserModel user) {
        SharedPrefsUtils.saveString(context, KEY_USER, user == null ? "" : gson.toJson(user));
    }

    public String getToken() {
        return SharedPrefsUtils.getString(context, KEY_TOKEN, "");
    }

    /**
     * Also stored as the session id that RetrofitClient sends in the XP-API-SESSION header.
     */
    public void saveToken(String token) {
        SharedPrefsUtils.saveString(context, KEY_TOKEN, token);
        SharedPrefsUtils.saveString(context, KEY_SESSION_ID, token);
    }

    /**
     * 保存账号: mobile and the MD5 of the password.
     */
    public void saveAccount(String mobile, String md5Pwd) {
        SharedPrefsUtils.saveString(context, AppConstants.KEY_MOBILE, mobile);
        SharedPrefsUtils.saveString(context, AppConstants.KEY_PWD, md5Pwd);
    }

    /**
     * [0] mobile, [1] MD5 password; "" where nothing is stored.
     */
    public String[] getAccount() {
        return new String[]{
                SharedPrefsUtils.getString(context, AppConstants.KEY_MOBILE, ""),
                SharedPrefsUtils.getString(context, AppConstants.KEY_PWD, "")
        };
    }

    /**
     * 退出登录: forgets user, token, session and password; the mobile stays for the login form.
     */
    public void clearUser() {
        SharedPrefsUtils.saveString(context, KEY_USER, "");
        SharedPrefsUtils.saveString(context, KEY_TOKEN, "");
        SharedPrefsUtils.saveString(context, KEY_SESSION_ID, "");
        SharedPrefsUtils.saveString(context, AppConstants.KEY_PWD, "");
    }
}
