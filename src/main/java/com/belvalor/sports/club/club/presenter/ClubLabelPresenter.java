/*
 * Fetches two label sets and publishes them into lists held on the MyApplication instance.
 * loadLabels fills the club type, match type and platform role lists, and loadUserLabels fills the
 * club role and position role groups. Each successful reply is cached as JSON in shared
 * preferences along with a request time, and the cache is read back when an API returns no call.
 * The view is told through onLabelLoaded or onUserLabelLoaded once the lists are filled. The
 * user-label path uses the same cache keys and shared lists as ClubDetailPresenter.
 */
package com.belvalor.sports.club.club.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.belvalor.sports.club.MyApplication;
import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.club.api.ClubLabelApi;
import com.belvalor.sports.club.club.api.ClubUserLabelApi;
import com.belvalor.sports.club.club.contract.ClubLabelView;
import com.belvalor.sports.club.club.model.ClubLabel;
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

public class ClubLabelPresenter extends BasePresenter{

    private Context context;
    /**
     * Cleared by detach; the network callbacks test it for null first.
     */
    private ClubLabelView view;
    private ClubLabelApi labelModel;
    private ClubUserLabelApi userLabelModel;

    public ClubLabelPresenter(Context context, ClubLabelView view) {
        super(view, context);
        this.context = context;
        this.view = view;
        labelModel = new ClubLabelApi(context);
        userLabelModel = new ClubUserLabelApi(context);
    }

