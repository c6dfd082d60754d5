/*
 * Runs the first step of sign-up: the user enters a mobile number, asks for an SMS code, types the
 * code and a password, and moves on. Watchers on the mobile and code fields enable the get-code
 * and next-step buttons only while those fields hold text. A click on get-code checks the user
 * through SmsCodePresenter, which is given this activity as its view. The activity then answers
 * the VerifyMobileView callbacks: it sends the code, starts a 60-second countdown on the get-code
 * button, and finally passes the mobile, the MD5 of the password and the code to
 * PrefectDataActivity. The Timer and its task are shared by the countdown, goToSetNewPwd and
 * onDestroy, and each of these cancels them.
 */
package com.belvalor.sports.club.auth.activity;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.auth.presenter.SmsCodePresenter;
import com.belvalor.sports.club.auth.view.VerifyMobileView;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.common.activity.BrowserActivity;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.utils.KeyboardUtils;
import com.belvalor.sports.club.common.utils.Md5Utils;
import com.belvalor.sports.club.common.utils.StringUtils;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.common.view.ClearEditText;
import com.belvalor.sports.club.common.view.LoadingDialog;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends BaseActivity implements VerifyMobileView {

    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.reg_input_mobile)
    ClearEditText mRegInputMobile;
    @Bind(R.id.reg_input_verifyCode)
    EditText mRegInputVerifyCode;
    @Bind(R.id.reg_get_verifyCode)
    TextView mRegGetVerifyCode;
    @Bind(R.id.reg_input_pwd)
    ClearEditText mRegInputPwd;
    @Bind(R.id.show_pwd)
    CheckBox mShowPwd;
    @Bind(R.id.reg_btn_next_step)
    TextView mRegBtnNextStep;
    @Bind(R.id.check_agreement)
    TextView mCheckAgreement;

    private SmsCodePresenter presenter;
    private LoadingDialog loadingDialog;
    /**
     * Created with the activity and never rescheduled after it is cancelled; goToSetNewPwd and
     * onDestroy set it to null once it has been stopped.
     */
    private Timer timer = new Timer();
    /**
     * Seconds left on the countdown; the timer thread decrements it and the UI thread reads it.
     */
    private int countDown;
    /**
     * Kept so the running countdown can be cancelled from the tick itself, from goToSetNewPwd or
     * from onDestroy.
     */
    private TimerTask countDownTask;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        StatusBarHelper.setColor(this,getResources().getColor(R.color.white),30);
        // The activity is both the context and the view that the presenter calls back.
        presenter = new SmsCodePresenter(this, this, 1);
        loadingDialog = LoadingDialog.create(this);
        mRegBtnNextStep.setOnClickListener(clickListener);
        mRegGetVerifyCode.setOnClickListener(clickListener);
        mLeftButton.setOnClickListener(clickListener);
        mCheckAgreement.setOnClickListener(clickListener);

        // Both buttons start disabled; only the text watchers below enable them, once the code or
        // mobile field holds text.
        mRegBtnNextStep.setEnabled(false);
        mRegGetVerifyCode.setEnabled(false);

        mShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    mRegInputPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mRegInputPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Moves the cursor back to the end after the transformation changes; the trimmed
                // length can never exceed the text length, so the index stays in range.
                mRegInputPwd.setSelection(mRegInputPwd.getText().toString().trim().length());
            }
        });

        mRegInputVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // setBackground(Drawable) needs API 16, hence the annotation.
            @TargetApi(16)
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the code field gates the next-step button; the password is checked later,
                // on click.
                if (s.length() <= 0) {
                    mRegBtnNextStep.setEnabled(false);
                    mRegBtnNextStep.setBackground(getResources().getDrawable(R.drawable.app_main_button_enable_bg));
                } else {
                    mRegBtnNextStep.setEnabled(true);
                    mRegBtnNextStep.setBackground(getResources().getDrawable(R.drawable.selector_app_main_button));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mRegInputMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While the mobile field holds any text, get-code looks enabled. During a
                // countdown, the next tick disables it again.
                if (s.length() > 0) {
                    mRegGetVerifyCode.setEnabled(true);
                    mRegGetVerifyCode.setBackgroundResource(R.drawable.selector_get_verifycode);
                    mRegGetVerifyCode.setTextColor(getResources().getColor(R.color.white));
                } else {
                    mRegGetVerifyCode.setEnabled(false);
                    mRegGetVerifyCode.setBackgroundResource(R.drawable.get_verifcode_button_enable_bg);
                    mRegGetVerifyCode.setTextColor(getResources().getColor(R.color.text_color_middle));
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
                case R.id.reg_get_verifyCode:
                    // The dialog stays up until one of showMessage, onNoNetwork, onVerifyCodeSent
                    // or goToSetNewPwd dismisses it.
                    loadingDialog.show();
                    presenter.checkUserExists();
                    break;
                case R.id.reg_btn_next_step:
                    // The password is checked on its trimmed text: an empty one stops here, and
                    // one that fails isValidPassword or is shorter than 6 characters stops below.
                    // For example, a 5-character password is always rejected.
                    if (TextUtils.isEmpty(mRegInputPwd.getText().toString().trim())) {
                        UiUtils.showToast("请输入密码");
                        return;
                    }

                    if (!StringUtils.isValidPassword(mRegInputPwd.getText().toString().trim()) || mRegInputPwd.getText().toString().trim().length() < 6) {
                        UiUtils.showToast("请正确输入密码");
                        return;
                    }
                    // The presenter's result comes back through the view callbacks, not through a
                    // return value.
                    presenter.verifyCode(1);
                    break;
                case R.id.left_button:
                    replaceActivity(AuthorizeActivity.class);
                    break;
                case R.id.check_agreement:
                    // BrowserActivity reads the page address and title from the browserUrl and
                    // browserTitle keys.
                    Bundle bundle = new Bundle();
                    bundle.putString("browserUrl","http://www.agreements.example/agreement.html");
                    bundle.putString("browserTitle",getString(R.string.user_agreement));
                    navigateTo(BrowserActivity.class,bundle);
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
        return mRegInputMobile.getText().toString().trim();
    }

    @Override
    public String getVerifyCode() {
        return mRegInputVerifyCode.getText().toString().trim();
    }

    @Override
    public void onNextStepRequested() {
        presenter.sendCode(1);
    }

    @Override
    public void onNoNetwork() {
        loadingDialog.dismiss();
        UiUtils.showToast(getString(R.string.not_network));
    }

    @Override
    public void onVerifyCodeSent() {
        loadingDialog.dismiss();
        UiUtils.showToast("验证码已发送，请稍等");
        startCountDown();
    }

    @Override
    public void goToSetNewPwd() {
        if (timer != null && countDownTask != null) {
            countDownTask.cancel();
            timer.cancel();
        }
        timer = null;
        loadingDialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("mobile", getMobile());
        bundle.putString("pwd", Md5Utils.md5(mRegInputPwd.getText().toString().trim()));
        bundle.putString("verifycode", getVerifyCode());
        replaceActivity(PrefectDataActivity.class, bundle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down outside the focused edit text, hides the keyboard. The event is still
        // passed to super, so views receive the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyboardUtils.isTouchOutsideEditText(v, ev)) {
                KeyboardUtils.hideKeyboardFromWindow(v.getWindowToken(), this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 开始从60秒倒数
     * 1、设置button不可点击
     * 2、设置button背景
     */
    private void startCountDown() {
        // With no delay and a 1000 ms period, the first tick runs at once and shows 59. The 60th
        // tick, about 59 seconds later, reaches 0 and restores the button.
        countDown = 60;
        countDownTask = new TimerTask() {
            @Override
            public void run() {
                // Decremented on the timer thread. The view changes are posted to the UI thread,
                // because views may only be touched there.
                countDown--;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mRegGetVerifyCode.setText(String.format(getString(R.string.count_down), countDown));
                        mRegGetVerifyCode.setEnabled(false);
                        mRegGetVerifyCode.setBackgroundResource(R.drawable.get_verifcode_button_enable_bg);
                        mRegGetVerifyCode.setTextColor(getResources().getColor(R.color.text_color_middle));
                        // The task cancels itself at zero, so countDown never goes below 0 on
                        // screen.
                        if (countDown <= 0) {
                            countDownTask.cancel();
                            mRegGetVerifyCode.setEnabled(true);
                            mRegGetVerifyCode.setText(getString(R.string.get_verifyCode));
                            mRegGetVerifyCode.setBackgroundResource(R.drawable.selector_get_verifycode);
                            mRegGetVerifyCode.setTextColor(getResources().getColor(R.color.white));
                        }
                    }
                });
            }
        };
        // Reuses the single timer field; it must not have been cancelled yet, or schedule throws.
        timer.schedule(countDownTask, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
        presenter.cancelAll();
        if (countDownTask != null) {
            countDownTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean eat;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (loadingDialog.isShowing()) {
                eat = true;
            } else {
                replaceActivity(AuthorizeActivity.class);
                eat = false;
            }
        } else {
            eat = super.onKeyDown(keyCode, event);
        }
        return eat;
    }
}
