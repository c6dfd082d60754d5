/*
 * Turns requests from the favorites screen into FavoriteApi calls and sends the outcomes back to
 * FavoriteView. Every request first asks requestHelper whether the network is down and stops if
 * so. It then registers the returned Call with addCall. When a response arrives, requestHelper may
 * handle it entirely; otherwise the body decides which view method runs, and failures go to
 * handleThrowable. detach drops the view.
 */
package com.belvalor.sports.club.favorite.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.favorite.api.FavoriteApi;
import com.belvalor.sports.club.favorite.model.FavoriteModel;
import com.belvalor.sports.club.favorite.view.FavoriteView;
import com.belvalor.sports.club.network.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavoritePresenter extends BasePresenter {
    /**
     * A typed copy of the view passed to the base class, used for the FavoriteView callbacks.
     */
    private FavoriteView view;
    private Context context;
    private FavoriteApi api;

    public FavoritePresenter(FavoriteView view, Context context) {
        super(view, context);
        this.view = view;
        this.context = context;
        api = new FavoriteApi(context);
    }

    /**
     * Any action other than 0 or 1 sends no request.
     */
    public void onFavoriteAction(int action, int id, int type) {
        if (action == 0) {
            addFavorite(id, type);
        } else if (action == 1) {
            removeFavorite(id, type);
        }
    }

    private void addFavorite(int id, int type) {
        // A true result means the no-network case was already handled, so no call is made.
        if (requestHelper.handleNoNetwork()) return;

        addCall(api.addFavorite(id, type, new Callback<Result<Boolean>>() {
            @Override
            public void onResponse(Call<Result<Boolean>> call, Response<Result<Boolean>> response) {
                // When requestHelper reports the response as handled, the body is not read.
                if (requestHelper.handleResponse(response)) return;
                // The server's Boolean decides between success and failure of the add.
                if (response.body().getData()) {
                    view.onFavoriteAdded();
                } else {
                    view.onFavoriteAddFailed();
                }
            }

            @Override
            public void onFailure(Call<Result<Boolean>> call, Throwable throwable) {
                requestHelper.handleThrowable(throwable);
            }
        }));
    }

    private void removeFavorite(int id, int type) {
        if (requestHelper.handleNoNetwork()) return;

        addCall(api.removeFavorite(id, type, new Callback<Result<Boolean>>() {
            @Override
            public void onResponse(Call<Result<Boolean>> call, Response<Result<Boolean>> response) {
                if (requestHelper.handleResponse(response)) return;
                if (response.body().getData()) {
                    view.onFavoriteRemoved();
                } else {
                    view.onFavoriteRemoveFailed();
                }
            }

            @Override
            public void onFailure(Call<Result<Boolean>> call, Throwable throwable) {
                requestHelper.handleThrowable(throwable);
            }
        }));
    }

    public void loadFavorites(int type, int offset) {
        if (requestHelper.handleNoNetwork()) return;

        // The page size is fixed at 10; for example, offset 20 asks for rows 21 to 30.
        addCall(api.getFavoriteList(type, offset, 10, new Callback<Result<ListModel<FavoriteModel>>>() {
            @Override
            public void onResponse(Call<Result<ListModel<FavoriteModel>>> call, Response<Result<ListModel<FavoriteModel>>> response) {
                if (requestHelper.handleResponse(response)) return;
                Result<ListModel<FavoriteModel>> result = response.body();
                // Null data, a null list and a list with no rows all end in showEmptyState.
                if (result.getData() == null || result.getData().getList() == null || result.getData().getList().size() <= 0) {
                    view.showEmptyState();
                } else {
                    view.showFavoriteList(result.getData());
                }
            }

            @Override
            public void onFailure(Call<Result<ListModel<FavoriteModel>>> call, Throwable throwable) {
                requestHelper.handleThrowable(throwable);
            }
        }));
    }

    @Override
    public void detach() {
        // Drops only this class's view reference, so the presenter no longer holds the screen.
        this.view = null;
    }
}
