/*
 * Loads pages of ten sub-service entries for a SubServiceListView, taking the filters from the
 * view at request time. Before that, it makes sure the sport labels on MyApplication are filled,
 * fetching them from the server or, when no call is returned, parsing the copy saved in shared
 * preferences. Each response goes to one view callback: HTTP 200 with result code 2011 calls
 * dismissLoading, any other non-200 result code shows the server message, and missing data shows
 * an error message. Requests are registered with addCall, and detach clears the view so late
 * callbacks return without touching it.
 */
package com.belvalor.sports.club.certificateService.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.belvalor.sports.club.MyApplication;
import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.certificateService.api.SubServiceListApi;
import com.belvalor.sports.club.certificateService.view.SubServiceListView;
import com.belvalor.sports.club.certificateService.model.SubServiceModel;
import com.belvalor.sports.club.club.api.ClubLabelApi;
import com.belvalor.sports.club.club.model.ClubLabel;
import com.belvalor.sports.club.common.model.LabelModel;
import com.belvalor.sports.club.common.model.ListModel;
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

public class SubServicePresenter extends BasePresenter {

    private SubServiceListView view;
    private Context context;

    private SubServiceListApi api;

    private ClubLabelApi clubLabelApi;

    public SubServicePresenter(SubServiceListView view, Context context) {
        super(view, context);
        this.context = context;
        this.view = view;

        api = new SubServiceListApi(context);

        clubLabelApi = new ClubLabelApi(context);
    }

    /**
     * Sends the request without a network check; loadSubServicesOrLabels does that check first.
     * offset is final because the callback reads it.
     */
    public void loadSubServices(int serviceType, final int offset) {
        addCall(api.fetchSubServiceList(serviceType,
                view.getCertificateLevel(),
                view.getServiceType(),
                view.getPlayerType(),
                view.getCityCode(), offset, 10, new Callback<Result<ListModel<SubServiceModel>>>() {
                    @Override
                    public void onResponse(Call<Result<ListModel<SubServiceModel>>> call, Response<Result<ListModel<SubServiceModel>>> response) {
                        if (view == null) return;

                        if (response.code() == 200) {
                            Result<ListModel<SubServiceModel>> result = response.body();

                            if (result.getCode() == 2011) {
                                view.dismissLoading();
                                return;
                            } else if (result.getCode() != 200) {
                                view.showMessage(2, result.getMessage());
                                return;
                            }

                            if (result.getData() == null) {
                                view.showMessage(3, "获取数据失败，请稍后再试");
                                return;
                            }

                            // An empty list shows the empty view only on the first page. Offset 0
                            // with no entries calls showEmptyView, while offset 10 with no entries
                            // calls nothing and the rows already shown stay.
                            if (result.getData().getList() != null && result.getData().getList().size() > 0) {
                                view.showSubServices(result.getData().getList(), result.getData().getTotalCount(), result.getData().getThisCount());
                            } else if (offset == 0) {
                                view.showEmptyView();
                            }

                        } else {
                            view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                        }

                    }

                    @Override
                    public void onFailure(Call<Result<ListModel<SubServiceModel>>> call, Throwable t) {
                        // A page cancelled by the list's reload is no error.
                        if (view == null || call.isCanceled()) return;

                        view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                        LogUtils.logError("MNC", "-----------------Message:" + t.getMessage());
                    }
                }));
    }

