/*
 * Loads one page of club members for a match's invite screen, sends the chosen users as an invite,
 * and tells the view whether any listed member can be invited. loadMembers and sendInvite each
 * test connectivity, pass a Retrofit call to addCall and route the reply through the view field.
 * detach sets that field to null, and both callbacks test it first. checkInvitable makes no
 * request and works on a list the caller already holds.
 */
package com.belvalor.sports.club.match.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.club.model.ClubMemberModel;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.match.api.MatchManageApi;
import com.belvalor.sports.club.match.api.MatchMemberListApi;
import com.belvalor.sports.club.match.view.InviteMemberView;
import com.belvalor.sports.club.network.Result;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MatchInvitePresenter extends BasePresenter {
    /**
     * Used only for the connectivity checks and to build the two api objects.
     */
    private Context context;
    private InviteMemberView view;
    private MatchMemberListApi inviteApi;
    private MatchManageApi matchApi;

    public MatchInvitePresenter(Context context,InviteMemberView view) {
        super(view,context);
        this.context = context;
        this.view = view;
        inviteApi = new MatchMemberListApi(context);
        matchApi = new MatchManageApi(context);
    }

    /**
     * Requests page number page with a fixed size of 10, passing matchId before clubId. Only a
     * non-empty list reaches showMembers. A 200 result with null data or an empty list calls no
     * view method at all, unlike MemberListPresenter, which shows an empty state for a first page.
     */
    public void loadMembers(int matchId,int clubId,int page) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
        } else {
            addCall(inviteApi.getMatchMembers(matchId,clubId, 10, page,
                    new Callback<Result<ListModel<ClubMemberModel>>>() {
                        @Override
                        public void onResponse(Call<Result<ListModel<ClubMemberModel>>> call, Response<Result<ListModel<ClubMemberModel>>> response) {
                            if (view != null) {
                                if (response.code() == 200) {
                                    Result<ListModel<ClubMemberModel>> result = response.body();
                                    // Result code 2011 only dismisses loading, with no message.
                                    if (result.getCode() == 2011) {
                                        view.dismissLoading();
                                    } else if (result.getCode() == 200) {
                                        if (result.getData() != null){
                                            if (result.getData().getList() != null &&
                                                    result.getData().getList().size() > 0){
                                                view.showMembers(result.getData());
                                            }
                                        }
                                    } else {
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
                                LogUtils.logError("MNC", "-----------------Message:" + t.getMessage());
                            }
                        }
                    }));
        }
    }

    /**
     * userIds goes to inviteUsers unchanged as a single string, after matchId and clubId; a 200
     * result code calls onInviteSaved.
     */
    public void sendInvite(int matchId,int clubId,String userIds){
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
        } else {
            addCall(matchApi.inviteUsers(matchId,clubId,userIds,
                    new Callback<Result>() {
                        @Override
                        public void onResponse(Call<Result> call, Response<Result> response) {
                            if (view != null){
                                if (response.code() == 200){
                                    Result result = response.body();
                                    if (result.getCode() == 2011){
                                        view.dismissLoading();
                                    }else if (result.getCode() == 200){
                                        view.onInviteSaved();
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
                                LogUtils.logError("MNC", "-----------------Message:" + t.getMessage());
                            }
                        }
                    }));
        }
    }

    @Override
    public void detach() {
        view = null;
    }

    /**
     * Reports true as soon as a member has getCanInvite() equal to 1, and stops scanning. If none
     * does, it reports false, so an empty list gives false. A null list makes no view call, which
     * leaves the view's earlier state. For canInvite values 0, 1, 0 the loop returns true at the
     * second member. The view is used without a null test, so it must be attached.
     */
    public void checkInvitable(List<ClubMemberModel> list) {
        if (list != null){
            for (ClubMemberModel member : list){
                if (member.getCanInvite() == 0x01){
                    view.setInvitable(true);
                    return;
                }
            }
            view.setInvitable(false);
        }
    }
}
