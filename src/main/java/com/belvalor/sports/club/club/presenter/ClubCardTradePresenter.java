/*
 * Fetches a VIP card by its member card number and pages through that card's trade records,
 * turning each network reply into at most one call on ClubCardTradeView. Both loaders first check
 * connectivity through NetworkUtils and, when offline, call onNoNetwork and send nothing.
 * Otherwise the Retrofit call is handed to addCall, and its callback grades the reply in a fixed
 * order: the HTTP status, then the Result code, then the data payload. The view reference is
 * shared with detach, which sets it to null so that callbacks arriving later do nothing.
 */
package com.belvalor.sports.club.club.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.club.api.ClubVipCardApi;
import com.belvalor.sports.club.club.contract.ClubCardTradeView;
import com.belvalor.sports.club.club.model.ClubCardTradeRecord;
import com.belvalor.sports.club.club.model.ClubVipCardModel;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.network.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClubCardTradePresenter extends BasePresenter {

    /**
     * Set to null by detach; each callback tests it before touching the view.
     */
    private ClubCardTradeView view;
    private Context context;
    private ClubVipCardApi api;

    /**
     * The view and context also go to BasePresenter, and the api is built from the same context.
     */
    public ClubCardTradePresenter(Context context, ClubCardTradeView view) {
        super(view,context);
        this.context = context;
        this.view = view;
        api = new ClubVipCardApi(context);
    }

    @Override
    public void detach() {
        view = null;
    }

    /**
     * Outcomes: a non-200 HTTP status or a transport failure gives message kind 1; Result code
     * 2011 only dismisses loading; any other code but 200 shows kind 2 with the server's message;
     * code 200 with no data shows kind 3; otherwise the card goes to showVipCardDetail.
     */
    public void loadCardByCode(String memberCardNo) {
        if(!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
        } else {
            addCall(api.getVipCard(memberCardNo, new Callback<Result<ClubVipCardModel>>() {
                @Override
                public void onResponse(Call<Result<ClubVipCardModel>> call, Response<Result<ClubVipCardModel>> response) {
                    if (view != null) {
                        if (response.code() != 200) {
                            view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                        } else {
                            Result<ClubVipCardModel> result = response.body();
                            // Tested before the != 200 branch, so a reply with code 2011 never
                            // reaches showMessage.
                            if (result.getCode() == 2011) {
                                view.dismissLoading();
                            } else if (result.getCode() != 200) {
                                view.showMessage(2, result.getMessage());
                            } else if (result.getData() == null) {
                                view.showMessage(3, "获取数据失败，请稍后再试");
                            } else {
                                view.showVipCardDetail(result.getData());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result<ClubVipCardModel>> call, Throwable t) {
                    if (view != null) {
                        view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                        // Logged under the tag "P5", unlike the "MNC" tag used by the trade-record
                        // loader below.
                        LogUtils.logError("P5","-----------------Message:" + t.getMessage());
                    }
                }
            }));
        }
    }

    /**
     * card_id and page are passed with a fixed 10. An empty or null list calls showTradeEmpty only
     * when page is 0, so an empty page 3, for example, produces no view call at all.
     */
    public void loadTradeRecords(int card_id,int page) {
        if(!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
        } else {
            addCall(api.getCardTradeRecords(card_id,  10, page, new Callback<Result<ListModel<ClubCardTradeRecord>>>() {
                @Override
                public void onResponse(Call<Result<ListModel<ClubCardTradeRecord>>> call, Response<Result<ListModel<ClubCardTradeRecord>>> response) {
                    if (view != null) {
                        if (response.code() != 200) {
                            view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                        } else {
                            Result<ListModel<ClubCardTradeRecord>> result = response.body();
                            if (result.getCode() == 2011) {
                                view.dismissLoading();
                            } else if (result.getCode() != 200) {
                                view.showMessage(2, result.getMessage());
                            } else if (result.getData() == null) {
                                view.showMessage(3, "获取数据失败，请稍后再试");
                            } else {
                                if (result.getData().getList() != null && result.getData().getList().size() > 0) {
                                    // The list, the total count and the this-page count are passed
                                    // as three separate arguments, as the server reports them.
                                    view.showTradeRecords(result.getData().getList(),result.getData().getTotalCount(),result.getData().getThisCount());
                                }else {
                                    if(page == 0){
                                        view.showTradeEmpty();
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result<ListModel<ClubCardTradeRecord>>> call, Throwable t) {
                    if (view != null) {
                        view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                        LogUtils.logError("MNC","-----------------Message:" + t.getMessage());
                    }
                }
            }));
        }
    }

}
