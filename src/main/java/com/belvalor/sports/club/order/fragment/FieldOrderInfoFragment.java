/*
 * Shows one venue booking order, identified by an id passed in the arguments, and lets the user go
 * on to pay. initViews reads the id and puts up a loading state with the content hidden and the
 * pay button disabled. It then creates the presenter and checks location permission. The order is
 * requested only after a location fix arrives, or straight away if permission is refused, and the
 * coordinates are held in fields that getLatitude and getLongitude return. The presenter answers
 * through the view callbacks. showOrderDetail stores and renders the order, the error callbacks
 * show a state and disable pay, and onCanPay posts a page-change event.
 */
package com.belvalor.sports.club.order.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseFragment;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.EventMessage;
import com.belvalor.sports.club.common.utils.DateUtils;
import com.belvalor.sports.club.common.utils.GlideImageLoader;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.utils.DensityUtils;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.common.view.StateView;
import com.belvalor.sports.club.map.callback.LocationCallback;
import com.belvalor.sports.club.map.location.LocationHelper;
import com.belvalor.sports.club.order.model.FieldInfoOrderModel;
import com.belvalor.sports.club.order.presenter.FieldOrderDetailPresenter;
import com.belvalor.sports.club.order.view.FieldOrderDetailView;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：订馆的订单详情
 */
public class FieldOrderInfoFragment extends BaseFragment implements FieldOrderDetailView {
    /**
     * The bound fields stay package-private because the generated binder in this package assigns
     * them directly.
     */
    @Bind(R.id.foi_state)
    StateView mFoiState;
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
    @Bind(R.id.fb_distance)
    TextView mFbDistance;
    @Bind(R.id.foi_order_name)
    TextView mFoiOrderName;
    @Bind(R.id.foi_order_no)
    TextView mFoiOrderNo;
    @Bind(R.id.foi_order_schedules_date)
    TextView mFoiOrderSchedulesDate;
    @Bind(R.id.foi_schedules_time_layout)
    LinearLayout mFoiSchedulesTimeLayout;
    @Bind(R.id.foi_pay)
    TextView mFoiPay;
    @Bind(R.id.foi_show_price)
    TextView mFoiShowPrice;
    @Bind(R.id.foi_content_layout)
    LinearLayout mFoiContentLayout;
    @Bind(R.id.foi_can_cancel_hint)
    TextView mFoiCanCanelHint;
    /**
     * Created in initViews. The retry and pay listeners only call it after a click, by which time
     * it has been set.
     */
    private FieldOrderDetailPresenter presenter;
    /**
     * Both stay 0.0 until the location callback sets them. When permission is denied, the order is
     * loaded with these zero values.
     */
    private double longitude;
    private double latitude;
    /**
     * Null when the fragment has no arguments or the key is absent.
     */
    private String fieldOrderId;
    /**
     * Set only in showOrderDetail, and showOrderInfo assumes it is non-null.
     */
    private FieldInfoOrderModel order;

    /**
     * Stores the id under "fieldOrderId", the key initViews reads back. Arguments survive the
     * framework recreating the fragment.
     */
    public static FieldOrderInfoFragment newInstance(String fieldOrderId) {
        FieldOrderInfoFragment fieldOrderDetailFragment = new FieldOrderInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fieldOrderId", fieldOrderId);
        fieldOrderDetailFragment.setArguments(bundle);
        return fieldOrderDetailFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_field_order_info;
    }

