/*
 * Screen that shows verification records or an empty state.
 */
package com.belvalor.sports.club.verify.view;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.verify.model.VerifyModel;

import java.util.List;

public interface VerifyListView extends BaseView {

    void showVerifyList(List<VerifyModel> list);
    void showEmpty();

}
