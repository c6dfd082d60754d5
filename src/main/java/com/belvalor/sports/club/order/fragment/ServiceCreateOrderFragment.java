/*
 * Shows one offered service with its provider and collects a place, a date and a start and end
 * time to book it. initViews reads the service from the arguments, fills the header through
 * refreshServiceInfo, wires one shared click listener and builds a time picker reused for both
 * times. Place and date return from other activities through onActivityResult, times through the
 * picker callback, and each path calls updateSubmitEnabled. Submit shows a loading dialog and
 * calls AddressOrderPresenter; the ServiceOrderFormView getters expose the form, and the callbacks
 * onNoNetwork, showMessage and onRelationSelected each dismiss that dialog.
 */
package com.belvalor.sports.club.order.fragment;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.services.core.LatLonPoint;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseFragment;
import com.belvalor.sports.club.calender.activity.ShowCalendarActivity;
import com.belvalor.sports.club.certificateService.model.SubServiceModel;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.EventMessage;
import com.belvalor.sports.club.common.utils.DateUtils;
import com.belvalor.sports.club.common.utils.DensityUtils;
import com.belvalor.sports.club.common.utils.GlideImageLoader;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.view.RoundAngleImageView;
import com.belvalor.sports.club.common.view.LoadingDialog;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.order.activity.ChoosePlaceOnMapActivity;
import com.belvalor.sports.club.order.presenter.AddressOrderPresenter;
import com.belvalor.sports.club.order.view.ServiceOrderFormView;

import org.greenrobot.eventbus.EventBus;

public class ServiceCreateOrderFragment extends BaseFragment implements ServiceOrderFormView {

    @Bind(R.id.sub_service_name)
    TextView subServiceName;
    @Bind(R.id.sub_service_player_format)
    TextView subServicePlayerFormat;
    @Bind(R.id.top_layout)
    LinearLayout topLayout;
    @Bind(R.id.sub_service_desc_layout)
    LinearLayout subServiceDescLayout;
    @Bind(R.id.sub_service_reserve_button)
    TextView subServiceReserveButton;
    @Bind(R.id.sub_service_price)
    TextView subServicePrice;
    @Bind(R.id.price_layout)
    LinearLayout priceLayout;
    @Bind(R.id.sub_line)
    View subLine;
    @Bind(R.id.sub_service_info)
    RelativeLayout subServiceInfo;
    @Bind(R.id.cor_avatar)
    RoundAngleImageView corAvatar;
    @Bind(R.id.cor_level)
    ImageView corLevel;
    @Bind(R.id.cor_name)
    TextView corName;
    @Bind(R.id.cor_gender)
    TextView corGender;
    @Bind(R.id.cor_age)
    TextView corAge;
    @Bind(R.id.cor_location)
    TextView corLocation;
    @Bind(R.id.cor_remark)
    TextView corRemark;
    @Bind(R.id.service_create_order_place)
    TextView serviceCreateOrderPlace;
    @Bind(R.id.service_create_order_place_click)
    RelativeLayout serviceCreateOrderPlaceClick;
    @Bind(R.id.service_create_order_submit)
    TextView mSubmitOrder;
    @Bind(R.id.service_create_order_date)
    TextView serviceCreateOrderDate;
    @Bind(R.id.service_create_order_date_click)
    RelativeLayout serviceCreateOrderDateClick;
    @Bind(R.id.service_create_order_start_time)
    TextView serviceCreateOrderStartTime;
    @Bind(R.id.service_create_order_start_time_click)
    RelativeLayout serviceCreateOrderStartTimeClick;
    @Bind(R.id.service_create_order_end_time)
    TextView serviceCreateOrderEndTime;
    @Bind(R.id.service_create_order_end_time_click)
    RelativeLayout serviceCreateOrderEndTimeClick;

    /**
     * These request codes tell the calendar and map results apart in onActivityResult, so they
     * must differ from each other.
     */
    private static final int REQUEST_CODE_DATE = 1;
    private static final int REQUEST_CODE_PLACE = 2;


    /**
     * Coordinates of the chosen place; null until the map activity returns a result, and returned
     * unchanged by getLocation.
     */
    private LatLonPoint placeLatLng;
    private SubServiceModel serviceModel;

