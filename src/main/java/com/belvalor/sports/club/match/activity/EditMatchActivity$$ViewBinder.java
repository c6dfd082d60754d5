/*
 * Copies views from the edit-match layout into the fields of an EditMatchActivity, and later
 * clears them. bind looks up each view by its resource id through the ButterKnife Finder and casts
 * it to the field's type. unbind sets the same fifteen fields back to null, so the two methods
 * must always list the same fields. The target fields have no access modifier, so this binder has
 * to sit in the activity's package to assign them.
 */
package com.belvalor.sports.club.match.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

/**
 * {@link EditMatchActivity} 的 View Binder。
 */

public class EditMatchActivity$$ViewBinder<T extends EditMatchActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Every lookup passes source unchanged. Each statement pairs one resource id with the field
     * named in its description string, and the same id and text are given to both finder calls.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails instead of returning null when the id is missing from the layout,
        // and names the field in its error through the description text. castView then checks the
        // view against the declared field type under the same id and description.
        target.mLeftButton = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.left_button,
                "field 'mLeftButton'"), R.id.left_button, "field 'mLeftButton'");
        target.mTvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title,
                "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        target.mEmEditButton = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.em_edit_button,
                "field 'mEmEditButton'"), R.id.em_edit_button, "field 'mEmEditButton'");
        target.mEmShowName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.em_show_name,
                "field 'mEmShowName'"), R.id.em_show_name, "field 'mEmShowName'");
        // The Show fields are TextViews that display the current values. Each matching Edit field
        // is a RelativeLayout row, and the activity attaches its click listener to that row.
        target.mEmEditName = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.em_edit_name,
                "field 'mEmEditName'"), R.id.em_edit_name, "field 'mEmEditName'");
        target.mEmShowPlayerFormat = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.em_show_player_format,
                "field 'mEmShowPlayerFormat'"), R.id.em_show_player_format, "field 'mEmShowPlayerFormat'");
        target.mEmEditPlayerFormat = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.em_edit_player_format,
                "field 'mEmEditPlayerFormat'"), R.id.em_edit_player_format, "field 'mEmEditPlayerFormat'");
        target.mEmShowCompetitors = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.em_show_competitors,
                "field 'mEmShowCompetitors'"), R.id.em_show_competitors, "field 'mEmShowCompetitors'");
        target.mEmEditCompetitors = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.em_edit_competitors,
                "field 'mEmEditCompetitors'"), R.id.em_edit_competitors, "field 'mEmEditCompetitors'");
        target.mEmShowField = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.em_show_field,
                "field 'mEmShowField'"), R.id.em_show_field, "field 'mEmShowField'");
        target.mEmEditField = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.em_edit_field,
                "field 'mEmEditField'"), R.id.em_edit_field, "field 'mEmEditField'");
        target.mEmShowMatchTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.em_show_match_time,
                "field 'mEmShowMatchTime'"), R.id.em_show_match_time, "field 'mEmShowMatchTime'");
        target.mEmEditMatchTime = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.em_edit_match_time,
                "field 'mEmEditMatchTime'"), R.id.em_edit_match_time, "field 'mEmEditMatchTime'");
        target.mEmShowMember = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.em_show_member,
                "field 'mEmShowMember'"), R.id.em_show_member, "field 'mEmShowMember'");
        target.mEmEditMember = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.em_edit_member,
                "field 'mEmEditMember'"), R.id.em_edit_member, "field 'mEmEditMember'");
    }

    /**
     * Clears every view reference that bind set, so the target stops holding these views after
     * unbinding. Any field read after this returns null.
     */
    @Override
    public void unbind(T target) {
        target.mLeftButton = null;
        target.mTvTitle = null;
        target.mEmEditButton = null;
        target.mEmShowName = null;
        target.mEmEditName = null;
        target.mEmShowPlayerFormat = null;
        target.mEmEditPlayerFormat = null;
        target.mEmShowCompetitors = null;
        target.mEmEditCompetitors = null;
        target.mEmShowField = null;
        target.mEmEditField = null;
        target.mEmShowMatchTime = null;
        target.mEmEditMatchTime = null;
        target.mEmShowMember = null;
        target.mEmEditMember = null;
    }
}
