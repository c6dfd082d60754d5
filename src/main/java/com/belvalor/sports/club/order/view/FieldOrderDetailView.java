package com.belvalor.sports.club.order.view;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.order.model.FieldInfoOrderModel;

/**
 * 订单详情界面
 */

public interface FieldOrderDetailView extends BaseView {
    /** 显示订单详情 */
    void showOrderDetail(FieldInfoOrderModel fieldOrderDetail);
    /** 当前的纬度 */
    double getLatitude();
    /** 当前的经度 */
    double getLongitude();

    /** 订单可以支付 */
    void onCanPay();
    /** 取消成功 */
    void onCancelSuccess();
}
