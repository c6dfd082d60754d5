/*
 * View contract that shows a ListModel of train info entries, with a separate callback for an
 * empty result.
 */
package com.belvalor.sports.club.club.contract;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.train.model.TrainInfoModel;

public interface ClubTrainView extends BaseView{

    void showTrains(ListModel<TrainInfoModel> trains);

    void showTrainEmpty();

}
