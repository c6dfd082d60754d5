/*
 * Screen contract that is told when a request has finished.
 */
package com.belvalor.sports.club.order.view;

import com.belvalor.sports.club.base.BaseView;

public interface ServiceOrderActionView extends BaseView {
    /** 执行请求完成 */
    void onActionDone();
}
