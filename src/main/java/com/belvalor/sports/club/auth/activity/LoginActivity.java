/*
 * The login screen, where the user types a mobile number and a password. Pressing the login button
 * shows a loading dialog and calls LoginPresenter.login, and this screen hands the input to the
 * presenter through getMobile and getPassword. The result comes back through the LoginView
 * callbacks, and each of them dismisses the dialog. On success the Rong connection is opened and
 * MainActivity replaces this screen, while the top-left button and Back both return to
 * AuthorizeActivity.
 */
package com.belvalor.sports.club.auth.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.auth.presenter.LoginPresenter;
import com.belvalor.sports.club.auth.view.LoginView;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.utils.KeyboardUtils;
import com.belvalor.sports.club.common.utils.RongHelper;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.utils.UserManager;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.common.view.ClearEditText;
import com.belvalor.sports.club.common.view.LoadingDialog;
import com.belvalor.sports.club.home.activity.MainActivity;

public class LoginActivity extends BaseActivity implements LoginView {
    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.login_input_mobile)
    ClearEditText mLoginInputMobile;
    @Bind(R.id.login_input_pwd)
    ClearEditText mLoginInputPwd;
    @Bind(R.id.show_pwd)
    CheckBox mShowPwd;
    @Bind(R.id.btn_login)
    TextView mBtnLogin;
    @Bind(R.id.forget_pwd)
    TextView mForgetPwd;
    @Bind(R.id.new_account_reg)
    TextView mNewAccountReg;

    /**
     * Created in initViews, then cancelled and detached in onDestroy.
     */
    private LoginPresenter presenter;
    private LoadingDialog loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initViews() {
        StatusBarHelper.setColor(this, getResources().getColor(R.color.white), 30);
        // This activity is passed twice: once as the context and once as the LoginView that the
        // presenter reports back to.
        presenter = new LoginPresenter(this, this);
        loadingDialog = LoadingDialog.create(this);

        mBtnLogin.setOnClickListener(clickListener);
        mForgetPwd.setOnClickListener(clickListener);
        mNewAccountReg.setOnClickListener(clickListener);
        mLeftButton.setOnClickListener(clickListener);

        // The button stays disabled until the password field gets text, and the mobile field has
        // no effect on it.
        mBtnLogin.setEnabled(false);
        // Prefills the first entry of the saved account and puts the cursor after it, so an
        // 11-digit number puts the cursor at 11.
        if (!TextUtils.isEmpty(UserManager.getInstance().getAccount()[0])) {
            mLoginInputMobile.setText(UserManager.getInstance().getAccount()[0]);
            mLoginInputMobile.setSelection(UserManager.getInstance().getAccount()[0].length());
        }

        mShowPwd.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                mLoginInputPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                mLoginInputPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // After the display switches, the cursor is placed at the length of the trimmed
            // password.
            mLoginInputPwd.setSelection(getPassword().length());
        });

        mLoginInputPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // An empty password disables the button and shows the disabled background, and any
                // character enables it again with the normal selector.
                if (charSequence.length() <= 0) {
                    mBtnLogin.setEnabled(false);
                    mBtnLogin.setBackground(getResources().getDrawable(
                            R.drawable.app_main_button_enable_bg));
                } else {
                    mBtnLogin.setEnabled(true);
                    mBtnLogin.setBackground(getResources().getDrawable(
                            R.drawable.selector_app_main_button));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * This is a field initializer, so it exists before initViews attaches it to the buttons.
     */
    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.left_button:
                    replaceActivity(AuthorizeActivity.class);
                    break;
                case R.id.btn_login:
                    // The dialog is shown before the request is made, and onLoginSuccess,
                    // onNoNetwork and showMessage each dismiss it.
                    loadingDialog.show();
                    presenter.login();
                    break;
                case R.id.forget_pwd:
                    navigateTo(VerifyMobileActivity.class);
                    break;
                case R.id.new_account_reg:
                    replaceActivity(RegisterActivity.class);
                    break;
            }
        }
    };

    @Override
    public String getPassword() {
        // Both getters trim their text, so leading and trailing spaces are dropped from what they
        // return.
        return mLoginInputPwd.getText().toString().trim();
    }

    @Override
    public String getMobile() {
        return mLoginInputMobile.getText().toString().trim();
    }

    @Override
    public void onLoginSuccess() {
        loadingDialog.dismiss();
        // This uses the Rong helper that MyApplication.onCreate set up.
        RongHelper.requireInstance().connect();
        UiUtils.showToast(getString(R.string.login_successful));
        replaceActivity(MainActivity.class);
    }

    @Override
    public void onNoNetwork() {
        loadingDialog.dismiss();
        UiUtils.showToast(getString(R.string.not_network));
    }

    @Override
    public void dismissLoading() {

    }

    /**
     * The toast text comes from the second argument, so callers must pass at least two values with
     * a String at index 1, and the first value is ignored here.
     */
    @Override
    public void showMessage(Object... args) {
        loadingDialog.dismiss();
        UiUtils.showToast((String) args[1]);
    }

    /**
     * On each touch-down outside the focused edit field the keyboard is hidden, and the event
     * still goes on to normal dispatch, so the tap itself still works.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (MotionEvent.ACTION_DOWN == event.getAction()) {
            View currentFocus = getCurrentFocus();
            if (KeyboardUtils.isTouchOutsideEditText(currentFocus, event)) {
                IBinder token = currentFocus.getWindowToken();
                KeyboardUtils.hideKeyboardFromWindow(token, this);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Outstanding requests are cancelled before the view is detached from the presenter.
        presenter.cancelAll();
        presenter.detach();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back goes to the authorize screen and reports the key as unhandled, just as the
            // top-left button goes there.
            replaceActivity(AuthorizeActivity.class);
            handled = false;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
}
