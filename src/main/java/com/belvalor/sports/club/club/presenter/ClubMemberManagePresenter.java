/*
 * Sends member updates and member removals for a club and reports the results to a ClubUploadView.
 * Each method first checks the network; if it is down, it calls onNoNetwork and sends nothing,
 * otherwise it queues the request with addCall. Callbacks turn a non-200 HTTP status or a failure
 * into message type 2, a non-200 result code into type 3 with the server's message, and a 200 code
 * into a view callback. detach clears the view so late callbacks do nothing.
 */
package com.belvalor.sports.club.club.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.club.api.ClubMemberManageApi;
import com.belvalor.sports.club.club.contract.ClubUploadView;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.network.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClubMemberManagePresenter extends BasePresenter {
    private ClubMemberManageApi repository;
    private ClubUploadView view;
    private Context context;

    public ClubMemberManagePresenter(Context context, ClubUploadView view) {
        super(view, context);
        this.context = context;
        this.view = view;
        repository = new ClubMemberManageApi(context);
    }

    /**
     * Sends the role, alias, phone and position of member uid in clubId; onUploadSuccess is the
     * success signal.
     */
    public void submitMemberRequest(int uid, int clubId, int role, String alias, String phone, int position) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
            return;
        }
        addCall(repository.updateMemberPosition(uid,
                clubId, role, alias, phone, position, new Callback<Result>() {

                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        // The view may have been detached while the call ran, so nothing is
                        // reported once it is null.
                        if (view != null) {
                            if (response.code() != 200) {
                                view.showMessage(2, "抱歉!发生未知的错误，请稍后在试");
                            } else {
                                Result result = response.body();
                                if (result.getCode() != 200) {
                                    view.showMessage(3, result.getMessage());
                                } else {
                                    view.onUploadSuccess();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {
                        if (view != null) {
                            view.showMessage(2, "抱歉!发生未知的错误，请稍后在试");
                            // Failures also log the throwable's message under the tag MNC.
                            LogUtils.logError("MNC", "-----------------Message:" + t.getMessage());
                        }
                    }
                }));
    }

    /**
     * Sends a removeMember request for uid in clubId, with the same error mapping as
     * submitMemberRequest.
     */
    public void changeMemberStatus(int clubId, int uid) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
            return;
        }
        addCall(repository.removeMember(clubId, uid, new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                if (view != null) {
                    if (response.code() != 200) {
                        view.showMessage(2, "抱歉!发生未知的错误，请稍后在试");
                    } else {
                        Result result = response.body();
                        if (result.getCode() != 200) {
                            view.showMessage(3, result.getMessage());
                        } else {
                            view.onUploadFailed();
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
