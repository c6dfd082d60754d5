/*
 * Settings screen for one IM conversation, reached with a bundle holding targetId and
 * conversationType. initViews sets the title, two switches that mute notifications and pin the
 * chat, a clear-history action and a 5-column member grid. Group chats load up to 15 members
 * through GroupMemberListPresenter, and private chats load the other user's profile through
 * UserProfilePresenter. Switch changes and clearing go through RongHelper, and their results
 * arrive asynchronously as EventBus messages handled in onEvent. For that reason the activity
 * registers with EventBus in initViews and unregisters in onDestroy.
 */
package com.belvalor.sports.club.im.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.EventMessage;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.common.model.UserModel;
import com.belvalor.sports.club.common.utils.RongHelper;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.common.view.ConfirmDialog;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.common.view.NoScrollGridLayoutManager;
import com.belvalor.sports.club.im.chatlist.ImUserAdapter;
import com.belvalor.sports.club.im.model.ImUserModel;
import com.belvalor.sports.club.im.presenter.GroupMemberListPresenter;
import com.belvalor.sports.club.im.view.GroupMemberListView;
import com.belvalor.sports.club.profile.model.UserProfileClubInfoModel;
import com.belvalor.sports.club.profile.presenter.UserProfilePresenter;
import com.belvalor.sports.club.profile.view.UserProfileView;

