/*
 * Looks up each of InviteMemberActivity's eight annotated views by resource id in the given source
 * and stores it, cast to that field's own type, in the matching field; unbind sets the same eight
 * fields back to null. The generic bound lets one binder serve subclasses of the activity as well.
 */
package com.belvalor.sports.club.match.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

public class InviteMemberActivity$$ViewBinder<T extends InviteMemberActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused: each lookup lands here and is cast into its field before the
    // next lookup overwrites it.
    View view;
    // A required lookup fails with an error when the id is absent from the layout; the quoted
    // field name goes into that message, as it does for a failed cast.
    view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
    target.mLeftButton = finder.castView(view, R.id.left_button, "field 'mLeftButton'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.im_send_button, "field 'mImSendButton'");
    target.mImSendButton = finder.castView(view, R.id.im_send_button, "field 'mImSendButton'");
    view = finder.findRequiredView(source, R.id.im_invite_by_wechat, "field 'mImInviteByWechat'");
    target.mImInviteByWechat = finder.castView(view, R.id.im_invite_by_wechat, "field 'mImInviteByWechat'");
    view = finder.findRequiredView(source, R.id.im_invite_by_qq, "field 'mImInviteByQq'");
    target.mImInviteByQq = finder.castView(view, R.id.im_invite_by_qq, "field 'mImInviteByQq'");
    view = finder.findRequiredView(source, R.id.im_list_operation_button, "field 'mImListOperationButton'");
    target.mImListOperationButton = finder.castView(view, R.id.im_list_operation_button, "field 'mImListOperationButton'");
    view = finder.findRequiredView(source, R.id.im_member_list, "field 'mImMemberList'");
    target.mImMemberList = finder.castView(view, R.id.im_member_list, "field 'mImMemberList'");
    view = finder.findRequiredView(source, R.id.im_gone_share, "field 'mImGoneShare'");
    target.mImGoneShare = finder.castView(view, R.id.im_gone_share, "field 'mImGoneShare'");
  }

  @Override
  public void unbind(T target) {
    // Releases every bound view reference so the activity no longer holds them after unbinding.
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
