/*
 * Validates and submits a rating for a reserved field. submitScore checks connectivity, then reads
 * the order id and four ratings from the view in a fixed order. It stops at the first missing
 * value with that value's own message code, and only after all checks pass does it hand the
 * submission request to the inherited addCall. The callback checks that the view is still
 * attached, then the HTTP status and the result code, and calls onSubmitSuccess on a 200 result.
 */
package com.belvalor.sports.club.reserveField.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.reserveField.api.FieldApiService;
import com.belvalor.sports.club.reserveField.view.FieldScoreView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FieldScorePresenter extends BasePresenter {
    private FieldScoreView view;
    private Context context;
    private FieldApiService scoreService;

    public FieldScorePresenter(FieldScoreView view, Context context) {
        super(view, context);
        this.view = view;
        this.context = context;
        this.scoreService = new FieldApiService(context);
    }

    @Override
    public void detach() {
        this.view = null;
    }

    /**
     * Validation codes 1 to 5 follow the check order, so code 1 is shared with the HTTP failure
     * message and code 2 with server errors.
     */
    public void submitScore() {
        if (!NetworkUtils.isNetworkAvailable(context))
            view.onNoNetwork();
        else {
            if (TextUtils.isEmpty(view.getOrderId())) {
                view.showMessage(1, context.getString(R.string.field_order_id_empty));
                return;
            }
            // A rating of 0 means not rated, and checks stop at the first zero; for fieldScore 4
            // and orderScore 0 the user sees code 3, and the hygienic and environment ratings are
            // not checked.
            if (view.getFieldScore() == 0) {
                view.showMessage(2, context.getString(R.string.please_score_for_field));
                return;
            }
            if (view.getOrderScore() == 0) {
                view.showMessage(3, context.getString(R.string.please_score_for_field_order));
                return;
            }
            if (view.getHygienicScore() == 0) {
                view.showMessage(4, context.getString(R.string.please_score_for_field_hygienic));
                return;
            }
            if (view.getEnvironmentScore() == 0) {
                view.showMessage(5, context.getString(R.string.please_score_for_field_environment));
                return;
            }
            // The field id and comment are sent as read, without checks, so an empty comment is
            // submitted as it is.
            addCall(scoreService.submitComment(view.getOrderId(), view.getFieldScore(), view.getOrderScore(),
                    view.getHygienicScore(), view.getEnvironmentScore(), view.getFieldId(), view.getComment(),
                    new Callback<Result>() {
                        @Override
                        public void onResponse(Call<Result> call, Response<Result> response) {
                            if (view != null) {
                                if (response.code() != 200)
                                    view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                                else {
                                    Result result = response.body();
                                    // The raw Result type is used here because only its code and
                                    // message are read.
                                    if (result.getCode() == 2011)
                                        view.dismissLoading();
                                    else {
                                        if (result.getCode() != 200)
                                            view.showMessage(2, result.getMessage());
                                        else
                                            view.onSubmitSuccess();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Result> call, Throwable t) {
                            if (view != null) {
                                view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                                // Failures log under tag "P5" with the throwable's message.
                                LogUtils.logError("P5", "-----------------Message:" + t.getMessage());
                            }
                        }
                    }));
        }
    }
}
