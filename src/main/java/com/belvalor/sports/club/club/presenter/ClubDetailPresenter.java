/*
 * Drives a club detail screen. A user-label reply is cached as JSON in shared preferences and
 * copied into the application-wide label lists, and the club detail request starts only after
 * that. joinClub works on its own and reports through onJoinRequested. Each network callback
 * checks the view for null before reporting, and calls are handed to addCall from BasePresenter.
 */
package com.belvalor.sports.club.club.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.belvalor.sports.club.MyApplication;
import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.club.api.ClubDetailApi;
import com.belvalor.sports.club.club.api.ClubJoinApi;
import com.belvalor.sports.club.club.api.ClubUserLabelApi;
import com.belvalor.sports.club.club.contract.ClubDetailView;
import com.belvalor.sports.club.club.model.ClubDetail;
import com.belvalor.sports.club.club.model.ClubUserLabel;
import com.belvalor.sports.club.common.model.LabelArrModel;
import com.belvalor.sports.club.common.model.LabelModel;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.common.utils.SharedPrefsUtils;
import com.belvalor.sports.club.network.Result;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the user's labels first, then the club detail. It also sends join requests.
 */
public class ClubDetailPresenter extends BasePresenter {

    private Context context;
    /**
     * Cleared by detach; each network callback tests it for null before reporting, so replies that
     * arrive after detach are dropped.
     */
    private ClubDetailView view;
    private ClubDetailApi clubDetailModel;
    private ClubUserLabelApi userLabelModel;
    private ClubJoinApi joinModel;

    public ClubDetailPresenter(ClubDetailView view, Context context){
        super(view, context);
        this.context = context;
        this.view = view;
        clubDetailModel = new ClubDetailApi(context);
        userLabelModel = new ClubUserLabelApi(context);
        joinModel = new ClubJoinApi(context);
    }

