/*
 * Connects the three views of the calendar screen to the activity's fields and releases them
 * again. bind finds each view by its id in the source, casts it to the field's type and stores it
 * on the target; a view that is missing makes findRequiredView fail, with the quoted field name in
 * its message. unbind sets the same three fields back to null.
 */
package com.belvalor.sports.club.calender.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.calender.MNCalendarVertical;

public class ShowCalendarActivity$$ViewBinder<T extends ShowCalendarActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mnCalendarVertical, "field 'mMnCalendarVertical'");
    target.mMnCalendarVertical = finder.castView(view, R.id.mnCalendarVertical, "field 'mMnCalendarVertical'");
    view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
    target.mLeftButton = finder.castView(view, R.id.left_button, "field 'mLeftButton'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
  }

  @Override public void unbind(T target) {
    target.mMnCalendarVertical = null;
    target.mLeftButton = null;
    target.mTvTitle = null;
  }
}
