/*
 * Edits a club name in a clearable text field and, when Save is pressed, returns the trimmed text
 * under clubName. initData reads the current name, defaulting to empty when it is absent.
 * initViews puts the name in the field with the cursor at the end and attaches a text watcher that
 * enables Save only while the field holds text. Touches outside the focused field hide the
 * keyboard.
 */
package com.belvalor.sports.club.club.activity;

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
import com.belvalor.sports.club.common.view.ClearEditText;

public class SetClubNameActivity extends BaseActivity {

    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.right_text_button)
    TextView mRightTextButton;
    @Bind(R.id.cn_input_club_name)
    ClearEditText mCnInputClubName;

    private String initialName;

    @Override
    public void initViews() {
        StatusBarHelper.setColor(this, getResources().getColor(R.color.white), 30);
        mRightTextButton.setText((R.string.save));
        mTvTitle.setText(R.string.club_name);
        mTvTitle.setVisibility(View.VISIBLE);
        mRightTextButton.setVisibility(View.VISIBLE);
        mLeftButton.setOnClickListener(clickListener);
        mRightTextButton.setOnClickListener(clickListener);
        // initData defaults the name to an empty string, so this block runs once initData has run.
        // The text is set before the watcher is attached, so the prefilled name leaves Save
        // disabled until the user edits.
        if (initialName != null) {
            mCnInputClubName.setText(initialName);
            mCnInputClubName.setSelection(initialName.length());
        }
        mRightTextButton.setTextColor(getResources().getColor(R.color.text_color_middle));
        mRightTextButton.setEnabled(false);
        mCnInputClubName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The check counts raw characters, so a field holding only spaces enables Save
                // even though the returned name is trimmed to empty.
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
                    Intent intent = new Intent();
                    // Whitespace at both ends is removed before the name is returned.
                    intent.putExtra("clubName", mCnInputClubName.getText().toString().trim());
                    setResult(RESULT_OK, intent);
                    closeActivity();
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_club_name;
    }

    @Override
    public void initData(Bundle extras) {
        initialName = extras.getString("clubName", "");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only on ACTION_DOWN: if the touch lands outside the focused edit text, the keyboard is
        // hidden using the focused view's window token. The event is always passed on afterwards,
        // so the touch still reaches its target.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyboardUtils.isTouchOutsideEditText(v, event))
                KeyboardUtils.hideKeyboardFromWindow(v.getWindowToken(), this);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through closeActivity and sets no result on this path.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return false;
        } else
            return super.onKeyDown(keyCode, event);
    }
}
