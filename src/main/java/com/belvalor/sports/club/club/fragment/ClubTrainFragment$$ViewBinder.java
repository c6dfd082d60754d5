/*
 * Binds ClubTrainFragment's three @Bind fields to the views found under the source by their ids,
 * and sets them back to null on unbind.
 */
package com.belvalor.sports.club.club.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

public class ClubTrainFragment$$ViewBinder<T extends ClubTrainFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is looked up with ButterKnife's findRequiredView, which fails if the id is absent,
     * and then cast to the field's type. The quoted field name is used in that failure message.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.club_train_list, "field 'mClubTrainList'");
        target.mClubTrainList = finder.castView(view, R.id.club_train_list, "field 'mClubTrainList'");
        view = finder.findRequiredView(source, R.id.train_state, "field 'mTrainState'");
        target.mTrainState = finder.castView(view, R.id.train_state, "field 'mTrainState'");
        view = finder.findRequiredView(source, R.id.club_train_sl, "field 'mClubTrainSl'");
        target.mClubTrainSl = finder.castView(view, R.id.club_train_sl, "field 'mClubTrainSl'");
    }

    /**
     * After this runs, the fragment must not touch the list, state view or refresh layout until
     * bind runs again.
     */
    @Override public void unbind(T target) {
        target.mClubTrainList = null;
        target.mTrainState = null;
        target.mClubTrainSl = null;
    }
}
