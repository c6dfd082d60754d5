/*
 * Lets the user type feedback and submit it, keeping the submit button disabled while the text box
 * is empty. Submitting shows a loading dialog and calls checkOldPassword on a CheckPwdPresenter.
 * The activity acts as that presenter's CheckPwdView: it exposes the trimmed text through
 * getOldPassword and receives the outcome through the view callbacks. onCheckSuccess shows the
 * success toast and closes the screen, while the other callbacks dismiss the loading dialog.
 */
package com.belvalor.sports.club.setting.activity;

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
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.common.view.LoadingDialog;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.setting.presenter.CheckPwdPresenter;
import com.belvalor.sports.club.setting.view.CheckPwdView;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity implements CheckPwdView {
	@Bind(R.id.left_button)
	ImageButton mLeftButton;
	@Bind(R.id.tv_title)
	TextView mTvTitle;
	@Bind(R.id.feedback_inout_content)
	EditText mFeedbackInoutContent;
	@Bind(R.id.feedback_commit)
	TextView mFeedbackCommit;

	private CheckPwdPresenter feedbackPresenter;

	private LoadingDialog loadingDialog;

	@Override
	public int getLayoutId() {
		return R.layout.activity_feedback;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
	}

	@Override
	public void initViews() {
		StatusBarHelper.setColor(this, getResources().getColor(R.color.white), 30);
		feedbackPresenter = new CheckPwdPresenter(this, this);
		loadingDialog = LoadingDialog.create(this);

		mTvTitle.setText(R.string.feedback);
		mTvTitle.setVisibility(View.VISIBLE);
		mLeftButton.setOnClickListener(clickListener);

		mFeedbackCommit.setOnClickListener(clickListener);
		// Starts disabled because the text box is empty at first; the watcher below updates it on
		// every change.
		mFeedbackCommit.setEnabled(false);
		mFeedbackInoutContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Uses the untrimmed length, so typing only spaces enables submit while
				// getOldPassword then returns an empty string.
				if (s.length() <= 0) {
					mFeedbackCommit.setEnabled(false);
					mFeedbackCommit.setBackgroundResource(R.drawable.app_main_button_enable_bg);
				} else {
					mFeedbackCommit.setEnabled(true);
					mFeedbackCommit.setBackgroundResource(R.drawable.selector_app_main_button);
				}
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
				case R.id.feedback_commit://提交
					// Shown before the request, so the back key is swallowed until a callback
					// dismisses it.
					loadingDialog.show();
					feedbackPresenter.checkOldPassword();
					break;
			}
		}
	};

	@Override
	public void onNoNetwork() {
		loadingDialog.dismiss();
		UiUtils.showToast(getString(R.string.not_network));
	}

	@Override
	public void showMessage(Object... arg) {
		loadingDialog.dismiss();
		// Expects at least two arguments, with the message text in the second.
		UiUtils.showToast((String) arg[1]);
	}

	@Override
	public void dismissLoading() {
		loadingDialog.dismiss();
		// Besides hiding the spinner, this callback opens the session-expired dialog.
		SessionExpiredDialog.create(this).show();
	}

	@Override
	public void onCheckSuccess() {
		UiUtils.showToast(getString(R.string.feedback_successful));
		closeActivity();
	}

	@Override
	public String getOldPassword() {
		// Returns the feedback text with leading and trailing whitespace removed, under the
		// interface's method name.
		return mFeedbackInoutContent.getText().toString().trim();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// On each touch-down, if KeyboardUtils reports the touch outside the focused edit field,
		// the soft keyboard is hidden. The event is then dispatched normally either way.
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

		feedbackPresenter.cancelAll();
		feedbackPresenter.detach();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is ignored while a submit is in flight; otherwise the screen closes.
			if (loadingDialog.isShowing()) {
				return true;
			} else {
				closeActivity();
				return false;
			}
		}

		return super.onKeyDown(keyCode, event);
	}
}
