/*
 * Fills application-wide label lists held in MyApplication and then tells a CertServiceView
 * through onLabelsLoaded that they are ready. loadSportServiceInfo fetches service info for a
 * certificate type and stores its three maps. If the area list is still empty, cities are fetched
 * and stored next, and club labels are loaded last in either case. Club labels come from the
 * network or, when the label API returns no Call, from the JSON saved in shared preferences by an
 * earlier successful fetch. The network callbacks check the view for null, which detach sets.
 */
package com.belvalor.sports.club.certificateService.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.belvalor.sports.club.MyApplication;
import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.certificateService.api.SportServiceInfoApi;
import com.belvalor.sports.club.certificateService.model.SportServiceInfoModel;
import com.belvalor.sports.club.certificateService.view.CertServiceView;
import com.belvalor.sports.club.citypicker.api.CityPickerApi;
import com.belvalor.sports.club.citypicker.model.ProvinceCity;
import com.belvalor.sports.club.club.api.ClubLabelApi;
import com.belvalor.sports.club.club.model.ClubLabel;
import com.belvalor.sports.club.common.model.LabelModel;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.common.utils.SharedPrefsUtils;
import com.belvalor.sports.club.network.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SportServiceInfoPresenter extends BasePresenter {
    private Context context;
    private SportServiceInfoApi api;
    private ClubLabelApi clubLabelApi;
    private CityPickerApi cityApi;
    private CertServiceView view;

    public SportServiceInfoPresenter(Context context, CertServiceView view) {
        super(view, context);
        this.context = context;
        this.view = view;
        api = new SportServiceInfoApi(context);
        clubLabelApi = new ClubLabelApi(context);
        cityApi = new CityPickerApi(context);
    }

    /**
     * Without network access only onNoNetwork is called and no label list changes.
     */
    public void loadSportServiceInfo(final int certifiType) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
        } else {
            Call call = api.fetchSportServiceInfo(certifiType, new Callback<Result<SportServiceInfoModel>>() {
                @Override
                public void onResponse(Call<Result<SportServiceInfoModel>> call, Response<Result<SportServiceInfoModel>> response) {
                    if (view != null) {
                        // The checks run in this order: HTTP status not 200 gives message type 1,
                        // body code 2011 dismisses loading, any other non-200 code shows the
                        // server message as type 2, and null data gives type 3. Only full success
                        // stores labels and continues the chain.
                        if (response.code() != 200) {
                            view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                        } else {
                            Result<SportServiceInfoModel> result = response.body();
                            if (result.getCode() == 2011) {
                                view.dismissLoading();
                            } else if (result.getCode() != 200) {
                                view.showMessage(2, result.getMessage());
                            } else {
                                if (result.getData() == null) {
                                    view.showMessage(3, "获取数据失败，请稍后再试");
                                } else {
                                    saveSportServiceInfo(result.getData(), certifiType);
                                    // A non-empty labelAreas means cities are already held in
                                    // MyApplication, so the city request is skipped. Otherwise the
                                    // order is service info, then cities, then club labels.
                                    // onLabelsLoaded fires only after the last step.
                                    if (MyApplication.getInstance().labelAreas.size() > 0)
                                        loadClubLabels();
                                    else
                                        loadCities();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result<SportServiceInfoModel>> call, Throwable t) {
                    if (view != null) {
                        view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                        LogUtils.logError("MNC", "-----------------Message:" + t.getMessage());
                    }
                }
            });
            addCall(call);
        }
    }

    /**
     * This is the final step of the chain, and the only place onLabelsLoaded is called, after the
     * three club label lists have been replaced.
     */
    private void loadClubLabels() {
        Call call = clubLabelApi.getClubLabels(new Callback<Result<ClubLabel>>() {
            @Override
            public void onResponse(Call<Result<ClubLabel>> call, Response<Result<ClubLabel>> response) {
                if (view != null) {
                    if (response.code() != 200) {
                        view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                    } else {
                        Result<ClubLabel> result = response.body();
                        if (result.getCode() == 2011) {
                            view.dismissLoading();
                        } else if (result.getCode() != 200) {
                            view.showMessage(2, result.getMessage());
                        } else {
                            if (result.getData() == null) {
                                view.showMessage(3, "获取数据失败，请稍后再试");
                            } else {
                                // On success the label data is serialized to JSON and saved under
                                // "clubLabel", with the fetch time under "preRequestTimeCL". This
                                // is the copy the null-Call branch below reads back.
                                String clubLabelString = new Gson().toJson(result.getData());
                                SharedPrefsUtils.saveString(context, "clubLabel", clubLabelString);
                                SharedPrefsUtils.saveLong(context, "preRequestTimeCL", System.currentTimeMillis());
                                saveClubLabels(result.getData());
                                view.onLabelsLoaded();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<ClubLabel>> call, Throwable t) {
                if (view != null) {
                    view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                    LogUtils.logError("MNC", "-----------------Message:" + t.getMessage());
                }
            }
        });
        // When getClubLabels returns no Call, no request is pending. The JSON saved by an earlier
        // success is parsed and applied right away, and the view is notified synchronously.
        if (call == null) {
            // local cache
            ClubLabel clubLabel = new Gson().fromJson(SharedPrefsUtils.getString(context, "clubLabel", ""), ClubLabel.class);
            saveClubLabels(clubLabel);
            view.onLabelsLoaded();
        } else {
            addCall(call);
        }
    }

    private void loadCities() {
        // Once the city list is stored, loadClubLabels continues the chain. A failed city request
        // therefore stops it before the labels load.
        addCall(cityApi.fetchCities(3, 8611, new Callback<Result<List<ProvinceCity>>>() {
            @Override
            public void onResponse(Call<Result<List<ProvinceCity>>> call, Response<Result<List<ProvinceCity>>> response) {
                if (view != null) {
                    if (response.code() != 200) {
                        view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                    } else {
                        Result<List<ProvinceCity>> result = response.body();
                        // Unlike the other callbacks, the body's code is not checked here. Only
                        // null data counts as failure, shown as message type 2.
                        if (result.getData() == null) {
                            view.showMessage(2, "获取数据失败，请稍后再试");
                        } else {
                            saveCities(result.getData());
                            loadClubLabels();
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

    /**
     * Each map replaces one application list: club types go to labelLevels, match types to
     * labelSports and platform roles to labelCategories. Each list is cleared first, so a repeat
     * load does not append duplicates.
     */
    private void saveClubLabels(ClubLabel clubLabel) {
        Map<String, String> clubTypes = clubLabel.getClubTypes();

        MyApplication.getInstance().labelLevels.clear();
        MyApplication.getInstance().labelLevels.addAll(toLabelModels(clubTypes));

        Map<String, String> matchTypes = clubLabel.getMatchTypes();
        MyApplication.getInstance().labelSports.clear();
        MyApplication.getInstance().labelSports.addAll(toLabelModels(matchTypes));
        Map<String, String> platformRoles = clubLabel.getPlatformRoles();
        MyApplication.getInstance().labelCategories.clear();
        MyApplication.getInstance().labelCategories.addAll(toLabelModels(platformRoles));
    }

    /**
     * The same clear-then-add pattern applies to the service info maps: coach levels fill
     * labelVenues, referee levels fill labelTimes and certified services fill labelAges.
     */
    private void saveSportServiceInfo(SportServiceInfoModel model, int certifiType) {
        Map<String, String> coachLevels = model.getCoachLevels();
        MyApplication.getInstance().labelVenues.clear();
        MyApplication.getInstance().labelVenues.addAll(toLabelModels(coachLevels));

        Map<String, String> refereeLevels = model.getRefereeLevels();
        MyApplication.getInstance().labelTimes.clear();
        MyApplication.getInstance().labelTimes.addAll(toLabelModels(refereeLevels));

        Map<String, String> certifiServices = model.getCertifiServices();
        MyApplication.getInstance().labelAges.clear();
        MyApplication.getInstance().labelAges.addAll(toLabelModels(certifiServices));
    }

    /**
     * The city code becomes a string key so it can go through toLabelModels. A repeated code keeps
     * the last name seen; for example, two entries with code 110 leave a single label.
     */
    private void saveCities(List<ProvinceCity> cities) {
        Map<String, String> cityMap = new HashMap<>();
        for (ProvinceCity city : cities) {
            cityMap.put(String.valueOf(city.getCode()), city.getName());
        }
        MyApplication.getInstance().labelAreas.clear();
        MyApplication.getInstance().labelAreas.addAll(toLabelModels(cityMap));
    }

    /**
     * Each key is parsed to an int label key and paired with its value. A key that is not a
     * decimal integer throws NumberFormatException. Labels follow the map's key-set iteration, so
     * for the HashMap built in saveCities their order is unspecified.
     */
    private List<LabelModel> toLabelModels(Map<String, String> labelMap) {
        List<LabelModel> labels = new ArrayList<>();
        for (String v : labelMap.keySet()) {
            LabelModel labelModel = new LabelModel();
            labelModel.setKey(Integer.parseInt(v));
            labelModel.setValue(labelMap.get(v));
            labels.add(labelModel);
        }
        return labels;
    }

    @Override
    public void detach() {
        view = null;
    }
}
