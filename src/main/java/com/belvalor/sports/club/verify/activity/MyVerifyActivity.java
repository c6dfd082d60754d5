/*
 * Shows the user's verification records in a vertical list. initViews builds the presenter and
 * adapter, starts the load and shows a loading dialog. The presenter answers through the
 * VerifyListView callbacks, each of which dismisses that dialog. Returning from a screen started
 * with request code 1 and result code 1 reloads the list.
 */
package com.belvalor.sports.club.verify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.view.LoadingDialog;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.verify.adapter.VerifyListAdapter;
import com.belvalor.sports.club.verify.view.VerifyListView;
import com.belvalor.sports.club.verify.presenter.VerifyListPresenter;
import com.belvalor.sports.club.verify.model.VerifyModel;

import java.util.List;

public class MyVerifyActivity extends BaseActivity implements VerifyListView {

  private VerifyListPresenter presenter;
  private VerifyListAdapter adapter;
  @Bind(R.id.left_button) ImageButton mLeftButton;
  @Bind(R.id.tv_title) TextView mTvTitle;
  @Bind(R.id.verify_list) RecyclerView mVerifyList;
  /**
   * Created in initViews; every callback dereferences it, so none may arrive before initViews
   * runs.
   */
  private LoadingDialog loadingDialog;

  @Override public int getLayoutId() {
    return R.layout.activity_verify_list;
  }

  @Override public void initData(Bundle bundle) {}

  @Override public void initViews() {
    StatusBarHelper.setColor(this, getResources().getColor(R.color.white), 30);
    loadingDialog = new LoadingDialog(this);
    mLeftButton.setOnClickListener(clickListener);
    mTvTitle.setText(R.string.my_verify);
    presenter = new VerifyListPresenter(this, this);
    adapter = new VerifyListAdapter(this);
    mVerifyList.setAdapter(adapter);
    mVerifyList.setLayoutManager(new LinearLayoutManager(this));
    // The load starts before the dialog is shown. Every presenter callback dismisses
    // loadingDialog.
    presenter.loadVerifyList();
    loadingDialog.show();
  }

  private ViewClickListener clickListener = new ViewClickListener() {
    @Override public void onViewClick(View v) {
      switch (v.getId()) {
        case R.id.left_button:
          closeActivity();
          break;
      }
    }
  };

  @Override public void onNoNetwork() {
    loadingDialog.dismiss();
    UiUtils.showToast(getString(R.string.not_network));
  }

  @Override public void showVerifyList(List<VerifyModel> verifyModels) {
    // Clearing first makes each load replace the list, so a reload from onActivityResult does not
    // duplicate entries.
    adapter.clear();
    adapter.addModels(verifyModels);
    loadingDialog.dismiss();
  }

  /**
   * Expects at least two arguments, the second one a String that is shown as the toast; params[0]
   * is not read.
   */
  @Override public void showMessage(Object... params) {
    UiUtils.showToast((String) params[1]);
    loadingDialog.dismiss();
  }

  /**
   * Only dismisses the dialog; the adapter is not cleared, so rows from an earlier load stay
   * visible.
   */
  @Override public void showEmpty() {
    loadingDialog.dismiss();
  }

  /**
   * Besides dismissing, opens SessionExpiredDialog, so this callback is the session-expired path.
   */
  @Override public void dismissLoading() {
    loadingDialog.dismiss();
    SessionExpiredDialog.create(this).show();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Reloads only for request code 1 with result code 1; the dialog is shown again until a
    // callback dismisses it.
    if (requestCode == 1 && resultCode == 1) {
      presenter.loadVerifyList();
      loadingDialog.show();
    }
  }
}
