/*
 * Receives the province list and a province's city list from the presenter, on top of the base
 * view callbacks.
 */
package com.belvalor.sports.club.citypicker.view;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.citypicker.model.ProvinceCity;

import java.util.List;

public interface CityPickerView extends BaseView {
    void showProvinces(List<ProvinceCity> cities);

    void showCities(List<ProvinceCity> cities);
}
