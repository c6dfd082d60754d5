/*
 * Supplies the order id, four ratings, field id and comment that FieldScorePresenter validates and
 * submits, and receives onSubmitSuccess once a submission is accepted.
 */
package com.belvalor.sports.club.reserveField.view;

import com.belvalor.sports.club.base.BaseView;

public interface FieldScoreView extends BaseView {
    String getOrderId();

    void onSubmitSuccess();

    int getFieldScore();

    int getOrderScore();

    int getHygienicScore();

    int getEnvironmentScore();

    int getFieldId();

    String getComment();
}
