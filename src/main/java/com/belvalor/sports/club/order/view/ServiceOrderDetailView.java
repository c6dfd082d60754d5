package com.belvalor.sports.club.order.view;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.order.model.ServiceOrderModel;

/**
 * 代办服务订单详情界面
 */

public interface ServiceOrderDetailView extends BaseView {
    /** 获取订单id */
    String getOrderId();

    /** 显示服务订单详情 */
    void showServiceOrderDetail(ServiceOrderModel orderModel);
}
