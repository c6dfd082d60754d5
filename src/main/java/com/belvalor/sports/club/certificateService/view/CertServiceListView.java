/*
 * Screen contract for the certificate-service list. The presenter reads the current filters
 * through the getters and pushes back either a page of results or the empty state.
 */
package com.belvalor.sports.club.certificateService.view;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.certificateService.model.CertServiceModel;

import java.util.List;

public interface CertServiceListView extends BaseView {
    void showCertServices(List<CertServiceModel> list, int totalCount, int thisCount);

    int getCertificateLevel();

    int getServiceType();

    int getPlayerType();

    String getCityCode();

    void showEmptyView();
}
