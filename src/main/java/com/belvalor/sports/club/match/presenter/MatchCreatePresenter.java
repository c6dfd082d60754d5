/*
 * Validates the match-creation form held by a MatchDetailView and, once every field passes, sends
 * the create request through MatchCreateApi, routing the outcome back to the same view.
 * createMatch reads all inputs from the view rather than taking them as arguments. The
 * asynchronous callback touches the view only while it is non-null, so detach must run when the
 * screen goes away for late responses to be dropped.
 */
package com.belvalor.sports.club.match.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.match.api.MatchCreateApi;
import com.belvalor.sports.club.match.view.MatchDetailView;
import com.belvalor.sports.club.network.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MatchCreatePresenter extends BasePresenter {
    private Context context;
    private MatchCreateApi createMatchApi;
    private MatchDetailView view;

    public MatchCreatePresenter(MatchDetailView view, Context context) {
        super(view, context);
        this.view = view;
        this.context = context;
        createMatchApi = new MatchCreateApi(context);
    }

    @Override
    public void detach() {
        // Clearing the reference is what makes both callbacks skip their work, since each checks
        // view for null first.
        view = null;
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so one call shows at most one
     * message, numbered 1 to 5; for example a filled name with match id 0 yields message 2 without
     * checking status, time or venue.
     */
    public void createMatch(int type) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
        } else if (TextUtils.isEmpty(view.getMatchName())) {
            view.showMessage(1, context.getString(R.string.plesase_input_match_name));
        } else if (view.getMatchId() == 0) {
            view.showMessage(2, context.getString(R.string.please_match_need_player_format));
        } else if (view.getStatus() == 0) {
            view.showMessage(3, context.getString(R.string.please_select_to_club));
        } else if (TextUtils.isEmpty(view.getStartTime())) {
            view.showMessage(4, context.getString(R.string.please_select_match_field_and_time));
        } else if (TextUtils.isEmpty(view.getVenue())) {
            view.showMessage(5, context.getString(R.string.please_select_join_member));
        } else {
            // The request carries type plus status, name, start time, match id and venue read
            // again from the view, and the returned call is handed to addCall.
            addCall(createMatchApi.createMatch(type, view.getStatus(), view.getMatchName(), view.getStartTime(), view.getMatchId(), view.getVenue(), new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    if (view != null) {
                        // Any HTTP status other than 200 gives message 6 with the same fixed text
                        // that onFailure shows.
                        if (response.code() != 200) {
                            view.showMessage(6, "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");
                        } else {
                            Result result = response.body();
                            // A body code of 2011 only dismisses loading, any other non-200 code
                            // shows the server's own message as 7, and 200 calls showLoading.
                            if (result.getCode() == 2011) {
                                view.dismissLoading();
                            } else if (result.getCode() != 200) {
                                view.showMessage(7, result.getMessage());
                            } else {
                                view.showLoading();
                            }
                        }

                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    if (view != null) {
                        view.showMessage(6, "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");
                        LogUtils.logError("MNC", "-----------------Message:" + t.getMessage());
                    }
                }
            }));
        }
    }
}
