/*
 * Shows the account-settings screen, from which the user can open the password change screen,
 * clear the image disk cache or log out; the last two sit behind a confirmation dialog. initViews
 * builds the LogoutPresenter and the loading dialog and attaches one shared click listener. Both
 * confirmed actions show the loading dialog first. The SuccessView callbacks dismiss it for
 * logout, and clearCacheHandler dismisses it once the cache is cleared. A successful logout calls
 * logout on RongHelper, stops JPush, finishes every activity tracked by AppManager and then opens
 * AuthorizeActivity.
 */
package com.belvalor.sports.club.setting.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.belvalor.sports.club.MyApplication;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.auth.activity.AuthorizeActivity;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.utils.AppManager;
import com.belvalor.sports.club.common.utils.RongHelper;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.common.view.ConfirmDialog;
import com.belvalor.sports.club.common.view.LoadingDialog;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.setting.presenter.LogoutPresenter;
import com.belvalor.sports.club.setting.view.SuccessView;

/**
 * 帐号设置
 */
public class AccountSettingActivity extends BaseActivity implements SuccessView {

	@Bind(R.id.left_button)
	ImageButton mLeftButton;
	@Bind(R.id.tv_title)
	TextView mTvTitle;
	@Bind(R.id.as_update_pwd)
	RelativeLayout mAsUpdatePwd;
	@Bind(R.id.as_clear_cache)
	TextView mAsClearCache;
	@Bind(R.id.as_logout)
	RelativeLayout mAsLogout;

	/**
	 * Holds the most recently created confirm dialog, which serves both the clear-cache and the
	 * logout prompt.
	 */
	private ConfirmDialog clearCacheDialog;

	private LogoutPresenter settingPresenter;
	private LoadingDialog loadingDialog;

	@Override
	public int getLayoutId() {
		return R.layout.activity_account_setting;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
	}

	@Override
	public void initViews() {
		StatusBarHelper.setColor(this, getResources().getColor(R.color.white), 30);
		settingPresenter = new LogoutPresenter(this, this);
		loadingDialog = LoadingDialog.create(this);
		// One listener serves all four views and dispatches on the clicked view's id.
		mAsClearCache.setOnClickListener(clickListener);
		mAsLogout.setOnClickListener(clickListener);
		mAsUpdatePwd.setOnClickListener(clickListener);
		mLeftButton.setOnClickListener(clickListener);

		mTvTitle.setText(R.string.setting_account);
		mTvTitle.setVisibility(View.VISIBLE);
	}

	private ViewClickListener clickListener = new ViewClickListener() {
		@Override
		public void onViewClick(View view) {
			switch (view.getId()) {
				case R.id.left_button:
					closeActivity();
					break;
				case R.id.as_update_pwd://修改密码
					navigateTo(UpdatePwdActivity.class);
					break;
				case R.id.as_clear_cache://清除缓存
					// Type 2 picks the cache branch in showConfirmDialog, since only type 1
					// selects logout.
					showConfirmDialog(getString(R.string.check_clear_cache), 2);
					break;
				case R.id.as_logout://退出登录
					showConfirmDialog(getString(R.string.check_logout), 1);
					break;
			}
		}
	};

	/**
	 * Shows a confirmation dialog; type 1 logs out, any other type clears the image cache.
	 */
	private void showConfirmDialog(String content, final int type) {
		clearCacheDialog = ConfirmDialog.create(this, null, content, null, null);
		clearCacheDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
			@Override
			public void onConfirm() {
				// Guarded so that confirming again never calls show on a dialog that is already
				// visible.
				if (loadingDialog != null && !loadingDialog.isShowing()) {
					loadingDialog.show();
				}
				if (type == 1) {//Logout
					settingPresenter.logout();

				} else {//clear cache
					// Glide's clearDiskCache must run off the main thread, so it runs on a one-off
					// thread and reports back through clearCacheHandler.
					new Thread() {
						@Override
						public void run() {
							super.run();

							try {
								Glide.get(getApplicationContext()).clearDiskCache();
							} catch (Exception e) {
								e.printStackTrace();
							}
							// Sent even when clearing threw, so the loading dialog is still
							// dismissed and the finish toast still appears.
							clearCacheHandler.sendEmptyMessage(0);
						}
					}.start();
				}
			}

			@Override
			public void onCancel() {

			}
		});
		clearCacheDialog.show();
	}

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch the dialog. The message's what value is ignored.
	 */
	private Handler clearCacheHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			loadingDialog.dismiss();
			UiUtils.showToast(getString(R.string.finish_clear_cache));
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
		// Expects at least two arguments, the second being the text to show; the first is not read
		// here.
		UiUtils.showToast((String) arg[1]);
	}

	@Override
	public void dismissLoading() {
		loadingDialog.dismiss();
		// Besides hiding the spinner, this callback opens the session-expired dialog.
		SessionExpiredDialog.create(this).show();
	}

	@Override
	public void onSuccess() {

		RongHelper.requireInstance().logout();
		MyApplication.getInstance().stopJPush();
		AppManager.getInstance().finishAllActivities();
		replaceActivity(AuthorizeActivity.class);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Cancels the presenter's pending work first, then detaches it from this view.
		settingPresenter.cancelAll();
		settingPresenter.detach();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While the loading dialog is up, back is consumed and nothing happens. Otherwise the
			// activity closes itself and returns false instead of deferring to the superclass.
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
