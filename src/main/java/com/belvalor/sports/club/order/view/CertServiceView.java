/*
 * Screen contract for certificate services: it supplies its certificate type and shows either the
 * service list or an empty state.
 */
package com.belvalor.sports.club.order.view;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.certificateService.model.CertServiceModel;
import com.belvalor.sports.club.common.model.ListModel;

public interface CertServiceView extends BaseView {
    /** 显示证书代办服务 */
    void showCertServices(ListModel<CertServiceModel> certServices);
    /** 显示没有证书代办服务 */
    void showEmptyCerts();

    /** 获取证书类型 */
    int getCertType();
}
