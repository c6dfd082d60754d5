/*
 * Binds GroupAllMemberActivity's back button, title and member list fields to their layout ids
 * with ButterKnife, and unbind sets all three back to null.
 */
package com.belvalor.sports.club.im.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

public class GroupAllMemberActivity$$ViewBinder<T extends GroupAllMemberActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
    target.mLeftButton = (ImageButton) finder.castView(view, R.id.left_button, "field 'mLeftButton'");
    // The title field is named mLvTitle but is bound to the tv_title id, and the quoted
    // description uses that field name in failure messages.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mLvTitle'");
    target.mLvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mLvTitle'");
    view = finder.findRequiredView(source, R.id.im_detail_group_member, "field 'mImDetailGroupMember'");
    target.mImDetailGroupMember = (RecyclerView) finder.castView(view, R.id.im_detail_group_member, "field 'mImDetailGroupMember'");
  }

  @Override public void unbind(T target) {
    target.mLeftButton = null;
    target.mLvTitle = null;
    target.mImDetailGroupMember = null;
  }
}
