/*
 * Validates the train form held by the view and sends it to the create endpoint, then reports the
 * outcome to the same view. submitTrain first checks connectivity, then checks four form values in
 * order and stops at the first empty one, so each attempt shows at most one validation message.
 * The reply branches the same way in every train presenter: a non-200 HTTP status or a transport
 * failure shows a fixed error, body code 2011 only dismisses loading, any other non-200 body code
 * shows the server's message, and 200 reports success. getTrainTypes supplies the type choices
 * whose ids the form reports back.
 */
package com.belvalor.sports.club.train.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.common.model.LabelModel;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.train.api.TrainCreateApi;
import com.belvalor.sports.club.train.view.TrainFormView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrainCreatePresenter extends BasePresenter {
    private TrainCreateApi trainApi;
    private Context context;
    private TrainFormView view;

    public TrainCreatePresenter(TrainFormView view, Context ctx) {
        super(view,ctx);
        this.view = view;
        context = ctx;
        trainApi = new TrainCreateApi(ctx);
    }


    /**
     * The view must still be attached when this runs, because the no-network and validation
     * branches call it without the null check the callbacks use. Each failed check passes its own
     * number to showMessage (1, 2, 4 and 5), so the view can tell the cases apart.
     */
    public void submitTrain(int userId) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (TextUtils.isEmpty(view.getTrainName())) {
                view.showMessage(1, context.getString(R.string.please_input_train_title));
                return;
            }
            // Type 0 counts as nothing selected; the ids offered by getTrainTypes start at 1, so
            // any listed choice passes.
            if(view.getTrainType()== 0) {
                view.showMessage(2, context.getString(R.string.plesase_select_train_type));
                return;
            }
            if(TextUtils.isEmpty(view.getScheduleIds())) {
                view.showMessage(4, context.getString(R.string.please_select_train_field_and_time));
                return;
            }
            if(TextUtils.isEmpty(view.getInviteUserIds())) {
                view.showMessage(5, context.getString(R.string.please_select_join_train_member));
                return;
            }
            // Form values are read from the view again at send time, in the order userId, name,
            // type, schedule ids, invite ids.
            addCall(trainApi.createTrain(userId, view.getTrainName(), view.getTrainType(), view.getScheduleIds(), view.getInviteUserIds(), new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    // detach sets view to null, so a reply that arrives after the screen is gone
                    // is dropped here rather than touching a dead view.
                    if (view != null) {
                        if (response.code() != 200) {
                            view.showMessage(6, "抱歉!发生未知的错误，请稍后在试");
                        } else {
                            Result data = response.body();
                            // Code 2011 is checked before the generic non-200 branch; it only
                            // dismisses loading and shows no message.
                            if(data.getCode() == 2011){
                                view.dismissLoading();
                            } else if (data.getCode() != 200) {
                                view.showMessage(7, data.getMessage());
                            } else {
                                view.onCreateSuccess();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    if (view != null) {
                        view.showMessage(6, "抱歉!发生未知的错误，请稍后在试");
                        LogUtils.logError("MNC", "-----------------Message:" + t.getMessage());
                    }
                }
            }));
        } else {
            view.onNoNetwork();
        }
    }


    /**
     * Builds a new list on each call with two fixed entries, ids 1 and 2, so a caller may change
     * the returned list without affecting later calls.
     */
    public List<LabelModel> getTrainTypes() {
        List<LabelModel> list = new ArrayList<>();
        LabelModel dist1 = new LabelModel(1, "内部培训");
        LabelModel dist2 = new LabelModel(2, "分组对抗");
        list.add(dist1); list.add(dist2);
        return list;
    }

    @Override
    public void detach() {
        view = null;
    }
}
