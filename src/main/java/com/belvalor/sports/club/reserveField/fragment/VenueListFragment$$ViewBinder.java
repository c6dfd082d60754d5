/*
 * Binds the sixteen views of a VenueListFragment layout to the fragment's fields and clears them
 * again. bind looks up each id in source through the Finder, casts the view to the field's
 * declared type and assigns it to target. The quoted text passed with each call names the field
 * for the Finder's error message. unbind sets every one of those same fields back to null, so the
 * fragment keeps no view references once the layout is released, and each field is usable only
 * between the two calls.
 */
package com.belvalor.sports.club.reserveField.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

public class VenueListFragment$$ViewBinder<T extends VenueListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each field is assigned before the next lookup
    // overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.rf_show_selected_location, "field 'mRfShowSelectedLocation'");
    // castView converts the found view to the type of the target field, so a layout view of a
    // different class fails at this point, with the description naming the field.
    target.mRfShowSelectedLocation = finder.castView(view, R.id.rf_show_selected_location, "field 'mRfShowSelectedLocation'");
    view = finder.findRequiredView(source, R.id.rf_select_area_arrow, "field 'mRfSelectAreaArrow'");
    target.mRfSelectAreaArrow = finder.castView(view, R.id.rf_select_area_arrow, "field 'mRfSelectAreaArrow'");
    view = finder.findRequiredView(source, R.id.rf_select_area, "field 'mRfSelectArea'");
    target.mRfSelectArea = finder.castView(view, R.id.rf_select_area, "field 'mRfSelectArea'");
    view = finder.findRequiredView(source, R.id.rf_show_player_type, "field 'mRfShowPlayerType'");
    target.mRfShowPlayerType = finder.castView(view, R.id.rf_show_player_type, "field 'mRfShowPlayerType'");
    view = finder.findRequiredView(source, R.id.rf_select_player_type_arrow, "field 'mRfSelectPlayerTypeArrow'");
    target.mRfSelectPlayerTypeArrow = finder.castView(view, R.id.rf_select_player_type_arrow, "field 'mRfSelectPlayerTypeArrow'");
    view = finder.findRequiredView(source, R.id.rf_player_type, "field 'mRfPlayerType'");
    target.mRfPlayerType = finder.castView(view, R.id.rf_player_type, "field 'mRfPlayerType'");
    view = finder.findRequiredView(source, R.id.rf_show_field_type, "field 'mRfShowFieldType'");
    target.mRfShowFieldType = finder.castView(view, R.id.rf_show_field_type, "field 'mRfShowFieldType'");
    view = finder.findRequiredView(source, R.id.rf_select_field_type_arrow, "field 'mRfSelectFieldTypeArrow'");
    target.mRfSelectFieldTypeArrow = finder.castView(view, R.id.rf_select_field_type_arrow, "field 'mRfSelectFieldTypeArrow'");
    view = finder.findRequiredView(source, R.id.rf_select_field_type, "field 'mRfSelectFieldType'");
    target.mRfSelectFieldType = finder.castView(view, R.id.rf_select_field_type, "field 'mRfSelectFieldType'");
    view = finder.findRequiredView(source, R.id.rf_show_gym_type, "field 'mRfShowGymType'");
    target.mRfShowGymType = finder.castView(view, R.id.rf_show_gym_type, "field 'mRfShowGymType'");
    view = finder.findRequiredView(source, R.id.rf_select_gym_type_arrow, "field 'mRfSelectGymTypeArrow'");
    target.mRfSelectGymTypeArrow = finder.castView(view, R.id.rf_select_gym_type_arrow, "field 'mRfSelectGymTypeArrow'");
    view = finder.findRequiredView(source, R.id.rf_gym_type, "field 'mRfGymType'");
    target.mRfGymType = finder.castView(view, R.id.rf_gym_type, "field 'mRfGymType'");
    view = finder.findRequiredView(source, R.id.rf_state, "field 'mRfState'");
    target.mRfState = finder.castView(view, R.id.rf_state, "field 'mRfState'");
    view = finder.findRequiredView(source, R.id.rf_list, "field 'mRfList'");
    target.mRfList = finder.castView(view, R.id.rf_list, "field 'mRfList'");
    view = finder.findRequiredView(source, R.id.rf_select_layout, "field 'mRfSelectLayout'");
    target.mRfSelectLayout = finder.castView(view, R.id.rf_select_layout, "field 'mRfSelectLayout'");
    // The last binding is the swipe-to-refresh container, which the fragment uses for its refresh
    // gesture and spinner.
    view = finder.findRequiredView(source, R.id.rf_sl, "field 'mRfSl'");
    target.mRfSl = finder.castView(view, R.id.rf_sl, "field 'mRfSl'");
  }

  @Override
  public void unbind(T target) {
    target.mRfShowSelectedLocation = null;
    target.mRfSelectAreaArrow = null;
    target.mRfSelectArea = null;
    target.mRfShowPlayerType = null;
    target.mRfSelectPlayerTypeArrow = null;
    target.mRfPlayerType = null;
    target.mRfShowFieldType = null;
    target.mRfSelectFieldTypeArrow = null;
    target.mRfSelectFieldType = null;
    target.mRfShowGymType = null;
    target.mRfSelectGymTypeArrow = null;
    target.mRfGymType = null;
    target.mRfState = null;
    target.mRfList = null;
    target.mRfSelectLayout = null;
    target.mRfSl = null;
  }
}
