/*
 * Copies ten views out of a layout into the matching fields of PrefectDataActivity and clears them
 * again. bind runs once per target: for each view id it looks the view up in source through the
 * finder, casts it to the field's declared type and stores it on the target. unbind sets the same
 * ten fields back to null.
 */
package com.belvalor.sports.club.auth.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.view.ClearEditText;

public class PrefectDataActivity$$ViewBinder<T extends PrefectDataActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup. Each lookup and cast also passes a
        // description of the field, which ButterKnife puts in the error it raises when a required
        // view is absent or has another type. So a layout lacking any of these ids fails at bind
        // time rather than later with a null field.
        View view;
        view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
        target.mLeftButton = (ImageButton) finder.castView(view, R.id.left_button, "field 'mLeftButton'");
        view = finder.findRequiredView(source, R.id.add_avatar, "field 'mAddAvatar'");
        target.mAddAvatar = (ImageView) finder.castView(view, R.id.add_avatar, "field 'mAddAvatar'");
        view = finder.findRequiredView(source, R.id.pd_input_nickname, "field 'mPdInputNickname'");
        target.mPdInputNickname = (ClearEditText) finder.castView(view, R.id.pd_input_nickname, "field 'mPdInputNickname'");
        view = finder.findRequiredView(source, R.id.pd_select_man, "field 'mPdSelectMan'");
        target.mPdSelectMan = (RadioButton) finder.castView(view, R.id.pd_select_man, "field 'mPdSelectMan'");
        view = finder.findRequiredView(source, R.id.pd_select_woman, "field 'mPdSelectWoman'");
        target.mPdSelectWoman = (RadioButton) finder.castView(view, R.id.pd_select_woman, "field 'mPdSelectWoman'");
        view = finder.findRequiredView(source, R.id.pd_select_birthday, "field 'mPdSelectBirthday'");
        target.mPdSelectBirthday = (RelativeLayout) finder.castView(view, R.id.pd_select_birthday, "field 'mPdSelectBirthday'");
        view = finder.findRequiredView(source, R.id.pd_select_location, "field 'mPdSelectLocation'");
        target.mPdSelectLocation = (RelativeLayout) finder.castView(view, R.id.pd_select_location, "field 'mPdSelectLocation'");
        view = finder.findRequiredView(source, R.id.pd_btn_reg, "field 'mPdBtnReg'");
        target.mPdBtnReg = (TextView) finder.castView(view, R.id.pd_btn_reg, "field 'mPdBtnReg'");
        view = finder.findRequiredView(source, R.id.pd_show_birthday, "field 'mPdShowBirthday'");
        target.mPdShowBirthday = (TextView) finder.castView(view, R.id.pd_show_birthday, "field 'mPdShowBirthday'");
        view = finder.findRequiredView(source, R.id.pd_show_location, "field 'mPdShowLocation'");
        target.mPdShowLocation = (TextView) finder.castView(view, R.id.pd_show_location, "field 'mPdShowLocation'");
    }

    @Override
    public void unbind(T target) {
        // Dropping every bound reference lets the views be released while the activity object may
        // still be referenced. After this call the fields must not be used until bind runs again.
        target.mLeftButton = null;
        target.mAddAvatar = null;
        target.mPdInputNickname = null;
        target.mPdSelectMan = null;
        target.mPdSelectWoman = null;
        target.mPdSelectBirthday = null;
        target.mPdSelectLocation = null;
        target.mPdBtnReg = null;
        target.mPdShowBirthday = null;
        target.mPdShowLocation = null;
    }
}
