/*
 * Lets the user edit a club's remark and hand it back to the caller. initData reads the old remark
 * from the incoming bundle, initViews fills the input, counter and header, and a text watcher then
 * keeps the counter and Save button in step with the input. Save returns the trimmed text under
 * the same "clubRemark" key as an OK result; the left button and back key close without setting
 * one.
 */
package com.belvalor.sports.club.club.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.utils.KeyboardUtils;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;

/**
 * 球队备注
 */

public class SetClubRemarkActivity extends BaseActivity {

    /**
     * Fields stay package-visible because the generated binder in this package assigns them
     * directly.
     */
    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.right_text_button)
    TextView mRightTextButton;
    @Bind(R.id.cr_input_remark)
    EditText mCrInputRemark;
    @Bind(R.id.cr_text_count)
    TextView mCrTextCount;

    private String remark;

    @Override
    public int getLayoutId() {
        return R.layout.activity_club_remark;
    }

    @Override
    public void initData(Bundle bundle) {
        // getString returns the given default when "clubRemark" is absent, so a caller that sends
        // no remark starts with an empty box.
        remark = bundle.getString("clubRemark", "");
    }

    @Override
    public void initViews() {
        StatusBarHelper.setColor(this, getResources().getColor(R.color.white), 30);

        mRightTextButton.setText(R.string.save);

        mTvTitle.setText(R.string.club_remark_title);
        mTvTitle.setVisibility(View.VISIBLE);
        mRightTextButton.setVisibility(View.VISIBLE);
        mRightTextButton.setOnClickListener(clickListener);
        mLeftButton.setOnClickListener(clickListener);
        if (remark != null) {
            mCrInputRemark.setText(remark);
            // The counter pairs the current length with a fixed 50; a remark "abc" passes 3 and 50
            // to the text_count format.
            mCrTextCount.setText(getString(R.string.text_count, remark.length(), 50));
            // Puts the cursor after the last character so typing appends.
            mCrInputRemark.setSelection(remark.length());

        } else {
            mCrTextCount.setText(getString(R.string.text_count, 0, 50));
        }
        mRightTextButton.setTextColor(getResources().getColor(R.color.text_color_middle));
        // Save starts disabled and greyed; the watcher is attached only afterwards, so filling the
        // box above does not enable it, and an unchanged remark cannot be saved until the user
        // edits it.
        mRightTextButton.setEnabled(false);
        mCrInputRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit; clearing the box to length 0 disables Save and greys it
                // again.
                mCrTextCount.setText(getString(R.string.text_count, s.length(), 50));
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
                    // Closing here sets no result, so the caller gets Android's default cancelled
                    // result.
                    closeActivity();
                    break;
                case R.id.right_text_button:
                    Intent it = new Intent();
                    // Surrounding whitespace is trimmed, so input of only spaces comes back as an
                    // empty remark.
                    it.putExtra("clubRemark", mCrInputRemark.getText().toString().trim());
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
            // On each finger-down, a touch outside the focused EditText hides the soft keyboard;
            // the event is still dispatched below either way.
            if (KeyboardUtils.isTouchOutsideEditText(v, ev)) {
                KeyboardUtils.hideKeyboardFromWindow(v.getWindowToken(), SetClubRemarkActivity.this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean res = false;
        // Back is handled by closeActivity and reports false, without passing the key to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
        } else {
            res = super.onKeyDown(keyCode, event);
        }
        return res;
    }
}
