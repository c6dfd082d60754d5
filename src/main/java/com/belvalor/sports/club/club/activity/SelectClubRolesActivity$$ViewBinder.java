/*
 * Binds the five view fields of SelectClubRolesActivity (buttons, title, hint and list) to views
 * in the given source by resource id. bind fetches each view with findRequiredView and casts it
 * with castView. unbind nulls the same five fields afterwards, so the two methods must be kept in
 * step.
 */
package com.belvalor.sports.club.club.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

public class SelectClubRolesActivity$$ViewBinder<T extends SelectClubRolesActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The descriptive string names the target field, so a missing view or a wrong type is
        // reported against that field.
        view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
        target.mLeftButton = finder.castView(view, R.id.left_button, "field 'mLeftButton'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.right_text_button, "field 'mRightTextButton'");
        target.mRightTextButton = finder.castView(view, R.id.right_text_button, "field 'mRightTextButton'");
        view = finder.findRequiredView(source, R.id.mr_recycler, "field 'mMrRecycler'");
        target.mMrRecycler = finder.castView(view, R.id.mr_recycler, "field 'mMrRecycler'");
        view = finder.findRequiredView(source, R.id.mr_select_hint, "field 'mMrSelectHint'");
        target.mMrSelectHint = finder.castView(view, R.id.mr_select_hint, "field 'mMrSelectHint'");
    }

    @Override
    public void unbind(T target) {
        // After this, the activity holds no view references, and the fields read as null until
        // bind runs again.
        target.mLeftButton = null;
        target.mTvTitle = null;
        target.mRightTextButton = null;
        target.mMrRecycler = null;
        target.mMrSelectHint = null;
    }
}
