/*
 * Fills the certificate-info screen's view fields from its layout and clears them again. bind
 * looks up each layout id with ButterKnife's Finder and assigns the view, cast where needed, to
 * the matching package-visible field of the target activity. unbind sets those same fields back to
 * null. bind has to run before the activity's setup code touches any of these fields, and unbind
 * must come last.
 */
package com.belvalor.sports.club.certificateService.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

/**
 * Typed on the activity subclass so that every field assignment compiles against the activity's
 * own fields. The fields therefore cannot be private.
 */
public class CerificateInfoActivity$$ViewBinder<T extends com.belvalor.sports.club.certificateService.activity.CerificateInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView does not return null for a missing id: it fails with an exception naming
    // the field, so every view listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
    // castView converts the found View to the field's declared type, such as ImageButton here. A
    // layout whose view has a different type fails at this call rather than later.
    target.mLeftButton = finder.castView(view, R.id.left_button, "field 'mLeftButton'");
    view = finder.findRequiredView(source, R.id.ci_tab_layout, "field 'mCiTabLayout'");
    target.mCiTabLayout = finder.castView(view, R.id.ci_tab_layout, "field 'mCiTabLayout'");
    view = finder.findRequiredView(source, R.id.ci_search_button, "field 'mCiSearchButton'");
    target.mCiSearchButton = finder.castView(view, R.id.ci_search_button, "field 'mCiSearchButton'");
    view = finder.findRequiredView(source, R.id.ci_select_area, "field 'mCiSelectArea'");
    target.mCiSelectArea = finder.castView(view, R.id.ci_select_area, "field 'mCiSelectArea'");
    view = finder.findRequiredView(source, R.id.ci_service_type, "field 'mCiServiceType'");
    target.mCiServiceType = finder.castView(view, R.id.ci_service_type, "field 'mCiServiceType'");
    view = finder.findRequiredView(source, R.id.ci_select_player_format, "field 'mCiSelectPlayerFormat'");
    target.mCiSelectPlayerFormat = finder.castView(view, R.id.ci_select_player_format, "field 'mCiSelectPlayerFormat'");
    view = finder.findRequiredView(source, R.id.ci_level, "field 'mCiLevel'");
    target.mCiLevel = finder.castView(view, R.id.ci_level, "field 'mCiLevel'");
    view = finder.findRequiredView(source, R.id.ci_state, "field 'mCiState'");
    target.mCiState = finder.castView(view, R.id.ci_state, "field 'mCiState'");
    view = finder.findRequiredView(source, R.id.ci_viewpager, "field 'mCiViewpager'");
    target.mCiViewpager = finder.castView(view, R.id.ci_viewpager, "field 'mCiViewpager'");
    view = finder.findRequiredView(source, R.id.ci_show_selected_location, "field 'mCiShowSelectedLocation'");
    target.mCiShowSelectedLocation = finder.castView(view, R.id.ci_show_selected_location, "field 'mCiShowSelectedLocation'");
    view = finder.findRequiredView(source, R.id.ci_show_selected_service_type, "field 'mCiShowSelectedServiceType'");
    target.mCiShowSelectedServiceType = finder.castView(view, R.id.ci_show_selected_service_type, "field 'mCiShowSelectedServiceType'");
    view = finder.findRequiredView(source, R.id.ci_show_selected_player_type, "field 'mCiShowSelectedPlayerType'");
    target.mCiShowSelectedPlayerType = finder.castView(view, R.id.ci_show_selected_player_type, "field 'mCiShowSelectedPlayerType'");
    view = finder.findRequiredView(source, R.id.ci_show_selected_level, "field 'mCiShowSelectedLevel'");
    target.mCiShowSelectedLevel = finder.castView(view, R.id.ci_show_selected_level, "field 'mCiShowSelectedLevel'");
    view = finder.findRequiredView(source, R.id.ci_select_area_arrow, "field 'mCiSelectAreaArrow'");
    target.mCiSelectAreaArrow = finder.castView(view, R.id.ci_select_area_arrow, "field 'mCiSelectAreaArrow'");
    view = finder.findRequiredView(source, R.id.ci_select_service_type_arrow, "field 'mCiSelectServiceTypeArrow'");
    target.mCiSelectServiceTypeArrow = finder.castView(view, R.id.ci_select_service_type_arrow, "field 'mCiSelectServiceTypeArrow'");
    view = finder.findRequiredView(source, R.id.ci_select_player_type_arrow, "field 'mCiSelectPlayerTypeArrow'");
    target.mCiSelectPlayerTypeArrow = finder.castView(view, R.id.ci_select_player_type_arrow, "field 'mCiSelectPlayerTypeArrow'");
    view = finder.findRequiredView(source, R.id.ci_select_level_arrow, "field 'mCiSelectLevelArrow'");
    target.mCiSelectLevelArrow = finder.castView(view, R.id.ci_select_level_arrow, "field 'mCiSelectLevelArrow'");
    view = finder.findRequiredView(source, R.id.ci_select_layout, "field 'mCiSelectLayout'");
    target.mCiSelectLayout = finder.castView(view, R.id.ci_select_layout, "field 'mCiSelectLayout'");
    // The divider is stored as a plain View, so no cast step follows.
    view = finder.findRequiredView(source, R.id.ci_player_type_line, "field 'mCiPlayerTypeLine'");
    target.mCiPlayerTypeLine = view;
  }

  @Override
  public void unbind(T target) {
    target.mLeftButton = null;
    target.mCiTabLayout = null;
    target.mCiSearchButton = null;
    target.mCiSelectArea = null;
    target.mCiServiceType = null;
    target.mCiSelectPlayerFormat = null;
    target.mCiLevel = null;
    target.mCiState = null;
    target.mCiViewpager = null;
    target.mCiShowSelectedLocation = null;
    target.mCiShowSelectedServiceType = null;
    target.mCiShowSelectedPlayerType = null;
    target.mCiShowSelectedLevel = null;
    target.mCiSelectAreaArrow = null;
    target.mCiSelectServiceTypeArrow = null;
    target.mCiSelectPlayerTypeArrow = null;
    target.mCiSelectLevelArrow = null;
    target.mCiSelectLayout = null;
    target.mCiPlayerTypeLine = null;
  }
}
