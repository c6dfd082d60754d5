/*
 * Runs paged keyword searches for four result categories, and loads label data into lists held on
 * MyApplication before each one. loadByType maps type 1 to gym enums then fields, 2 and 3 to sport
 * service info then certificate services, and 4 to club labels then clubs. Each label step
 * requests its data only when its checked list is empty. It fills the global lists through
 * toLabelModels and then chains the page search. All search results reach the view through
 * showClubs, and requests are tracked with addCall.
 */
package com.belvalor.sports.club.search.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.belvalor.sports.club.MyApplication;
import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.certificateService.api.CertServiceApi;
import com.belvalor.sports.club.certificateService.api.SportServiceInfoApi;
import com.belvalor.sports.club.certificateService.model.CertServiceModel;
import com.belvalor.sports.club.certificateService.model.SportServiceInfoModel;
import com.belvalor.sports.club.club.api.ClubLabelApi;
import com.belvalor.sports.club.club.api.ClubSearchApi;
import com.belvalor.sports.club.club.model.ClubLabel;
import com.belvalor.sports.club.club.model.ClubModel;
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
import com.belvalor.sports.club.search.view.SearchResultView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchResultPresenter extends BasePresenter {

    private SearchResultView view;

    private Context context;

    private ClubSearchApi clubApi;

    private CertServiceApi certServiceApi;

    private FieldApi fieldApi;

    private ClubLabelApi clubLabelApi;

    private SportServiceInfoApi sportServiceApi;

    private GymEnumApi gymEnumApi;

    public SearchResultPresenter(SearchResultView view, Context context) {
        super(view, context);
        this.view = view;
        this.context = context;
        clubApi = new ClubSearchApi(context);
        certServiceApi = new CertServiceApi(context);
        fieldApi = new FieldApi(context);
        clubLabelApi = new ClubLabelApi(context);
        sportServiceApi = new SportServiceInfoApi(context);
        gymEnumApi = new GymEnumApi(context);
    }

    /**
     * type picks the category as laid out in the switch. page is passed through unchanged, and
     * page 0 is the only page that can show the empty state.
     */
    public void loadByType(int type, int page) {
        // Connectivity is checked only here; none of the label or search steps that follow check
        // it again.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
        } else {
            // Types other than 1 to 4 match no case, so no request is made and the view is not
            // called.
            switch (type) {
                case 1:
                    loadGymEnums(page);
                    break;
                case 2:
                    // The second argument is the service type. It is used for the info fetch and
                    // carried on to the certificate search that follows, so types 2 and 3 differ
                    // only in this value.
                    loadSportServices(page, 1);
                    break;
                case 3:
                    loadSportServices(page, 2);
                    break;
                case 4:
                    loadClubLabels(page);
                    break;
            }
        }
    }

    private void loadClubs(int page) {
        // Searches clubs matching the view's keyword, ten per page. The keyword is read when the
        // request is built, not when the reply arrives.
        addCall(clubApi.searchClubs(view.getKeyword(), 0, page, 10, new Callback<Result<ListModel<ClubModel>>>() {
            @Override
            public void onResponse(Call<Result<ListModel<ClubModel>>> call, Response<Result<ListModel<ClubModel>>> response) {
                // view is set once in the constructor and this class's detach does not clear it,
                // so this check only matters if a null view was passed in.
                if (view != null) {
                    // Any HTTP status other than 200 gives message type 1, the same type used for
                    // transport failures in onFailure.
                    if (response.code() != 200) {
                        view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                    } else {
                        Result<ListModel<ClubModel>> result = response.body();
                        // Server code 2011 only dismisses the loading state and shows no message.
                        // It is tested before the general non-200 check so it is not reported as
                        // an error.
                        if (result.getCode() == 2011) {
                            view.dismissLoading();
                        } else if (result.getCode() != 200) {
                            // A server-side error code shows the server's own message as type 2;
                            // type 3 is kept for a success reply with no data.
                            view.showMessage(2, result.getMessage());
                        } else if (result.getData() == null) {
                            view.showMessage(3, "获取数据失败，请稍后再试");
                        } else {
                            if (result.getData().getList() != null && result.getData().getList().size() > 0) {
                                view.showClubs(result.getData());
                            } else {
                                // An empty page after the first shows nothing, so items already
                                // listed stay on screen; only an empty page 0 switches the view to
                                // the empty state.
                                if (page == 0) {
                                    view.showEmpty();
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<ListModel<ClubModel>>> call, Throwable t) {
                if (view != null) {
                    view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                    // Failures are logged under the tag MNC with only the throwable's message.
                    LogUtils.logError("MNC", "-----------------Message:" + t.getMessage());
                }
            }
        }));
    }

    private void loadClubLabels(final int page) {
        // Only labelLevels decides whether to fetch; labelSports and labelCategories are filled in
        // the same step but are not checked.
        if (MyApplication.getInstance().labelLevels == null || MyApplication.getInstance().labelLevels.size() <= 0) {
            // getClubLabels can return null without sending a request; the branch after this call
            // handles that case.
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
                            } else if (result.getData() == null) {
                                view.showMessage(3, "获取数据失败，请稍后再试");
                            } else {
                                // Stores the label JSON under clubLabel, the key the null-call
                                // branch reads back, and the fetch time in milliseconds under
                                // preRequestTimeCL.
                                String dataJson = new Gson().toJson(result.getData());
                                SharedPrefsUtils.saveString(context, "clubLabel", dataJson);
                                SharedPrefsUtils.saveLong(context, "preRequestTimeCL", System.currentTimeMillis());
                                // Labels are cached before the club search starts, so the global
                                // lists are already filled when the club results come back.
                                cacheClubLabels(result.getData());
                                loadClubs(page);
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
            // no request was made: fall back to the cached labels
            if (call == null) {
                // Rebuilds the global lists from the JSON stored by an earlier successful fetch,
                // then starts the club search without any label request.
                cacheClubLabels(new Gson().fromJson(SharedPrefsUtils.getString(context, "clubLabel", ""), ClubLabel.class));
                loadClubs(page);
            } else {
                // Only a real Call is handed to addCall; the null case never reaches it.
                addCall(call);
            }
        } else {
            // Labels are already in memory, so the club search starts at once.
            loadClubs(page);

        }
    }

    private void loadSportServices(int page, int type) {
        // labelAges is the gate here. cacheSportServices fills it from certifiServices, and the
        // other two lists it sets are not checked.
        if (MyApplication.getInstance().labelAges == null || MyApplication.getInstance().labelAges.size() <= 0) {
            // Unlike the club and gym loaders, this result is not saved to preferences and there
            // is no stored fallback; its Call goes straight to addCall.
            addCall(sportServiceApi.fetchSportServiceInfo(type, new Callback<Result<SportServiceInfoModel>>() {
                @Override
                public void onResponse(Call<Result<SportServiceInfoModel>> call, Response<Result<SportServiceInfoModel>> response) {
                    if (view != null) {
                        if (response.code() != 200) {
                            view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                        } else {
                            Result<SportServiceInfoModel> result = response.body();
                            if (result.getCode() == 2011) {
                                view.dismissLoading();
                            } else if (result.getCode() != 200) {
                                view.showMessage(2, result.getMessage());
                            } else if (result.getData() == null) {
                                view.showMessage(3, "获取数据失败，请稍后再试");
                            } else {
                                // Caches the label lists first, then runs the certificate search
                                // with the type chosen in loadByType.
                                cacheSportServices(result.getData());
                                loadCertServices(page, type);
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
            }));
        } else {
            loadCertServices(page, type);
        }
    }

    private void loadCertServices(int page, int type) {
        // Searches certificate services of the given type for the keyword, ten per page. Results
        // go to showClubs, which the view uses for every category.
        addCall(certServiceApi.fetchCertServices(view.getKeyword(), type, 0, 0, 0, null, page, 10, new Callback<Result<ListModel<CertServiceModel>>>() {
            @Override
            public void onResponse(Call<Result<ListModel<CertServiceModel>>> call, Response<Result<ListModel<CertServiceModel>>> response) {
                if (view != null) {
                    if (response.code() != 200) {
                        view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                    } else {
                        Result<ListModel<CertServiceModel>> result = response.body();
                        if (result.getCode() == 2011) {
                            view.dismissLoading();
                        } else if (result.getCode() != 200) {
                            view.showMessage(2, result.getMessage());
                        } else if (result.getData() == null) {
                            view.showMessage(3, "获取数据失败，请稍后再试");
                        } else {
                            if (result.getData().getList() != null && result.getData().getList().size() > 0) {
                                view.showClubs(result.getData());
                            } else {
                                if (page == 0) {
                                    view.showEmpty();
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<ListModel<CertServiceModel>>> call, Throwable t) {
                if (view != null) {
                    view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                    LogUtils.logError("MNC", "-----------------Message:" + t.getMessage());
                }
            }
        }));
    }

    private void loadFields(int page) {
        // Also sends the view's latitude and longitude. In this signature the page size 10 comes
        // before page, the reverse of the club and certificate searches.
        addCall(fieldApi.searchFields(view.getKeyword(), 0, 0, 0, null, view.getLatitude(), view.getLongitude(), 10, page, new Callback<Result<ListModel<FieldInfoModel>>>() {
            @Override
            public void onResponse(Call<Result<ListModel<FieldInfoModel>>> call, Response<Result<ListModel<FieldInfoModel>>> response) {
                if (view != null) {
                    if (response.code() != 200) {
                        view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                    } else {
                        Result<ListModel<FieldInfoModel>> result = response.body();
                        if (result.getCode() == 2011) {
                            view.dismissLoading();
                        } else if (result.getCode() != 200) {
                            view.showMessage(2, result.getMessage());
                        } else if (result.getData() == null) {
                            view.showMessage(3, "获取数据失败，请稍后再试");
                        } else {
                            if (result.getData().getList() != null && result.getData().getList().size() > 0) {
                                view.showClubs(result.getData());
                            } else {
                                if (page == 0) {
                                    view.showEmpty();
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

    private void loadGymEnums(int page) {
        // labelCoaches is the gate here; cacheGymEnums fills it from fieldGrass.
        if (MyApplication.getInstance().labelCoaches == null || MyApplication.getInstance().labelCoaches.size() <= 0) {
            Call call = gymEnumApi.getGymEnums(new Callback<Result<GymEnumModel>>() {
                @Override
                public void onResponse(Call<Result<GymEnumModel>> call, Response<Result<GymEnumModel>> response) {
                    if (view != null) {
                        if (response.code() != 200) {
                            view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                        } else {
                            Result<GymEnumModel> result = response.body();
                            if (result.getCode() == 2011) {
                                view.dismissLoading();
                            } else if (result.getCode() != 200) {
                                view.showMessage(2, result.getMessage());
                            } else if (result.getData() == null) {
                                view.showMessage(3, "获取数据失败，请稍后再试");
                            } else {
                                // Stores the enum JSON under gymEnumMapInfo, which the null-call
                                // branch reads back, and the fetch time under preRequestTimeGEI.
                                String dataJson = new Gson().toJson(result.getData());
                                SharedPrefsUtils.saveString(context, "gymEnumMapInfo", dataJson);
                                SharedPrefsUtils.saveLong(context, "preRequestTimeGEI", System.currentTimeMillis());
                                cacheGymEnums(result.getData());
                                loadFields(page);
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
            // no request was made: fall back to the cached enums
            if (call == null) {
                // Restores the global lists from the stored enum JSON and runs the field search
                // directly, with no enum request.
                cacheGymEnums(new Gson().fromJson(SharedPrefsUtils.getString(context, "gymEnumMapInfo", ""), GymEnumModel.class));
                loadFields(page);
            } else {
                addCall(call);
            }
        } else {
            loadFields(page);
        }
    }

    /**
     * Replaces four global lists, clearing each first so a repeated call does not add duplicates.
     * The pairs as written are fieldPlayers to labelTags, gymTypes to labelPrices, fieldGrass to
     * labelCoaches and gymRelations to labelSkills.
     */
    private void cacheGymEnums(GymEnumModel gymEnumModel) {
        Map<String, String> labelTagMap = gymEnumModel.getFieldPlayers();
        MyApplication.getInstance().labelTags.clear();
        MyApplication.getInstance().labelTags.addAll(toLabelModels(labelTagMap));

        Map<String, String> labelPriceMap = gymEnumModel.getGymTypes();
        MyApplication.getInstance().labelPrices.clear();
        MyApplication.getInstance().labelPrices.addAll(toLabelModels(labelPriceMap));

        Map<String, String> labelCoachMap = gymEnumModel.getFieldGrass();
        MyApplication.getInstance().labelCoaches.clear();
        MyApplication.getInstance().labelCoaches.addAll(toLabelModels(labelCoachMap));

        Map<String, String> labelSkillMap = gymEnumModel.getGymRelations();
        MyApplication.getInstance().labelSkills.clear();
        MyApplication.getInstance().labelSkills.addAll(toLabelModels(labelSkillMap));
    }

    /**
     * Follows the same clear-then-fill pattern: coachLevels to labelVenues, refereeLevels to
     * labelTimes, and certifiServices to labelAges, the list loadSportServices checks.
     */
    private void cacheSportServices(SportServiceInfoModel model) {
        Map<String, String> labelVenueMap = model.getCoachLevels();
        MyApplication.getInstance().labelVenues.clear();
        MyApplication.getInstance().labelVenues.addAll(toLabelModels(labelVenueMap));

        Map<String, String> labelTimeMap = model.getRefereeLevels();
        MyApplication.getInstance().labelTimes.clear();
        MyApplication.getInstance().labelTimes.addAll(toLabelModels(labelTimeMap));

        Map<String, String> labelVenueAgeMap = model.getCertifiServices();
        MyApplication.getInstance().labelAges.clear();
        MyApplication.getInstance().labelAges.addAll(toLabelModels(labelVenueAgeMap));
    }

    /**
     * Clears and fills the club lists: clubTypes to labelLevels, which loadClubLabels checks,
     * matchTypes to labelSports, and platformRoles to labelCategories.
     */
    private void cacheClubLabels(ClubLabel clubLabel) {
        Map<String, String> labelLevelMap = clubLabel.getClubTypes();
        MyApplication.getInstance().labelLevels.clear();
        MyApplication.getInstance().labelLevels.addAll(toLabelModels(labelLevelMap));

        Map<String, String> labelSportMap = clubLabel.getMatchTypes();
        MyApplication.getInstance().labelSports.clear();
        MyApplication.getInstance().labelSports.addAll(toLabelModels(labelSportMap));

        Map<String, String> labelCategoryMap = clubLabel.getPlatformRoles();
        MyApplication.getInstance().labelCategories.clear();
        MyApplication.getInstance().labelCategories.addAll(toLabelModels(labelCategoryMap));
    }

    /**
     * Turns each map entry into a LabelModel with an int key; for example {"3":"Indoor"} becomes
     * key 3 with value Indoor. A key that is not a decimal integer makes Integer.parseInt throw
     * NumberFormatException. The list order follows the map's own iteration order.
     */
    private List<LabelModel> toLabelModels(Map<String, String> labelMap) {
        List<LabelModel> labelModels = new ArrayList<>();
        for (String key : labelMap.keySet()) {
            LabelModel label = new LabelModel();
            label.setKey(Integer.parseInt(key));
            label.setValue(labelMap.get(key));
            labelModels.add(label);
        }
        return labelModels;
    }

    /**
     * Does nothing, so view stays set and callbacks that arrive later still call into it.
     */
    @Override
    public void detach() {
    }
}
