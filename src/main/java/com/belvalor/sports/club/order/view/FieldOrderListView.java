package com.belvalor.sports.club.order.view;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.order.model.FieldOrderListModel;

/**
 * 场地订单列表界面
 */

public interface FieldOrderListView extends BaseView {
    /** 显示订单列表 */
    void showOrderList(ListModel<FieldOrderListModel> fieldOrders);
    /** 显示空页 */
    void showEmptyList();
    /** 取消成功 */
    void onCancelSuccess();
}
