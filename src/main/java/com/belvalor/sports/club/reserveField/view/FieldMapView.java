/*
 * View contract for a map of fields: receives a page of fields to plot, recenters on the current
 * location and supplies coordinates.
 */
package com.belvalor.sports.club.reserveField.view;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.reserveField.model.FieldInfoModel;

public interface FieldMapView extends BaseView {
    void showFieldsOnMap(ListModel<FieldInfoModel> fields);

    void moveToCurrentLocation();

    double getLatitude();

    double getLongitude();
}
