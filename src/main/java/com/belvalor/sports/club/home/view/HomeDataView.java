package com.belvalor.sports.club.home.view;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.common.model.BannerModel;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.reserveField.model.FieldInfoModel;

import java.util.List;

/**
 * The home page as its presenter sees it: the banners (or none), the recommended fields, and the
 * position the fields are sorted by.
 */
public interface HomeDataView extends BaseView {

    void showBanners(ListModel<BannerModel> dataList);

    void showBannerEmpty();

    void showFields(List<FieldInfoModel> dataList);

    /**
     * 0 while no location is known.
     */
    double getLat();

    double getLng();
}
