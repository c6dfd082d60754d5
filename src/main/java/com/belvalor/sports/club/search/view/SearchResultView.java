/*
 * Supplies the keyword and location for searches and receives result pages; every category, fields
 * and services included, arrives through showClubs.
 */
package com.belvalor.sports.club.search.view;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.common.model.ListModel;

public interface SearchResultView extends BaseView {

    double getLatitude();

    double getLongitude();

    String getKeyword();

    void showClubs(ListModel listModel);

    void showEmpty();
}
