/*
 * Binds the six views of the record screen to the fields of the target activity, and later
 * releases them. bind looks up each view by resource id with a required lookup and casts it to the
 * field's declared type. unbind sets the same six fields back to null, so the activity no longer
 * holds the views.
 */
package com.belvalor.sports.club.wallet.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

public class RecordActivity$$ViewBinder<T extends RecordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each pair finds the view by id, casts it and assigns it. The quoted label names the
        // field in any lookup or cast failure.
        view = finder.findRequiredView(source, R.id.record_empty, "field 'recordEmpty'");
        target.recordEmpty = finder.castView(view, R.id.record_empty, "field 'recordEmpty'");
        view = finder.findRequiredView(source, R.id.record_list, "field 'recordList'");
        target.recordList = finder.castView(view, R.id.record_list, "field 'recordList'");
        view = finder.findRequiredView(source, R.id.record_refresh, "field 'recordRefresh'");
        target.recordRefresh = finder.castView(view, R.id.record_refresh, "field 'recordRefresh'");
        view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
        target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.right_text_button, "field 'rightTextButton'");
        target.rightTextButton = finder.castView(view, R.id.right_text_button, "field 'rightTextButton'");
    }

    @Override
    public void unbind(T target) {
        // This must clear exactly the fields that bind sets, so a field added there needs a
        // matching line here.
        target.recordEmpty = null;
        target.recordList = null;
        target.recordRefresh = null;
        target.leftButton = null;
        target.tvTitle = null;
        target.rightTextButton = null;
    }
}
