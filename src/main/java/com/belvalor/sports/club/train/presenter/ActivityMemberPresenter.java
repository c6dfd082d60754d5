/*
 * Turns ActivityMemberApi responses into view calls through one fixed chain of checks: HTTP status
 * first, then the result code, then the data. Each request is enqueued by the api and handed to
 * addCall from BasePresenter. The callback then picks a single view method, or none when a later
 * page comes back empty.
 */
package com.belvalor.sports.club.train.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.club.model.ClubMemberModel;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.train.api.ActivityMemberApi;
import com.belvalor.sports.club.train.view.ActivityMemberView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Drives the activity member screen: it loads pages of members and approves or refuses single
 * members. view becomes null after detach, so every callback checks it before use.
 */
public class ActivityMemberPresenter extends BasePresenter{

    /**
     * Each callback reads this field when it fires, so once detach has run the callbacks see null
     * and do nothing.
     */
    private ActivityMemberView view;
    private Context context;
    private ActivityMemberApi api;

    public ActivityMemberPresenter(ActivityMemberView view,Context context) {
        super(view, context);
        this.view = view;
        this.context = context;
        api = new ActivityMemberApi(context);
    }

    /**
     * offset goes to the api with a fixed page size of 10, and the callback also captures it to
     * decide whether an empty page means an empty screen.
     */
    public void loadReviewMembers(int clubId, int activityId, final int offset){
        // The no-network branch uses view without the null check the callbacks make, so call this
        // only while the view is attached.
        if(!NetworkUtils.isNetworkAvailable(context)){
            view.onNoNetwork();
        }else {
            addCall(api.fetchReviewMembers(clubId, activityId, 10, offset, new Callback<Result<ListModel<ClubMemberModel>>>() {
                @Override
                public void onResponse(Call<Result<ListModel<ClubMemberModel>>> call, Response<Result<ListModel<ClubMemberModel>>> response) {
                    if(null!=view){
                        // Any HTTP status other than 200 gives message kind 1, and the body is not
                        // read.
                        if (response.code() != 200) {
                            view.showMessage(1, "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");
                        } else {
                            Result<ListModel<ClubMemberModel>> result = response.body();
                            // Code 2011 only dismisses loading and shows no message. It is tested
                            // before the generic non-200 branch, which would otherwise catch it.
                            if(result.getCode()==2011){
                                view.dismissLoading();
                            }else if (result.getCode() != 200) {
                                // The server's own message is shown as kind 2.
                                view.showMessage(2, result.getMessage());
                            }else if(result.getData()==null){
                                // A successful result with no data object is kind 3, kept apart
                                // from the empty-list case.
                                view.showMessage(3,"\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                            }else if(result.getData().getList()==null||result.getData().getList().size()<=0){
                                // An empty or null list on offset 0 shows the empty state; on any
                                // other offset no view method is called, so offset 10 returning an
                                // empty list leaves the view untouched.
                                if(offset==0){
                                    view.showEmpty();
                                }
                            }else{
                                // The whole ListModel is passed to the view, not just its list.
                                view.showMembers(result.getData());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result<ListModel<ClubMemberModel>>> call, Throwable t) {
                    // Transport failures get the same kind-1 message as a bad HTTP status, plus a
                    // log line tagged P5 that carries the throwable's message.
                    if(null!=view){
                        view.showMessage(1, "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");
                        LogUtils.logError("P5","-----------------Message:"+t.getMessage());
                    }
                }
            }));
        }
    }

    /**
     * Parameters arrive as id, clubId, activityId, but the api takes id, activityId, clubId; the
     * call below swaps them, so keep both orders in mind when editing.
     */
    public void approveMember(int id, int clubId, int activityId){
        if(!NetworkUtils.isNetworkAvailable(context)){
            view.onNoNetwork();
        }else {
            addCall(api.approveMember(id, activityId, clubId, new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    if (null != view) {
                        if (response.code() != 200) {
                            view.showMessage(1, "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");
                        } else {
                            Result result = response.body();
                            // Result codes are handled as in loadReviewMembers, but there is no
                            // data check: any 200 result counts as success.
                            if(result.getCode()==2011){
                                view.dismissLoading();
                            }else if (result.getCode() != 200) {
                                view.showMessage(2, result.getMessage());
                            } else {
                                // A successful approval is reported through showRemoveSuccess.
                                view.showRemoveSuccess();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    if (null != view) {
                        view.showMessage(1, "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");
                        LogUtils.logError("P5", "-----------------Message:" + t.getMessage());
                    }
                }
            }));
        }
    }
    /**
     * Same flow as approveMember, but it calls the refuse endpoint and reports showCancelSuccess.
     */
    public void refuseMember(int id, int clubId, int activityId){
        if(!NetworkUtils.isNetworkAvailable(context)){
            view.onNoNetwork();
        }else {
            addCall(api.refuseMember(id, activityId, clubId, new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    if (null != view) {
                        if (response.code() != 200) {
                            view.showMessage(1, "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");
                        } else {
                            Result result = response.body();
                            if(result.getCode()==2011){
                                view.dismissLoading();
                            }else if (result.getCode() != 200) {
                                view.showMessage(2, result.getMessage());
                            } else {
                                view.showCancelSuccess();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    if (null != view) {
                        view.showMessage(1, "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");
                        LogUtils.logError("P5", "-----------------Message:" + t.getMessage());
                    }
                }
            }));
        }
    }

    @Override
    public void detach() {
        // Does not call super.detach; it only nulls view, which every callback checks before it
        // touches the view.
        view = null;
    }
}
