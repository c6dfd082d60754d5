/*
 * Drives a mobile-verification screen: the user enters a mobile number, requests an SMS code,
 * types it in and moves on to setting a new password. Button clicks go to SmsCodePresenter. The
 * presenter calls back through the VerifyMobileView methods here, which dismiss the loading
 * dialog, show toasts, start the 60-second resend countdown or open the next screen. Text watchers
 * keep each button enabled only while its input has text. A Timer runs the countdown off the UI
 * thread and posts label updates back with runOnUiThread. initViews must run before any presenter
 * callback, because it creates both the presenter and the dialog.
 */
package com.belvalor.sports.club.auth.activity;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.auth.presenter.SmsCodePresenter;
import com.belvalor.sports.club.auth.view.VerifyMobileView;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.utils.KeyboardUtils;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.view.ClearEditText;
import com.belvalor.sports.club.common.view.LoadingDialog;

import java.util.Timer;
import java.util.TimerTask;

public class VerifyMobileActivity extends BaseActivity implements VerifyMobileView {
    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.vm_input_mobile)
    ClearEditText mVmInputMobile;
    @Bind(R.id.vm_input_verifyCode)
    EditText mVmInputVerifyCode;
    @Bind(R.id.vm_get_verifyCode)
    TextView mVmGetVerifyCode;
    @Bind(R.id.vm_btn_next_step)
    TextView mVmBtnNextStep;

    private SmsCodePresenter mPresenter;
    private LoadingDialog mLoadingDialog;
    /**
     * The running countdown task, kept so it can be cancelled on success, on destroy, or by itself
     * when it reaches zero.
     */
    private TimerTask mCountDownTask;
    /**
     * One timer thread for this screen, created with the activity. A cancelled Timer cannot
     * schedule again, so the code nulls this field after cancelling it.
     */
    private Timer mTimer = new Timer();
    /**
     * Seconds left before a new code can be requested. It is decremented on the timer thread and
     * read on the UI thread.
     */
    private int mCountDown;

    @Override
    public void onNoNetwork() {
        mLoadingDialog.dismiss();
        UiUtils.showToast(getString(R.string.not_network));
    }

    @Override
    public void showMessage(Object... objects) {
        mLoadingDialog.dismiss();
        UiUtils.showToast((String) objects[1]);
    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public String getMobile() {
        return mVmInputMobile.getText().toString().trim();
    }

    @Override
    public String getVerifyCode() {
        return mVmInputVerifyCode.getText().toString().trim();
    }

    @Override
    public void onNextStepRequested() {
        // Passes the same 2 that initViews gives the presenter's constructor and that the
        // next-step click gives verifyCode.
        mPresenter.sendCode(2);
    }

    @Override
    public void goToSetNewPwd() {
        // Stops the countdown before leaving, so no tick posts updates to the replaced screen.
        // mTimer is then nulled so onDestroy skips a second cancel.
        if (mCountDownTask != null && mTimer != null) {
            mCountDownTask.cancel();
            mTimer.cancel();
        }
        mTimer = null;
        mLoadingDialog.dismiss();
        Bundle bundle = new Bundle();
        // The receiving screen has to read its extras under exactly these two keys.
        bundle.putString("mobile", getMobile());
        bundle.putString("verifycode", getVerifyCode());
        replaceActivity(SetNewPwdAcitivty.class, bundle);
    }

    @Override
    public void onVerifyCodeSent() {
        mLoadingDialog.dismiss();
        UiUtils.showToast("验证码已发送，请稍等");
        startCountDown();
    }

    @Override
    public void initViews() {
        StatusBarHelper.setColor(this,getResources().getColor(R.color.white),30);
        mPresenter = new SmsCodePresenter(this, this, 2);
        mLoadingDialog = LoadingDialog.create(this);
        mVmBtnNextStep.setOnClickListener(mClickListener);
        mVmGetVerifyCode.setOnClickListener(mClickListener);
        mLeftButton.setOnClickListener(mClickListener);
        //下一步按钮为默认状态
        mVmBtnNextStep.setEnabled(false);
        //获取验证码按钮为默认状态
        mVmGetVerifyCode.setEnabled(false);

        //验证码不为空的时候，下一步按钮才可点击
        mVmInputVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //edittext文本即将改变
            }

            // Tests the raw length, so a code made only of spaces still enables the button,
            // although getVerifyCode trims it to empty.
            @Override
            @TargetApi(16)
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //验证码为空，下一步按钮不可点击
                if (s.length() <= 0) {
                    mVmBtnNextStep.setEnabled(false);
                    mVmBtnNextStep.setBackground(getResources().getDrawable(R.drawable.app_main_button_enable_bg));
                } else { //验证码不为空，下一步按钮可点
                    mVmBtnNextStep.setEnabled(true);
                    mVmBtnNextStep.setBackground(getResources().getDrawable(R.drawable.selector_app_main_button));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                //edittext文本已经改变
            }
        });

        //手机号不为空的时候，获取验证码的文字颜色改变，且可以点击
        mVmInputMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //edittext文本即将改变
            }

            // Runs on every edit, including during a countdown, so typing can re-enable the button
            // until the next tick disables it again.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //手机号不为空，获取验证码的文字颜色变为白色，变可点
                if (s.length() > 0) {
                    mVmGetVerifyCode.setEnabled(true);
                    mVmGetVerifyCode.setBackgroundResource(R.drawable.selector_get_verifycode);
                    mVmGetVerifyCode.setTextColor(getResources().getColor(R.color.white));
                } else {  //手机号为空，获取验证码的文字颜色不变，且不可点击
                    mVmGetVerifyCode.setEnabled(false);
                    mVmGetVerifyCode.setBackgroundResource(R.drawable.get_verifcode_button_enable_bg);
                    mVmGetVerifyCode.setTextColor(getResources().getColor(R.color.text_color_middle));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                //edittext文本已经改变
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_verify_mobile;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    private ViewClickListener mClickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.left_button:
                    closeActivity();
                    break;
                case R.id.vm_get_verifyCode:
                    // Shows the loading dialog, which every presenter callback in this class
                    // dismisses.
                    mLoadingDialog.show();
                    mPresenter.checkUserExists();
                    break;
                // No loading dialog is shown before verifyCode, so onKeyDown does not block back
                // during this request.
                case R.id.vm_btn_next_step:
                    //验证手机验证码是否正确，如正确则跳转至下一页，如不对则提示错误
                    mPresenter.verifyCode(2);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 监听软键盘外的区域，点击后自动隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and every event is still passed to super so the touched
        // view receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyboardUtils.isTouchOutsideEditText(v, ev)) {
                KeyboardUtils.hideKeyboardFromWindow(v.getWindowToken(), this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 获取验证码倒计时
     */
    private void startCountDown() {
        // Trace: the first tick runs at once and shows 59. The tick at about 59 s brings the count
        // to 0, cancels the task and restores the get-code label and colours.
        mCountDown = 60;
        mCountDownTask = new TimerTask() {
            @Override
            public void run() {
                mCountDown -= 1;
                // Views may only be touched on the UI thread, so each tick posts its update. The
                // runnable reads mCountDown when it runs, not when it was posted.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mVmGetVerifyCode.setText(String.format(getString(R.string.count_down), mCountDown));
                        mVmGetVerifyCode.setEnabled(false);
                        mVmGetVerifyCode.setBackgroundResource(R.drawable.get_verifcode_button_enable_bg);
                        mVmGetVerifyCode.setTextColor(getResources().getColor(R.color.text_color_middle));
                        if (mCountDown <= 0) {
                            // Cancels only the task; the timer thread stays alive for the next
                            // countdown.
                            mCountDownTask.cancel();
                            mVmGetVerifyCode.setEnabled(true);
                            mVmGetVerifyCode.setText(getString(R.string.get_verifyCode));
                            mVmGetVerifyCode.setBackgroundResource(R.drawable.selector_get_verifycode);
                            mVmGetVerifyCode.setTextColor(getResources().getColor(R.color.white));
                        }
                    }
                });
            }
        };
        mTimer.schedule(mCountDownTask, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detach();
        mPresenter.cancelAll();
        // The null checks cover both a countdown that never started and goToSetNewPwd having
        // already cancelled and cleared mTimer. Timer.cancel also ends the timer's background
        // thread.
        if (mCountDownTask != null) {
            mCountDownTask.cancel();
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A back press while the loading dialog is up is consumed and ignored, so the screen
            // cannot be closed mid-request.
            if (mLoadingDialog.isShowing()) {
                result = true;
            } else {
                // Otherwise the screen closes through closeActivity instead of the default back
                // handling.
                closeActivity();
                result = false;
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
