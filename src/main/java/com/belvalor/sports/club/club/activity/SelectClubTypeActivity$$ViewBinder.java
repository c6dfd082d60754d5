/*
 * Binds the four view fields of SelectClubTypeActivity to views in the given source, looking each
 * up by id with findRequiredView and casting it with castView. unbind clears the same four fields,
 * so the two lists must match.
 */
package com.belvalor.sports.club.club.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

public class SelectClubTypeActivity$$ViewBinder<T extends SelectClubTypeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The string names the field being bound, so any failure in the lookup or the cast points
        // at it.
        view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
        target.mLeftButton = finder.castView(view, R.id.left_button, "field 'mLeftButton'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.right_text_button, "field 'mRightTextButton'");
        target.mRightTextButton = finder.castView(view, R.id.right_text_button, "field 'mRightTextButton'");
        view = finder.findRequiredView(source, R.id.ca_recycler, "field 'mCaRecycler'");
        target.mCaRecycler = finder.castView(view, R.id.ca_recycler, "field 'mCaRecycler'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields releases the views, and the activity sees null in them until the
        // next bind.
        target.mLeftButton = null;
        target.mTvTitle = null;
        target.mRightTextButton = null;
        target.mCaRecycler = null;
    }
}
