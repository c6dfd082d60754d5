/*
 * Shows one service order's details, lets the user cancel it or open ServiceOrderActivity, and
 * runs a per-second countdown for orders that carry a deadline. initData reads the order key, and
 * initViews builds the three presenters, shows the loading state and requests the order. Results
 * come back through showServiceOrderDetail, showMessage, onNoNetwork or dismissLoading.
 * showServiceOrderDetail fills the views, chooses the bottom buttons by status and restarts the
 * countdown, which keeps its remaining seconds in countDownSeconds across reloads. Cancelling
 * passes a confirmation dialog to OrderCancelPresenter, and onActionDone then reloads the order.
 */
package com.belvalor.sports.club.order.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.certificateService.activity.UserServiceDetailActivity;
import com.belvalor.sports.club.club.model.ClubVipCardModel;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.IconModel;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.common.utils.DateUtils;
import com.belvalor.sports.club.common.utils.DensityUtils;
import com.belvalor.sports.club.common.utils.GlideImageLoader;
import com.belvalor.sports.club.common.utils.PayManager;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.common.view.ConfirmDialog;
import com.belvalor.sports.club.common.view.LoadingDialog;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.common.view.StateView;
import com.belvalor.sports.club.common.view.icondialog.IconSelectDialog;
import com.belvalor.sports.club.order.model.ServiceOrderModel;
import com.belvalor.sports.club.order.presenter.OrderCancelPresenter;
import com.belvalor.sports.club.order.presenter.OrderDetailPresenter;
import com.belvalor.sports.club.order.presenter.PayPresenter;
import com.belvalor.sports.club.order.view.ServiceOrderActionView;
import com.belvalor.sports.club.order.view.ServiceOrderDetailView;
import com.belvalor.sports.club.order.view.VipCardSelectView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements three view interfaces, and each presenter is constructed with this activity as its
 * view. The getters below supply order data, and the show and on callbacks receive results.
 */
