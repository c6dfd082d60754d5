/*
 * Gives UpdatePwdPresenter the three typed passwords and receives success after the change.
 */
package com.belvalor.sports.club.setting.view;

import com.belvalor.sports.club.base.BaseView;

public interface  UpdatePwdView extends BaseView {
    void onUpdateSuccess();
    String getOldPwd();
    String getNewPwd();
    String getCheckPwd();
}
