package com.belvalor.sports.club.order.view;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.order.model.ServiceOrderModel;

/**
 * 代办订单列表界面
 */

public interface ServiceOrderListView extends BaseView {
    /** 显示代办列表 */
    void showServiceOrderList(ListModel<ServiceOrderModel> serviceOrderModels);

    /** 显示空页 */
    void showEmptyServiceOrders();
}
