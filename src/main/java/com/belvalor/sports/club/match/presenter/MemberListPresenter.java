/*
 * Drives a match's enrollment review list. loadMemberPage fetches pages of pending entries, while
 * removeMember and addMember send a reject or an approve for one enrollment id through
 * rejectEnroll and approveEnroll. Every method tests connectivity, builds its call on the one
 * MatchEnrollApi and passes it to addCall. The callbacks test the view field, which detach clears,
 * then sort the reply by HTTP status and by result code 2011, 200 or another value. A failed
 * transfer and a non-200 HTTP status both show the same fixed string with type 1, and only a
 * failure is logged.
 */
package com.belvalor.sports.club.match.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.club.model.ClubMemberModel;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.match.api.MatchEnrollApi;
import com.belvalor.sports.club.match.view.MemberListView;
import com.belvalor.sports.club.network.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pages through a match's review list and approves or rejects single enrollments. Each action
 * reports through its own view callback.
 */
public class MemberListPresenter extends BasePresenter {
    /**
     * Used for the connectivity checks and to build memberApi.
     */
    private Context context;
    private MemberListView view;
    /**
     * One api object carries the list, reject and approve requests.
     */
    private MatchEnrollApi memberApi;

    public MemberListPresenter(MemberListView view, Context context) {
        super(view, context);
        this.view = view;
        this.context = context;
        memberApi = new MatchEnrollApi(context);
    }

    /**
     * Page size is fixed at 10 and passed after matchId, with offset last. Without a network it
     * reports onNoNetwork and sends nothing.
     */
    public void loadMemberPage(int clubId, int matchId, int offset) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
        } else {
            addCall(memberApi.getReviewList(clubId, matchId, 10,offset,
                    new Callback<Result<ListModel<ClubMemberModel>>>() {

                        @Override
                        public void onResponse(
                                Call<Result<ListModel<ClubMemberModel>>> call,
                                Response<Result<ListModel<ClubMemberModel>>> response) {
                            // A reply after detach finds view null and is dropped.
                            if (view != null){
                                if (response.code() == 200){
                                    Result<ListModel<ClubMemberModel>> result = response.body();
                                    // Result code 2011 only dismisses loading, with no message.
                                    if (result.getCode() == 2011){
                                        view.dismissLoading();
                                    } else if (result.getCode() == 200){
                                        // A 200 result with no data at all shows a type 3 message
                                        // with a fixed string; an empty list inside data is
                                        // handled separately below.
                                        if (result.getData() == null) {
                                            view.showMessage(3,
                                                    "\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                                        } else {
                                            if (result.getData().getList() != null &&
                                                    result.getData().getList().size() > 0) {
                                                view.showMembers(result.getData());
                                            }else{
                                                // The empty state fires only for offset 0, the
                                                // first page; for any other offset an empty page
                                                // is ignored and the current list stays.
                                                if (offset == 0){
                                                    view.showEmptyState();
                                                }
                                            }
                                        }
                                    }else{
                                        // Any other result code shows the server message with type
                                        // 2.
                                        view.showMessage(2,result.getMessage());
                                    }
                                }else{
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
                                // Failures are logged under tag P5 with the throwable's message.
                                LogUtils.logError("P5", "-----------------Message:" + t
                                        .getMessage());
                            }
                        }
                    })
            );
        }
    }

    /**
     * Rejects an enrollment. The caller passes (id, clubId, matchId); the api takes (id,
     * activityId, clubId), so the last two change places. onRemoveSuccess fires only on result
     * code 200.
     */
    public void removeMember(int id,int clubId,int matchId) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
        } else {
            addCall(memberApi.rejectEnroll(id,matchId,clubId,
                    new Callback<Result>() {
                        @Override
                        public void onResponse(Call<Result> call, Response<Result> response) {
                            if (view != null){
                                if (response.code() == 200){
                                    Result result = response.body();
                                    if (result.getCode() == 2011){
                                        view.dismissLoading();
                                    }else if (result.getCode() == 200){
                                        // Reached only when both the HTTP status and the result
                                        // code are 200. Nothing here reloads the list.
                                        view.onRemoveSuccess();
                                    }else{
                                        view.showMessage(2,result.getMessage());
                                    }
                                }else{
                                    view.showMessage(1,
                                            "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Result> call, Throwable t) {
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

    /**
     * Approves the enrollment id. The flow matches removeMember but ends in onAddSuccess.
     */
    public void addMember(int id, int clubId, int matchId) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
        } else {
            // As in removeMember, matchId goes before clubId in the api call.
            addCall(memberApi.approveEnroll(id,matchId,clubId,
                    new Callback<Result>() {
                        @Override
                        public void onResponse(Call<Result> call, Response<Result> response) {
                            if (view != null){
                                if (response.code() == 200){
                                    Result result = response.body();
                                    if (result.getCode() == 2011){
                                        view.dismissLoading();
                                    }else if (result.getCode() == 200){
                                        // Like onRemoveSuccess, this is the only signal of
                                        // success; the presenter does not request a new page
                                        // itself.
                                        view.onAddSuccess();
                                    }else{
                                        view.showMessage(2,result.getMessage());
                                    }
                                }else{
                                    view.showMessage(1,
                                            "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Result> call, Throwable t) {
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
        // Callbacks that arrive after this find view null and make no view call. The request
        // methods still expect an attached view on their no-network path.
        this.view = null;
    }
}
