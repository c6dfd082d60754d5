/*
 * Uploads the club model and photo file held by a ClubInfoView and reports the outcome back to it.
 * loadClubInfo checks the network and the model first, then queues the request through addCall.
 * Result code 2011 leads to dismissLoading, HTTP or result errors to showMessage, and success to
 * showClubInfo. detach clears the view, and every callback checks it before use.
 */
package com.belvalor.sports.club.club.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.club.api.ClubUpdateApi;
import com.belvalor.sports.club.club.contract.ClubInfoView;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.network.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClubInfoPresenter extends BasePresenter {
    private ClubUpdateApi repository;
    private ClubInfoView view;
    private Context context;

    public ClubInfoPresenter(Context context, ClubInfoView view) {
        super(view, context);
        this.context = context;
        this.view = view;
        repository = new ClubUpdateApi(context);
    }

    public void loadClubInfo() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
            return;
        }
        // Without a model there is nothing to send, so the view gets message type 1 and no call is
        // made.
        if(view.getClubModel() == null){
            view.showMessage(1, "获取数据失败，请稍后再试");
            return;
        }

            addCall(repository.updateClub(view.getClubModel(),view.getPhotoFile(), new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    if (view != null) {
                        // A non-200 HTTP status or a transport failure gives message type 2, and a
                        // non-200 result code gives type 3 with the server's text.
                        if (response.code() != 200) {
                            view.showMessage(2, "抱歉!发生未知的错误，请稍后在试");
                        } else {
                            Result result = response.body();
                            // Code 2011 is tested before the generic non-200 branch; otherwise it
                            // would be shown as a message.
                            if(result.getCode() == 2011){
                                view.dismissLoading();
                            }else if (result.getCode() != 200){
                                view.showMessage(3, result.getMessage());
                            } else {
                                // On success the view's own model is handed back; nothing is read
                                // from the response body here.
                                view.showClubInfo(view.getClubModel());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    if (view != null) {
                        view.showMessage(2, "抱歉!发生未知的错误，请稍后在试");
                        LogUtils.logError("MNC", "-----------------Message:" + t.getMessage());
                    }
                }
            }));
    }

    @Override
    public void detach() {
       view = null;
    }
}