    private AddressOrderPresenter presenter;
    private TimePickerDialog timePickerDialog;
    /**
     * The last picked times as HH:mm. The submit check and the getters read the text views, not
     * these fields.
     */
    private String startTime;
    private String endTime;
    /**
     * One dialog serves both time rows. The click that opens the dialog sets this flag, and the
     * flag decides which row receives the picked time.
     */
    private boolean isPickingStartTime = true;

    private int serviceType;

    private LoadingDialog submitDialog;


    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onHidden() {

    }

    @Override
    public void dismissLoading() {
        SessionExpiredDialog.create(getActivity()).show();
    }

    /**
     * Stores the service and the type in the arguments so they survive recreation. The int is
     * boxed into a Serializable and read back with getInt in initViews, so the keys must match
     * there.
     */
    public static ServiceCreateOrderFragment newInstance(SubServiceModel serviceModel, int serviceType) {
        Bundle args = new Bundle();
        args.putSerializable("serviceModel", serviceModel);
        args.putSerializable("serviceType", serviceType);
        ServiceCreateOrderFragment fragment = new ServiceCreateOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_service_create_order;
    }

    @Override
    protected void initViews() {
        // Without arguments, serviceModel stays null and serviceType stays 0, and
        // refreshServiceInfo then leaves the header as inflated.
        if (getArguments() != null) {
            serviceModel = (SubServiceModel) getArguments().getSerializable("serviceModel");
            serviceType = getArguments().getInt("serviceType");
        }

        submitDialog= LoadingDialog.create(context);

        // Submit starts disabled. updateSubmitEnabled turns it on only once place, date and both
        // times are filled.
        mSubmitOrder.setEnabled(false);
        mSubmitOrder.setOnClickListener(clickListener);
        serviceCreateOrderPlaceClick.setOnClickListener(clickListener);
        serviceCreateOrderDateClick.setOnClickListener(clickListener);
        serviceCreateOrderStartTimeClick.setOnClickListener(clickListener);
        serviceCreateOrderEndTimeClick.setOnClickListener(clickListener);

        // The presenter receives this fragment as its view. The submit click calls it, and
        // onDestroyView cancels and detaches it.
        presenter = new AddressOrderPresenter(this, context);

        refreshServiceInfo();
        initTimePicker();
    }

    /**
     * 用收到的service数据刷新界面
     */
    private void refreshServiceInfo() {
        if (serviceModel != null) {
            // Hides the provider block, its line and the reserve button, then clears old
            // description rows so a second call does not append duplicates.
            subServiceInfo.setVisibility(View.GONE);
            subLine.setVisibility(View.GONE);
            subServiceReserveButton.setVisibility(View.GONE);
            if (subServiceDescLayout.getChildCount() > 0) {
                subServiceDescLayout.removeAllViews();
            }

            //提供的服务类型
            subServiceName.setText(serviceModel.getServiceTypeStr());

            //适合的运动者类型
            subServicePlayerFormat.setText(serviceModel.getPlayerTypeStr());
            //服务的价格
            subServicePrice.setText("" + DensityUtils.formatPrice(serviceModel.getServicePrice()));
            //服务子类型或者描述
            if (serviceModel.getServiceSubTypeStr() != null && serviceModel.getServiceSubTypeStr().size() > 0) {
                subServiceDescLayout.setVisibility(View.VISIBLE);
                UiUtils.addServiceDescs(subServiceDescLayout, serviceModel.getServiceSubTypeStr());
            } else if (!TextUtils.isEmpty(serviceModel.getServiceDesc())) {
                subServiceDescLayout.setVisibility(View.VISIBLE);
                // The ASCII comma is checked first, so text containing both kinds of comma is
                // split only on ASCII commas. Text with neither becomes a single row without a
                // spot.
                if (serviceModel.getServiceDesc().contains(",")) {
                    addDescItemsBySeparator(subServiceDescLayout, serviceModel, ",");
                } else if (serviceModel.getServiceDesc().contains("\uff0c")) {
                    addDescItemsBySeparator(subServiceDescLayout, serviceModel, "\uff0c");
                } else {
                    addDescItem(subServiceDescLayout, serviceModel.getServiceDesc(), false);
                }
            } else {
                subServiceDescLayout.setVisibility(View.GONE);
            }


            GlideImageLoader.getInstance().loadImageWithPlaceholder(context, serviceModel.getSavatar(), corAvatar,
                    0);

            if (!TextUtils.isEmpty(serviceModel.getRealName())) {
                corName.setText(serviceModel.getRealName());
            } else {
                corName.setText(serviceModel.getNickName());
            }

            // Gender code 1 shows the man string; any other value, including 0, shows the woman
            // string.
            corGender.setText(serviceModel.getGender() == 1 ? context.getString(R.string.man) : context.getString(R.string.woman));

            corAge.setText(serviceModel.getAge() + "");
            corLocation.setText(context.getString(R.string.service_location, serviceModel.getCityName()));

            // With a positive certificate start time, the remark combines the certificate years
            // and the remarks. Otherwise it shows the remarks alone, or the temp_no string when
            // they are empty.
            if (serviceModel.getCertificateBeginTime() > 0) {
                corRemark.setText(getString(R.string.working_time_format, serviceModel.getCertificateYear(),
                        serviceModel.getRemarks()));
            } else {
                corRemark.setText(TextUtils.isEmpty(serviceModel.getRemarks()) ? getString(R.string.temp_no) : serviceModel.getRemarks());
            }

            UiUtils.setLevelIcon(serviceType, serviceModel.getCertificateLevel(), corLevel);

        }

    }

