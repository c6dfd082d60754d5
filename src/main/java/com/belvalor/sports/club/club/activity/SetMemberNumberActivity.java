/*
 * Edits a player's shirt number and returns it. initData reads the current number from the bundle,
 * and initViews shows it in a two-character input with a watcher that enables Save only while the
 * input is non-empty. Save parses the text and returns it as an int under "clubMemberNumber" with
 * an OK result; the left button and back key close without one.
 */
package com.belvalor.sports.club.club.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.utils.InputFilters;
import com.belvalor.sports.club.common.utils.KeyboardUtils;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;

/**
 * 设置球衣号
 */

public class SetMemberNumberActivity extends BaseActivity {

    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.right_text_button)
    TextView mRightTextButton;
    @Bind(R.id.mn_input_member_number)
    EditText mMnInputMemberNumber;

    private int memberNumber;

    @Override
    public int getLayoutId() {
        return R.layout.activity_member_number;
    }

    @Override
    public void initData(Bundle bundle) {
        // With no "clubMemberNumber" extra the number defaults to 0, which is then shown as "0".
        memberNumber = bundle.getInt("clubMemberNumber", 0);
    }

    @Override
    public void initViews() {
        StatusBarHelper.setColor(this, getResources().getColor(R.color.white), 30);

        mRightTextButton.setText(R.string.save);

        mTvTitle.setText(R.string.player_number);
        mTvTitle.setVisibility(View.VISIBLE);
        mRightTextButton.setVisibility(View.VISIBLE);
        mLeftButton.setOnClickListener(clickListener);
        mRightTextButton.setOnClickListener(clickListener);
        // The LengthFilter caps the input at two characters; setFilters replaces any filters the
        // EditText had before.
        mMnInputMemberNumber.setFilters(new InputFilter[]{InputFilters.DIGIT_FILTER,
                new InputFilter.LengthFilter(2)});
        // Concatenation turns the int into text, e.g. 7 becomes "7"; the cursor is then placed
        // after it using the same decimal length, 1 here.
        mMnInputMemberNumber.setText("" + memberNumber);
        mRightTextButton.setTextColor(getResources().getColor(R.color.text_color_middle));
        // Disabled before the watcher is attached, so setting the initial number does not enable
        // Save; only an edit can.
        mRightTextButton.setEnabled(false);
        mMnInputMemberNumber.setSelection(String.valueOf(memberNumber).length());
        mMnInputMemberNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Save is enabled only for non-empty text, so parseInt below is not handed an
                // empty string from this button.
                mRightTextButton.setEnabled(s.length() > 0);
                mRightTextButton.setTextColor(getResources().getColor(s.length() > 0 ? R.color.app_main_color : R.color.text_color_middle));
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
                case R.id.right_text_button:
                    Intent it = new Intent();
                    // The number goes back as an int, so a typed "07" arrives as 7.
                    it.putExtra("clubMemberNumber", Integer.parseInt(mMnInputMemberNumber.getText().toString()));
                    setResult(Activity.RESULT_OK, it);
                    closeActivity();
                    break;
            }
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 获得当前得到焦点的View
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // On each finger-down outside the focused EditText the keyboard is hidden; the event
            // is dispatched normally afterwards.
            if (KeyboardUtils.isTouchOutsideEditText(v, ev)) {
                KeyboardUtils.hideKeyboardFromWindow(v.getWindowToken(), SetMemberNumberActivity.this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean res = false;
        // Back closes via closeActivity and returns false instead of reaching the superclass
        // handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
        } else {
            res = super.onKeyDown(keyCode, event);
        }
        return res;
    }
}
