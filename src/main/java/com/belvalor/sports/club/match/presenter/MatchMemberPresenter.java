/*
 * Sends four kinds of match request through MatchManageApi, takes extra values from
 * MatchDetailView, and reports each result back to that view. Each public method checks the
 * network first. When offline, it calls onNoNetwork and sends nothing. Otherwise it builds the
 * call with a callback and passes it to addCall. Every callback follows the same order. A null
 * view after detach drops the reply. An HTTP status other than 200, or a failure, shows a fixed
 * message with type 1. Result code 2011 calls dismissLoading. Any other non-200 result code shows
 * the server message with type 2. Only code 200 reaches the method's own success callback.
 */
package com.belvalor.sports.club.match.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.match.api.MatchManageApi;
import com.belvalor.sports.club.match.view.MatchDetailView;
import com.belvalor.sports.club.network.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MatchMemberPresenter extends BasePresenter {

    /**
     * detach sets this to null, and every callback checks it before using it.
     */
    private MatchDetailView view;
    private Context context;
    private MatchManageApi service;

    /**
     * The view and context go to BasePresenter and are also kept here for the callbacks.
     */
    public MatchMemberPresenter(Context context, MatchDetailView view) {
        super(view, context);
        this.view = view;
        this.context = context;
        service = new MatchManageApi(context);
    }

    /**
     * Sends the matchId argument together with the view's getMatchId and getMatchName to
     * updateMatchInfo.
     */
    public void submitMatch(int matchId) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
        } else {
            Call call = service.updateMatchInfo(matchId, view.getMatchId(), view.getMatchName(), new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    if (view == null) {
                        return;
                    }
                    if (response.code() != 200) {
                        // In both message cases the string is passed second, which is the position
                        // the fragments' showMessage read from args[1].
                        view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                    } else {
                        // The code checks the body's own result code only after the HTTP status
                        // has been checked.
                        Result result = response.body();
                        if (result.getCode() == 2011) {
                            view.dismissLoading();
                        } else if (result.getCode() != 200) {
                            view.showMessage(2, result.getMessage());
                        } else {
                            // The two success steps are independent. A nonzero getMatchId calls
                            // showEmptyView, and a non-empty getMatchName calls hideLoading. Both,
                            // one or neither may run, and matchId 0 with an empty name calls
                            // nothing.
                            if (view.getMatchId() != 0) {
                                view.showEmptyView();
                            }
                            if (!TextUtils.isEmpty(view.getMatchName())){
                                view.hideLoading();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    if (view == null) {
                        return;
                    }
                    view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                    LogUtils.logError("MNC", "-----------------Message:" + t.getMessage());
                }
            });
            // The call is handed to addCall from BasePresenter.
            addCall(call);
        }
    }

    /**
     * Sends the status argument and the view's getStatus to assignClub. A code 200 result calls
     * view.showError.
     */
    public void removeMember(int status) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
        } else {
            Call call = service.assignClub(status, view.getStatus(), new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    if (view == null) {
                        return;
                    }
                    if (response.code() != 200) {
                        view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                    } else {
                        Result result = response.body();
                        if (result.getCode() == 2011) {
                            view.dismissLoading();
                        } else if (result.getCode() != 200) {
                            view.showMessage(2, result.getMessage());
                        } else {
                            view.showError();
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    if (view == null) {
                        return;
                    }
                    view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                    LogUtils.logError("MNC", "-----------------Message:" + t.getMessage());
                }
            });
            addCall(call);
        }
    }

    /**
     * Sends the status and the view's getStartTime to updateSchedules. Only a code 200 result
     * calls onSuccess.
     */
    public void quitMatch(int status) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
        } else {
            Call call = service.updateSchedules(status, view.getStartTime(),new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    if (view == null) {
                        return;
                    }
                    if (response.code() != 200) {
                        view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                    } else {
                        Result result = response.body();
                        if (result.getCode() == 2011) {
                            view.dismissLoading();
                        } else if (result.getCode() != 200) {
                            view.showMessage(2, result.getMessage());
                        } else {
                            view.onSuccess();
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    if (view == null) {
                        return;
                    }
                    view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                    LogUtils.logError("MNC", "-----------------Message:" + t.getMessage());
                }
            });
            addCall(call);
        }
    }

    /**
     * inviteUsers takes the match id first and the user id second, the reverse of this method's
     * parameter order, followed by the view's getVenue. A code 200 result calls onFinish.
     */
    public void signUpMember(int user_id, int matchId) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
        } else {
            Call call = service.inviteUsers(matchId, user_id, view.getVenue(), new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    if (view == null) {
                        return;
                    }
                    if (response.code() != 200) {
                        view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                    } else {
                        Result result = response.body();
                        if (result.getCode() == 2011) {
                            view.dismissLoading();
                        } else if (result.getCode() != 200) {
                            view.showMessage(2, result.getMessage());
                        } else {
                            view.onFinish();
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    if (view == null) {
                        return;
                    }
                    view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                    LogUtils.logError("MNC", "-----------------Message:" + t.getMessage());
                }
            });
            addCall(call);
        }
    }

    /**
     * Only the view reference is cleared, so replies that arrive later return early at the null
     * check.
     */
    @Override
    public void detach() {
        view = null;
    }
}
