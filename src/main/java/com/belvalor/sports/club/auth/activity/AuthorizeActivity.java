/*
 * The entry screen, which offers a choice between registering and logging in. initViews makes the
 * status bar translucent and wires both buttons to one listener. Each choice swaps this screen for
 * the chosen one through replaceActivity, and Back closes the screen.
 */
package com.belvalor.sports.club.auth.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;

public class AuthorizeActivity extends BaseActivity {
    @Bind(R.id.btn_go_register)
    TextView mBtnGoRegister;
    @Bind(R.id.btn_go_login)
    TextView mBtnGoLogin;

    @Override
    public int getLayoutId() {
        return R.layout.activity_authorize;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initViews() {
        StatusBarHelper.setTranslucent(this);
        mBtnGoRegister.setOnClickListener(clickListener);
        mBtnGoLogin.setOnClickListener(clickListener);
    }

    /**
     * This is a field initializer, so it is already set when initViews attaches it, even though it
     * is declared below that method.
     */
    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.btn_go_login:
                    replaceActivity(LoginActivity.class);
                    break;
                case R.id.btn_go_register:
                    replaceActivity(RegisterActivity.class);
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            // Back closes the screen and reports the key as unhandled, while every other key keeps
            // the default handling.
            handled = false;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
}
