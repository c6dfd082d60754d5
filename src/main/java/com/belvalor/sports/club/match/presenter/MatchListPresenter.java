/*
 * Loads paged lists of matches of three kinds (joined, published and invited) from MatchListApi
 * and pushes each page into a MatchListView. Every request asks for 10 items per page at the given
 * pageNo. The first two loaders check the network and interpret status and body codes inline with
 * identical branching, while loadInvitedMatches hands the network check, response screening and
 * failures to requestHelper. Callbacks act only while view is non-null, which detach clears.
 */
package com.belvalor.sports.club.match.presenter;

import android.content.Context;

import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.match.api.MatchListApi;
import com.belvalor.sports.club.match.view.MatchListView;
import com.belvalor.sports.club.match.model.MatchInfoModel;
import com.belvalor.sports.club.network.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MatchListPresenter extends BasePresenter {
    private Context context;
    private MatchListView view;
    private MatchListApi matchInfoApi;

    public MatchListPresenter(Context context, MatchListView view) {
        super(view, context);
        this.context = context;
        this.view = view;
        matchInfoApi = new MatchListApi(context);

    }

    @Override
    public void detach() {
        // After this, any response still in flight reaches a callback that sees null and does
        // nothing.
        view = null;
    }

    /**
     * Requests page pageNo of joined matches with page size 10; with no network it reports
     * onNoNetwork and sends nothing.
     */
    public void loadJoinedMatches(int pageNo) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
        } else {
            addCall(matchInfoApi.getJoinedMatches(10, pageNo, new Callback<Result<ListModel<MatchInfoModel>>>() {
                        @Override
                        public void onResponse(Call<Result<ListModel<MatchInfoModel>>> call, Response<Result<ListModel<MatchInfoModel>>> response) {
                            if (view != null) {
                                // Any HTTP status other than 200 gives message 1 with the same
                                // fixed text used on transport failure.
                                if (response.code() != 200) {
                                    view.showMessage(1, "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");
                                } else {
                                    Result<ListModel<MatchInfoModel>> result = response.body();
                                    // Body codes are checked before data: 2011 only dismisses
                                    // loading, other non-200 codes show the server message as 2,
                                    // and a 200 with null data shows message 3.
                                    if (result.getCode() == 2011) {
                                        view.dismissLoading();
                                    } else if (result.getCode() != 200) {
                                        view.showMessage(2, result.getMessage());
                                    } else if (result.getData() == null) {
                                        view.showMessage(3, "\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                                    } else if (result.getData().getList() != null && result.getData().getList().size() > 0) {
                                        // A non-empty list is passed on as the whole ListModel,
                                        // not just its items.
                                        view.showMatches(result.getData());
                                    } else {
                                        // An empty or null list shows the empty state only for
                                        // page 0; for later pages nothing is called, so for
                                        // example pageNo 3 returning no items leaves the items
                                        // already shown untouched.
                                        if (pageNo == 0) {
                                            view.showEmptyState();
                                        }
                                    }
                                }

                            }
                        }

                        @Override
                        public void onFailure(Call<Result<ListModel<MatchInfoModel>>> call, Throwable t) {
                            if (view != null) {
                                view.showMessage(1, "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");
                                LogUtils.logError("MNC", "-----------------Message:" + t.getMessage());
                            }
                        }
                    }
            ));
        }
    }


    public void loadPublishedMatches(int pageNo) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
        } else {
            // Same handling as loadJoinedMatches, with the request going to getPublishedMatches.
            addCall(matchInfoApi.getPublishedMatches(10, pageNo, new Callback<Result<ListModel<MatchInfoModel>>>() {
                        @Override
                        public void onResponse(Call<Result<ListModel<MatchInfoModel>>> call, Response<Result<ListModel<MatchInfoModel>>> response) {
                            if (view != null) {

                                if (response.code() != 200) {
                                    view.showMessage(1, "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");
                                } else {
                                    Result<ListModel<MatchInfoModel>> result = response.body();
                                    if (result.getCode() == 2011) {
                                        view.dismissLoading();
                                    } else if (result.getCode() != 200) {
                                        view.showMessage(2, result.getMessage());
                                    } else if (result.getData() == null) {
                                        view.showMessage(3, "\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                                    } else if (result.getData().getList() != null && result.getData().getList().size() > 0) {
                                        view.showMatches(result.getData());
                                    } else {
                                        if (pageNo == 0) {
                                            view.showEmptyState();
                                        }
                                    }
                                }

                            }
                        }

                        @Override
                        public void onFailure(Call<Result<ListModel<MatchInfoModel>>> call, Throwable t) {
                            if (view != null) {
                                view.showMessage(1, "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");
                                LogUtils.logError("MNC", "-----------------Message:" + t.getMessage());
                            }
                        }
                    }
            ));
        }
    }

    /**
     * The network check and error handling are delegated to requestHelper here.
     */
    public void loadInvitedMatches(int pageNo) {
        // Without braces, this if governs the whole addCall statement, so the request is built and
        // sent only when requestHelper.handleNoNetwork() returns false.
        if (!requestHelper.handleNoNetwork())
            addCall(matchInfoApi.getInvitedMatches(10, pageNo, new Callback<Result<ListModel<MatchInfoModel>>>() {
                @Override
                public void onResponse(Call<Result<ListModel<MatchInfoModel>>> call, Response<Result<ListModel<MatchInfoModel>>> response) {
                    // The body is read only when handleResponse returns false; a true result ends
                    // handling here.
                    if (view != null && !requestHelper.handleResponse(response)) {
                        Result<ListModel<MatchInfoModel>> result = response.body();
                        // Null data, a null list and an empty list all lead to showEmptyState, and
                        // unlike the two loaders above this happens on every page, not only page
                        // 0.
                        if (result.getData() != null && result.getData().getList() != null && result.getData().getList().size() > 0) {
                            view.showMatches(result.getData());
                        } else {
                            view.showEmptyState();
                        }
                    }

                }

                @Override
                public void onFailure(Call<Result<ListModel<MatchInfoModel>>> call, Throwable t) {
                    if (view != null) {
                        // The throwable goes to the helper alone; no message or log is produced
                        // here, unlike the other two loaders.
                        requestHelper.handleThrowable(t);
                    }
                }
            }));
    }
}
