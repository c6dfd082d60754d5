/*
 * Lets the user type a decimal weight and returns it to the caller as an activity result under
 * "setWeight". initData supplies the starting value, and initViews prefills the field. initViews
 * also enables Save only while the field has text. The click listener parses the text as a double
 * and rejects text that does not parse or that equals zero. Touches outside the focused field hide
 * the keyboard, and back closes the screen without setting a result here.
 */
package com.belvalor.sports.club.setting.activity;

import android.content.Intent;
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
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.utils.KeyboardUtils;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.view.ClearEditText;

/**
 * 设置用户体重
 */

public class SettingUserWeightActivity extends BaseActivity {

    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.right_text_button)
    TextView mRightTextButton;
    @Bind(R.id.su_input_weight)
    ClearEditText mSuInputWeight;

    /**
     * Zero means there is no starting value, so the field is left empty.
     */
    private double weight;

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
                    Intent data = new Intent();
                    // initViews sets no input filter on this field, so the text may not be a
                    // number, such as "." or "abc". In that case a format error is shown and the
                    // screen stays open.
                    double value;
                    try {
                        value = Double.parseDouble(mSuInputWeight.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        UiUtils.showToast(getString(R.string.format_error));
                        return;
                    }
                    // The exact comparison catches "0", "00" and "0.0". Any non-zero value, such
                    // as 0.001, passes.
                    if (value == 0) {
                        UiUtils.showToast(getString(R.string.weight_must_be_more_than_zero));
                        return;
                    }
                    data.putExtra("setWeight", value);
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
        mTvTitle.setText(R.string.weight);
        mTvTitle.setVisibility(View.VISIBLE);
        mRightTextButton.setVisibility(View.VISIBLE);
        mLeftButton.setOnClickListener(clickListener);
        mRightTextButton.setOnClickListener(clickListener);
        if (weight != 0) {
            // The number appears in Java's double string form: 65 shows as "65.0", and the cursor
            // goes to position 4, the end.
            mSuInputWeight.setText(weight + "");
            mSuInputWeight.setSelection(String.valueOf(weight).length());
        }
        mRightTextButton.setTextColor(getResources().getColor(R.color.text_color_middle));
        // Save starts disabled even after prefilling, because the watcher is added only after the
        // text was set.
        mRightTextButton.setEnabled(false);
        mSuInputWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text enables Save in the main color, and empty text disables it
                // with the muted color.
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
        return R.layout.activity_setting_user_weight;
    }

    /**
     * 初始化业务数据
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing key gives the default 0.0, which initViews treats as nothing to prefill.
        weight = savedInstanceState.getDouble("setWeight",0d);
    }

    /**
     * 点击屏幕其他区域，隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked. The focused view supplies the window token for hiding the
        // keyboard.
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
