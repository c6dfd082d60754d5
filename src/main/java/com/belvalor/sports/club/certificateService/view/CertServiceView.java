/*
 * Screen contract notified once the application-wide label lists have been filled.
 */
package com.belvalor.sports.club.certificateService.view;

import com.belvalor.sports.club.base.BaseView;

public interface CertServiceView extends BaseView {
    void onLabelsLoaded();
}
