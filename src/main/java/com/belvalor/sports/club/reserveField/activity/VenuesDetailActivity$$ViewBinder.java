/*
 * Connects the venue detail screen's views to the activity's fields and lets them go again. bind
 * finds each view in source by its resource id through the Finder, casts it to the field's
 * declared type and stores it on target. unbind sets the same nine fields back to null. bind has
 * to run before the activity reads any of these fields, since they stay null until then.
 */
package com.belvalor.sports.club.reserveField.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

public class VenuesDetailActivity$$ViewBinder<T extends com.belvalor.sports.club.reserveField.activity.VenuesDetailActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Each field takes two steps: findRequiredView locates the view, then castView converts it to
     * the field's type. The quoted description names the field, so a failure for a missing id or a
     * wrong view type points at that field. Binding stops at the first view that fails.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup; it only carries each found view into the cast
        // on the next line.
        View view;
        view = finder.findRequiredView(source,
                R.id.left_button, "field 'leftButton'");
        target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
        view = finder.findRequiredView(source,
                R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source,
                R.id.venues_detail_image_vp, "field 'venuesDetailImageVp'");
        target.venuesDetailImageVp = finder.castView(view, R.id.venues_detail_image_vp, "field 'venuesDetailImageVp'");
        view = finder.findRequiredView(source,
                R.id.venues_detail_pic_count, "field 'venuesDetailPicCount'");
        target.venuesDetailPicCount = finder.castView(view, R.id.venues_detail_pic_count, "field 'venuesDetailPicCount'");
        view = finder.findRequiredView(source,
                R.id.venues_detail_pic_desc_layout, "field 'venuesDetailPicDescLayout'");
        target.venuesDetailPicDescLayout = finder.castView(view, R.id.venues_detail_pic_desc_layout, "field 'venuesDetailPicDescLayout'");
        view = finder.findRequiredView(source, R.id.venues_detail_tab_layout, "field 'venuesDetailTabLayout'");
        target.venuesDetailTabLayout = finder.castView(view, R.id.venues_detail_tab_layout, "field 'venuesDetailTabLayout'");
        view = finder.findRequiredView(source, R.id.venues_detail_content_vp, "field 'venuesDetailContentVp'");
        target.venuesDetailContentVp = finder.castView(view, R.id.venues_detail_content_vp, "field 'venuesDetailContentVp'");
        view = finder.findRequiredView(source, R.id.venues_detail_navigation, "field 'venuesDetailNavigation'");
        target.venuesDetailNavigation = finder.castView(view, R.id.venues_detail_navigation, "field 'venuesDetailNavigation'");
        view = finder.findRequiredView(source, R.id.venues_detail_call, "field 'venuesDetailCall'");
        target.venuesDetailCall = finder.castView(view, R.id.venues_detail_call, "field 'venuesDetailCall'");
    }

    /**
     * Clears exactly the fields bind assigned, so the activity stops referencing the views; any
     * later read of them gets null.
     */
    @Override
    public void unbind(T target) {
        target.leftButton = null;
        target.tvTitle = null;
        target.venuesDetailImageVp = null;
        target.venuesDetailPicCount = null;
        target.venuesDetailPicDescLayout = null;
        target.venuesDetailTabLayout = null;
        target.venuesDetailContentVp = null;
        target.venuesDetailNavigation = null;
        target.venuesDetailCall = null;
    }
}
