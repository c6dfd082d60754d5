/*
 * Loads the two parts of the home page and hands each result to the HomeDataView. Each load first
 * asks requestHelper whether the network is missing and stops if it is, then registers the
 * returned Call with addCall. Callbacks do nothing once detach has cleared the view, and they read
 * the body only after requestHelper.handleResponse has returned false. Failures go to
 * handleThrowable while the view is attached.
 */
package com.belvalor.sports.club.home.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.common.model.BannerModel;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.home.api.HomeApi;
import com.belvalor.sports.club.home.view.HomeDataView;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.reserveField.model.FieldInfoModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the home page: the banners of the home ad position and the fields recommended near the
 * view's position.
 */
public class HomePresenter extends BasePresenter {

    /**
     * 首页广告位
     */
    private static final int HOME_BANNER_POSITION = 1;

    /**
     * Set to null by detach; every callback checks it before touching the view.
     */
    private HomeDataView view;

    private HomeApi api;

    public HomePresenter(Context context, HomeDataView view) {
        super(view, context);
        this.view = view;
        this.api = new HomeApi(context);
    }

    /**
     * An answer without banners shows the empty banner.
     */
    public void loadBanners() {
        if (requestHelper.handleNoNetwork()) {
            return;
        }
        addCall(api.listBanners(HOME_BANNER_POSITION, new Callback<Result<ListModel<BannerModel>>>() {
            @Override
            public void onResponse(Call<Result<ListModel<BannerModel>>> call, Response<Result<ListModel<BannerModel>>> response) {
                if (view == null || requestHelper.handleResponse(response)) {
                    return;
                }
                ListModel<BannerModel> data = response.body().getData();
                // A null data, a null list and an empty list all end in showBannerEmpty, so the
                // view gets showBanners only when there is at least one banner.
                if (data != null && data.getList() != null && data.getList().size() > 0) {
                    view.showBanners(data);
                } else {
                    view.showBannerEmpty();
                }
            }

            @Override
            public void onFailure(Call<Result<ListModel<BannerModel>>> call, Throwable t) {
                if (view != null) {
                    requestHelper.handleThrowable(t);
                }
            }
        }));
    }

    /**
     * Nearest first when the view knows its position.
     */
    public void loadFieldList() {
        if (requestHelper.handleNoNetwork()) {
            return;
        }
        // The position is read from the view when the request is made. The view reports 0 while no
        // location is known, and HomeApi then leaves the position out.
        addCall(api.listRecommendFields(view.getLat(), view.getLng(), new Callback<Result<List<FieldInfoModel>>>() {
            @Override
            public void onResponse(Call<Result<List<FieldInfoModel>>> call, Response<Result<List<FieldInfoModel>>> response) {
                if (view == null || requestHelper.handleResponse(response)) {
                    return;
                }
                List<FieldInfoModel> data = response.body().getData();
                // A null list becomes an empty one, so showFields never receives null.
                view.showFields(data != null ? data : new ArrayList<FieldInfoModel>());
            }

            @Override
            public void onFailure(Call<Result<List<FieldInfoModel>>> call, Throwable t) {
                if (view != null) {
                    requestHelper.handleThrowable(t);
                }
            }
        }));
    }

    @Override
    public void detach() {
        // Any callback that runs after this finds view null and returns without touching the page.
        view = null;
    }
}
