/*
 * Lets a user set a new password for a mobile number whose verify code was already obtained.
 * initData reads the mobile and code from the incoming bundle. The user types the password twice,
 * and the commit button calls ResetPwdPresenter.resetPassword. The presenter, given this activity
 * as its view, pulls the mobile, the code and both passwords through the ResetPwdView getters. It
 * then answers through showMessage, onNoNetwork or onResetSuccess, and the last of these closes
 * the screen.
 */
package com.belvalor.sports.club.auth.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.auth.presenter.ResetPwdPresenter;
import com.belvalor.sports.club.auth.view.ResetPwdView;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.utils.KeyboardUtils;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.common.view.ClearEditText;
import com.belvalor.sports.club.common.view.LoadingDialog;

public class SetNewPwdAcitivty extends BaseActivity implements ResetPwdView {

    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.snp_input_new_pwd)
    ClearEditText mSnpInputNewPwd;
    @Bind(R.id.snp_input_new_pwd_again)
    ClearEditText mSnpInputNewPwdAgain;
    @Bind(R.id.snp_commit_new_pwd)
    TextView mSnpCommitNewPwd;

    /**
     * Both come from the "mobile" and "verifycode" bundle keys and default to the empty string
     * when a key is absent.
     */
    private String mobile;
    private String verifyCode;

    private ResetPwdPresenter presenter;
    private LoadingDialog loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_new_pwd;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Reads the extras from the bundle passed here, before initViews uses them.
        mobile = savedInstanceState.getString("mobile", "");
        verifyCode = savedInstanceState.getString("verifycode", "");
    }

    @Override
    public void initViews() {
        StatusBarHelper.setColor(this,getResources().getColor(R.color.white),30);
        loadingDialog = LoadingDialog.create(this);
        presenter = new ResetPwdPresenter(this, this);
        mLeftButton.setOnClickListener(clickListener);
        mSnpCommitNewPwd.setOnClickListener(clickListener);
        // Only the first password field gates the button; the confirmation field has no watcher.
        mSnpCommitNewPwd.setEnabled(false);

        mSnpInputNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() <= 0) {
                    mSnpCommitNewPwd.setEnabled(false);
                    mSnpCommitNewPwd.setBackgroundResource(R.drawable.app_main_button_enable_bg);
                } else {
                    mSnpCommitNewPwd.setEnabled(true);
                    mSnpCommitNewPwd.setBackgroundResource(R.drawable.selector_app_main_button);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.left_button:
                    closeActivity();
                    break;
                case R.id.snp_commit_new_pwd:
                    // Passes no values; the presenter reads them back through the getters below.
                    presenter.resetPassword();
                    break;
            }
        }
    };

    @Override
    public void showMessage(Object... message) {
        loadingDialog.dismiss();
        UiUtils.showToast((String) message[1]);
    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public String getMobile() {
        return mobile;
    }

    @Override
    public String getVerifyCode() {
        return verifyCode;
    }

    @Override
    public String getNewPassword() {
        // Both getters return trimmed text, so leading and trailing spaces are not part of the
        // password.
        return mSnpInputNewPwd.getText().toString().trim();
    }

    @Override
    public String getConfirmPassword() {
        return mSnpInputNewPwdAgain.getText().toString().trim();
    }

    @Override
    public void onNoNetwork() {
        loadingDialog.dismiss();
        UiUtils.showToast(getString(R.string.not_network));
    }

    @Override
    public void onResetSuccess() {
        UiUtils.showToast(getString(R.string.reset_new_pwd_success));
        closeActivity();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hides the keyboard on a touch-down outside the focused edit text, and still passes the
        // touch on.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyboardUtils.isTouchOutsideEditText(v, ev)) {
                KeyboardUtils.hideKeyboardFromWindow(v.getWindowToken(), this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter and cancels its requests, so no callback reaches a destroyed
        // activity.
        super.onDestroy();
        presenter.detach();
        presenter.cancelAll();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean eat;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (loadingDialog.isShowing()) {
                eat = true;
            } else {
                closeActivity();
                eat = false;
            }
        } else {
            eat = super.onKeyDown(keyCode, event);
        }
        return eat;
    }
}
