/*
 * Fills the three view fields of MyClubFragment: bind looks up each required view in the source by
 * ID and casts it to its field's type, and unbind clears the same three fields.
 */
package com.belvalor.sports.club.club.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.view.NoScrollViewPager;

public class MyClubFragment$$ViewBinder<T extends MyClubFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description appears only in the error ButterKnife raises when the view is
    // missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.my_club_create_tab, "field 'mMyClubCreateTab'");
    target.mMyClubCreateTab = finder.castView(view, R.id.my_club_create_tab, "field 'mMyClubCreateTab'");
    view = finder.findRequiredView(source, R.id.my_club_join_tab, "field 'mMyClubJoinTab'");
    target.mMyClubJoinTab = finder.castView(view, R.id.my_club_join_tab, "field 'mMyClubJoinTab'");
    view = finder.findRequiredView(source, R.id.my_club_vp, "field 'mMyClubVp'");
    target.mMyClubVp = finder.castView(view, R.id.my_club_vp, "field 'mMyClubVp'");
  }

  @Override
  public void unbind(T target) {
    target.mMyClubCreateTab = null;
    target.mMyClubJoinTab = null;
    target.mMyClubVp = null;
  }
}