import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConversationDetailActivity extends BaseActivity implements GroupMemberListView, UserProfileView {

  @Bind(R.id.left_button) ImageButton mLeftButton;
  @Bind(R.id.tv_title) TextView mTvTitle;
  @Bind(R.id.im_private_disturbing) SwitchCompat mImPrivateDisturbing;
  @Bind(R.id.im_private_top) SwitchCompat mImPrivateTop;
  @Bind(R.id.im_private_clear_msg) TextView mImPrivateClearMsg;
  @Bind(R.id.im_conversation_detail_list) RecyclerView mImConversationDetailList;
  @Bind(R.id.im_detail_show_more) RelativeLayout mImDetailShowMore;

  private ImUserAdapter memberAdapter;
  private String targetId;
  private Conversation.ConversationType conversationType;
  private ConfirmDialog confirmDialog;
  private GroupMemberListPresenter imPresenter;
  private UserProfilePresenter profilePresenter;

  /**
   * Total group size reported with the member list. It is passed as "allMember" to
   * GroupAllMemberActivity so that screen can request the whole group, and it stays 0 for private
   * chats.
   */
  private int memberCount = 0;

  /**
   * One listener is shared by the back button, the clear-history text and the show-more row; any
   * other id is ignored.
   */
  private ViewClickListener clickListener = new ViewClickListener() {
    @Override public void onViewClick(View v) {
      switch (v.getId()) {
        case R.id.left_button:
          closeActivity();
          break;
        case R.id.im_private_clear_msg:
          showClearConfirm(getString(R.string.confirm_clear_message));
          break;
        case R.id.im_detail_show_more:
          openGroupMembers();
          break;
      }
    }
  };

  /**
   * The keys "allMember" and "gid" must match what GroupAllMemberActivity.initData reads; gid is
   * sent as the string targetId and parsed there.
   */
  private void openGroupMembers() {
    Bundle bundle = new Bundle();
    bundle.putInt("allMember", memberCount);
    bundle.putString("gid", targetId);
    navigateTo(GroupAllMemberActivity.class, bundle);
  }

  @Override public void initViews() {
    StatusBarHelper.setColor(this, getResources().getColor(R.color.white), 30);
    EventBus.getDefault().register(this);
    imPresenter = new GroupMemberListPresenter(this, this);
    profilePresenter = new UserProfilePresenter(this, this);
    // The group branch needs a non-empty numeric targetId, and the page size of 15 matches the
    // threshold in showMembers. Any other type, or a missing id, gets only the generic settings
    // title.
    if (!TextUtils.isEmpty(targetId) && conversationType == Conversation.ConversationType.GROUP) {
      mTvTitle.setText(getString(R.string.detail_group_info));
      imPresenter.getGroupMembers(Integer.parseInt(targetId), 15);
    } else {
      mTvTitle.setText(R.string.im_talk_setting);
    }
    mLeftButton.setOnClickListener(clickListener);

    //消息免打扰
    mImPrivateDisturbing.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        RongHelper.requireInstance().setNotificationStatus(conversationType, targetId, isChecked);
      }
    });

    //聊天置顶
    mImPrivateTop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        RongHelper.requireInstance().setConversationTop(conversationType, targetId, isChecked);
      }
    });
    // The current states are requested here but not returned. They come back through onEvent with
    // the tags getConversationStatus and getIsTop, and onEvent sets the switches.
    RongHelper.requireInstance().queryNotificationStatus(conversationType, targetId);
    RongHelper.requireInstance().queryIsTop(conversationType, targetId);
    mImPrivateClearMsg.setOnClickListener(clickListener);
    mImDetailShowMore.setOnClickListener(clickListener);
    memberAdapter = new ImUserAdapter(this);
    // Five columns with scrolling turned off, so the grid shows at most the first 15 members in
    // three rows; the rest are reached through the show-more row.
    NoScrollGridLayoutManager layoutManager = new NoScrollGridLayoutManager(this, 5);
    layoutManager.setScrollEnabled(false);
    mImConversationDetailList.setLayoutManager(layoutManager);
    mImConversationDetailList.setAdapter(memberAdapter);
    // Private chats show only the other user, loaded as a profile, so parseInt requires a numeric
    // targetId here as well.
    if (conversationType == Conversation.ConversationType.PRIVATE) {
      profilePresenter.loadUserProfile(Integer.parseInt(targetId));
    }
  }

  @Override public int getLayoutId() {
    return R.layout.activity_private_detail;
  }

  /**
   * Only copies the two keys. A null bundle leaves both fields null, and initViews then treats the
   * chat as a non-group conversation.
   */
  @Override public void initData(Bundle state) {
    if (state != null) {
      targetId = state.getString("targetId");
      conversationType = (Conversation.ConversationType) state.getSerializable("conversationType");
    }
  }

  /**
   * Runs on the main thread because it updates views. Muting and pinning each have a get tag and a
   * set tag, and both just mirror the boolean into the switch. setChecked fires the listeners from
   * initViews when the state changes, so the value is also passed back to RongHelper. The
   * clearMessage tag carries success or failure of the clear request.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(EventMessage<Boolean> message) {
    if (message.tag.equals("getConversationStatus")) {
      mImPrivateDisturbing.setChecked(message.content);
    } else if (message.tag.equals("setConversationStatus")) {
      mImPrivateDisturbing.setChecked(message.content);
    } else if ("getIsTop".equals(message.tag)) {

      mImPrivateTop.setChecked(message.content);
    } else if ("setIsToTop".equals(message.tag)) {

      mImPrivateTop.setChecked(message.content);
    } else if ("clearMessage".equals(message.tag)) {
      if (message.content) {
        UiUtils.showToastResId(R.string.im_message_clear_succ);
      } else {
        UiUtils.showToastResId(R.string.im_message_clear_fail);
      }
    }
  }

  @Override public void onNoNetwork() {
    UiUtils.showToast(getString(R.string.not_network));
  }

  /**
   * Expects at least two arguments, with the text as a String in the second slot; the first
   * argument is ignored.
   */
  @Override public void showMessage(Object... objects) {
    UiUtils.showToast((String) objects[1]);
  }

  /**
   * Shows SessionExpiredDialog here rather than hiding a loading indicator.
   */
  @Override public void dismissLoading() {
    SessionExpiredDialog.create(this).show();
  }

  /**
   * Example: a total of 23 shows the show-more row, and a total of exactly 15 hides it. The
   * adapter is cleared first, so a repeated response replaces the grid's contents instead of
   * appending to them.
   */
  @Override public void showMembers(ListModel<ImUserModel> list) {
    memberCount = list.getTotalCount();
    if (memberCount > 15) {
      mImDetailShowMore.setVisibility(View.VISIBLE);
    } else {
      mImDetailShowMore.setVisibility(View.GONE);
    }
    memberAdapter.clear();
    memberAdapter.addUsers(list.getList());
  }

  @Override public void showEmpty2() {

  }

  /**
   * Turns the profile into a single ImUserModel with id, nickname and avatar, replacing anything
   * the grid held.
   */
  @Override public void showUserProfile(UserModel user) {
    memberAdapter.clear();
    ImUserModel model = new ImUserModel();
    model.setUid(user.getId());
    model.setNickName(user.getNickName());
    model.setAvatar(user.getAvatar());
    memberAdapter.addUser(model);
  }

  @Override public void showClubInfo(ListModel<UserProfileClubInfoModel> list) {

  }

  @Override public void showEmpty() {

  }

  /**
   * Only confirming triggers the clear, and its outcome is reported later by the clearMessage
   * event rather than here. Each call creates a new dialog and overwrites confirmDialog.
   */
  private void showClearConfirm(String msg) {
    confirmDialog = ConfirmDialog.create(this, null, msg, null, null);
    confirmDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
      @Override public void onConfirm() {
        RongHelper.requireInstance().clearConversationMessages(conversationType, targetId);
      }

      @Override public void onCancel() {

      }
    });
    confirmDialog.show();
  }

  /**
   * Undoes what initViews set up: both presenters are detached and their requests cancelled, and
   * the EventBus registration is removed before the superclass teardown.
   */
  @Override protected void onDestroy() {
    profilePresenter.detach();
    profilePresenter.cancelAll();
    imPresenter.detach();
    imPresenter.cancelAll();
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }
}
