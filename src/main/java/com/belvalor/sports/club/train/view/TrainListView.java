/*
 * Contract for the trains list: showTrains receives each non-empty page, and showEmpty is called
 * only for an empty first page.
 */
package com.belvalor.sports.club.train.view;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.train.model.TrainInfoModel;

public interface TrainListView extends BaseView {
    public void showTrains(ListModel<TrainInfoModel> data);
    public void showEmpty();
}
