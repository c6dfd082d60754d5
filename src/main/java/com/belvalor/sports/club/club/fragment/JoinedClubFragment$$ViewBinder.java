/*
 * Binds JoinedClubFragment's three @Bind fields to views found by id under the source, and sets
 * them back to null on unbind.
 */
package com.belvalor.sports.club.club.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

public class JoinedClubFragment$$ViewBinder<T extends JoinedClubFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with the quoted field name if an id is missing from the layout, and
     * castView converts each view to the field's declared type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.joined_club_list, "field 'mJoinedClubList'");
        target.mJoinedClubList = finder.castView(view, R.id.joined_club_list, "field 'mJoinedClubList'");
        view = finder.findRequiredView(source, R.id.joined_state, "field 'mJoinedState'");
        target.mJoinedState = finder.castView(view, R.id.joined_state, "field 'mJoinedState'");
        view = finder.findRequiredView(source, R.id.joined_club_sl, "field 'mJoinedClubSl'");
        target.mJoinedClubSl = finder.castView(view, R.id.joined_club_sl, "field 'mJoinedClubSl'");
    }

    /**
     * Called when the views go away. The fragment must not use these fields again until the next
     * bind.
     */
    @Override public void unbind(T target) {
        target.mJoinedClubList = null;
        target.mJoinedState = null;
        target.mJoinedClubSl = null;
    }
}
