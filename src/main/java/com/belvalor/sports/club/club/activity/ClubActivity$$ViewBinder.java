/*
 * Butter Knife binder for ClubActivity: bind looks up five required views by id in the source,
 * casts each one and stores it in the matching field of the target, and unbind sets those same
 * five fields back to null. The quoted field names are used only as descriptions when a view
 * lookup or cast fails.
 */
package com.belvalor.sports.club.club.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

public class ClubActivity$$ViewBinder<T extends ClubActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, so every one of these views
    // must exist in activity_club.
    view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
    target.mLeftButton = finder.castView(view, R.id.left_button, "field 'mLeftButton'");
    view = finder.findRequiredView(source, R.id.club_tab_layout, "field 'mClubTabLayout'");
    target.mClubTabLayout = finder.castView(view, R.id.club_tab_layout, "field 'mClubTabLayout'");
    view = finder.findRequiredView(source, R.id.create_club, "field 'mCreateClub'");
    target.mCreateClub = finder.castView(view, R.id.create_club, "field 'mCreateClub'");
    view = finder.findRequiredView(source, R.id.club_viewpager, "field 'mClubViewpager'");
    target.mClubViewpager = finder.castView(view, R.id.club_viewpager, "field 'mClubViewpager'");
    view = finder.findRequiredView(source, R.id.club_state, "field 'mClubState'");
    target.mClubState = finder.castView(view, R.id.club_state, "field 'mClubState'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields bind set, so the activity holds no view references after
    // unbinding.
    target.mLeftButton = null;
    target.mClubTabLayout = null;
    target.mCreateClub = null;
    target.mClubViewpager = null;
    target.mClubState = null;
  }
}
