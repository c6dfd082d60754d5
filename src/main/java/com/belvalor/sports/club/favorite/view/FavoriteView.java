/*
 * Callbacks FavoritePresenter uses to report to the favorites screen: the outcome of an add or
 * removal, a loaded page of favorites, or an empty result.
 */
package com.belvalor.sports.club.favorite.view;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.favorite.model.FavoriteModel;

public interface FavoriteView extends BaseView {
    void onFavoriteAdded();

    void onFavoriteAddFailed();

    void onFavoriteRemoved();

    void onFavoriteRemoveFailed();

    void showFavoriteList(ListModel<FavoriteModel> list);

    void showEmptyState();
}
