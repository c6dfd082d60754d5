/*
 * View contract for a paged field list: receives a page model or an empty state and supplies a
 * venues id.
 */
package com.belvalor.sports.club.reserveField.view;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.reserveField.model.FieldInfoModel;

public interface FieldListView extends BaseView {
    void showFields(ListModel<FieldInfoModel> models);

    void showNoFields();

    int getVenuesId();
}
