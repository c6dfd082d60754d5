/*
 * Screen contract for a filtered sub-service list. It has filter getters that feed the request,
 * plus callbacks for a page of results or the empty state.
 */
package com.belvalor.sports.club.certificateService.view;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.certificateService.model.SubServiceModel;

import java.util.List;

public interface SubServiceListView extends BaseView {
    void showSubServices(List<SubServiceModel> subServices, int totalCount, int thisCount);

    int getCertificateLevel();

    int getServiceType();

    int getPlayerType();

    String getCityCode();

    void showEmptyView();
}
