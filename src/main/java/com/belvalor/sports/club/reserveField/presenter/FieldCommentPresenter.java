/*
 * Loads one page of a field's comments and reports the outcome to a FieldCommentView. loadComments
 * checks connectivity first, then hands a request for 10 comments per page to the inherited
 * addCall. The callback walks a fixed chain: HTTP status, result code, presence of data, then
 * whether the list holds any items, and each branch ends in at most one view call. The view
 * reference is shared with detach, which clears it, so the callbacks check it before use and drop
 * responses that arrive after detach.
 */
package com.belvalor.sports.club.reserveField.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.reserveField.api.FieldApiService;
import com.belvalor.sports.club.reserveField.model.FieldCommentModel;
import com.belvalor.sports.club.reserveField.view.FieldCommentView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FieldCommentPresenter extends BasePresenter {
    private FieldCommentView view;
    private Context context;
    private FieldApiService apiService;

    public FieldCommentPresenter(FieldCommentView view, Context context) {
        super(view, context);
        this.view = view;
        this.context = context;
        this.apiService = new FieldApiService(context);
    }

    @Override
    public void detach() {
        // Clearing the reference is what the null checks in the callbacks test for, so late
        // responses cause no view calls.
        this.view = null;
    }

    public void loadComments(String fieldId, int pageIndex) {
        if (!NetworkUtils.isNetworkAvailable(context))
            view.onNoNetwork();
        else {
            // Page size is fixed at 10 and pageIndex is forwarded unchanged; the empty-list branch
            // below treats 0 as the first page.
            addCall(apiService.getComments(fieldId, pageIndex, 10,
                    new Callback<Result<ListModel<FieldCommentModel>>>() {
                        @Override
                        public void onResponse(Call<Result<ListModel<FieldCommentModel>>> call,
                                               Response<Result<ListModel<FieldCommentModel>>> response) {
                            if (view != null) {
                                // Message code 1 marks a transport or HTTP failure, code 2 a
                                // server-reported error carrying the server's own text, and code 3
                                // a success without data.
                                if (response.code() != 200)
                                    view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                                else {
                                    Result<ListModel<FieldCommentModel>> result = response.body();
                                    // Result code 2011 only dismisses the loading indicator and
                                    // shows no message.
                                    if (result.getCode() == 2011)
                                        view.dismissLoading();
                                    else {
                                        if (result.getCode() != 200)
                                            view.showMessage(2, result.getMessage());
                                        else {
                                            if (result.getData() == null)
                                                view.showMessage(3, "获取数据失败，请稍后再试");
                                            else {
                                                if (result.getData().getList() != null && result.getData().getList().size() > 0) {
                                                    view.showComments(result.getData());
                                                } else {
                                                    // An empty page counts as "no comments" only on the
                                                    // first page; for example, pageIndex 2 returning
                                                    // zero items calls nothing, so rows already shown
                                                    // stay in place.
                                                    if (pageIndex == 0)
                                                        view.showNoComments();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Result<ListModel<FieldCommentModel>>> call, Throwable t) {
                            if (view != null) {
                                view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                                LogUtils.logError("P5", "-----------------Message:" + t.getMessage());
                            }
                        }
                    }));
        }
    }
}
