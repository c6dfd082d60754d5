/*
 * Looks up the five views that FavoriteFragment binds by id in the given source: the two tab
 * labels, the list, the empty-state view and the pull-to-refresh container. It casts each view to
 * its field's type and stores it on the target, and unbind sets all five fields back to null.
 */
package com.belvalor.sports.club.favorite.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.view.StateView;

public class FavoriteFragment$$ViewBinder<T extends FavoriteFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup fails with the quoted field description if the fragment layout lacks that
        // id, so no bound field is left null after bind.
        target.favoriteService = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.favorite_service, "field 'favoriteService'"), R.id.favorite_service, "field 'favoriteService'");
        target.favoriteCertification = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.favorite_certification, "field 'favoriteCertification'"), R.id.favorite_certification, "field 'favoriteCertification'");
        target.favoriteList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.favorite_list, "field 'favoriteList'"), R.id.favorite_list, "field 'favoriteList'");
        target.favoriteEmpty = (StateView) finder.castView((View) finder.findRequiredView(source, R.id.favorite_empty, "field 'favoriteEmpty'"), R.id.favorite_empty, "field 'favoriteEmpty'");
        target.favoriteRefresh = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.favorite_refresh, "field 'favoriteRefresh'"), R.id.favorite_refresh, "field 'favoriteRefresh'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields means the fragment no longer holds these views after unbinding.
        target.favoriteService = null;
        target.favoriteCertification = null;
        target.favoriteList = null;
        target.favoriteEmpty = null;
        target.favoriteRefresh = null;
    }
}