    public void loadLabels() {
        // Unlike loadUserLabels, this method makes no network check and sends the request
        // directly.
        Call call = labelModel.getClubLabels(new Callback<Result<ClubLabel>>() {
            @Override
            public void onResponse(Call<Result<ClubLabel>> call, Response<Result<ClubLabel>> response) {
                if(view != null) {
                    if(response.code() != 200) {
                        view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                    } else {
                        Result<ClubLabel> result = response.body();
                        // Code 2011 only dismisses loading; other non-200 codes show the server
                        // message with type 2.
                        if (result.getCode() == 2011) {
                            view.dismissLoading();
                        } else if (result.getCode() != 200) {
                            view.showMessage(2, result.getMessage());
                        } else {
                            if (result.getData() == null) {
                                view.showMessage(3, "获取数据失败，请稍后再试");
                            } else {
                                // The reply is cached under clubLabel with its time under
                                // preRequestTimeCL. It is then copied into the shared lists before
                                // the view is told, so onLabelLoaded sees filled lists.
                                String json = new Gson().toJson(result.getData());
                                SharedPrefsUtils.saveString(context, "clubLabel", json);
                                long preRequestTime = System.currentTimeMillis();
                                SharedPrefsUtils.saveLong(context, "preRequestTimeCL", preRequestTime);
                                saveLabels(result.getData());
                                view.onLabelLoaded();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<ClubLabel>> call, Throwable t) {
                if(view != null) {
                    view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                    LogUtils.logError("MNC", "-----------------Message:" + t.getMessage());
                }
            }
        });
        // When getClubLabels returns no call, the JSON cached under clubLabel is parsed and used
        // as the reply, and onLabelLoaded runs synchronously before loadLabels returns.
        if (call == null) {
            ClubLabel label = new Gson().fromJson(SharedPrefsUtils.getString(context, "clubLabel", ""), ClubLabel.class);
            saveLabels(label);
            view.onLabelLoaded();
        } else {
            addCall(call);
        }
    }

    /**
     * 保存社团标签
     */
    private void saveLabels(ClubLabel label) {
        // Each list is cleared and refilled, so it holds only the latest set: clubTypes go into
        // labelLevels, matchTypes into labelSports and platformRoles into labelCategories.
        Map<String, String> levels = label.getClubTypes();
        MyApplication.getInstance().labelLevels.clear();
        MyApplication.getInstance().labelLevels.addAll(convertLabels(levels));

        Map<String, String> sports = label.getMatchTypes();
        MyApplication.getInstance().labelSports.clear();
        MyApplication.getInstance().labelSports.addAll(convertLabels(sports));

        Map<String, String> cates = label.getPlatformRoles();
        MyApplication.getInstance().labelCategories.clear();
        MyApplication.getInstance().labelCategories.addAll(convertLabels(cates));
    }

    /**
     * 转换社团标签格式
     */
    private List<LabelModel> convertLabels(Map<String, String> labels) {
        List<LabelModel> lists = new ArrayList<>();
        // Makes one LabelModel per entry, with the string key parsed to int; e.g.
        // {"1":"a","5":"b"} gives (1,a) and (5,b) in the map's iteration order. A non-numeric key
        // makes Integer.parseInt throw NumberFormatException.
        for (String key:labels.keySet()) {
            LabelModel label = new LabelModel();
            label.setKey(Integer.parseInt(key));
            label.setValue(labels.get(key));
            lists.add(label);
        }
        return lists;
    }

    public void loadUserLabels() {
        // When offline, this reports onNoNetwork and stops before any request or cache read.
        if(!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
        } else {
            Call call = userLabelModel.getUserClubLabels(new Callback<Result<ClubUserLabel>>() {
                @Override
                public void onResponse(Call<Result<ClubUserLabel>> call, Response<Result<ClubUserLabel>> response) {
                    if(view != null) {
                        if(response.code() != 200) {
                            view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                        } else {
                            Result<ClubUserLabel> result = response.body();
                            // There is no 2011 case here: any non-200 body code shows the server
                            // message with type 2.
                            if (result.getCode() != 200) {
                                view.showMessage(2, result.getMessage());
                            } else {
                                if (result.getData() == null) {
                                    view.showMessage(3, "获取数据失败，请稍后再试");
                                } else {
                                    // Uses the same cache keys as ClubDetailPresenter,
                                    // clubMemberLabel and preRequestTimeCML, so a fetch here also
                                    // refreshes the cache that presenter falls back on.
                                    String json = new Gson().toJson(result.getData());
                                    SharedPrefsUtils.saveString(context, "clubMemberLabel", json);
                                    long preRequestTime = System.currentTimeMillis();
                                    SharedPrefsUtils.saveLong(context, "preRequestTimeCML", preRequestTime);
                                    saveUserLabels(result.getData());
                                    view.onUserLabelLoaded();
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
            // When there is no call, the cached clubMemberLabel JSON stands in for the reply and
            // onUserLabelLoaded runs synchronously.
            if (call == null) {
                ClubUserLabel label = new Gson().fromJson(SharedPrefsUtils.getString(context, "clubMemberLabel", ""), ClubUserLabel.class);
                saveUserLabels(label);
                view.onUserLabelLoaded();
            } else {
                addCall(call);
            }
        }
    }

    private void saveUserLabels(ClubUserLabel label) {
        // Clears and refills labelArrGroups from the club roles and labelArrItems from the
        // position roles. ClubDetailPresenter writes the same two lists the same way, so whichever
        // presenter loads last wins.
        MyApplication.getInstance().labelArrGroups.clear();
        List<LabelArrModel> clubRoles = convertUserLabelArr(label.getClubRoles());
        MyApplication.getInstance().labelArrGroups.addAll(clubRoles);

        MyApplication.getInstance().labelArrItems.clear();
        List<LabelArrModel> clubPoss = convertUserLabelArr(label.getPositionRoles());
        MyApplication.getInstance().labelArrItems.addAll(clubPoss);
    }

    private List<LabelArrModel> convertUserLabelArr(Map<String,List<Map<String,String>>> labels) {
        List<LabelArrModel> lists = new ArrayList<>();
        // Flattens each outer key's list of maps into one LabelArrModel; e.g. {"G": [{"2":"p"},
        // {"4":"q","6":"r"}]} gives key G with (2,p), (4,q), (6,r). Inner keys must parse as int.
        for (String key:labels.keySet()) {
            LabelArrModel label = new LabelArrModel();
            label.setKey(key);
            List<LabelModel> modelList = new ArrayList<>();
            for (int j = 0; j<labels.get(key).size(); j++){
                Map<String, String> map = labels.get(key).get(j);
                for (String k:map.keySet()) {
                    LabelModel model = new LabelModel();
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

    @Override
    public void detach() {
        // Drops the view only; callbacks that still fire see null and skip every update, including
        // the cache write and the shared lists.
        view = null;
    }
}
