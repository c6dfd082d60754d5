/*
 * Shows one field booking in detail and lets the user pay for it, cancel it or review it,
 * depending on its status. initViews shows a loading state and starts the location check. Once a
 * location fix arrives, or the permission is refused, loadFieldOrderDetail is asked for the order,
 * and showOrderDetail receives it, stores it and fills the screen through bindOrderData. A
 * successful cancel reloads the order and marks it changed, so going back opens a fresh order
 * list. A Handler ticks an unpaid order's payment deadline once per second, and an EventBus event
 * reruns the location check and reload.
 */
package com.belvalor.sports.club.order.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.amap.api.maps.model.LatLng;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.EventMessage;
import com.belvalor.sports.club.common.utils.AppManager;
import com.belvalor.sports.club.common.utils.DateUtils;
import com.belvalor.sports.club.common.utils.DensityUtils;
import com.belvalor.sports.club.common.utils.GlideImageLoader;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.common.view.ConfirmDialog;
import com.belvalor.sports.club.common.view.LoadingDialog;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.common.view.StateView;
import com.belvalor.sports.club.map.callback.LocationCallback;
import com.belvalor.sports.club.map.location.LocationHelper;
import com.belvalor.sports.club.order.model.FieldInfoOrderModel;
import com.belvalor.sports.club.order.presenter.FieldOrderDetailPresenter;
import com.belvalor.sports.club.order.view.FieldOrderDetailView;
import com.belvalor.sports.club.reserveField.activity.FieldEvaluationActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FieldOrderDetailsActivity extends BaseActivity implements FieldOrderDetailView {
    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.tv_title)
    TextView mTtvTitle;
    @Bind(R.id.fod_state)
    StateView mFodState;
    @Bind(R.id.fb_avatar)
    ImageView mFbAvatar;
    @Bind(R.id.fb_name)
    TextView mFbName;
    @Bind(R.id.fb_field_name)
    TextView mFbFieldName;
    @Bind(R.id.fb_player_type)
    TextView mFbPlayerType;
    @Bind(R.id.fb_field_grass_type)
    TextView mFbFieldGrassType;
    @Bind(R.id.fb_gym_relations)
    TextView mFbGymRelations;
    @Bind(R.id.fb_gym_type)
    TextView mFbGymType;
    @Bind(R.id.fb_location)
    TextView mFbLocation;
    @Bind(R.id.fb_address)
    TextView mFbAddress;
    @Bind(R.id.fod_order_name)
    TextView mFodOrderName;
    @Bind(R.id.fod_order_no)
    TextView mFodOrderNo;
    @Bind(R.id.fod_order_date)
    TextView mFodOrderDate;
    @Bind(R.id.fod_order_schedules_date)
    TextView mFodOrderSchedulesDate;
    @Bind(R.id.fod_schedules_time_layout)
    LinearLayout mFodSchedulesTimeLayout;
    @Bind(R.id.fod_order_field)
    TextView mFodOrderField;
    @Bind(R.id.fod_order_field_location)
    TextView mFodOrderFieldLocation;
    @Bind(R.id.fod_order_sum)
    TextView mFodOrderSum;
    @Bind(R.id.fod_order_status)
    TextView mFodOrderStatus;
    @Bind(R.id.fod_content_layout)
    LinearLayout mFodContentLayout;
    @Bind(R.id.fod_left_button)
    TextView mFodLeftButton;
    @Bind(R.id.fod_right_button)
    TextView mFodRightButton;
    @Bind(R.id.fod_order_real_pay)
    TextView mFodOrderRealPay;
    @Bind(R.id.fod_real_pay_layout)
    RelativeLayout mFodRealPayLayout;
    @Bind(R.id.fod_top_info)
    TextView mFodTopInfo;
    @Bind(R.id.fod_bottom_layout)
    RelativeLayout mFodBottomLayout;
    @Bind(R.id.fb_distance)
    TextView mFbDistance;
    @Bind(R.id.distance_layout)
    LinearLayout mLocationLayout;

    /**
     * A new dialog is created on each cancel tap and stored here.
     */
    private ConfirmDialog cancelDialog;
    private LoadingDialog loadingDialog;
    private FieldOrderDetailPresenter orderPresenter;
    /**
     * Read in initData from the bundle key fieldOrderId. Every load and the cancel request use
     * this value, not the loaded model's id.
     */
    private String fieldOrderId;
    private FieldInfoOrderModel orderModel;
    /**
     * Sets what the right button does: 1 opens payment and 2 opens evaluation. At its default of 0
     * a tap does nothing. Only bindOrderData assigns it.
     */
    private int actionType;
    /**
     * Becomes true only in onCancelSuccess. handleBack then opens a new order list instead of just
     * closing.
     */
    private boolean orderChanged;
    /**
     * Holds the last location fix, 0.0 until onLocated runs. getLatitude and getLongitude return
     * these values.
     */
    private double latitude;
    private double longitude;
    /**
     * Seconds left to pay. updateCountDown shows this value and then lowers it by one.
     */
    private int countDownSeconds;
    /**
     * Message code for the one-second tick. It is used to post, match and remove the pending tick.
     */
    private static final int COUNT_DOWN_WHAT = 6000;
    /**
     * Created with no looper argument, so it handles messages on the thread that builds the
     * activity. Each COUNT_DOWN_WHAT message runs one countdown step.
     */
    private Handler countDownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case COUNT_DOWN_WHAT:
                    updateCountDown();
            }
        }

    };
    /**
     * One listener is shared by the back arrow, both bottom buttons and the distance row, and it
     * dispatches on the view id.
     */
    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.left_button:
                    handleBack();
                    break;
                // This listener is attached to distance_layout only inside bindOrderData, so
                // orderModel is already set whenever this case runs.
                case R.id.distance_layout:
                    UiUtils.openMap(FieldOrderDetailsActivity.this, new LatLng(orderModel.getLat(), orderModel.getLng()),
                            orderModel.getGymName(), orderModel.getAddress());
                    break;
                case R.id.fod_left_button:
                    // Cancelling needs canCancel to be 1. Any other value only shows a toast.
                    if (orderModel.getCanCancel() == 1) {
                        showCancelDialog();
                    } else {
                        UiUtils.showToast(getString(R.string.cannot_cancel_order));
                    }
                    break;
                case R.id.fod_right_button:
                    // bindOrderData chose actionType from the booked status: 1 for status 1 or 2,
                    // and 2 for status 100 with a canEvaluate that is neither 0 nor -1.
                    switch (actionType) {
                        case 1:
                            if (orderModel.getCanPay() == 1) {
                                // Hands the whole model, plus its id, total price and cancel hour,
                                // to FieldOrderActivity, which replaces this screen.
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("fieldInfo", orderModel);
                                bundle.putString("fieldOrderId", orderModel.getOrderId());
                                bundle.putDouble("fieldOrderTotalAmount", orderModel.getTotalPrice());
                                bundle.putInt("fieldOrderCancelHour", orderModel.getCancelHour());
                                replaceActivity(FieldOrderActivity.class, bundle);
                            } else {
                                UiUtils.showToast(getString(R.string.cannot_pay_order));
                            }
                            break;
                        case 2:
                            // Evaluation is guarded by status 100 here as well, and any other
                            // status shows a toast.
                            if (orderModel.getBookedStatus() == 100) {
                                openEvaluation(orderModel.getOrderId());
                            } else {
                                UiUtils.showToast(getString(R.string.no_evaluate));
                            }
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * Passes the id under the same key, fieldOrderId, that this activity reads in initData.
     */
    private void openEvaluation(String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString("fieldOrderId", orderId);
        navigateTo(FieldEvaluationActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_field_order_detail;
    }

    /**
     * Runs before any data is loaded. It registers for EventBus events, which onDestroy
     * unregisters, then creates the loading dialog and presenter. It shows the loading state with
     * the content hidden until showOrderDetail reveals it.
     */
    @Override
    public void initViews() {
        StatusBarHelper.setColor(this, getResources().getColor(R.color.white), 30);
        EventBus.getDefault().register(this);
        loadingDialog = LoadingDialog.create(this);
        orderPresenter = new FieldOrderDetailPresenter(this, this);
        mTtvTitle.setText(R.string.order_info);
        mTtvTitle.setVisibility(View.VISIBLE);
        mFodState.setErrorIcon(R.mipmap.err_icon)
                .setErrorText(getString(R.string.error_hint))
                .setNoNetIcon(R.mipmap.nonetwork_icon)
                .setNoNetText(getString(R.string.nonetwork_hint))
                .setTopMargin(DensityUtils.dp2px(this, 109.0F))
                .build();
        // Tapping the error or no-network icon retries the load with whatever coordinates are
        // stored, and skips the location step.
        mFodState.setIconClickListener(new StateView.OnIconClickListener() {
            @Override
            public void onIconClick() {
                orderPresenter.loadFieldOrderDetail(fieldOrderId);
            }
        });
        mFodState.setState(StateView.StateType.STATE_LOADING);
        mFodContentLayout.setVisibility(View.GONE);
        // Starts the load chain: location permission first, then a fix, then the order request.
        checkLocationPermission();
        mLeftButton.setOnClickListener(clickListener);
        mFodRightButton.setOnClickListener(clickListener);
        mFodLeftButton.setOnClickListener(clickListener);
    }

    private void bindOrderData() {
        // bindOrderData runs again after a cancel or a refresh, so old schedule rows are removed
        // first to keep them from piling up.
        if (mFodSchedulesTimeLayout.getChildCount() > 0) {
            mFodSchedulesTimeLayout.removeAllViews();
        }
        GlideImageLoader.getInstance().loadImageWithContext(this, orderModel.getSavatar(), mFbAvatar, R.mipmap.defalut_field_list_image);
        mFbName.setText(orderModel.getGymName());
        mFbGymRelations.setText(orderModel.getRelationShipStr());
        mFbPlayerType.setText(orderModel.getPlayFieldTypeStr());
        mFbFieldName.setText(orderModel.getPlayFieldName());
        mFbFieldGrassType.setText(orderModel.getFieldGrassTypeStr());
        mFbGymType.setText(orderModel.getGymTypeStr());
        mFbAddress.setText(orderModel.getAddress());
        mFbLocation.setText(orderModel.getCityName());
        setTypeBackground(orderModel.getGymType(), mFbGymType);
        String distance;
        // At 0.1 km or less the meter value is shown instead. For example, a distKm of 0.05 shows
        // distMeter followed by m, while 2.3 shows 2.3km.
        if (orderModel.getDistKm() <= 0.1) {
            distance = orderModel.getDistMeter() + "m";
        } else {
            distance = orderModel.getDistKm() + "km";
        }
        mFbDistance.setText(distance);
        mLocationLayout.setOnClickListener(clickListener);

        mFodOrderName.setText(orderModel.getOrderName());
        mFodOrderNo.setText(orderModel.getOrderId());
        mFodOrderDate.setText(DateUtils.formatDate(orderModel.getOrderTime(), "yyyy-MM-dd HH:mm"));
        mFodOrderSchedulesDate.setText(DateUtils.formatDate(orderModel.getScheduleDay(), "yyyy-MM-dd"));
        mFodOrderField.setText(orderModel.getGymName());
        mFodOrderFieldLocation.setText(orderModel.getAddress());
        // The order total comes from totalPrice and the paid amount from totalAmount. Both are
        // formatted and placed between the currency sign and the unit string.
        mFodOrderSum.setText("￥" + DensityUtils.formatPrice(orderModel.getTotalPrice()) + getString(R.string.RMB));
        mFodOrderRealPay.setText("￥" + DensityUtils.formatPrice(orderModel.getTotalAmount()) + getString(R.string.RMB));
        mFodOrderStatus.setText(orderModel.getBookedStatusStr());
        if (orderModel.getSchedules() != null && orderModel.getSchedules().size() > 0) {
            // Adds one inflated row per schedule, with its start and end as HH:mm and its price. A
            // null or empty list leaves the container empty.
            for (int i = 0; i < orderModel.getSchedules().size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_field_order_schedules, null);
                TextView foiOrderSchedulesTime = (TextView) view.findViewById(R.id.foi_order_schedules_time);
                TextView foiOrderPrice = (TextView) view.findViewById(R.id.foi_order_price);
                foiOrderSchedulesTime.setText(DateUtils.formatDate(orderModel.getSchedules().get(i).getStartTime(), "HH:mm") + "-" +
                        DateUtils.formatDate(orderModel.getSchedules().get(i).getEndTime(), "HH:mm"));
                foiOrderPrice.setText(DensityUtils.formatPrice(orderModel.getSchedules().get(i).getPrice()) + getString(R.string.RMB));
                mFodSchedulesTimeLayout.addView(view);
            }
        }
        // A countdown runs only for an order with paidFlag -1 and time still left. Otherwise the
        // header shows the hours within which the order can be cancelled.
        if (orderModel.getPaidFlag() == -1 && orderModel.getToPaySeconds() > 0) {
            mFodTopInfo.setText(getString(R.string.pay_count_down) + "：00:00:00");
            // For example, with toPaySeconds 2 the header shows 2, then 1, then 0, a second apart.
            // The step at 0 replaces the value with the timeout text.
            countDownSeconds = orderModel.getToPaySeconds();
            updateCountDown();
        } else {
            mFodTopInfo.setText(getString(R.string.several_hours_can_cancel, orderModel.getCancelHour()));
        }
        if (orderModel.getCanCancel() == 1) {
            mFodLeftButton.setVisibility(View.VISIBLE);
        } else {
            mFodLeftButton.setVisibility(View.GONE);
        }

        // The booked status picks the right button's action and which bars stay visible. Status 1
        // or 2 offers payment and hides the paid amount. Status 90 or 99 hides the right button,
        // and if cancel is hidden too, the whole bottom bar and header. Any status not listed
        // hides the bottom bar and header.
        switch (orderModel.getBookedStatus()) {
            case 1:
            case 2:
                actionType = 1;
                mFodRightButton.setText(R.string.happy_pay);
                mFodRealPayLayout.setVisibility(View.GONE);
                break;
            case 100:
                // For status 100, a canEvaluate of -1 or 0 hides the header and the bottom bar.
                // Any other value offers evaluation.
                if (orderModel.getCanEvaluate() != 0) {
                    if (orderModel.getCanEvaluate() == -1) {
                        mFodTopInfo.setVisibility(View.GONE);
                        mFodBottomLayout.setVisibility(View.GONE);
                    } else {
                        actionType = 2;
                        mFodRightButton.setText(R.string.order_comment);
                        mFodTopInfo.setVisibility(View.GONE);
                    }
                } else {
                    if (orderModel.getCanEvaluate() == 0) {
                        mFodTopInfo.setVisibility(View.GONE);
                        mFodBottomLayout.setVisibility(View.GONE);
                    }
                }
                break;
            case 90:
            case 99:
                mFodRightButton.setVisibility(View.GONE);
                if (mFodLeftButton.getVisibility() == View.GONE) {
                    mFodBottomLayout.setVisibility(View.GONE);
                    mFodTopInfo.setVisibility(View.GONE);
                }
                break;
            default:
                mFodBottomLayout.setVisibility(View.GONE);
                mFodTopInfo.setVisibility(View.GONE);
        }
    }

    /**
     * The view's background must be a GradientDrawable, because of the cast. Types 1 to 3 recolor
     * that shape. Any other type recolors it with the default color.
     */
    private void setTypeBackground(int type, TextView view) {
        GradientDrawable bgShape = (GradientDrawable) view.getBackground();
        switch (type) {
            case 1:
                bgShape.setColor(getResources().getColor(R.color.field_type_countryside));
                break;
            case 2:
                bgShape.setColor(getResources().getColor(R.color.field_type_park));
                break;
            case 3:
                bgShape.setColor(getResources().getColor(R.color.field_type_schoolyard));
                break;
            default:
                bgShape.setColor(getResources().getColor(R.color.field_type_default));
                break;
        }
    }

    /**
     * Each call shows the current value, then lowers it and posts the next tick a second later. At
     * zero no tick is posted, and the timeout text replaces the value. Removing the pending
     * message first keeps a single tick chain when bindOrderData starts a new countdown while one
     * is still running.
     */
    private void updateCountDown() {
        mFodTopInfo.setText(getString(R.string.pay_count_down) + "：" + DateUtils.formatSeconds(countDownSeconds));
        countDownHandler.removeMessages(COUNT_DOWN_WHAT);
        if (countDownSeconds > 0) {
            countDownSeconds--;
            countDownHandler.sendEmptyMessageDelayed(COUNT_DOWN_WHAT, 1000);
        } else {
            mFodTopInfo.setText(R.string.pay_timeout);
        }
    }

    /**
     * Confirming shows the loading dialog and asks the presenter to cancel fieldOrderId.
     * Dismissing the dialog does nothing further.
     */
    private void showCancelDialog() {
        cancelDialog = ConfirmDialog.create(this, null, getString(R.string.check_cancel_order), null, null);
        cancelDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                // The outcome arrives through onCancelSuccess, or through the error and no-network
                // callbacks, which all dismiss this dialog.
                loadingDialog.show();
                orderPresenter.cancelOrder(fieldOrderId);
            }

            @Override
            public void onCancel() {

            }
        });
        cancelDialog.show();
    }

    /**
     * Dismisses the loading dialog, which a pending cancel may have shown, and switches to the
     * no-network state with its retry icon.
     */
    @Override
    public void onNoNetwork() {
        loadingDialog.dismiss();
        mFodState.setState(StateView.StateType.STATE_NO_NET);
        UiUtils.showToast(getString(R.string.not_network));
        mFodTopInfo.setVisibility(View.GONE);
    }

    /**
     * Expects at least two params, the second being a String, which is shown as a toast. The state
     * view switches to its error state with the retry icon.
     */
    @Override
    public void showMessage(Object... params) {
        loadingDialog.dismiss();
        mFodState.setState(StateView.StateType.STATE_ERROR);
        mFodTopInfo.setVisibility(View.GONE);
        UiUtils.showToast((String) params[1]);
    }

    @Override
    public void dismissLoading() {
        loadingDialog.dismiss();
        // Closes the first loading dialog and shows a fresh SessionExpiredDialog in its place.
        SessionExpiredDialog.create(this).show();
    }

    @Override
    public void onCanPay() {

    }

    /**
     * The model is stored before bindOrderData, which reads it throughout.
     */
    @Override
    public void showOrderDetail(FieldInfoOrderModel model) {
        mFodState.setVisibility(View.GONE);
        mFodContentLayout.setVisibility(View.VISIBLE);
        this.orderModel = model;
        bindOrderData();
    }

    /**
     * Marks the order as changed for handleBack and reloads it, so the screen is drawn again with
     * the new status.
     */
    @Override
    public void onCancelSuccess() {
        loadingDialog.dismiss();
        orderChanged = true;
        orderPresenter.loadFieldOrderDetail(fieldOrderId);
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    /**
     * Each fix stores the coordinates before asking the presenter for the order, so the load
     * always follows the fix.
     */
    private void requestLocation() {
        LocationHelper.getInstance(this).startLocation(new LocationCallback() {
            @Override
            public void onLocated(double latitude, double longitude) {
                FieldOrderDetailsActivity.this.latitude = latitude;
                FieldOrderDetailsActivity.this.longitude = longitude;
                orderPresenter.loadFieldOrderDetail(fieldOrderId);
            }
        });
    }

    /**
     * On API 23 and above, if fine location is not yet granted, it requests fine and coarse
     * location with request code 0, and the flow continues in onRequestPermissionsResult. Older
     * versions and already-granted cases go straight to the fix.
     */
    private void checkLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
            } else {
                requestLocation();
            }
        } else {
            requestLocation();
        }
    }

    /**
     * After a cancel, any OrderListActivity in the stack is finished and a new one replaces this
     * screen. Otherwise the screen just closes.
     */
    private void handleBack() {
        if (orderChanged) {
            if (AppManager.getInstance().hasActivity(OrderListActivity.class)) {
                AppManager.getInstance().finishActivity(OrderListActivity.class);
            }
            replaceActivity(OrderListActivity.class);
        } else {
            closeActivity();
        }
    }

    /**
     * If any permission is refused, the order loads without a fix, so latitude and longitude keep
     * their earlier values (0.0 at first). If none is refused, including when the result array is
     * empty, request code 0 goes on to get the fix.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                orderPresenter.loadFieldOrderDetail(fieldOrderId);
                UiUtils.showToast(getString(R.string.no_permisson));
                return;
            }
        }
        if (requestCode == 0) {
            requestLocation();
        }
    }

    /**
     * Cancels pending presenter requests and detaches the presenter. It also drops the pending
     * tick so the handler stops touching views, and undoes the EventBus registration made in
     * initViews.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        orderPresenter.cancelAll();
        orderPresenter.detach();
        countDownHandler.removeMessages(COUNT_DOWN_WHAT);
        EventBus.getDefault().unregister(this);
    }

    /**
     * The back key never reaches the superclass, and handleBack alone decides between closing and
     * opening the order list.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Reads the order id under the key fieldOrderId, the same key that openEvaluation and the
     * payment bundle use.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        fieldOrderId = savedInstanceState.getString("fieldOrderId");
    }

    /**
     * Runs on the main thread. The FERefresh tag reruns the location check, which ends in a fresh
     * load of the order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvaluateRefresh(EventMessage<String> message) {
        if (message.tag.equals("FERefresh")) {
            checkLocationPermission();
        }
    }
}
