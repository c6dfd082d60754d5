/*
 * Binds the four views of the match-name screen (back button, title, text button and ClearEditText
 * input) onto SetMatchNameActivity's fields, and clears them in unbind.
 */
package com.belvalor.sports.club.match.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.view.ClearEditText;

/**
 * The bound on T lets the binder write the fields of SetMatchNameActivity or any subclass.
 */
public class SetMatchNameActivity$$ViewBinder<T extends SetMatchNameActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
        target.mLeftButton = finder.castView(view, R.id.left_button, "field 'mLeftButton'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.right_text_button, "field 'mRightTextButton'");
        target.mRightTextButton = finder.castView(view, R.id.right_text_button, "field 'mRightTextButton'");
        // The input is cast to ClearEditText, so the layout view with this id must be of that
        // type.
        view = finder.findRequiredView(source, R.id.mn_input_match_name, "field 'mMnInputMatchName'");
        target.mMnInputMatchName = finder.castView(view, R.id.mn_input_match_name, "field 'mMnInputMatchName'");
    }

    /**
     * Clears the same four fields bind assigned.
     */
    @Override public void unbind(T target) {
        target.mLeftButton = null;
        target.mTvTitle = null;
        target.mRightTextButton = null;
        target.mMnInputMatchName = null;
    }
}
