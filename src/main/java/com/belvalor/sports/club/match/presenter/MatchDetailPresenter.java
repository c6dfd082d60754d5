package com.belvalor.sports.club.match.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.match.api.MatchDetailsApi;
import com.belvalor.sports.club.match.model.MatchDetailsModel;
import com.belvalor.sports.club.match.view.MatchDetailsView;
import com.belvalor.sports.club.network.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads one match's details and hands them to the view in a single call.
 */
public class MatchDetailPresenter extends BasePresenter {
    private Context context;
    private MatchDetailsView view;
    private MatchDetailsApi matchApi;

    public MatchDetailPresenter(MatchDetailsView view, Context context) {
        super(view, context);
        this.view = view;
        this.context = context;
        matchApi = new MatchDetailsApi(context);
    }

    /**
     * Without a network it reports onNoNetwork and sends no request.
     */
    public void loadMatchDetail(int matchId) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
        } else {
            addCall(matchApi.getMatchDetails(matchId,
                    new Callback<Result<MatchDetailsModel>>() {

                        @Override
                        public void onResponse(
                                Call<Result<MatchDetailsModel>> call,
                                Response<Result<MatchDetailsModel>> response) {
                            if (view != null) {
                                if (response.code() == 200) {
                                    Result<MatchDetailsModel> result = response.body();
                                    // 2011 dismisses loading. A 200 reply with data shows the
                                    // details, and a 200 reply without data shows type 3. Other
                                    // codes show the server's message at type 2.
                                    if (result.getCode() == 2011) {
                                        view.dismissLoading();
                                    } else if (result.getCode() == 200) {
                                        if (result.getData() == null) {
                                            view.showMessage(3,
                                                    "\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                                        } else {
                                            view.onMatchDetailsLoaded(result.getData());
                                        }
                                    } else {
                                        view.showMessage(2, result.getMessage());
                                    }
                                } else {
                                    // HTTP errors and transport failures both show the fixed text
                                    // at type 1.
                                    view.showMessage(1,
                                            "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Result<MatchDetailsModel>> call, Throwable t) {
                            if (view != null) {
                                view.showMessage(1,
                                        "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");
                                LogUtils.logError("P5", "-----------------Message:" + t
                                        .getMessage());
                            }
                        }
                    })
            );
        }
    }

    @Override
    public void detach() {
        // Replies that arrive after this are ignored by the null checks.
        this.view = null;
    }
}
