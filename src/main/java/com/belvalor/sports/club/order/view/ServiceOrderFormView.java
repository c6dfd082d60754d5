/*
 * Screen contract for a service order form: it supplies service id and type, visit address, start
 * and end time strings and a map location, and receives the chosen relation id.
 */
package com.belvalor.sports.club.order.view;

import com.amap.api.services.core.LatLonPoint;
import com.belvalor.sports.club.base.BaseView;

/**
 * 服务订单描述界面
 */

public interface ServiceOrderFormView extends BaseView {
    /** 选择关联人信息 */
    void onRelationSelected(String relationId);

    /** 获取当前服务项ID */
    int getServiceId();

    /** 获取上门地址 */
    String getAddress();
    /** 获取上门时间的开始和结束位置的字符串 */
    String getStartTime();
    String getEndTime();

    /** 获取当前关联人的类型信息 */
    int getServiceType();

    /** 地址位置点 */
    LatLonPoint getLocation();
}
