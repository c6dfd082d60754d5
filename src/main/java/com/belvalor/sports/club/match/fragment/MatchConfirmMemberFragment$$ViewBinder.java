/*
 * Binds the list, state view and refresh layout of the member-pick layout into fields of
 * MatchConfirmMemberFragment through ButterKnife, and clears them again on unbind.
 */
package com.belvalor.sports.club.match.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.view.StateView;

public class MatchConfirmMemberFragment$$ViewBinder<T extends MatchConfirmMemberFragment>
    implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is looked up by id in source and cast to its field's type; the field name is
     * passed along so that a missing or mistyped view fails with a message naming that field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mAuList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.au_list, "field 'mAuList'"), R.id.au_list, "field 'mAuList'");
        target.mAuState = (StateView) finder.castView((View) finder.findRequiredView(source, R.id.au_state, "field 'mAuState'"), R.id.au_state, "field 'mAuState'");
        target.mAuSl = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.au_sl, "field 'mAuSl'"), R.id.au_sl, "field 'mAuSl'");
    }

    /**
     * Nulls the same three fields so the fragment stops holding the views once they are released.
     */
    @Override
    public void unbind(T target) {
        target.mAuList = null;
        target.mAuState = null;
        target.mAuSl = null;
    }
}
