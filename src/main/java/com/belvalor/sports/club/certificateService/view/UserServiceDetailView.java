/*
 * Screen contract that receives one user's service detail once it has been loaded.
 */
package com.belvalor.sports.club.certificateService.view;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.certificateService.model.UserServiceDetail;

public interface UserServiceDetailView extends BaseView {
    void showUserServiceDetail(UserServiceDetail detail);
}
