/*
 * Screen for changing the password: it collects the old, new and confirmation passwords, and
 * UpdatePwdPresenter reads them back through the UpdatePwdView getters. Commit starts disabled and
 * is enabled only while the new-password field holds text. Tapping it shows a loading dialog and
 * starts the request. The no-network, message and session callbacks dismiss that dialog. On
 * success, all activities are finished and login opens. initViews creates the presenter, so it
 * must run before any click or onDestroy.
 */
package com.belvalor.sports.club.setting.activity;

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
import com.belvalor.sports.club.auth.activity.LoginActivity;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.utils.AppManager;
import com.belvalor.sports.club.common.utils.KeyboardUtils;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.common.view.ClearEditText;
import com.belvalor.sports.club.common.view.LoadingDialog;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.setting.presenter.UpdatePwdPresenter;
import com.belvalor.sports.club.setting.view.UpdatePwdView;

/**
 * 修改密码
 */

public class UpdatePwdActivity extends BaseActivity implements UpdatePwdView {

    private UpdatePwdPresenter mPresenter;
    /**
     * While this dialog is showing, the back key is swallowed.
     */
    private LoadingDialog mLoadingDialog;

    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.up_input_old_pwd)
    ClearEditText mUpInputOldPwd;
    @Bind(R.id.up_input_new_pwd)
    ClearEditText mUpInputNewPwd;
    @Bind(R.id.up_input_check_pwd)
    ClearEditText mUpInputCheckPwd;
    @Bind(R.id.up_commit)
    TextView mUpCommit;


    private ViewClickListener mClickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.left_button:
                    closeActivity();
                    break;
                case R.id.up_commit:
                    // The dialog is shown before the call because updatePassword can answer at
                    // once through showMessage or onNoNetwork, which dismiss it. Showing it
                    // afterwards would leave it open.
                    mLoadingDialog.show();
                    mPresenter.updatePassword();
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_pwd;
    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void initViews() {
        StatusBarHelper.setColor(this, getResources().getColor(R.color.white), 30);
        mPresenter = new UpdatePwdPresenter(this, this);
        mLoadingDialog = LoadingDialog.create(this);

        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(R.string.update_pwd);
        // The new-password watcher alone drives this state, so an empty old or confirmation field
        // is still caught by the presenter.
        mUpCommit.setEnabled(false);
        mUpCommit.setOnClickListener(mClickListener);
        mLeftButton.setOnClickListener(mClickListener);

        mUpInputNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty new-password field disables commit and sets the disabled-style
                // background. Typing any character enables commit and sets the selector
                // background.
                if (s.length() <= 0) {
                    mUpCommit.setEnabled(false);
                    mUpCommit.setBackgroundResource(R.drawable.app_main_button_enable_bg);
                } else {
                    mUpCommit.setEnabled(true);
                    mUpCommit.setBackgroundResource(R.drawable.selector_app_main_button);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onNoNetwork() {
        mLoadingDialog.dismiss();
        UiUtils.showToast(getString(R.string.not_network));
    }

    @Override
    public void showMessage(Object... args) {
        mLoadingDialog.dismiss();
        // Presenters pass a numeric code first and the text second, e.g. showMessage(3, text)
        // toasts args[1]. The code at index 0 is not used here, and args[1] must be a String.
        UiUtils.showToast((String) args[1]);
    }

    @Override
    public void dismissLoading() {
        // Presenters call this on server result code 2011. After dismissing the loader it opens a
        // SessionExpiredDialog.
        mLoadingDialog.dismiss();
        SessionExpiredDialog.create(this).show();
    }

    @Override
    public void onUpdateSuccess() {
        UiUtils.showToast(getString(R.string.update_pwd_successful));
        // All activities are finished before LoginActivity opens, so login is the only screen left
        // after the presenter cleared the stored user.
        AppManager.getInstance().finishAllActivities();
        replaceActivity(LoginActivity.class);
    }

    @Override
    public String getOldPwd() {
        // Input is trimmed, so a password made only of spaces counts as empty in the presenter's
        // checks.
        return mUpInputOldPwd.getText().toString().trim();
    }

    @Override
    public String getNewPwd() {
        return mUpInputNewPwd.getText().toString().trim();
    }

    @Override
    public String getCheckPwd() {
        return mUpInputCheckPwd.getText().toString().trim();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On touch-down, if KeyboardUtils reports the touch outside the focused edit text, the
        // soft keyboard is hidden. The event is still passed on, so the tap also reaches its
        // target.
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
        super.onDestroy();
        mPresenter.cancelAll();
        // detach nulls the presenter's view, so its callbacks skip their view != null branch and
        // late responses never touch this finished activity.
        mPresenter.detach();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key and keeps the screen open until a callback
            // dismisses the dialog. Otherwise closeActivity closes it.
            if (mLoadingDialog.isShowing()) {
                return true;
            } else {
                closeActivity();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
