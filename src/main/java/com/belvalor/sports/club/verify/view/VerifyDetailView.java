/*
 * Screen that displays a single verification record.
 */
package com.belvalor.sports.club.verify.view;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.verify.model.VerifyModel;

public interface VerifyDetailView extends BaseView {

    void showVerifyDetail(VerifyModel verifyModel);
}