    /**
     * Adds one row per piece, with the spot shown on every row except the last; for example,
     * "a,b,c" gives rows a, b and c with spots on a and b. split takes a regex, and both
     * separators match literally. split also drops trailing empty pieces, so "a,b," gives two rows
     * with a spot only on a.
     */
    private void addDescItemsBySeparator(LinearLayout descLayout, SubServiceModel serviceModel, String separator) {
        String[] descs = serviceModel.getServiceDesc().split(separator);
        for (int i = 0; i < descs.length; i++) {
            if (i == descs.length - 1) {
                addDescItem(descLayout, descs[i], false);
            } else {
                addDescItem(descLayout, descs[i], true);
            }
        }
    }

    private void addDescItem(LinearLayout descLayout, String desc, boolean needSpot) {
        // Inflated with a null parent, so the row gets default layout params from descLayout when
        // it is added.
        View descItem = LayoutInflater.from(context).inflate(R.layout.item_service_desc, null);
        TextView descText = (TextView) descItem.findViewById(R.id.service_desc);
        ImageView spot = (ImageView) descItem.findViewById(R.id.spot);
        descText.setText(desc);
        if (needSpot)
            spot.setVisibility(View.VISIBLE);
        else
            spot.setVisibility(View.GONE);

        descLayout.addView(descItem);
    }

    @Override
    public void onNoNetwork() {
        // Each presenter callback dismisses the loading dialog that was shown on submit.
        submitDialog.dismiss();
        UiUtils.showToast(getString(R.string.not_network));
    }

