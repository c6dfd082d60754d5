/*
 * Looks up the three views a SubServiceListFragment needs in the given source by resource id,
 * casts each to its field's type and stores it on the target. unbind nulls the same three fields
 * so the target stops holding the views.
 */
package com.belvalor.sports.club.certificateService.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.view.StateView;

public class SubServiceListFragment$$ViewBinder<T extends SubServiceListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field description when the id is absent, so a
        // layout missing one of these views stops binding rather than leaving the field null.
        target.mSubServiceList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.sub_service_list, "field 'mSubServiceList'"), R.id.sub_service_list, "field 'mSubServiceList'");
        target.mSubServiceState = (StateView) finder.castView((View) finder.findRequiredView(source, R.id.sub_service_state, "field 'mSubServiceState'"), R.id.sub_service_state, "field 'mSubServiceState'");
        target.mSubServiceSl = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.sub_service_sl, "field 'mSubServiceSl'"), R.id.sub_service_sl, "field 'mSubServiceSl'");
    }

    @Override
    public void unbind(T target) {
        target.mSubServiceList = null;
        target.mSubServiceState = null;
        target.mSubServiceSl = null;
    }
}
