package com.belvalor.sports.club.home.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.auth.activity.AuthorizeActivity;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.common.AppConstants;
import com.belvalor.sports.club.common.utils.RongHelper;
import com.belvalor.sports.club.common.utils.UserManager;

/**
 * Description: 启动页 (launcher). With a stored user and token it connects the chat and replaces
 * itself with MainActivity, passing on the push extras a notification tap brings (pushType,
 * pushRelationPk); otherwise it replaces itself with AuthorizeActivity (log in / register).
 */
public class WelcomeActivity extends BaseActivity {

    private Bundle pushExtras;

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initData(Bundle bundle) {
        if (bundle.containsKey(AppConstants.KEY_PUSH_TYPE)) {
            pushExtras = new Bundle();
            pushExtras.putInt(AppConstants.KEY_PUSH_TYPE, bundle.getInt(AppConstants.KEY_PUSH_TYPE));
            pushExtras.putString(AppConstants.KEY_PUSH_RELATION_PK, bundle.getString(AppConstants.KEY_PUSH_RELATION_PK));
        }
    }

    @Override
    public void initViews() {
        UserManager userManager = UserManager.getInstance();
        if (userManager.getUser() != null && !TextUtils.isEmpty(userManager.getToken())) {
            RongHelper.requireInstance().connect();
            replaceActivity(MainActivity.class, pushExtras);
        } else {
            replaceActivity(AuthorizeActivity.class);
        }
    }
}
