/*
 * Connects the picker views to the city API. loadCities checks connectivity, sends the request,
 * and routes the reply to the view by level: level 2 goes to showProvinces and level 3 to
 * showCities. Errors become showMessage calls with a numeric code and a text. Each call is handed
 * to the base class through addCall. The views call cancelAll and then detach on dismissal, after
 * which the null view checks make late replies do nothing.
 */
package com.belvalor.sports.club.citypicker.presenter;

import android.content.Context;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.citypicker.api.CityPickerApi;
import com.belvalor.sports.club.citypicker.model.ProvinceCity;
import com.belvalor.sports.club.citypicker.view.CityPickerView;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.network.Result;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CityPickerPresenter extends BasePresenter {
    private CityPickerView view;
    private Context context;
    private CityPickerApi api;

    public CityPickerPresenter(Context ctx, final CityPickerView v) {
        super(v, ctx);
        context = ctx;
        view = v;
        api = new CityPickerApi(context);
    }

    public void loadCities(final int type, int pCode) {
        // With no network, no request is made and no call is added.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
        } else {
            Call call = api.fetchCities(type, pCode, new Callback<Result<List<ProvinceCity>>>() {
                @Override
                public void onResponse(Call<Result<List<ProvinceCity>>> call, Response<Result<List<ProvinceCity>>> response) {
                    // The view may have been detached while the request was in flight; this check
                    // stops late replies from reaching a closed picker.
                    if (view != null) {
                        // Any status other than 200 becomes code 1, and a 200 with null data
                        // becomes code 2. Data for levels other than 2 or 3 is ignored.
                        if (response.code() != 200) {
                            view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                        } else {
                            Result<List<ProvinceCity>> result = response.body();
                            if (result.getData() == null) {
                                view.showMessage(2, "获取数据失败，请稍后再试");
                            } else {
                                if (type == 2) {
                                    view.showProvinces(result.getData());
                                } else if (type == 3) {
                                    view.showCities(result.getData());
                                }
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
            });
            addCall(call);
        }
    }

    @Override
    public void detach() {
        view = null;
    }
}
