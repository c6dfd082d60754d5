/*
 * Screen contract that supplies the service id to request and receives the loaded sub-service
 * detail.
 */
package com.belvalor.sports.club.certificateService.view;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.certificateService.model.SubServiceModel;

public interface SubServiceDetailView extends BaseView {
    void showSubServiceDetail(SubServiceModel subService);
    int getServiceId();
}
