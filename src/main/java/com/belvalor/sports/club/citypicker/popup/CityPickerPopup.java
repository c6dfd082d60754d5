/*
 * Full-screen popup form of the province and city picker, keeping its state in instance fields.
 * Construction builds the views and requests provinces at once; showProvinces then loads the first
 * province's cities. The popup never shows itself: showCities asks the listener to do it through
 * showPopup. Tapping a province reloads cities, and tapping a city records a province-prefixed
 * name and code and dismisses. The dismiss listener cancels requests, detaches the presenter and
 * reports the pick or (null, null).
 */
package com.belvalor.sports.club.citypicker.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.citypicker.adapter.ProvinceCityAdapter;
import com.belvalor.sports.club.citypicker.model.ProvinceCity;
import com.belvalor.sports.club.citypicker.presenter.CityPickerPresenter;
import com.belvalor.sports.club.citypicker.view.CityPickerView;
import com.belvalor.sports.club.common.utils.UiUtils;

import java.util.List;

public class CityPickerPopup extends PopupWindow implements CityPickerView {
    private Context context;
    private ListView provinceList;
    private ListView cityList;
    private ProvinceCityAdapter provinceAdapter;
    private ProvinceCityAdapter cityAdapter;
    private CityPickerPresenter presenter;


    private String selectedProvince = "北京市";
    private String selectedName;
    private String selectedCode;

    private boolean citySelected;
    private CityPickerListener listener;

    public CityPickerPopup(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        provinceAdapter = new ProvinceCityAdapter(context);
        cityAdapter = new ProvinceCityAdapter(context);
        presenter = new CityPickerPresenter(context, this);
        // The province request goes out before the views are set up. With no network, onNoNetwork
        // runs right away, before any listener can be set, so only the toast appears.
        requestCities(2, 86);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popup_city_cityer, null);

        setContentView(view);
        // Taps that reach the root view dismiss the popup, giving a tap-to-close backdrop around
        // the lists.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // A background drawable is set alongside outside touch because older Android versions let
        // touches outside a PopupWindow, and the back key, dismiss it only when it has a
        // background.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        update();
        provinceList = (ListView) view.findViewById(R.id.province_list);
        cityList = (ListView) view.findViewById(R.id.city_list);
        LinearLayout title = (LinearLayout) view.findViewById(R.id.city_picker_top_view);
        // Dismissing first delivers the result through the dismiss listener; onBack is called
        // after that.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onBack();
                }
            }
        });
        provinceList.setAdapter(provinceAdapter);
        cityList.setAdapter(cityAdapter);
        bindList(provinceList, provinceAdapter);
        bindList(cityList, cityAdapter);

        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, final int i, long l) {
                provinceAdapter.selectCity(i);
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
                // Every city name here takes the selected province as a prefix, with no
                // special-case codes.
                selectedName = selectedProvince + cityAdapter.getCity(i).getName();
                selectedCode = String.valueOf(cityAdapter.getCity(i).getCode());
                dismiss();
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                presenter.cancelAll();
                presenter.detach();
                if (listener != null) {
                    if (citySelected) {
                        listener.onCitySelected(selectedName, selectedCode);
                    } else {
                        listener.onCitySelected(null, null);
                    }
                }
                // Only the selection flag resets here; selectedProvince keeps the last tapped
                // province for the next opening.
                citySelected = false;
            }
        });

    }

    private void requestCities(int level, int code) {
        presenter.loadCities(level, code);
    }

    @Override
    public void onNoNetwork() {
        if (listener != null) {
            listener.hideLoading();
        }
        UiUtils.showToast(context.getString(R.string.not_network));
    }

    @Override
    public void showMessage(Object... params) {
        if (listener != null) {
            listener.hideLoading();
        }
        UiUtils.showToast((String) params[1]);
    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showProvinces(List<ProvinceCity> cities) {
        presenter.loadCities(3, cities.get(0).getCode());
        // Level 2 makes the adapter inflate the popup row layout for provinces.
        provinceAdapter.setCities(cities, 2);
        provinceAdapter.selectCity(0);
    }

    @Override
    public void showCities(List<ProvinceCity> strings) {
        if (listener != null) {
            listener.hideLoading();
        }
        // Showing is left to the listener. When a city list arrives while the popup is hidden,
        // showPopup is called so the owner decides where to show it.
        cityAdapter.setCities(strings, 2);
        if (!isShowing()) {
            if (listener != null) {
                listener.showPopup();
            }
        }
    }

    /**
     * Rows do not take focus, so taps reach the list's item click listener. The highlight comes
     * from the adapter's selected flags and text colours.
     */
    private void bindList(ListView listView, ProvinceCityAdapter adapter) {
        listView.setAdapter(adapter);
        listView.setItemsCanFocus(false);
        listView.requestFocus();
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    }

    /**
     * Without a listener, loading is never hidden and the popup is never shown, because showCities
     * reaches showPopup only through it.
     */
    public void setListener(CityPickerListener listener) {
        this.listener = listener;
    }

    public interface CityPickerListener {
        void onBack();

        void onCitySelected(String city, String code);

        void hideLoading();

        void showPopup();
    }
}
