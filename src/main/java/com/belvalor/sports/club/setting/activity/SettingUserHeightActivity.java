/*
 * Lets the user type a whole-number height and returns it to the caller as an activity result
 * under "setHeight". initData supplies the starting value. initViews prefills the field, caps its
 * length, and ties Save's enabled state and color to whether the field has text. The click
 * listener parses and checks the text before finishing. Touches outside the focused field hide the
 * keyboard, and back closes the screen without setting a result here.
 */
package com.belvalor.sports.club.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.utils.InputFilters;
import com.belvalor.sports.club.common.utils.KeyboardUtils;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.view.ClearEditText;

/**
 * 设置用户身高
 */

public class SettingUserHeightActivity extends BaseActivity {

    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.right_text_button)
    TextView mRightTextButton;
    @Bind(R.id.su_input_height)
    ClearEditText mSuInputHeight;

    /**
     * Zero means there is no starting value, so the field is left empty.
     */
    private int height;

    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.left_button:
                    closeActivity();
                    break;
                case R.id.right_text_button:
                    // Any text whose value is zero is refused; empty text never reaches here because
                    // Save is disabled while the field is empty.
                    if (Integer.parseInt(mSuInputHeight.getText().toString().trim()) == 0) {
                        UiUtils.showToast(getString(R.string.height_must_be_more_than_zero));
                        return;
                    }
                    Intent data = new Intent();
                    // Text such as "070" parses to 70. Text "000" parses to 0 and was already
                    // stopped by the check above.
                    data.putExtra("setHeight", Integer.parseInt(mSuInputHeight.getText().toString().trim()));
                    setResult(RESULT_OK,data);
                    closeActivity();
                    break;
            }
        }
    };

    /**
     * 初始化控件
     */
    @Override
    public void initViews() {
        StatusBarHelper.setColor(this, getResources().getColor(R.color.white), 30);
        mRightTextButton.setText(R.string.save);
        mTvTitle.setText(R.string.height);
        mTvTitle.setVisibility(View.VISIBLE);
        mRightTextButton.setVisibility(View.VISIBLE);
        mLeftButton.setOnClickListener(clickListener);
        mRightTextButton.setOnClickListener(clickListener);
        // LengthFilter(3) caps the text at three characters, so digit text reaches at most 999.
        mSuInputHeight.setFilters(new InputFilter[] {InputFilters.DIGIT_FILTER,new InputFilter.LengthFilter(3)});
        if (height != 0) {
            // For a height of 175, the field shows "175" and the cursor moves to position 3, the
            // end of the text.
            mSuInputHeight.setText(height + "");
            mSuInputHeight.setSelection(String.valueOf(height).length());
        }
        mRightTextButton.setTextColor(getResources().getColor(R.color.text_color_middle));
        // Save starts disabled even when the field was just prefilled, because that text was set
        // before the watcher below was added. Save turns on with the first edit that leaves text
        // in the field.
        mRightTextButton.setEnabled(false);
        mSuInputHeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enabled state and color use the same length test. Empty text gives a disabled,
                // muted Save, and any text gives an enabled Save in the main color.
                mRightTextButton.setEnabled(s.length()>0);
                mRightTextButton.setTextColor(getResources().getColor(s.length()>0 ? R.color.app_main_color : R.color.text_color_middle));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    /**
     * 获取布局ID
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_user_height;
    }

    /**
     * 初始化业务数据
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing key gives the default 0, which initViews treats as nothing to prefill.
        height = savedInstanceState.getInt("setHeight",0);
    }

    /**
     * 点击屏幕其他区域，隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so moving or lifting a finger never hides the keyboard. The
        // focused view supplies the window token used to hide it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyboardUtils.isTouchOutsideEditText(v,ev))
                KeyboardUtils.hideKeyboardFromWindow(v.getWindowToken(),this);
        }
        // The event is always passed on, so hiding the keyboard does not consume the touch.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 返回
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen and returns false. Other keys are handled by the
        // superclass.
        boolean ret = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                closeActivity();
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }
}
