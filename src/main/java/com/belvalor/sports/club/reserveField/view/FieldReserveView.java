/*
 * View contract for reserving a field: receives order info, schedules and selectable top dates,
 * can be told to refresh schedules, and supplies the field id and date as strings. The
 * one-argument showMessage here sits beside the (int, String) form inherited from BaseView.
 */
package com.belvalor.sports.club.reserveField.view;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.order.model.FieldInfoOrderModel;
import com.belvalor.sports.club.reserveField.model.FieldSchedulesModel;
import com.belvalor.sports.club.reserveField.model.TopDateModel;

import java.util.List;

public interface FieldReserveView extends BaseView {
    void showOrderInfo(FieldInfoOrderModel fieldInfoOrderModel);

    void showSchedules(List<FieldSchedulesModel> list);

    void refreshSchedules();

    void showMessage(String date);

    void showTopDates(List<TopDateModel> list);

    String getFieldId();

    String getDate();
}
