/*
 * Binds the four view fields of EditClubActivity to views found in the given source by resource
 * id, and clears them again. bind looks up each id with findRequiredView and casts the result to
 * the field's type through castView. unbind sets the same four fields back to null, so both
 * methods must name the same fields.
 */
package com.belvalor.sports.club.club.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.belvalor.sports.club.R;

public class EditClubActivity$$ViewBinder<T extends EditClubActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text passed with each id names the field being filled, so a failed lookup or
        // cast can report which field it was.
        view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
        target.mLeftButton = finder.castView(view, R.id.left_button, "field 'mLeftButton'");
        view = finder.findRequiredView(source, R.id.edit_club_tab_layout, "field 'mEditClubTabLayout'");
        target.mEditClubTabLayout = finder.castView(view, R.id.edit_club_tab_layout, "field 'mEditClubTabLayout'");
        view = finder.findRequiredView(source, R.id.edit_club_menu, "field 'mEditClubMenu'");
        target.mEditClubMenu = finder.castView(view, R.id.edit_club_menu, "field 'mEditClubMenu'");
        view = finder.findRequiredView(source, R.id.edit_club_viewpager, "field 'mEditClubViewpager'");
        target.mEditClubViewpager = finder.castView(view, R.id.edit_club_viewpager, "field 'mEditClubViewpager'");
    }

    @Override
    public void unbind(T target) {
        // Once unbind runs, the activity no longer holds these views, and any later use of the
        // fields sees null.
        target.mLeftButton = null;
        target.mEditClubTabLayout = null;
        target.mEditClubMenu = null;
        target.mEditClubViewpager = null;
    }
}
