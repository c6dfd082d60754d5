/*
 * Passes a favorite action, id and type to its handler; FavoritePresenter adds on action 0 and
 * removes on 1.
 */
package com.belvalor.sports.club.favorite.listener;

public interface FavoriteActionListener {
    void onFavoriteAction(int action, int id, int type);
}