    @Override
    protected void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            fieldOrderId = bundle.getString("fieldOrderId");
        }
        // The offset is 109 dp converted to pixels for the current screen density.
        mFoiState.setErrorIcon(R.mipmap.err_icon).setErrorText(getString(R.string.error_hint)).setNoNetIcon(R.mipmap.nonetwork_icon)
                .setNoNetText(getString(R.string.nonetwork_hint)).setTopMargin(DensityUtils.dp2px(getActivity(), 109.0F)).build();
        // Tapping the icon in the error or no-network state retries loading with the same id.
        mFoiState.setIconClickListener(new StateView.OnIconClickListener() {
            @Override
            public void onIconClick() {
                presenter.loadFieldOrderDetail(fieldOrderId);
            }
        });
        // Content stays hidden and the pay button disabled until showOrderDetail delivers an
        // order, so checkCanPay cannot run against an order that has not loaded.
        mFoiState.setState(StateView.StateType.STATE_LOADING);
        mFoiContentLayout.setVisibility(View.GONE);
        mFoiPay.setEnabled(false);
        presenter = new FieldOrderDetailPresenter(this, getActivity());

        // Loading starts from here, either through the location callback or through the permission
        // result.
        checkLocationPermission();
        // The click only asks the presenter whether the order can be paid. Moving on happens in
        // onCanPay.
        mFoiPay.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                presenter.checkCanPay(fieldOrderId);
            }
        });
    }

    private void showOrderInfo() {
        // Clears the rows from an earlier render so that a repeated showOrderDetail does not
        // duplicate them.
        if (mFoiSchedulesTimeLayout.getChildCount() > 0) {
            mFoiSchedulesTimeLayout.removeAllViews();
        }
        GlideImageLoader.getInstance().loadImageWithContext(getActivity(), order.getSavatar(), mFbAvatar, R.mipmap.defalut_field_list_image);
        mFbName.setText(order.getGymName());
        mFbGymRelations.setText(order.getRelationShipStr());
        mFbPlayerType.setText(order.getPlayFieldTypeStr());
        mFbFieldName.setText(order.getPlayFieldName());
        mFbFieldGrassType.setText(order.getFieldGrassTypeStr());
        mFbGymType.setText(order.getGymTypeStr());
        mFbAddress.setText(order.getAddress());
        mFbLocation.setText(order.getCityName());
        setGymTypeBackground(order.getGymType(), mFbGymType);
        String distance;
        // If distKm is 0.05, the text is distMeter plus "m", such as "50m". If distKm is 2.3, it
        // is "2.3km". Exactly 0.1 still uses metres.
        if (order.getDistKm() <= 0.1) {
            distance = order.getDistMeter() + "m";
        } else {
            distance = order.getDistKm() + "km";
        }
        mFbDistance.setText(distance);

        mFoiOrderName.setText(order.getOrderName());
        mFoiOrderNo.setText(order.getOrderId());
        mFoiOrderSchedulesDate.setText(DateUtils.formatDate(order.getScheduleDay(), "yyyy-MM-dd"));
        mFoiShowPrice.setText(DensityUtils.formatPrice(order.getTotalPrice()));
        // Adds one row per schedule, showing its time range and price. A slot from 9:00 to 10:00
        // shows "09:00-10:00". A null or empty list adds no rows.
        if (order.getSchedules() != null && order.getSchedules().size() > 0) {
            for (int i = 0; i < order.getSchedules().size(); i++) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_field_order_schedules, null);
                TextView mFoiOrderSchedulesTime = (TextView) view.findViewById(R.id.foi_order_schedules_time);
                TextView mFoiPrice = (TextView) view.findViewById(R.id.foi_order_price);
                mFoiOrderSchedulesTime.setText(DateUtils.formatDate(order.getSchedules().get(i).getStartTime(), "HH:mm") + "-" + DateUtils.formatDate(order.getSchedules().get(i).getEndTime(), "HH:mm"));
                mFoiPrice.setText(DensityUtils.formatPrice(order.getSchedules().get(i).getPrice()) + getString(R.string.RMB));
                mFoiSchedulesTimeLayout.addView(view);
            }
        }
        // The cancel hour fills the format argument of the string resource.
        mFoiCanCanelHint.setText(getString(R.string.several_hours_can_cancel, order.getCancelHour()));
    }

    /**
     * Types 1 to 3 recolour the existing background, so the cast needs the view's background to be
     * a GradientDrawable. Any other type recolours it with the default colour.
     */
    private void setGymTypeBackground(int gymType, TextView textView) {
        GradientDrawable drawable = (GradientDrawable) textView.getBackground();
        switch (gymType) {
            case 1:
                drawable.setColor(getActivity().getResources().getColor(R.color.field_type_countryside));
                break;
            case 2:
                drawable.setColor(getActivity().getResources().getColor(R.color.field_type_park));
                break;
            case 3:
                drawable.setColor(getActivity().getResources().getColor(R.color.field_type_schoolyard));
                break;
            default:
                drawable.setColor(getActivity().getResources().getColor(R.color.field_type_default));
                break;
        }
    }

    /**
     * The visibility hooks do nothing, because loading is driven from initViews.
     */
    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onHidden() {

    }

    /**
     * Pay stays disabled until a later showOrderDetail enables it again.
     */
    @Override
    public void onNoNetwork() {
        UiUtils.showToast(getString(R.string.not_network));
        mFoiState.setState(StateView.StateType.STATE_NO_NET);
        mFoiPay.setEnabled(false);
    }

    /**
     * Only obj[1] is read, and it is cast to String, so callers must pass at least two values with
     * the message second.
     */
    @Override
    public void showMessage(Object... obj) {
        UiUtils.showToast((String) obj[1]);
        mFoiState.setState(StateView.StateType.STATE_ERROR);
        mFoiPay.setEnabled(false);
    }


    /**
     * Opens the session-expired dialog on every call.
     */
    @Override
    public void dismissLoading() {
        SessionExpiredDialog.create(getActivity()).show();
    }

    /**
     * Posts an event keyed "fieldOrderChangePager" with value 1. This fragment does not change
     * pages itself.
     */
    @Override
    public void onCanPay() {
        EventBus.getDefault().post(new EventMessage("fieldOrderChangePager", 1));
    }

    /**
     * The order field is assigned before showOrderInfo because that method reads it.
     */
    @Override
    public void showOrderDetail(FieldInfoOrderModel orderModel) {
        EventBus.getDefault().post(new EventMessage("fieldOrderInfo", orderModel));
        mFoiPay.setEnabled(true);
        mFoiContentLayout.setVisibility(View.VISIBLE);
        mFoiState.setVisibility(View.GONE);
        this.order = orderModel;
        showOrderInfo();
    }

    /**
     * The coordinates are stored before the load call, so the presenter's request sees the new
     * values.
     */
    private void requestLocation() {
        LocationHelper.getInstance(getActivity()).startLocation(new LocationCallback() {
            @Override
            public void onLocated(double lat, double lng) {
                latitude = lat;
                longitude = lng;
                presenter.loadFieldOrderDetail(fieldOrderId);
            }
        });
    }

    @Override
    public void onCancelSuccess() {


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
     * Below API 23, permissions are granted at install, so locating starts at once. From 23 on,
     * only fine location is checked, and both fine and coarse are requested under code 0.
     */
    private void checkLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
            } else {
                requestLocation();
            }
        } else {
            requestLocation();
        }
    }

    /**
     * Any denied entry loads the order without a location fix, shows a toast and stops. If every
     * entry is granted, or the array is empty, locating starts for request code 0 only.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                presenter.loadFieldOrderDetail(fieldOrderId);
                UiUtils.showToast(getString(R.string.no_permisson));
                return;
            }
        }
        if (requestCode == 0) {
            requestLocation();
        }
    }

    /**
     * The presenter is detached and its work cancelled, so no callback reaches views the binder
     * may already have cleared.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detach();
            presenter.cancelAll();
        }
    }
}
