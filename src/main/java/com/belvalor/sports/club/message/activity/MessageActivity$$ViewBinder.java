/*
 * Binds the five view fields of a MessageActivity from the given source and clears them again.
 * bind looks up each required view by its id with findRequiredView, casts it to the field's type
 * with castView, and passes along a description of the field being filled. unbind sets the same
 * five fields back to null, so the activity keeps no view references after it runs.
 */
package com.belvalor.sports.club.message.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.view.StateView;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
    target.mLeftButton = (ImageButton) finder.castView(view, R.id.left_button, "field 'mLeftButton'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.message_list, "field 'mMessageList'");
    target.mMessageList = (RecyclerView) finder.castView(view, R.id.message_list, "field 'mMessageList'");
    view = finder.findRequiredView(source, R.id.message_state, "field 'mMessageState'");
    target.mMessageState = (StateView) finder.castView(view, R.id.message_state, "field 'mMessageState'");
    view = finder.findRequiredView(source, R.id.message_sl, "field 'mMessageSl'");
    target.mMessageSl = (SwipeRefreshLayout) finder.castView(view, R.id.message_sl, "field 'mMessageSl'");
  }

  /**
   * Nulls exactly the fields that bind assigned, in the same order.
   */
  @Override public void unbind(T target) {
    target.mLeftButton = null;
    target.mTvTitle = null;
    target.mMessageList = null;
    target.mMessageState = null;
    target.mMessageSl = null;
  }
}
