/*
 * Butter Knife binder that connects InviteUserActivity's eight view fields to views in its layout.
 * bind looks each id up in the given source and casts it to the field's declared type, and unbind
 * clears the same fields. The two methods must stay in step, so a field added to one needs adding
 * to the other.
 */
package com.belvalor.sports.club.train.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

public class InviteUserActivity$$ViewBinder<T extends InviteUserActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mLeftButton = finder.castView((View) finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'"), R.id.left_button, "field 'mLeftButton'");
    target.mTvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mImSendButton = finder.castView((View) finder.findRequiredView(source, R.id.im_send_button, "field 'mImSendButton'"), R.id.im_send_button, "field 'mImSendButton'");
    target.mImInviteByWechat = finder.castView((View) finder.findRequiredView(source, R.id.im_invite_by_wechat, "field 'mImInviteByWechat'"), R.id.im_invite_by_wechat, "field 'mImInviteByWechat'");
    target.mImInviteByQq = finder.castView((View) finder.findRequiredView(source, R.id.im_invite_by_qq, "field 'mImInviteByQq'"), R.id.im_invite_by_qq, "field 'mImInviteByQq'");
    target.mImListOperationButton = finder.castView((View) finder.findRequiredView(source, R.id.im_list_operation_button, "field 'mImListOperationButton'"), R.id.im_list_operation_button, "field 'mImListOperationButton'");
    target.mImMemberList = finder.castView((View) finder.findRequiredView(source, R.id.im_member_list, "field 'mImMemberList'"), R.id.im_member_list, "field 'mImMemberList'");
    target.mImGoneShare = finder.castView((View) finder.findRequiredView(source, R.id.im_gone_share, "field 'mImGoneShare'"), R.id.im_gone_share, "field 'mImGoneShare'");
  }

  @Override
  public void unbind(T target) {
    target.mLeftButton = null;
    target.mTvTitle = null;
    target.mImSendButton = null;
    target.mImInviteByWechat = null;
    target.mImInviteByQq = null;
    target.mImListOperationButton = null;
    target.mImMemberList = null;
    target.mImGoneShare = null;
  }
}
