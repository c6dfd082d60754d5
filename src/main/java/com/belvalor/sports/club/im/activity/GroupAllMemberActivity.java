/*
 * Full member list for one group, opened from ConversationDetailActivity with the group id and the
 * member count. initData reads both values from the bundle. initViews then builds a scrollable
 * 5-column grid and asks GroupMemberListPresenter for that many members in one request.
 * showMembers appends the result to the grid.
 */
package com.belvalor.sports.club.im.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.im.chatlist.ImUserAdapter;
import com.belvalor.sports.club.im.model.ImUserModel;
import com.belvalor.sports.club.im.presenter.GroupMemberListPresenter;
import com.belvalor.sports.club.im.view.GroupMemberListView;

public class GroupAllMemberActivity extends BaseActivity implements GroupMemberListView {

  @Bind(R.id.left_button) ImageButton mLeftButton;
  @Bind(R.id.tv_title) TextView mLvTitle;
  @Bind(R.id.im_detail_group_member) RecyclerView mImDetailGroupMember;

  private ImUserAdapter memberAdapter;
  private GroupMemberListPresenter imPresenter;
  /**
   * Member total from the "allMember" extra, used as the request size so the whole group comes
   * back in one call; it is 0 if the key is absent.
   */
  private int totalMemberCount;
  private int groupId;

  private ViewClickListener clickListener = new ViewClickListener() {
    @Override public void onViewClick(View v) {
      switch (v.getId()) {
        case R.id.left_button:
          closeActivity();
          break;
      }
    }
  };

  @Override public void initViews() {
    StatusBarHelper.setColor(this, getResources().getColor(R.color.white), 30);
    mLeftButton.setOnClickListener(clickListener);
    mLvTitle.setText(R.string.group_all_member);
    imPresenter = new GroupMemberListPresenter(this, this);
    memberAdapter = new ImUserAdapter(this);
    mImDetailGroupMember.setLayoutManager(new GridLayoutManager(this, 5));
    mImDetailGroupMember.setAdapter(memberAdapter);
    // The adapter is cleared once before the single request, which is why showMembers can append
    // without clearing.
    memberAdapter.clear();
    imPresenter.getGroupMembers(groupId, totalMemberCount);
  }

  @Override public int getLayoutId() {
    return R.layout.activity_group_all_member;
  }

  /**
   * Requires a bundle holding a numeric "gid" string; a null bundle, or a missing or non-numeric
   * gid, throws here.
   */
  @Override public void initData(Bundle state) {
    groupId = Integer.parseInt(state.getString("gid"));
    totalMemberCount = state.getInt("allMember");
  }

  @Override public void onNoNetwork() {
    UiUtils.showToast(getString(R.string.not_network));
  }

  /**
   * Reads the text from the second argument, the same way ConversationDetailActivity does.
   */
  @Override public void showMessage(Object... objects) {
    UiUtils.showToast((String) objects[1]);
  }

  @Override public void dismissLoading() {
    SessionExpiredDialog.create(this).show();
  }

  @Override public void showMembers(ListModel<ImUserModel> list) {
    memberAdapter.addUsers(list.getList());
  }

  @Override public void showEmpty2() {

  }

  /**
   * Nothing registers with EventBus on this screen, so only the presenter is released.
   */
  @Override protected void onDestroy() {
    imPresenter.detach();
    imPresenter.cancelAll();
    super.onDestroy();
  }
}
