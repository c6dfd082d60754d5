/*
 * View contract for one field's details: supplies the field id and receives details, an empty
 * state and loading changes.
 */
package com.belvalor.sports.club.reserveField.view;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.reserveField.model.FieldInfoModel;

public interface FieldInfoView extends BaseView {
    void showFieldInfo(FieldInfoModel fieldInfo);

    void showEmpty();

    void hideLoading();

    int getFieldId();
}
