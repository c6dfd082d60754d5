/*
 * Connects each view field of FieldDetailFragment to its view in the fragment layout by resource
 * id, and clears those fields again. bind looks up each of the thirteen ids in the source with
 * findRequiredView, then casts the view to the field's declared type with castView. The string
 * passed to both calls names the field, so an error ButterKnife reports for a missing id or a
 * wrong type points at that field. unbind sets the same thirteen fields back to null.
 */
package com.belvalor.sports.club.reserveField.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.maps.TextureMapView;
import com.belvalor.sports.club.R;

public class FieldDetailFragment$$ViewBinder<T extends FieldDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup and holds a view only until castView assigns it to the
    // target. Each lookup and cast pair stands alone, so the pairs can be reordered freely.
    View view;
    view = finder.findRequiredView(source, R.id.field_relation, "field 'mFeldRelation'");
    target.mFeldRelation = finder.castView(view, R.id.field_relation, "field 'mFeldRelation'");
    view = finder.findRequiredView(source, R.id.field_office_hours, "field 'mFeldOfficeHours'");
    target.mFeldOfficeHours = finder.castView(view, R.id.field_office_hours, "field 'mFeldOfficeHours'");
    view = finder.findRequiredView(source, R.id.field_player_type, "field 'mFeldPlayerType'");
    target.mFeldPlayerType = finder.castView(view, R.id.field_player_type, "field 'mFeldPlayerType'");
    view = finder.findRequiredView(source, R.id.field_field_grass, "field 'mFieldFieldGrass'");
    target.mFieldFieldGrass = finder.castView(view, R.id.field_field_grass, "field 'mFieldFieldGrass'");
    view = finder.findRequiredView(source, R.id.field_gym_type, "field 'mFieldGymType'");
    target.mFieldGymType = finder.castView(view, R.id.field_gym_type, "field 'mFieldGymType'");
    view = finder.findRequiredView(source, R.id.field_services_recycler, "field 'mFieldServicesRecycler'");
    target.mFieldServicesRecycler = finder.castView(view, R.id.field_services_recycler, "field 'mFieldServicesRecycler'");
    view = finder.findRequiredView(source, R.id.field_remark, "field 'mFieldRemark'");
    target.mFieldRemark = finder.castView(view, R.id.field_remark, "field 'mFieldRemark'");
    view = finder.findRequiredView(source, R.id.field_gym_name, "field 'mFieldGymName'");
    target.mFieldGymName = finder.castView(view, R.id.field_gym_name, "field 'mFieldGymName'");
    view = finder.findRequiredView(source, R.id.field_location, "field 'mFieldLocation'");
    target.mFieldLocation = finder.castView(view, R.id.field_location, "field 'mFieldLocation'");
    view = finder.findRequiredView(source, R.id.field_services_empty, "field 'mFieldServicesEmpty'");
    target.mFieldServicesEmpty = finder.castView(view, R.id.field_services_empty, "field 'mFieldServicesEmpty'");
    view = finder.findRequiredView(source, R.id.field_root_layout, "field 'mFieldRootLayout'");
    target.mFieldRootLayout = finder.castView(view, R.id.field_root_layout, "field 'mFieldRootLayout'");
    view = finder.findRequiredView(source, R.id.field_position, "field 'mFieldPosition'");
    target.mFieldPosition = finder.castView(view, R.id.field_position, "field 'mFieldPosition'");
    // The layout id field_detail_gone is bound to mTopGone, so the id and the field name differ
    // here; any rename must keep this pair in step with the @Bind annotation in the fragment.
    view = finder.findRequiredView(source, R.id.field_detail_gone, "field 'mTopGone'");
    target.mTopGone = finder.castView(view, R.id.field_detail_gone, "field 'mTopGone'");
  }

  @Override
  public void unbind(T target) {
    // Once every bound field is null, the fragment holds no views, and it must not use these
    // fields until bind runs again.
    target.mFeldRelation = null;
    target.mFeldOfficeHours = null;
    target.mFeldPlayerType = null;
    target.mFieldFieldGrass = null;
    target.mFieldGymType = null;
    target.mFieldServicesRecycler = null;
    target.mFieldRemark = null;
    target.mFieldGymName = null;
    target.mFieldLocation = null;
    target.mFieldServicesEmpty = null;
    target.mFieldRootLayout = null;
    target.mFieldPosition = null;
    target.mTopGone = null;
  }
}
