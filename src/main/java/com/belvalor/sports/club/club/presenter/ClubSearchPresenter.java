/*
 * Turns search and join responses into calls on a ClubPagedListView. loadClubs maps HTTP errors
 * and failures to message type 1, server errors to type 2 and missing data to type 3. It also maps
 * result code 2011 to dismissLoading, an empty first page to showClubEmpty and any other page to
 * showClubPage. joinClub has the same shape, with onJoinRequested on success. Both methods queue
 * their calls through addCall.
 */
package com.belvalor.sports.club.club.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.club.api.ClubJoinApi;
import com.belvalor.sports.club.club.api.ClubSearchApi;
import com.belvalor.sports.club.club.contract.ClubPagedListView;
import com.belvalor.sports.club.club.model.ClubModel;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.network.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter that pages club search results into a ClubPagedListView and sends join requests. The
 * view is cleared on detach, so every callback checks it before use.
 */
public class ClubSearchPresenter extends BasePresenter {
    private ClubPagedListView view;
    private Context context;
    private ClubSearchApi clubListRepository;
    private ClubJoinApi joinRepository;

    public ClubSearchPresenter(Context context, ClubPagedListView view) {
        super(view, context);
        this.context = context;
        this.view = view;
        clubListRepository = new ClubSearchApi(context);
        joinRepository = new ClubJoinApi(context);
    }

    /**
     * Requests one page of 10 clubs starting at offset, with the club type taken from the view.
     * Without network it calls onNoNetwork and sends nothing.
     */
    public void loadClubs(final int offset) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
            return;
        }
        // Passes null as the first search argument and reads the club type from the view at
        // request time, so a change of type only affects later pages.
        addCall(clubListRepository.searchClubs(null,
                view.getClubType(), offset, 10, new Callback<Result<ListModel<ClubModel>>>() {
                    @Override
                    public void onResponse(Call<Result<ListModel<ClubModel>>> call, Response<Result<ListModel<ClubModel>>> response) {
                        if (view != null) {
                            if (response.code() != 200) {
                                view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                            } else {
                                Result<ListModel<ClubModel>> result = response.body();
                                // 2011 is checked before the generic non-200 branch; otherwise it
                                // would be reported as a message.
                                if (result.getCode() == 2011) {
                                    view.dismissLoading();
                                } else if (result.getCode() != 200) {
                                    view.showMessage(2, result.getMessage());
                                } else if (result.getData() == null) {
                                    view.showMessage(3, "获取数据失败，请稍后再试");
                                } else if (result.getData().getList() == null || result.getData().getList().size() <= 0) {
                                    if (offset == 0) view.showClubEmpty();
                                } else {
                                    // totalCount and thisCount come from the server's ListModel,
                                    // not from the list size.
                                    view.showClubPage(result.getData().getList(), result.getData().getTotalCount(), result.getData().getThisCount());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Result<ListModel<ClubModel>>> call, Throwable t) {
                        if (view != null) {
                            view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                            LogUtils.logError("MNC", "-----------------Message:" + t.getMessage());
                        }
                    }
                })
        );

    }

    /**
     * Sends a join request for the given club; onJoinRequested is the success signal to the
     * view. Without network it shows message type 1 instead of calling onNoNetwork.
     */
    public void joinClub(int clubId) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.showMessage(1, "操作失败，请稍后再试");
            return;
        }
        addCall(joinRepository.joinClub(clubId, new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                if (view != null) {
                    if (response.code() != 200) {
                        // Joining uses type 2 for HTTP errors and failures and type 3 for server
                        // messages, one higher than the matching cases in loadClubs.
                        view.showMessage(2, "抱歉!发生未知的错误，请稍后在试");
                    } else {
                        Result result = response.body();
                        if (result.getCode() != 200) {
                            view.showMessage(3, result.getMessage());
                        } else {
                            view.onJoinRequested();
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
        // Responses that arrive after this are dropped by the view null checks in every callback.
        view = null;
    }
}
