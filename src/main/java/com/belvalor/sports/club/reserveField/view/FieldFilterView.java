/*
 * Supplies the search filters FieldListPresenter reads when building a field query and receives
 * its results; showFilterOptions is called once the application-wide label lists are filled.
 */
package com.belvalor.sports.club.reserveField.view;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.reserveField.model.FieldInfoModel;

import java.util.List;

public interface FieldFilterView extends BaseView {
    void showFields(List<FieldInfoModel> fieldInfoModels, int totalCount, int currentCount);

    void showNoFields();

    String getKeyword();

    int getAreaId();

    int getProvinceId();

    int getCityId();

    double getLatitude();

    double getLongitude();

    void showFilterOptions();
}
