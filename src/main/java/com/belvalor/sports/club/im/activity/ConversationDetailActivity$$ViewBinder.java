/*
 * Connects ConversationDetailActivity's seven @Bind fields to views in its layout through
 * ButterKnife. bind looks up each id in the source, casts the view to the field's type and stores
 * it on the target, and unbind clears the same fields. bind must run after the layout exists, and
 * the fields are null between unbind and the next bind.
 */
package com.belvalor.sports.club.im.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

public class ConversationDetailActivity$$ViewBinder<T extends ConversationDetailActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls fills one field: findRequiredView fails with the quoted field description
   * if the id is absent, and castView fails with it if the view has another type. A layout change
   * that drops or retypes any of these ids therefore stops binding at that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
    target.mLeftButton = (ImageButton) finder.castView(view, R.id.left_button, "field 'mLeftButton'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.im_private_disturbing, "field 'mImPrivateDisturbing'");
    target.mImPrivateDisturbing = (SwitchCompat) finder.castView(view, R.id.im_private_disturbing, "field 'mImPrivateDisturbing'");
    view = finder.findRequiredView(source, R.id.im_private_top, "field 'mImPrivateTop'");
    target.mImPrivateTop = (SwitchCompat) finder.castView(view, R.id.im_private_top, "field 'mImPrivateTop'");
    view = finder.findRequiredView(source, R.id.im_private_clear_msg, "field 'mImPrivateClearMsg'");
    target.mImPrivateClearMsg = (TextView) finder.castView(view, R.id.im_private_clear_msg, "field 'mImPrivateClearMsg'");
    view = finder.findRequiredView(source, R.id.im_conversation_detail_list, "field 'mImConversationDetailList'");
    target.mImConversationDetailList = (RecyclerView) finder.castView(view, R.id.im_conversation_detail_list, "field 'mImConversationDetailList'");
    view = finder.findRequiredView(source, R.id.im_detail_show_more, "field 'mImDetailShowMore'");
    target.mImDetailShowMore = (RelativeLayout) finder.castView(view, R.id.im_detail_show_more, "field 'mImDetailShowMore'");
  }

  /**
   * Nulls exactly the seven fields that bind assigned; a field added to bind needs a matching line
   * here.
   */
  @Override public void unbind(T target) {
    target.mLeftButton = null;
    target.mTvTitle = null;
    target.mImPrivateDisturbing = null;
    target.mImPrivateTop = null;
    target.mImPrivateClearMsg = null;
    target.mImConversationDetailList = null;
    target.mImDetailShowMore = null;
  }
}