    /**
     * Routes all five tappable rows by view id. Place and date open activities whose results
     * arrive in onActivityResult.
     */
    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.service_create_order_place_click:
                    navigateForResult(ChoosePlaceOnMapActivity.class, REQUEST_CODE_PLACE);
                    break;
                case R.id.service_create_order_date_click:
                    navigateForResult(ShowCalendarActivity.class, REQUEST_CODE_DATE);
                    break;
                case R.id.service_create_order_start_time_click:
                    isPickingStartTime = true;
                    timePickerDialog.show();
                    break;
                case R.id.service_create_order_end_time_click:
                    isPickingStartTime = false;
                    timePickerDialog.show();
                    break;
                case R.id.service_create_order_submit:
                    // The dialog stays up until the presenter calls back through onNoNetwork,
                    // showMessage or onRelationSelected.
                    submitDialog.show();
                    presenter.submitAddressOrder();
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_DATE) {
            if (data != null) {
                // A missing extra yields 0L, which is still formatted and shown.
                Long selectedDate = data.getLongExtra("selectedDate", 0L);
                serviceCreateOrderDate.setText(DateUtils.formatDate(selectedDate, "yyyy-MM-dd"));
                updateSubmitEnabled();
            }
        } else if (requestCode == REQUEST_CODE_PLACE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String place = data.getStringExtra("choosePlace");
                // placeLatLng is overwritten even when the extra is absent, which leaves it null.
                placeLatLng = (LatLonPoint) data.getParcelableExtra("choosePlaceLatLng");
                serviceCreateOrderPlace.setText(place);
                updateSubmitEnabled();
            }
        }
    }


    private void initTimePicker() {
        // The picker starts at the hour and minute current when the dialog is built, in 24-hour
        // mode.
        timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Pads an hour or minute below 10 with a zero, so 9 and 5 become "09:05" while 14
                // and 30 give "14:30".
                String timeStr = (hourOfDay > 9 ? hourOfDay : "0" + hourOfDay) + ":" + ((minute > 9) ? minute : "0" +
                        minute);
                if (isPickingStartTime) {
                    startTime = timeStr;
                    serviceCreateOrderStartTime.setText(startTime);
                } else {
                    endTime = timeStr;
                    serviceCreateOrderEndTime.setText(endTime);
                }

                updateSubmitEnabled();
            }
        }, DateUtils.getCurrentHour(), DateUtils.getCurrentMinute(), true);

        timePickerDialog.setCanceledOnTouchOutside(true);
    }


    private void updateSubmitEnabled() {
        // Reads the shown text rather than the fields, so the local startTime and endTime shadow
        // the fields of the same name.
        String place = serviceCreateOrderPlace.getText().toString();
        String date = serviceCreateOrderDate.getText().toString();
        String startTime = serviceCreateOrderStartTime.getText().toString();
        String endTime = serviceCreateOrderEndTime.getText().toString();
        if (!TextUtils.isEmpty(place) && !TextUtils.isEmpty(date) && !TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            mSubmitOrder.setEnabled(true);
        } else {
            mSubmitOrder.setEnabled(false);
        }

    }


    @Override
    public void showMessage(Object... objects) {
        submitDialog.dismiss();
        // Expects at least two arguments, with the message String at index 1.
        UiUtils.showToast((String)objects[1]);
    }


    @Override
    public int getServiceType() {
        return serviceModel.getUid();
    }

    @Override
    public int getServiceId() {
        return serviceModel.getId();
    }

    @Override
    public String getAddress() {
        return serviceCreateOrderPlace.getText().toString();
    }

    @Override
    public LatLonPoint getLocation() {
        return placeLatLng;
    }

    @Override
    public String getStartTime() {
        return getDateTime(1);
    }

    /**
     * Builds "date HH:mm:00" from the date row and the start (type 1) or end (type 2) row; for
     * example, start "09:05" gives the date followed by " 09:05:00". Returns null when no date is
     * chosen. An empty time row gives the date followed by " :00", and any other type gives the
     * date with a trailing space.
     */
    private String getDateTime(int type) {
        if (TextUtils.isEmpty(serviceCreateOrderDate.getText().toString())) {
            return null;
        }
        String time = "";
        if (type == 1) {
            time = serviceCreateOrderStartTime.getText().toString() + ":00";
        } else if (type == 2) {
            time = serviceCreateOrderEndTime.getText().toString() + ":00";
        }
        return serviceCreateOrderDate.getText().toString() + " " + time;
    }


    @Override
    public String getEndTime() {
        return getDateTime(2);
    }


    @Override
    public void onRelationSelected(String primaryKeyID) {
        submitDialog.dismiss();
        // Posts two events on the default bus, in this order: tab index 1, then the primaryKeyID
        // passed to this callback.
        EventBus.getDefault().post(new EventMessage("serviceOrderTab", 1));
        EventBus.getDefault().post(new EventMessage("serviceOrderPrimaryKeyID", primaryKeyID));
    }

    @Override
    public void onDestroyView() {
        // Presenter work is cancelled and the presenter detached before ButterKnife.unbind clears
        // the bound view fields through the view binder.
        super.onDestroyView();
        presenter.cancelAll();
        presenter.detach();
        ButterKnife.unbind(this);
    }
}
