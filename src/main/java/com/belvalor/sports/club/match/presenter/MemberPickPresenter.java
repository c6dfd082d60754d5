/*
 * Loads the confirmed enrollments of a match, a page at a time, for a member picker.
 * loadPickableMembers is the only request: it tests connectivity and passes a getConfirmedList
 * call to addCall. Its callback tests the view field, which detach clears, then chooses among
 * showMembers, showEmptyState, dismissLoading and showMessage.
 */
package com.belvalor.sports.club.match.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.club.model.ClubMemberModel;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.match.api.MatchEnrollApi;
import com.belvalor.sports.club.match.view.MemberPickView;
import com.belvalor.sports.club.network.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uses the same paging and result handling as MemberListPresenter, but reads the confirmed list
 * instead of the review list.
 */
public class MemberPickPresenter extends BasePresenter {
    private Context context;
    private MemberPickView view;
    /**
     * One api object, built in the constructor, serves every page request.
     */
    private MatchEnrollApi memberApi;

    public MemberPickPresenter(MemberPickView view, Context context) {
        super(view, context);
        this.view = view;
        this.context = context;
        memberApi = new MatchEnrollApi(context);
    }

    /**
     * Requests pages of 10. An empty page shows the empty state only when offset is 0. A 200 reply
     * with no data shows type 3.
     */
    public void loadPickableMembers(int clubId, int matchId, int offset) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
        } else {
            // Arguments go in as clubId, matchId, 10, offset, the same order the review list uses.
            addCall(memberApi.getConfirmedList(clubId, matchId, 10, offset,
                    new Callback<Result<ListModel<ClubMemberModel>>>() {

                        @Override
                        public void onResponse(
                                Call<Result<ListModel<ClubMemberModel>>> call,
                                Response<Result<ListModel<ClubMemberModel>>> response) {
                            // A reply after detach finds view null and is dropped.
                            if (view != null) {
                                if (response.code() == 200) {
                                    Result<ListModel<ClubMemberModel>> result = response.body();
                                    // Result code 2011 only dismisses loading.
                                    if (result.getCode() == 2011) {
                                        view.dismissLoading();
                                    } else if (result.getCode() == 200) {
                                        if (result.getData() == null) {
                                            view.showMessage(3,
                                                    "\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                                        } else {
                                            if (result.getData().getList() != null &&
                                                    result.getData().getList().size() > 0) {
                                                view.showMembers(result.getData());
                                            }else {
                                                // For any offset other than 0, an empty list makes
                                                // no view call, so the members already shown stay on
                                                // screen.
                                                if (offset == 0) {
                                                    view.showEmptyState();
                                                }
                                            }
                                        }
                                    } else {
                                        // Other result codes show the server message with type 2;
                                        // a non-200 HTTP status shows the fixed string with type
                                        // 1.
                                        view.showMessage(2, result.getMessage());
                                    }
                                } else {
                                    view.showMessage(1,
                                            "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Result<ListModel<ClubMemberModel>>> call, Throwable t) {
                            if (view != null) {
                                view.showMessage(1,
                                        "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");
                                // Logged under tag P5 with the throwable's message.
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
        // Clears only the view; later replies are ignored by the null test in each callback.
        this.view = null;
    }
}
