/*
 * Looks up seven views in the activity's layout by resource id and assigns them to MapActivity's
 * package-private fields in bind, then sets the same seven fields to null in unbind.
 * ButterKnife.bind(this) in MapActivity.onCreate runs bind after setContentView, and
 * ButterKnife.unbind(this) in onDestroy runs unbind, so the fields hold views only between those
 * two calls.
 */
package com.belvalor.sports.club.map.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.maps.TextureMapView;
import com.belvalor.sports.club.R;

public class MapActivity$$ViewBinder<T extends MapActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is required: findRequiredView fails when the id is absent from the source, castView
   * converts the view to the field's type, and the quoted text names the field in ButterKnife's
   * error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
    target.mLeftButton = finder.castView(view, R.id.left_button, "field 'mLeftButton'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.map, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.map, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.navigation_amap, "field 'navigationAmap'");
    target.navigationAmap = finder.castView(view, R.id.navigation_amap, "field 'navigationAmap'");
    view = finder.findRequiredView(source, R.id.navigation_bmap, "field 'navigationBmap'");
    target.navigationBmap = finder.castView(view, R.id.navigation_bmap, "field 'navigationBmap'");
    view = finder.findRequiredView(source, R.id.navigation_cancel, "field 'navigationCancel'");
    target.navigationCancel = finder.castView(view, R.id.navigation_cancel, "field 'navigationCancel'");
    view = finder.findRequiredView(source, R.id.map_bottom, "field 'mapBottom'");
    target.mapBottom = finder.castView(view, R.id.map_bottom, "field 'mapBottom'");
  }

  /**
   * Clears each reference so the activity no longer holds the views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.mLeftButton = null;
    target.mTvTitle = null;
    target.mMapView = null;
    target.navigationAmap = null;
    target.navigationBmap = null;
    target.navigationCancel = null;
    target.mapBottom = null;
  }
}
