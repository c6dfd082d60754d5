/*
 * Wires ChoosePlaceOnMapActivity's four annotated view fields to views found in a source object,
 * and clears them again. bind looks up each view by its resource id, fails with the quoted field
 * description when the id is absent, and casts the view to the field's type. unbind nulls the same
 * four fields so the activity stops holding the views.
 */
package com.belvalor.sports.club.order.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.amap.api.maps.MapView;
import com.belvalor.sports.club.R;

public class ChoosePlaceOnMapActivity$$ViewBinder<T extends com.belvalor.sports.club.order.activity.ChoosePlaceOnMapActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.choose_place, "field 'choosePlace'");
    target.choosePlace = (MapView) finder.castView(view, R.id.choose_place, "field 'choosePlace'");
    view = finder.findRequiredView(source, R.id.choose_position_list, "field 'choosePositionList'");
    target.choosePositionList = (RecyclerView) finder.castView(view, R.id.choose_position_list, "field 'choosePositionList'");
    view = finder.findRequiredView(source, R.id.back_button, "field 'backButton'");
    target.backButton = (ImageButton) finder.castView(view, R.id.back_button, "field 'backButton'");
    view = finder.findRequiredView(source, R.id.choose_search, "field 'chooseSearch'");
    target.chooseSearch = (ImageButton) finder.castView(view, R.id.choose_search, "field 'chooseSearch'");
  }

  /**
   * This must mirror bind: any field added there needs a null assignment here.
   */
  @Override public void unbind(T target) {
    target.choosePlace = null;
    target.choosePositionList = null;
    target.backButton = null;
    target.chooseSearch = null;
  }
}
