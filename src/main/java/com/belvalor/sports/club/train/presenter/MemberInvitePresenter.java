/*
 * Loads invitable members for a train page by page and tells the view whether inviting is
 * possible. loadMembers fetches through TrainMemberApi and passes on only non-empty pages.
 * checkAllInvitable is a separate, synchronous scan that the caller runs over a member list it
 * already holds.
 */
package com.belvalor.sports.club.train.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.club.model.ClubMemberModel;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.train.api.TrainMemberApi;
import com.belvalor.sports.club.train.view.MemberInviteView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MemberInvitePresenter extends BasePresenter{
    private Context context;
    private MemberInviteView view;
    private TrainMemberApi api;

    public MemberInvitePresenter(Context context,MemberInviteView view) {
        super(view, context);
        this.context = context;
        this.view = view;
        api = new TrainMemberApi(context);
    }

    /**
     * An activityId of 0 is passed through, and TrainMemberApi then leaves it out of the request.
     */
    public void loadMembers(int clubId, int activityId, final int offset){
        if(!NetworkUtils.isNetworkAvailable(context)){
            view.onNoNetwork();
        }else {
            addCall(api.fetchMembers(clubId, activityId, 10, offset, new Callback<Result<ListModel<ClubMemberModel>>>() {
                @Override
                public void onResponse(Call<Result<ListModel<ClubMemberModel>>> call, Response<Result<ListModel<ClubMemberModel>>> response) {
                    if(null!=view){
                        if (response.code() != 200) {
                            view.showMessage(1, "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");
                        } else {
                            Result<ListModel<ClubMemberModel>> result = response.body();
                            if(result.getCode()==2011){
                                view.dismissLoading();
                            }else if (result.getCode() != 200) {
                                view.showMessage(2, result.getMessage());
                            }else if(result.getData()!=null && result.getData().getList()!=null && result.getData().getList().size()>0){
                                view.showMembers(result.getData());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result<ListModel<ClubMemberModel>>> call, Throwable t) {
                    if(null!=view){
                        view.showMessage(1, "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");
                        LogUtils.logError("MNC","-----------------Message:"+t.getMessage());
                    }
                }
            }));
        }
    }
    // Reports whether at least one member in the list can be invited.
    public void checkAllInvitable(List<ClubMemberModel> list){
        // A null list returns without calling setInvitable.
        if(list!=null){
            for(ClubMemberModel model:list){
                // Stops at the first member whose getCanInvite is 1. For example, [0, 1, 0] gives
                // true after two checks, while [0, 0] or an empty list gives false.
                if(model.getCanInvite()==1){
                    view.setInvitable(true);
                    return;
                }
            }
            view.setInvitable(false);
        }
    }

    @Override
    public void detach() {
        // Nulls view without calling super.detach. The loadMembers callbacks check for null, but
        // checkAllInvitable and the no-network branch do not, so call them only while the view is
        // attached.
        view = null;
    }
}