public class ServiceOrderDetailActivity extends BaseActivity implements ServiceOrderActionView, ServiceOrderDetailView, VipCardSelectView {

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.sod_count_down)
    TextView sodCountDown;
    @Bind(R.id.sod_img)
    ImageView sodImg;
    @Bind(R.id.sod_name)
    TextView sodName;
    @Bind(R.id.sod_service_name)
    TextView sodServiceName;
    @Bind(R.id.sod_player_format)
    TextView sodPlayerFormat;
    @Bind(R.id.sod_user_info_layout)
    RelativeLayout sodUserInfoLayout;
    @Bind(R.id.sod_desc_layout)
    LinearLayout sodDescLayout;
    @Bind(R.id.sod_price)
    TextView sodPrice;
    @Bind(R.id.fod_order_name)
    TextView fodOrderName;
    @Bind(R.id.fod_order_no)
    TextView fodOrderNo;
    @Bind(R.id.fod_order_date)
    TextView fodOrderDate;
    @Bind(R.id.fod_order_schedules_date)
    TextView fodOrderSchedulesDate;
    @Bind(R.id.fod_order_field_layout)
    RelativeLayout fodOrderFieldLayout;
    @Bind(R.id.fod_order_field_location)
    TextView fodOrderFieldLocation;
    @Bind(R.id.fod_order_sum)
    TextView fodOrderSum;
    @Bind(R.id.fod_order_sum_name)
    TextView fodOrderSumName;
    @Bind(R.id.fod_real_pay_layout)
    RelativeLayout fodRealPayLayout;
    @Bind(R.id.fod_order_status)
    TextView fodOrderStatus;
    @Bind(R.id.sod_left_button)
    TextView sodLeftButton;
    @Bind(R.id.sod_right_button)
    TextView sodRightButton;
    @Bind(R.id.sod_bottom_layout)
    RelativeLayout sodBottomLayout;
    @Bind(R.id.sod_state)
    StateView sodState;
    @Bind(R.id.sod_content)
    RelativeLayout sodContent;
    private OrderCancelPresenter cancelOrderPresenter;

    /**
     * Primary key taken from the launch bundle. It is passed to the cancel presenter and returned
     * by getOrderId. It differs from serviceOrder.getOrderId(), the displayed order number that
     * getCardNo returns.
     */
    private int serviceOrderId;
    private OrderDetailPresenter orderDetailPresenter;
    private PayPresenter payPresenter;
    private LoadingDialog loadingDialog;
    private Timer countDownTimer;
    /**
     * Remaining countdown seconds. This value is only overwritten when a loaded order has a
     * nonzero deadTime.
     */
    private int countDownSeconds;
    private ConfirmDialog cancelDialog;
    private IconSelectDialog payDialog;
    /**
     * Null until the first showServiceOrderDetail. The right-button click, openUserServiceDetail,
     * getCardNo, getPaySecretKey and getAmount all dereference it.
     */
    private ServiceOrderModel serviceOrder;
    /**
     * Set by the pay dialog's listener and read through getPayType. showSelectedCardNo acts only
     * on 3 or 2.
     */
    private int payType;

    /**
     * One listener serves all four clickable views, dispatched by view id. Unlisted ids do
     * nothing.
     */
    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.left_button:
                    closeActivity();
                    break;
                case R.id.sod_left_button:
                    showCancelDialog();
                    break;
                case R.id.sod_right_button:
                    //支付
                    Bundle bundle = new Bundle();
                    // Uses the loaded order's id as text together with tab 1. This click therefore
                    // needs serviceOrder to be set.
                    bundle.putString("serviceOrderPrimaryKeyID", serviceOrder.getId() + "");
                    bundle.putInt("serviceOrderTab", 1);
                    navigateTo(ServiceOrderActivity.class, bundle);
                    break;
                case R.id.sod_user_info_layout:
                    openUserServiceDetail();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Called with each loaded order, both first loads and reloads. It stores the order, swaps the
     * state view for the content and rebuilds every field.
     */
    @Override
    public void showServiceOrderDetail(ServiceOrderModel serviceOrder) {
        this.serviceOrder = serviceOrder;
        loadingDialog.dismiss();
        sodState.setVisibility(View.GONE);
        sodContent.setVisibility(View.VISIBLE);
        GlideImageLoader.getInstance().loadImageWithContext(this, serviceOrder.getSavatar(), sodImg, 0);
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the nickname.
        if (!TextUtils.isEmpty(serviceOrder.getRealName())) {
            sodName.setText(serviceOrder.getRealName());
        } else {
            sodName.setText(serviceOrder.getNickName());
        }
        sodServiceName.setText(serviceOrder.getServiceTypeStr());
        sodPlayerFormat.setText(serviceOrder.getPlayerTypeStr());
        sodPrice.setText(DensityUtils.formatPrice(serviceOrder.getPrice()));
        fodOrderName.setText(serviceOrder.getOrderName());
        fodOrderNo.setText(serviceOrder.getOrderId());
        fodOrderDate.setText(DateUtils.formatDate(serviceOrder.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        fodOrderSchedulesDate.setText(serviceOrder.getTimeRegion());
        fodOrderFieldLocation.setText(serviceOrder.getAddress());
        // The same formatted price is placed into the money-unit string resource.
        fodOrderSum.setText(getString(R.string.money_unit_cn_yuan, DensityUtils.formatPrice(serviceOrder.getPrice())));
        fodOrderStatus.setText(serviceOrder.getStatusStr());

        // Clears descriptions left from a previous load, so reloads do not stack duplicate rows.
        if (sodDescLayout.getChildCount() > 0) {
            sodDescLayout.removeAllViews();
        }
        // A null or empty sub-type list leaves the description layout empty.
        if (serviceOrder.getServiceSubTypeStr() != null && serviceOrder.getServiceSubTypeStr().size() > 0) {
            UiUtils.addServiceDescs(sodDescLayout, serviceOrder.getServiceSubTypeStr());
        }

        // Integer division turns milliseconds into whole seconds, for example 65500 becomes 65. A
        // deadTime of 0 keeps the old count, so every reload path sets countDownSeconds to 0
        // first.
        if (serviceOrder.getDeadTime() != 0) {
            countDownSeconds = serviceOrder.getDeadTime() / 1000;
        }
        // Both views are made visible first, so each case below only hides what its status does
        // not use.
        sodCountDown.setVisibility(View.VISIBLE);
        sodBottomLayout.setVisibility(View.VISIBLE);
        switch (serviceOrder.getStatus()) {
            case 1:
                sodRightButton.setVisibility(View.VISIBLE);
                sodLeftButton.setVisibility(View.GONE);
                break;
            case 90:
                sodRightButton.setVisibility(View.GONE);
                sodLeftButton.setVisibility(View.VISIBLE);
                break;
            case 99:
                sodLeftButton.setVisibility(View.VISIBLE);
                sodRightButton.setVisibility(View.GONE);
                sodCountDown.setVisibility(View.GONE);
                break;
            default:
                sodCountDown.setVisibility(View.GONE);
                sodBottomLayout.setVisibility(View.GONE);
                break;
        }
        // The previous timer is stopped before a new one starts. Otherwise two timers would each
        // decrement the same counter every second.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        startCountDown(serviceOrder.getStatus());
    }

    /**
     * Does nothing when countDownSeconds is 0 or less. In that case countDownTimer keeps the last,
     * already-cancelled timer. status is captured so each tick can pick its strings.
     */
    private void startCountDown(final int status) {
        if (countDownSeconds > 0) {
            countDownTimer = new Timer();
            // The TimerTask runs on the Timer's own thread, so it only posts each tick to the UI
            // thread through sodCountDown.post, where the counter is decremented and the views
            // updated. The first tick fires right away (new Date()) and then every 1000 ms.
            countDownTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    sodCountDown.post(new Runnable() {
                        @Override
                        public void run() {
                            // The counter is decremented before it is shown. With 65 seconds the
                            // first tick shows 64, and the 65th tick reaches 0.
                            countDownSeconds--;
                            // Stays 0 for statuses other than 1 and 90. Those statuses have the
                            // countdown hidden, so the visibility check skips getString on it.
                            int countDownText = 0;
                            if (status == 1) {
                                countDownText = R.string.pay_count_down;
                            } else if (status == 90) {
                                countDownText = R.string.accept_order_count_down;
                            }
                            if (sodCountDown.getVisibility() == View.VISIBLE) {
                                sodCountDown.setText(getString(countDownText) + "：" + DateUtils.formatSeconds(countDownSeconds));
                            }
                            // At zero the timer stops and both the countdown and the content are
                            // hidden. The status label is replaced only for statuses 1 and 90.
                            if (countDownSeconds == 0) {
                                countDownTimer.cancel();
                                sodCountDown.setVisibility(View.GONE);
                                sodContent.setVisibility(View.GONE);
                                int statusStr = 0;
                                if (status == 1) {
                                    statusStr = R.string.order_pay_time_out;
                                } else if (status == 90) {
                                    statusStr = R.string.order_wait_time_out;
                                }
                                if (statusStr != 0) {
                                    fodOrderStatus.setText(statusStr);
                                }
                            }
                        }
                    });
                }
            }, new Date(), 1000);
        }
    }

    /**
     * Closes the loading dialog and also opens the session-expired dialog on every call.
     */
    @Override
    public void dismissLoading() {
        loadingDialog.dismiss();
        SessionExpiredDialog.create(this).show();
    }

    @Override
    public void showVipCardList(ListModel<ClubVipCardModel> cards) {
        //不做处理
    }

    /**
     * Type 3 hands cardNo to PayManager and reloads only for the four listed resultStatus codes.
     * Type 2 reloads immediately. Any other type only closes the loading dialog.
     */
    @Override
    public void showSelectedCardNo(String cardNo) {
        loadingDialog.dismiss();
        if (getPayType() == 3) {
            PayManager.getInstance().pay(this, cardNo, new PayManager.PayCallback() {
                @Override
                public void onPayResult(Map<String, String> result) {
                    // Stops at the resultStatus entry. A result without that key causes no reload.
                    for (Map.Entry<String, String> entry : result.entrySet()) {
                        if (entry.getKey().equals("resultStatus")) {
                            //返回这些结果码时重新加载订单
                            if (entry.getValue().equals("9000") || entry.getValue().equals("8000")
                                    || entry.getValue().equals("6004") || entry.getValue().equals("6002")) {
                                // Zeroed before reloading so that an order without a deadTime does
                                // not restart from the leftover count.
                                countDownSeconds = 0;
                                orderDetailPresenter.loadOrderDetail();
                            }
                            break;
                        }
                    }
                }
            });
        } else if (getPayType() == 2) {
            countDownSeconds = 0;
            orderDetailPresenter.loadOrderDetail();
        }
    }

    @Override
    public ClubVipCardModel getSelectedCard() {
        //不做处理
        return null;
    }

    @Override
    public String getCardNo() {
        //返回订单号
        return serviceOrder.getOrderId();
    }

    /**
     * Built from the bundle key, so unlike the getters below it works before any order has loaded.
     */
    @Override
    public String getOrderId() {
        return serviceOrderId + "";
    }

    @Override
    public String getPaySecretKey() {
        return serviceOrder.getPaySecretKey();
    }

    @Override
    public Double getAmount() {
        return serviceOrder.getPrice();
    }

    @Override
    public int getPayType() {
        return payType;
    }

    /**
     * Passes the order's service uid and certificate type. It requires serviceOrder to be loaded.
     */
    private void openUserServiceDetail() {
        Bundle bundle = new Bundle();
        bundle.putInt("serviceId", serviceOrder.getServiceUid());
        bundle.putInt("serviceType", serviceOrder.getCertificateType());
        navigateTo(UserServiceDetailActivity.class, bundle);
    }

    /**
     * Offers two options with values 3 and 2, and the first is preselected. The callback stores
     * the index it receives in payType, then calls payPresenter.pay.
     */
    private void showPayDialog() {
        List<IconModel> payTypes = new ArrayList<>();
        payTypes.add(new IconModel(R.mipmap.alipay_icon, getString(R.string.alipay_pay), 3));
        payTypes.add(new IconModel(R.mipmap.wallet_pay_icon, getString(R.string.wallet_pay), 2));

        payDialog = IconSelectDialog.create(this);
        payDialog.setItems(payTypes);
        payDialog.selectIndex(0);
        payDialog.setSelectListener(new IconSelectDialog.OnIndexSelectedListener() {
            @Override
            public void onSelect(int index) {
                payType = index;
                payPresenter.pay();
            }
        });
        payDialog.show();
    }

    /**
     * A new dialog is created on each click. Only confirm acts: it shows the loading dialog and
     * cancels the order by serviceOrderId.
     */
    private void showCancelDialog() {
        cancelDialog = ConfirmDialog.create(this, null, getString(R.string.check_cancel_order), null, null);
        cancelDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                loadingDialog.show();
                cancelOrderPresenter.cancelOrder(serviceOrderId);
            }

            @Override
            public void onCancel() {

            }
        });
        cancelDialog.show();
    }

    /**
     * Expects at least two values, with a String at index 1 used as the toast text. It switches
     * the state view to error, whose icon then retries the load.
     */
    @Override
    public void showMessage(Object... values) {
        loadingDialog.dismiss();
        sodState.setState(StateView.StateType.STATE_ERROR);
        sodState.setVisibility(View.VISIBLE);
        sodCountDown.setVisibility(View.GONE);
        UiUtils.showToast((String) values[1]);
    }

    /**
     * Presenters and the loading dialog are created here, before the first load uses them. The
     * content stays hidden until showServiceOrderDetail runs. The field and real-pay rows are
     * hidden and nothing in this screen shows them again.
     */
    @Override
    public void initViews() {
        StatusBarHelper.setColor(this, getResources().getColor(R.color.white), 30);
        tvTitle.setText(R.string.order_info);
        loadingDialog = LoadingDialog.create(this);
        orderDetailPresenter = new OrderDetailPresenter(this, this);
        cancelOrderPresenter = new OrderCancelPresenter(this, this);
        payPresenter = new PayPresenter(this, this);

        // The 109 dp top margin is converted to pixels for the current density.
        sodState.setErrorIcon(R.mipmap.err_icon).setErrorText(getString(R.string.error_hint)).
                setNoNetIcon(R.mipmap.nonetwork_icon).setNoNetText(getString(R.string.nonetwork_hint)).
                setTopMargin(DensityUtils.dp2px(this, 109.0F)).build();
        //刷新
        sodState.setIconClickListener(new StateView.OnIconClickListener() {
            @Override
            public void onIconClick() {
                // Zeroed for the same reason as every reload, so a stale count cannot restart the
                // timer.
                countDownSeconds = 0;
                orderDetailPresenter.loadOrderDetail();
            }
        });
        sodState.setState(StateView.StateType.STATE_LOADING);
        sodContent.setVisibility(View.GONE);
        leftButton.setOnClickListener(clickListener);
        sodLeftButton.setOnClickListener(clickListener);
        sodRightButton.setOnClickListener(clickListener);

        sodUserInfoLayout.setOnClickListener(clickListener);
        sodCountDown.setVisibility(View.GONE);
        fodOrderFieldLayout.setVisibility(View.GONE);
        fodOrderSumName.setText(R.string.order_price_);
        fodRealPayLayout.setVisibility(View.GONE);
        sodBottomLayout.setVisibility(View.GONE);
        sodLeftButton.setText(R.string.cancel_order);
        sodRightButton.setText(R.string.happy_pay);

        // The loading dialog stays up until one of the result callbacks dismisses it.
        loadingDialog.show();
        orderDetailPresenter.loadOrderDetail();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_order_detail;
    }

    /**
     * Bundle.getInt returns 0 when the key is absent, so serviceOrderId is then 0.
     */
    @Override
    public void initData(Bundle data) {
        serviceOrderId = data.getInt("serviceOrderPrimaryKeyID");
    }

    /**
     * Unlike showMessage, this also hides the content, so only the no-network state shows.
     */
    @Override
    public void onNoNetwork() {
        loadingDialog.dismiss();
        sodState.setState(StateView.StateType.STATE_NO_NET);
        UiUtils.showToast(getString(R.string.not_network));
        sodCountDown.setVisibility(View.GONE);
        sodState.setVisibility(View.VISIBLE);
        sodContent.setVisibility(View.GONE);
    }

    /**
     * Runs after an action such as a cancel. It closes the loading dialog, zeroes the counter and
     * reloads so the view shows the new status.
     */
    @Override
    public void onActionDone() {
        loadingDialog.dismiss();
        countDownSeconds = 0;
        orderDetailPresenter.loadOrderDetail();
    }

    /**
     * Releases each presenter with detach and cancelAll. Timer.cancel then stops any further ticks
     * from being posted to the destroyed views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        orderDetailPresenter.detach();
        orderDetailPresenter.cancelAll();
        cancelOrderPresenter.detach();
        cancelOrderPresenter.cancelAll();
        payPresenter.detach();
        payPresenter.cancelAll();

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
