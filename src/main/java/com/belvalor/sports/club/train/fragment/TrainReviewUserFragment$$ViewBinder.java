/*
 * Connects TrainReviewUserFragment to the three views it needs from its inflated layout. bind
 * finds each view by id through the ButterKnife finder and casts it to the field's declared type.
 * If a view is absent, findRequiredView fails and the message names the quoted field.
 */
package com.belvalor.sports.club.train.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.view.StateView;

public class TrainReviewUserFragment$$ViewBinder<T extends TrainReviewUserFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mAuList = finder.castView(finder.findRequiredView(source, R.id.au_list, "field 'mAuList'"), R.id.au_list, "field 'mAuList'");
        target.mAuState = finder.castView(finder.findRequiredView(source, R.id.au_state, "field 'mAuState'"), R.id.au_state, "field 'mAuState'");
        target.mAuSl = finder.castView(finder.findRequiredView(source, R.id.au_sl, "field 'mAuSl'"), R.id.au_sl, "field 'mAuSl'");
    }

    /**
     * Nulls exactly the three fields bind set, so the fragment holds no views after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.mAuList = null;
        target.mAuState = null;
        target.mAuSl = null;
    }
}
