/*
 * Checks the network with NetworkUtils before each request and reports no network straight to the
 * view instead of calling out. Otherwise it registers the call with addCall, and the callback
 * picks one outcome: showMessage with category 1, 2 or 3, dismissLoading for result code 2011,
 * showEmpty, or showMembers with the whole ListModel. detach nulls the view, and both callbacks
 * test it first.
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
import com.belvalor.sports.club.train.view.ClubMemberView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads pages of activity members through ActivityMemberApi.fetchConfirmedMembers and reports them
 * to a ClubMemberView.
 */
public class TrainMemberListPresenter extends BasePresenter{
    private ClubMemberView view;
    private Context context;
    private ActivityMemberApi api;

    public TrainMemberListPresenter(ClubMemberView view,Context context) {
        super(view, context);
        this.view = view;
        this.context = context;
        api = new ActivityMemberApi(context);
    }

    /**
     * The page size is fixed at 10: offset 0 requests the first page and offset 10 the second.
     */
    public void loadMembers(int clubId, int activityId, final int offset){
        // view.onNoNetwork is called without a null check, so the view must be attached whenever
        // loadMembers runs.
        if(!NetworkUtils.isNetworkAvailable(context)){
            view.onNoNetwork();
        }else {
            // Arguments are passed as clubId, activityId, the page size 10, then offset.
            addCall(api.fetchConfirmedMembers(clubId, activityId, 10, offset, new Callback<Result<ListModel<ClubMemberModel>>>() {
                @Override
                public void onResponse(Call<Result<ListModel<ClubMemberModel>>> call, Response<Result<ListModel<ClubMemberModel>>> response) {
                    // view is null after detach(), so late callbacks are dropped here.
                    if(null!=view){
                        // Any HTTP status other than 200 gives message category 1 without the body
                        // being read.
                        if (response.code() != 200) {
                            view.showMessage(1, "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");
                        } else {
                            Result<ListModel<ClubMemberModel>> result = response.body();
                            // This is tested before the generic non-200 branch, so code 2011 only
                            // dismisses loading and shows no message.
                            if(result.getCode()==2011){
                                view.dismissLoading();
                            }else if (result.getCode() != 200) {
                                // Category 2 carries the server's own message text.
                                view.showMessage(2, result.getMessage());
                            }else if(result.getData()==null){
                                // Category 3 covers a result whose code is 200 but which carries
                                // no data.
                                view.showMessage(3,"\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                            }else if(result.getData().getList()==null||result.getData().getList().size()<=0){
                                // An empty page shows the empty state only at offset 0; at offset
                                // 10 or later nothing is called, so rows already shown stay as
                                // they are.
                                if(offset==0){
                                    view.showEmpty();
                                }
                            }else{
                                // The whole ListModel is handed over, not just its list.
                                view.showMembers(result.getData());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result<ListModel<ClubMemberModel>>> call, Throwable t) {
                    if(null!=view){
                        // Failures share the category 1 message with non-200 statuses; the
                        // throwable's text only goes to the log.
                        view.showMessage(1, "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");
                        LogUtils.logError("P5","-----------------Message:"+t.getMessage());
                    }
                }
            }));
        }
    }

    @Override
    public void detach() {
        // After this, both callbacks see null and do nothing, whatever the response.
        view = null;
    }
}
