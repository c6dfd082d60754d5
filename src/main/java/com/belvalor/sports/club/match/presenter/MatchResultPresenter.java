/*
 * Fetches the results of one match as groups keyed by type and flattens them into a single list
 * for a MatchResultView, placing a header item before each group. loadMatchResults checks the
 * network and sends the request through MatchResultApi. The callback updates the view only while
 * it is non-null, which detach clears.
 */
package com.belvalor.sports.club.match.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.match.api.MatchResultApi;
import com.belvalor.sports.club.match.view.MatchResultView;
import com.belvalor.sports.club.match.model.MatchResultModel;
import com.belvalor.sports.club.network.Result;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MatchResultPresenter extends BasePresenter {
    private Context context;
    private MatchResultApi matchResultApi;
    private MatchResultView view;

    public MatchResultPresenter(MatchResultView view, Context context) {
        super(view, context);
        this.view = view;
        this.context = context;
        matchResultApi = new MatchResultApi(context);
    }

    @Override
    public void detach() {
        view = null;
    }

    /**
     * Status and body codes are screened as in the other presenters: non-200 HTTP gives message 1,
     * body code 2011 dismisses loading, other non-200 body codes show the server message as 2.
     */
    public void loadMatchResults(int matchId) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
        } else {
            addCall(matchResultApi.getMatchResults(matchId,
                new Callback<Result<Map<String, List<MatchResultModel>>>>() {
                    @Override
                    public void onResponse(Call<Result<Map<String, List<MatchResultModel>>>> call, Response<Result<Map<String, List<MatchResultModel>>>> response) {
                        if (view != null) {
                            if (response.code() != 200) {
                                view.showMessage(1, "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");
                            } else {
                                Result<Map<String, List<MatchResultModel>>> result = response.body();
                                if (result.getCode() == 2011) {
                                    view.dismissLoading();
                                } else if (result.getCode() != 200) {
                                    view.showMessage(2, result.getMessage());
                                } else if(result.getData()!=null && result.getData().size()>0){
                                    List<MatchResultModel> dataList = new ArrayList<>();
                                    // Each group is flattened with a header item carrying the group's type key
                                    for(String key:result.getData().keySet()){
                                        List<MatchResultModel> models = result.getData().get(key);
                                        MatchResultModel endModel = new MatchResultModel();
                                        endModel.setItemType(1);
                                        // Keys must be decimal integer text, or parseInt throws
                                        // NumberFormatException.
                                        endModel.setType(Integer.parseInt(key));
                                        // The header is inserted at index 0 of the list from the
                                        // response body itself, before that list is copied into
                                        // dataList.
                                        models.add(0,endModel);
                                        dataList.addAll(models);
                                    }
                                    view.showMatchResults(dataList);
                                }
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<Result<Map<String, List<MatchResultModel>>>> call, Throwable t) {
                        if (view != null) {
                            view.showMessage(1, "\u62b1\u6b49!\u53d1\u751f\u672a\u77e5\u7684\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u5728\u8bd5");
                            // Failures are logged under the tag "P5" after the fixed message is
                            // shown as 1.
                            LogUtils.logError("P5", "-----------------Message:" + t.getMessage());
                        }
                    }
                }));
        }
    }
}
