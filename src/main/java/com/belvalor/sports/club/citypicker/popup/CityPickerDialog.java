/*
 * Shows a two-list dialog where the user picks a province and then one of its cities, and reports
 * the choice to a listener when the dialog closes. create() builds a fresh dialog and keeps it,
 * its adapters, presenter and listener in static fields shared by all the callbacks. It starts the
 * province request at once, and the dialog appears only when the first city list arrives in
 * showCities. Province taps reload the city list, and a city tap records the name and code and
 * dismisses. The dismiss listener cancels requests, reports the result and clears the static
 * state.
 */
package com.belvalor.sports.club.citypicker.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.citypicker.adapter.ProvinceCityAdapter;
import com.belvalor.sports.club.citypicker.model.ProvinceCity;
import com.belvalor.sports.club.citypicker.presenter.CityPickerPresenter;
import com.belvalor.sports.club.citypicker.view.CityPickerView;
import com.belvalor.sports.club.common.utils.UiUtils;

import java.util.List;

public class CityPickerDialog extends Dialog implements CityPickerView {
    /**
     * Holds the dialog built by the latest create() call. The list callbacks and the dismiss
     * listener reach the dialog through this field, and dismissal of that dialog sets it back to
     * null.
     */
    private static CityPickerDialog instance;

    private static Context context;
    private static ListView provinceList;
    private static ListView cityList;
    private static ProvinceCityAdapter provinceAdapter;
    private static ProvinceCityAdapter cityAdapter;
    private static CityPickerPresenter presenter;
    private static OnCitySelectedListener listener;

    /**
     * Province prefix used until a province is tapped; every dismissal restores this default.
     */
    private static String selectedProvince = "北京市";
    private static String selectedName;
    private static String selectedCode;

    /**
     * Becomes true once a city row is tapped. It decides whether dismissal reports the chosen name
     * and code or (null, null).
     */
    private static boolean citySelected;
    private LoadingCallback loadingCallback;

    public CityPickerDialog(@NonNull Context context) {
        super(context);
    }

    public CityPickerDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * The presenter must exist before requestCities runs, since that call goes through it. A
     * second create() replaces all static fields; a later dismissal of the older dialog leaves
     * them in place because of the identity check in onDismiss.
     */
    public static CityPickerDialog create(Context ctx) {
        context = ctx;
        instance = new CityPickerDialog(ctx, R.style.dialog);
        provinceAdapter = new ProvinceCityAdapter(ctx);
        cityAdapter = new ProvinceCityAdapter(ctx);
        presenter = new CityPickerPresenter(ctx, instance);
        // Level 2 with parent code 86 asks for the province list. The reply arrives in
        // showProvinces, which then loads the first province's cities.
        requestCities(2, 86);
        View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_citypicker, null);
        provinceList = (ListView) view.findViewById(R.id.province_list);
        cityList = (ListView) view.findViewById(R.id.city_list);
        provinceList.setAdapter(provinceAdapter);
        cityList.setAdapter(cityAdapter);

        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, final int i, long l) {
                provinceAdapter.selectCity(i);
                // Loads the tapped province's cities at level 3 and stores the province name,
                // which prefixes a later city pick.
                requestCities(3, provinceAdapter.getCity(i).getCode());
                selectedProvince = provinceAdapter.getCity(i).getName();
            }
        });
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                selectedName = "";
                citySelected = true;
                cityAdapter.selectCity(i);
                int code = cityAdapter.getCity(i).getCode();
                // For codes 8681 and 8682 the city name is used alone; every other city gets the
                // province prefix, e.g. province "A" and city "B" give "AB".
                if (code == 8681 || code == 8682) {
                    selectedName = cityAdapter.getCity(i).getName();
                } else {
                    selectedName = selectedProvince + cityAdapter.getCity(i).getName();
                }
                selectedCode = String.valueOf(code);
                // Dismissing fires the dismiss listener below, which delivers the selection.
                instance.dismiss();
            }
        });

        // Runs on every dismissal. It stops pending calls, detaches the presenter so late replies
        // are ignored, then reports the city, or (null, null) if none was picked. The province
        // then resets for the next opening and the static references are released.
        instance.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                presenter.cancelAll();
                presenter.detach();
                if (listener != null) {
                    if (citySelected) {
                        listener.onCitySelected(selectedName, selectedCode);
                    } else {
                        listener.onCitySelected(null, null);
                    }
                }
                selectedProvince = "北京市";
                citySelected = false;
                // Shared fields are cleared only when the closing dialog is the current one, so
                // dismissing an older instance cannot wipe a newer dialog's state.
                if (instance == dialogInterface) {
                    instance = null;
                    context = null;
                    provinceList = null;
                    cityList = null;
                    provinceAdapter = null;
                    cityAdapter = null;
                    presenter = null;
                    listener = null;
                }
            }
        });
        instance.setContentView(view);
        return instance;
    }

    private static void requestCities(int level, int code) {
        presenter.loadCities(level, code);
    }

    @Override
    public void onNoNetwork() {
        if (loadingCallback != null) {
            loadingCallback.hideLoading();
        }
        UiUtils.showToast(context.getString(R.string.not_network));
    }

    @Override
    public void showMessage(Object... params) {
        if (loadingCallback != null) {
            loadingCallback.hideLoading();
        }
        // The presenter passes a numeric code first and the message text second, so the text is
        // read from the second argument.
        UiUtils.showToast((String) params[1]);
    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showProvinces(List<ProvinceCity> cities) {
        // The city request is sent before the adapter is filled, and the first province is
        // selected to match it. selectedProvince keeps its default until the user taps a province.
        presenter.loadCities(3, cities.get(0).getCode());
        provinceAdapter.setCities(cities, 1);
        provinceAdapter.selectCity(0);
    }

    @Override
    public void showCities(List<ProvinceCity> strings) {
        if (loadingCallback != null) {
            loadingCallback.hideLoading();
        }
        cityAdapter.setCities(strings, 1);
        if (!instance.isShowing())
            instance.show();
    }

    public void setLoadingCallback(LoadingCallback loadingCallback) {
        this.loadingCallback = loadingCallback;
    }

    /**
     * Writes the static listener field, so it applies to whichever dialog is current and is
     * cleared when that dialog is dismissed.
     */
    public void setListener(OnCitySelectedListener listener) {
        this.listener = listener;
    }

    public interface OnCitySelectedListener {
        void onCitySelected(String city, String code);
    }

    public interface LoadingCallback {

        void hideLoading();
    }
}
