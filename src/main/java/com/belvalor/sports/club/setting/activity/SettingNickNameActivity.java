/*
 * Edits a nickname and hands it back to the calling activity. initData supplies the starting text,
 * and Save is enabled only while the box holds text. Pressing Save sets RESULT_OK with the trimmed
 * text under the setNickname key and then closes the screen. Back and the left button close the
 * screen without setting a result here.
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
import com.belvalor.sports.club.common.view.ClearEditText;

public class SettingNickNameActivity extends BaseActivity {

	@Bind(R.id.left_button)
	ImageButton mLeftButton;
	@Bind(R.id.tv_title)
	TextView mTvTitle;
	@Bind(R.id.right_text_button)
	TextView mRightTextButton;

	@Bind(R.id.sn_input_nickname)
	ClearEditText mSnInputNickname;
	private String nickName;

	@Override
	public int getLayoutId() {
		return R.layout.activity_setting_nickname;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// getString with a default yields an empty string when the key is missing, so the field
		// then starts blank.
		nickName = savedInstanceState.getString("setNickname", "");
	}

	@Override
	public void initViews() {
		StatusBarHelper.setColor(this, getResources().getColor(R.color.white), 30);
		mRightTextButton.setText(R.string.save);
		mTvTitle.setText(R.string.nickname);
		mTvTitle.setVisibility(View.VISIBLE);
		mRightTextButton.setVisibility(View.VISIBLE);

		mLeftButton.setOnClickListener(clickListener);
		mRightTextButton.setOnClickListener(clickListener);

		if (nickName != null) {
			mSnInputNickname.setText(nickName);
			// Places the cursor after the last character, for example at index 5 for a five-letter
			// nickname.
			mSnInputNickname.setSelection(nickName.length());
		}

		// Save starts disabled and grey even when a nickname was prefilled; only an edit to the
		// text enables it.
		mRightTextButton.setTextColor(getResources().getColor(R.color.text_color_middle));
		mRightTextButton.setEnabled(false);

		mSnInputNickname.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// Enabled on any non-empty text, spaces included; because the saved value is
				// trimmed, spaces alone return an empty nickname.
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
		public void onViewClick(View view) {
			switch (view.getId()) {
				case R.id.left_button:
					closeActivity();
					break;
				case R.id.right_text_button://save
					Intent intent = new Intent();
					// Uses the same setNickname key that initData reads.
					intent.putExtra("setNickname", mSnInputNickname.getText().toString().trim());
					setResult(RESULT_OK, intent);
					closeActivity();
					break;
			}
		}
	};

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (KeyboardUtils.isTouchOutsideEditText(v, ev)) {
				KeyboardUtils.hideKeyboardFromWindow(v.getWindowToken(), SettingNickNameActivity.this);
			}
		}

		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back always closes the screen without a result and returns false instead of
			// deferring to the superclass.
			closeActivity();
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}


}