    /**
     * 加载用户标签
     */
    public void loadUserLabels(int clubId) {
        // When offline the chain stops here and the view gets onNoNetwork, so the club detail is
        // not requested either.
        if(!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
        } else {
            Call call = userLabelModel.getUserClubLabels(new Callback<Result<ClubUserLabel>>() {
                @Override
                public void onResponse(Call<Result<ClubUserLabel>> call, Response<Result<ClubUserLabel>> response) {
                    if(view != null) {
                        // In this method the first argument of showMessage tells the failure kind:
                        // 1 for HTTP or transport errors, 2 for a server error code with the
                        // server's message, and 3 for a success reply without data.
                        if(response.code() != 200) {
                            view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                        } else {
                            Result<ClubUserLabel> result = response.body();
                            // Unlike loadClubDetail, code 2011 gets no separate handling here and
                            // reaches showMessage(2, ...).
                            if (result.getCode() != 200) {
                                view.showMessage(2, result.getMessage());
                            } else {
                                if (result.getData() == null) {
                                    view.showMessage(3, "获取数据失败，请稍后再试");
                                } else {
                                    // The reply is cached under clubMemberLabel and the request
                                    // time under preRequestTimeCML. ClubLabelPresenter uses the
                                    // same keys, so a fetch by either presenter refreshes the
                                    // cache for both.
                                    String json = new Gson().toJson(result.getData());
                                    SharedPrefsUtils.saveString(context, "clubMemberLabel", json);
                                    long preRequestTime = System.currentTimeMillis();
                                    SharedPrefsUtils.saveLong(context, "preRequestTimeCML", preRequestTime);
                                    // Storing the labels before loadClubDetail means the shared
                                    // lists are filled by the time showClubDetail is reached.
                                    saveUserLabels(result.getData());
                                    loadClubDetail(clubId);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result<ClubUserLabel>> call, Throwable t) {
                    if(view != null) {
                        view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                        LogUtils.logError("MNC", "-----------------Message:" + t.getMessage());
                    }
                }
            });

            // When getUserClubLabels returns no call, the JSON cached under clubMemberLabel is
            // parsed and used in place of a reply, followed by the same detail load; only a real
            // call goes to addCall.
            if (call == null) {
                ClubUserLabel label = new Gson().fromJson(SharedPrefsUtils.getString(context, "clubMemberLabel", ""), ClubUserLabel.class);
                saveUserLabels(label);
                loadClubDetail(clubId);
            } else {
                addCall(call);
            }
        }
    }


    /**
     * 保存用户标签
     */
    private void saveUserLabels(ClubUserLabel label) {
        // Replaces rather than appends: labelArrGroups gets the club roles and labelArrItems the
        // position roles. Both lists live on the MyApplication instance, and ClubLabelPresenter
        // writes them the same way.
        MyApplication.getInstance().labelArrGroups.clear();
        List<LabelArrModel> clubRoles = convertUserLabelArr(label.getClubRoles());
        MyApplication.getInstance().labelArrGroups.addAll(clubRoles);

        MyApplication.getInstance().labelArrItems.clear();
        List<LabelArrModel> clubPoss = convertUserLabelArr(label.getPositionRoles());
        MyApplication.getInstance().labelArrItems.addAll(clubPoss);
    }

    /**
     * 转换用户标签数据
     */
    private List<LabelArrModel> convertUserLabelArr(Map<String,List<Map<String,String>>> labels) {
        List<LabelArrModel> lists = new ArrayList<>();
        // Builds one LabelArrModel per outer key and flattens its list of maps into one label
        // list; e.g. {"A": [{"1":"x","2":"y"}, {"3":"z"}]} gives key A with labels (1,x), (2,y),
        // (3,z), in the maps' iteration order.
        for (String key:labels.keySet()) {
            LabelArrModel label = new LabelArrModel();
            label.setKey(key);
            List<LabelModel> modelList = new ArrayList<>();
            for (int j = 0; j<labels.get(key).size(); j++){
                Map<String, String> map = labels.get(key).get(j);
                for (String k:map.keySet()) {
                    LabelModel model = new LabelModel();
                    // Each inner key must be a decimal integer string, or Integer.parseInt throws
                    // NumberFormatException and the whole conversion stops.
                    model.setKey(Integer.parseInt(k));
                    model.setValue(map.get(k));
                    modelList.add(model);
                }
            }
            label.setLabels(modelList);
            lists.add(label);
        }
        return lists;
    }

    /**
     * 加载社团详情
     */
    private void loadClubDetail(int clubId) {
        // Reached only from loadUserLabels, so the network is checked a second time after the
        // label step.
        if(!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
        } else {
            Call call = clubDetailModel.getClubDetail(clubId, new Callback<Result<ClubDetail>>() {
                @Override
                public void onResponse(Call<Result<ClubDetail>> call, Response<Result<ClubDetail>> response) {
                    if(view != null) {
                        if(response.code() != 200) {
                            view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                        } else {
                            Result<ClubDetail> result = response.body();
                            // Code 2011 only dismisses the loading indicator, with no message and
                            // no detail shown.
                            if (result.getCode() == 2011) {
                                view.dismissLoading();
                            } else if (result.getCode() != 200) {
                                view.showMessage(2, result.getMessage());
                            } else {
                                if (result.getData() == null) {
                                    view.showMessage(3, "获取数据失败，请稍后再试");
                                } else {
                                    view.showClubDetail(result.getData());
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result<ClubDetail>> call, Throwable t) {
                    if(view != null) {
                        view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                        LogUtils.logError("MNC", "-----------------Message:" + t.getMessage());
                    }
                }
            });
            addCall(call);
        }
    }

    /**
     * 申请加入社团
     */
    public void joinClub(int clubId) {
        // Here a missing network is reported through showMessage(1, ...) rather than onNoNetwork,
        // and the numbering shifts: 2 marks HTTP or transport errors and 3 a server error code.
        if(!NetworkUtils.isNetworkAvailable(context)) {
            view.showMessage(1, "操作失败，请稍后再试");
        } else {
            Call call = joinModel.joinClub(clubId, new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    if(view != null) {
                        if(response.code() != 200) {
                            view.showMessage(2, "抱歉!发生未知的错误，请稍后在试");
                        } else {
                            Result result = response.body();
                            // Only body code 200 counts as success; there is no 2011 case here, so
                            // that code shows the server's message.
                            if (result.getCode() == 200) {
                                view.onJoinRequested();
                            } else {
                                view.showMessage(3, result.getMessage());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    if(view != null) {
                        view.showMessage(2, "抱歉!发生未知的错误，请稍后在试");
                        LogUtils.logError("MNC", "-----------------Message:" + t.getMessage());
                    }
                }
            });
            addCall(call);
        }
    }

    @Override
    public void detach() {
        // Drops the view reference only; callbacks that still fire find the null view and do
        // nothing.
        view = null;
    }
}
