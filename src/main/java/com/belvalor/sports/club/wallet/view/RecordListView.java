/*
 * Shows a page of trade records from RecordListPresenter, or an empty state when none come back.
 */
package com.belvalor.sports.club.wallet.view;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.wallet.model.RecordModel;

public interface RecordListView extends BaseView {
    void showRecords(ListModel<RecordModel> recordList);
    void showEmpty();
}
