/*
 * Butter Knife binder for MyTrainActivity: bind looks up the back button, tab layout and view
 * pager by id in the source and casts each to its field type, and unbind clears the same three
 * fields.
 */
package com.belvalor.sports.club.train.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

public class MyTrainActivity$$ViewBinder<T extends MyTrainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each view is required, so a layout missing one of these ids fails binding with an error
    // naming the field.
    target.mLeftButton = finder.castView((View) finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'"), R.id.left_button, "field 'mLeftButton'");
    target.mMyMatchTabLayout = finder.castView((View) finder.findRequiredView(source, R.id.my_match_tab_layout, "field 'mMyMatchTabLayout'"), R.id.my_match_tab_layout, "field 'mMyMatchTabLayout'");
    target.mMyMatchViewpager = finder.castView((View) finder.findRequiredView(source, R.id.my_match_viewpager, "field 'mMyMatchViewpager'"), R.id.my_match_viewpager, "field 'mMyMatchViewpager'");
  }

  @Override
  public void unbind(T target) {
    target.mLeftButton = null;
    target.mMyMatchTabLayout = null;
    target.mMyMatchViewpager = null;
  }
}
