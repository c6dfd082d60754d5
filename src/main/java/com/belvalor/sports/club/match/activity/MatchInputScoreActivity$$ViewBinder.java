/*
 * Binds the ten views of the score-input screen onto MatchInputScoreActivity's package-visible
 * fields, and clears them again. bind looks up each id in the given source through the finder,
 * casts the view to the field's declared type and assigns it. unbind nulls the same ten fields so
 * the activity no longer holds the views.
 */
package com.belvalor.sports.club.match.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

/**
 * The bound on T lets this binder write the fields of MatchInputScoreActivity or any subclass of
 * it.
 */
public class MatchInputScoreActivity$$ViewBinder<T extends MatchInputScoreActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair finds the view as required, so a layout without the id makes the finder fail
        // with the quoted field text in its message. The view is then cast to the target field's
        // type.
        view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
        target.mLeftButton = finder.castView(view, R.id.left_button, "field 'mLeftButton'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.right_text_button, "field 'mRightTextButton'");
        target.mRightTextButton = finder.castView(view, R.id.right_text_button, "field 'mRightTextButton'");
        view = finder.findRequiredView(source, R.id.is_from_club_logo, "field 'mIsFromClubLogo'");
        target.mIsFromClubLogo = finder.castView(view, R.id.is_from_club_logo, "field 'mIsFromClubLogo'");
        view = finder.findRequiredView(source, R.id.is_from_club_name, "field 'mIsFromClubName'");
        target.mIsFromClubName = finder.castView(view, R.id.is_from_club_name, "field 'mIsFromClubName'");
        view = finder.findRequiredView(source, R.id.is_to_club_logo, "field 'mIsToClubLogo'");
        target.mIsToClubLogo = finder.castView(view, R.id.is_to_club_logo, "field 'mIsToClubLogo'");
        view = finder.findRequiredView(source, R.id.is_to_club_name, "field 'mIsToClubName'");
        target.mIsToClubName = finder.castView(view, R.id.is_to_club_name, "field 'mIsToClubName'");
        view = finder.findRequiredView(source, R.id.is_input_from_club_score, "field 'mIsInputFromClubScore'");
        target.mIsInputFromClubScore = finder.castView(view, R.id.is_input_from_club_score, "field 'mIsInputFromClubScore'");
        view = finder.findRequiredView(source, R.id.is_input_to_club_score, "field 'mIsInputToClubScore'");
        target.mIsInputToClubScore = finder.castView(view, R.id.is_input_to_club_score, "field 'mIsInputToClubScore'");
        // The status view is bound like the rest; the activity later recolours its background.
        view = finder.findRequiredView(source, R.id.is_status, "field 'mIsStatus'");
        target.mIsStatus = finder.castView(view, R.id.is_status, "field 'mIsStatus'");
    }

    /**
     * Nulls the fields in the same order bind set them, so a field added to bind also has to be
     * cleared here.
     */
    @Override public void unbind(T target) {
        target.mLeftButton = null;
        target.mTvTitle = null;
        target.mRightTextButton = null;
        target.mIsFromClubLogo = null;
        target.mIsFromClubName = null;
        target.mIsToClubLogo = null;
        target.mIsToClubName = null;
        target.mIsInputFromClubScore = null;
        target.mIsInputToClubScore = null;
        target.mIsStatus = null;
    }
}
