/*
 * Callback an AddBlackPresenter uses to report whether blacklisting succeeded: true only for
 * result code 200.
 */
package com.belvalor.sports.club.im.view;

import com.belvalor.sports.club.base.BaseView;

public interface AddBlackView extends BaseView {
    void showAddBlackResult(boolean result);
}
