/*
 * Binds the image grid screen's views into an ImageGridActivity through ButterKnife's Finder and
 * releases them again. bind looks up each required view by its resource id in the source and casts
 * it to the type of the matching field on the target. unbind clears the same fields, so bind must
 * run before the activity's views are used and unbind afterwards.
 */
package com.belvalor.sports.club.imagepicker.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

public class ImageGridActivity$$ViewBinder<T extends ImageGridActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn_back, "field 'mBtnBack'");
        target.mBtnBack = finder.castView(view, R.id.btn_back, "field 'mBtnBack'");
        view = finder.findRequiredView(source, R.id.tv_dir_name, "field 'mDirName'");
        target.mDirName = finder.castView(view, R.id.tv_dir_name, "field 'mDirName'");
        view = finder.findRequiredView(source, R.id.iv_dir_arrow, "field 'mArrow'");
        target.mArrow = finder.castView(view, R.id.iv_dir_arrow, "field 'mArrow'");
        view = finder.findRequiredView(source, R.id.dir_layout, "field 'mDirLayout'");
        target.mDirLayout = finder.castView(view, R.id.dir_layout, "field 'mDirLayout'");
        view = finder.findRequiredView(source, R.id.tv_count, "field 'mPicCount'");
        target.mPicCount = finder.castView(view, R.id.tv_count, "field 'mPicCount'");
        view = finder.findRequiredView(source, R.id.picker_ok, "field 'mPickerOk'");
        target.mPickerOk = finder.castView(view, R.id.picker_ok, "field 'mPickerOk'");
        view = finder.findRequiredView(source, R.id.gridview, "field 'mGridView'");
        target.mGridView = finder.castView(view, R.id.gridview, "field 'mGridView'");
        view = finder.findRequiredView(source, R.id.rl_imagegrid, "field 'mRl'");
        target.mRl = finder.castView(view, R.id.rl_imagegrid, "field 'mRl'");
        // No cast is needed here because mTopBar is declared as a plain View.
        view = finder.findRequiredView(source, R.id.top_bar, "field 'mTopBar'");
        target.mTopBar = view;
    }

    @Override
    public void unbind(T target) {
        target.mBtnBack = null;
        target.mDirName = null;
        target.mArrow = null;
        target.mDirLayout = null;
        target.mPicCount = null;
        target.mPickerOk = null;
        target.mGridView = null;
        target.mRl = null;
        target.mTopBar = null;
    }
}
