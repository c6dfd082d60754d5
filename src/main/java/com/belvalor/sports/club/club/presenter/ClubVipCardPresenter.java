/*
 * Loads the VIP cards of the club that the view reports through getClubId and shows them page by
 * page. Unlike the other presenters here, it leaves the offline check, the HTTP and Result code
 * handling and the failure reporting to requestHelper from BasePresenter. It only decides between
 * showing the cards and showing a toast. detach sets the view to null, and both callbacks test it
 * before anything else.
 */
package com.belvalor.sports.club.club.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.club.api.ClubVipCardListApi;
import com.belvalor.sports.club.club.contract.ClubVipCardView;
import com.belvalor.sports.club.club.model.ClubVipCardModel;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.network.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClubVipCardPresenter extends BasePresenter {
    private ClubVipCardView view;
    private Context context;
    private ClubVipCardListApi api;

    public ClubVipCardPresenter(ClubVipCardView view, Context context){
        super(view,context);
        this.view = view;
        this.context = context;
        api = new ClubVipCardListApi(context);
    }


    @Override
    public void detach() {
        view = null;
    }

    public void loadVipCards(final int page){
        // A true result from handleNoNetwork skips the request entirely; false goes on to build
        // the call.
        if(!requestHelper.handleNoNetwork()){

            // The first argument comes from view.getClubId(); the second is the page parameter,
            // and 10 is the page size.
            addCall(api.getVipCards(view.getClubId(), page, 10, new Callback<Result<ListModel<ClubVipCardModel>>>() {
                @Override
                public void onResponse(Call<Result<ListModel<ClubVipCardModel>>> call, Response<Result<ListModel<ClubVipCardModel>>> response) {
                    if(view == null){
                        return;
                    }
                    // The body is read only when handleResponse returns false.
                    if(!requestHelper.handleResponse(response)){
                        Result<ListModel<ClubVipCardModel>> result = response.body();
                        // When data is present, a non-empty list goes to showVipCards as a whole
                        // ListModel, and a null or empty list leads to the toast below. Null data
                        // produces no view call. Unlike the other loaders, the empty case here is
                        // not limited to page 0.
                        if(result.getData() != null && result.getData().getList() != null && result.getData().getList().size() > 0){
                            view.showVipCards(result.getData());
                        }else if(result.getData() != null && (result.getData().getList() == null || result.getData().getList().size() == 0)){
                            // no cards: show the phone number sent with the empty list
                            view.showToast(result.getData().getPhone());
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result<ListModel<ClubVipCardModel>>> call, Throwable t) {
                    if(view == null){
                        return;
                    }
                    // Failure handling is left to requestHelper, and nothing is logged here.
                    requestHelper.handleThrowable(t);
                }
            }));
        }
    }
}
