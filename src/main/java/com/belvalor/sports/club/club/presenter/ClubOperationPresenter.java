/*
 * Submits a member review for a club by passing the club id, member id, status and reason through
 * to reviewMember. The reply becomes a view callback: onSuccess on body code 200, only a dismissed
 * loading indicator on 2011, and showMessage for anything else.
 */
package com.belvalor.sports.club.club.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.club.api.ClubMemberReviewApi;
import com.belvalor.sports.club.club.contract.ClubOperationView;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.network.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClubOperationPresenter extends BasePresenter {

    private Context context;
    /**
     * Cleared by detach; the callbacks check it before any update.
     */
    private ClubOperationView view;
    private ClubMemberReviewApi model;

    public ClubOperationPresenter(Context context, ClubOperationView view) {
        super(view, context);
        this.context = context;
        this.view = view;
        model = new ClubMemberReviewApi(context);
    }

    /**
     * 提交用户审核
     */
    public void submitOperation(int clubId, int memberId, int status, int reason) {
        // When offline, the view gets onNoNetwork and no request is sent.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
        } else {
            Call call = model.reviewMember(clubId, memberId, status, reason, new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    if(view != null) {
                        // Type 1 marks an HTTP or transport failure, and type 2 a server error
                        // code with the server's own message.
                        if (response.code() != 200) {
                            view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                        } else {
                            Result result = response.body();
                            // Code 2011 ends the request with nothing but a dismissed loading
                            // indicator; neither onSuccess nor a message follows.
                            if (result.getCode() == 2011) {
                                view.dismissLoading();
                            } else if(result.getCode() != 200) {
                                view.showMessage(2, result.getMessage());
                            } else {
                                // A success reply carries no data, so onSuccess is the only
                                // signal.
                                view.onSuccess();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    if (view != null) {
                        view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                        LogUtils.logError("MNC", "-----------------Message:" + t.getMessage());
                    }
                }
            });
            addCall(call);
        }
    }

    @Override
    public void detach() {
        // Drops the view reference; later callbacks find it null and do nothing.
        view = null;
    }
}
