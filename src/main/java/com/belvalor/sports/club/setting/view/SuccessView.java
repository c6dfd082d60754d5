/*
 * View whose onSuccess LogoutPresenter calls after clearing the stored user.
 */
package com.belvalor.sports.club.setting.view;

import com.belvalor.sports.club.base.BaseView;

public interface SuccessView extends BaseView {
    void onSuccess();
}
