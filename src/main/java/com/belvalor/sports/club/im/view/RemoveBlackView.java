/*
 * Receives RemoveBlackPresenter's outcome: true for result code 200, false for any other code.
 */
package com.belvalor.sports.club.im.view;

import com.belvalor.sports.club.base.BaseView;

public interface RemoveBlackView extends BaseView {
    void showRemoveBlackResult(boolean result);
}