    /**
     * Checks the network first, then makes sure labels are loaded before the list. A non-empty
     * labelSports counts as labels already present.
     */
    public void loadSubServicesOrLabels(final int serviceType, final int offset) {
        if (!NetworkUtils.isNetworkAvailable(context)){
            view.onNoNetwork();
            return;
        }

        // Labels count as present only when labelSports is non-empty; labelLevels and
        // labelCategories are not checked.
        if (MyApplication.getInstance().labelSports != null && !MyApplication.getInstance().labelSports.isEmpty()) {
            loadSubServices(serviceType, offset);
        } else {
            // labels are fetched first, then the list is loaded
            Call call = clubLabelApi.getClubLabels(new Callback<Result<ClubLabel>>() {
                @Override
                public void onResponse(Call<Result<ClubLabel>> call, Response<Result<ClubLabel>> response) {
                    if (view == null) return;

                    if (response.code() == 200) {
                        Result<ClubLabel> result = response.body();

                        if (result.getCode() == 2011) {
                            view.dismissLoading();
                            return;
                        } else if (result.getCode() != 200) {
                            view.showMessage(2, result.getMessage());
                            return;
                        }

                        if (result.getData() == null) {
                            view.showMessage(3, "获取数据失败，请稍后再试");
                            return;
                        }

                        // The label data is cached as JSON under "clubLabel", which the fallback
                        // below parses, together with the time of this request.
                        Gson gson = new Gson();
                        String json = gson.toJson(result.getData());
                        SharedPrefsUtils.saveString(context, "clubLabel", json);
                        SharedPrefsUtils.saveLong(context, "preRequestTimeCL", System.currentTimeMillis());

                        // The list is requested only after the labels are stored, so a failed
                        // label fetch shows a message and loads no list.
                        saveClubLabels(result.getData());
                        loadSubServices(serviceType, offset);
                    } else {
                        view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                    }

                }

                @Override
                public void onFailure(Call<Result<ClubLabel>> call, Throwable t) {
                    if (view == null) return;

                    view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                    LogUtils.logError("MNC", "-----------------Message:" + t.getMessage());
                }
            });
            // A null call means no request was sent, so the cached labels are used and the list is
            // loaded at once; otherwise the label call is tracked like the page requests.
            if (call == null) {
                // no call returned: use the labels saved in preferences
                Gson gson = new Gson();
                ClubLabel clubLabel = gson.fromJson(SharedPrefsUtils.getString(context, "clubLabel", ""), ClubLabel.class);
                saveClubLabels(clubLabel);
                loadSubServices(serviceType, offset);
            } else {
                addCall(call);
            }
        }
    }
    /**
     * Replaces the three label lists on MyApplication: clubTypes go to labelLevels, matchTypes to
     * labelSports, and platformRoles to labelCategories. Each list is cleared first so repeated
     * loads do not duplicate entries. clubLabel and all three maps must be non-null.
     */
    private void saveClubLabels(ClubLabel clubLabel){
        Map<String, String> clubTypes = clubLabel.getClubTypes();
        MyApplication.getInstance().labelLevels.clear();
        MyApplication.getInstance().labelLevels.addAll(toLabelModels(clubTypes));

        Map<String, String> matchTypes = clubLabel.getMatchTypes();
        // Only labelSports may be null here; the other two lists are cleared without a null check.
        if (MyApplication.getInstance().labelSports == null) {
            MyApplication.getInstance().labelSports = new ArrayList<>();
        }
        MyApplication.getInstance().labelSports.clear();
        MyApplication.getInstance().labelSports.addAll(toLabelModels(matchTypes));

        Map<String, String> platformRoles = clubLabel.getPlatformRoles();

        MyApplication.getInstance().labelCategories.clear();
        MyApplication.getInstance().labelCategories.addAll(toLabelModels(platformRoles));
    }

    /**
     * 自定义转换函数
     */
    private List<LabelModel> toLabelModels(Map<String, String> map){
        List<LabelModel> labelModels = new ArrayList<>();
        // Each key must be a decimal integer or Integer.parseInt throws; for example, key "3"
        // gives a LabelModel with key 3 and that entry's value. The list order follows the map's
        // key iteration.
        for (String key : map.keySet()){
            LabelModel labelModel = new LabelModel();
            labelModel.setKey(Integer.parseInt(key));
            labelModel.setValue(map.get(key));
            labelModels.add(labelModel);
        }
        return labelModels;
    }

    /**
     * Clearing the view makes every callback in this class return at its null check instead of
     * updating a screen that is gone.
     */
    @Override
    public void detach() {
        view = null;
    }

}
