/*
 * Drives the field search screen by preparing the filter labels it offers and running paged field
 * searches. Setup runs as a chain: loadGymEnums gets the gym enum maps from the network or from a
 * JSON copy in shared preferences, copies them into application-wide label lists on MyApplication,
 * then calls loadProvinces, which fills the area labels if they are empty and finally calls
 * showFilterOptions. loadFields is separate and reads every filter value from the view when the
 * request is built. Because the MyApplication lists are shared state, each save clears a list
 * before refilling it. detach clears the view, and the callbacks skip all work when it is null.
 */
package com.belvalor.sports.club.reserveField.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.belvalor.sports.club.MyApplication;
import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.citypicker.api.CityPickerApi;
import com.belvalor.sports.club.citypicker.model.ProvinceCity;
import com.belvalor.sports.club.common.model.LabelModel;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.common.utils.SharedPrefsUtils;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.reserveField.api.FieldApi;
import com.belvalor.sports.club.reserveField.api.GymEnumApi;
import com.belvalor.sports.club.reserveField.model.FieldInfoModel;
import com.belvalor.sports.club.reserveField.model.GymEnumModel;
import com.belvalor.sports.club.reserveField.view.FieldFilterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FieldListPresenter extends BasePresenter {
    /**
     * Supplies the filter values and receives results; set to null by detach.
     */
    private FieldFilterView view;
    private FieldApi fieldInfoService;
    private GymEnumApi gymEnumService;
    private CityPickerApi cityService;
    private Context context;

    public FieldListPresenter(Context context, FieldFilterView view) {
        super(view, context);
        this.context = context;
        this.view = view;
        this.fieldInfoService = new FieldApi(context);
        this.gymEnumService = new GymEnumApi(context);
        this.cityService = new CityPickerApi(context);
    }

    @Override
    public void detach() {
        this.view = null;
    }

    /**
     * Entry point of the setup chain; showFilterOptions is reached only after the enum labels and
     * the area labels are in place.
     */
    public void loadGymEnums() {
        if (!NetworkUtils.isNetworkAvailable(context))
            view.onNoNetwork();
        else {
            Call<Result<GymEnumModel>> call = gymEnumService.getGymEnums(
                    new Callback<Result<GymEnumModel>>() {
                        @Override
                        public void onResponse(Call<Result<GymEnumModel>> call,
                                               Response<Result<GymEnumModel>> response) {
                            if (view != null) {
                                // Message code 1 covers HTTP and transport failures, code 2 a
                                // server error with its own text, and code 3 a success without
                                // data.
                                if (response.code() != 200)
                                    view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                                else {
                                    Result<GymEnumModel> result = response.body();
                                    if (result.getCode() == 2011)
                                        view.dismissLoading();
                                    else {
                                        if (result.getCode() != 200)
                                            view.showMessage(2, result.getMessage());
                                        else {
                                            if (result.getData() == null)
                                                view.showMessage(3, "获取数据失败，请稍后再试");
                                            else {
                                                // The response is cached as JSON under
                                                // "gymEnumMapInfo", the key the no-request branch
                                                // below reads back, and the request time in
                                                // milliseconds is saved under "preRequestTimeGEI";
                                                // that timestamp is not read in this class.
                                                Gson gson = new Gson();
                                                String json = gson.toJson(result.getData());
                                                SharedPrefsUtils.saveString(context, "gymEnumMapInfo", json);
                                                SharedPrefsUtils.saveLong(context, "preRequestTimeGEI", System.currentTimeMillis());
                                                // Labels are saved before loadProvinces so
                                                // showFilterOptions never runs ahead of the tag,
                                                // price, coach and skill lists.
                                                saveGymEnums(result.getData());
                                                loadProvinces();
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Result<GymEnumModel>> call, Throwable t) {
                            if (view != null) {
                                view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                                LogUtils.logError("MNC", "-----------------Message:" + t.getMessage());
                            }
                        }
                    });
            if (call == null) {
                // No request was issued: use the cached gym enums instead
                String gymEnumInfo = SharedPrefsUtils.getString(context, "gymEnumMapInfo", "");
                // The cached JSON is parsed back into a GymEnumModel and sent down the same
                // save-then-load path as a fresh response.
                GymEnumModel gymEnums = new Gson().fromJson(gymEnumInfo, GymEnumModel.class);
                saveGymEnums(gymEnums);
                loadProvinces();
            } else
                addCall(call);
        }
    }

    /**
     * Fetches one page of 10 fields, where pageIndex 0 is the first page.
     */
    public void loadFields(int pageIndex) {
        if (!NetworkUtils.isNetworkAvailable(context))
            view.onNoNetwork();
        else {
            // The first argument is always null, and the province, area, city, keyword and
            // coordinates are read from the view at this moment, so later filter changes need a
            // new call.
            addCall(fieldInfoService.searchFields(null, view.getProvinceId(), view.getAreaId(), view.getCityId(),
                    view.getKeyword(), view.getLatitude(), view.getLongitude(), 10, pageIndex,
                    new Callback<Result<ListModel<FieldInfoModel>>>() {
                        @Override
                        public void onResponse(Call<Result<ListModel<FieldInfoModel>>> call,
                                               Response<Result<ListModel<FieldInfoModel>>> response) {
                            if (view != null) {
                                if (response.code() != 200)
                                    view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                                else {
                                    Result<ListModel<FieldInfoModel>> result = response.body();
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
                                                    // totalCount and thisCount from the page model are
                                                    // passed to the view unchanged along with the list.
                                                    view.showFields(result.getData().getList(), result.getData().getTotalCount(), result.getData().getThisCount());
                                                } else {
                                                    // A later empty page is silent: for example,
                                                    // pageIndex 3 with no items leaves the fields
                                                    // already shown in place, and only an empty first
                                                    // page shows the empty state.
                                                    if (pageIndex == 0)
                                                        view.showNoFields();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Result<ListModel<FieldInfoModel>>> call, Throwable t) {
                            if (view != null) {
                                view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                                LogUtils.logError("MNC", "-----------------Message:" + t.getMessage());
                            }
                        }
                    }));
        }
    }

    /**
     * Skips the network when labelAreas already holds entries, so the province list is fetched
     * only while that application-wide list is empty.
     */
    private void loadProvinces() {
        if (MyApplication.getInstance().labelAreas != null && MyApplication.getInstance().labelAreas.size() > 0)
            view.showFilterOptions();
        else {
            // Both numeric arguments are fixed constants passed unchanged to the city service.
            addCall(cityService.fetchCities(3, 8611,
                    new Callback<Result<List<ProvinceCity>>>() {
                        @Override
                        public void onResponse(Call<Result<List<ProvinceCity>>> call,
                                               Response<Result<List<ProvinceCity>>> response) {
                            if (view != null) {
                                if (response.code() != 200)
                                    view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                                else {
                                    Result<List<ProvinceCity>> result = response.body();
                                    // Unlike the other callbacks, this one never reads the result
                                    // code; only null data counts as a failure, reported with
                                    // message code 2.
                                    if (result.getData() == null)
                                        view.showMessage(2, "获取数据失败，请稍后再试");
                                    else {
                                        saveProvinces(result.getData());
                                        view.showFilterOptions();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Result<List<ProvinceCity>>> call, Throwable t) {
                            if (view != null) {
                                view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                                LogUtils.logError("MNC", "-----------------Message:" + t.getMessage());
                            }
                        }
                    }));
        }
    }

    /**
     * Copies each enum map into one application-wide list: fieldPlayers into labelTags, gymTypes
     * into labelPrices, fieldGrass into labelCoaches and gymRelations into labelSkills. Clearing
     * before addAll means a repeated load replaces the entries instead of appending duplicates.
     */
    private void saveGymEnums(GymEnumModel gymEnums) {
        Map<String, String> fieldPlayers = gymEnums.getFieldPlayers();
        MyApplication.getInstance().labelTags.clear();
        MyApplication.getInstance().labelTags.addAll(toLabelModels(fieldPlayers));
        Map<String, String> gymTypes = gymEnums.getGymTypes();
        MyApplication.getInstance().labelPrices.clear();
        MyApplication.getInstance().labelPrices.addAll(toLabelModels(gymTypes));
        Map<String, String> fieldGrass = gymEnums.getFieldGrass();
        MyApplication.getInstance().labelCoaches.clear();
        MyApplication.getInstance().labelCoaches.addAll(toLabelModels(fieldGrass));
        Map<String, String> gymRelations = gymEnums.getGymRelations();
        MyApplication.getInstance().labelSkills.clear();
        MyApplication.getInstance().labelSkills.addAll(toLabelModels(gymRelations));
    }

    /**
     * Builds a code-to-name map, so a repeated code keeps the last name seen; for example, a
     * province with code 11 becomes key "11" here and key 11 again after toLabelModels parses it.
     */
    private void saveProvinces(List<ProvinceCity> data) {
        Map<String, String> map = new HashMap<>();
        for (ProvinceCity model : data)
            map.put(String.valueOf(model.getCode()), model.getName());
        MyApplication.getInstance().labelAreas.clear();
        MyApplication.getInstance().labelAreas.addAll(toLabelModels(map));
    }

    /**
     * Converts any string-keyed map, whatever the parameter name says, into LabelModels; every key
     * must parse as an int or Integer.parseInt throws NumberFormatException. Output order follows
     * the map's key iteration, which for the HashMap built in saveProvinces is unspecified.
     */
    private List<LabelModel> toLabelModels(Map<String, String> gymRelations) {
        List<LabelModel> originalAreas = new ArrayList<>();
        for (String key : gymRelations.keySet()) {
            LabelModel model = new LabelModel();
            model.setKey(Integer.parseInt(key));
            model.setValue(gymRelations.get(key));
            originalAreas.add(model);
        }
        return originalAreas;
    }
}
