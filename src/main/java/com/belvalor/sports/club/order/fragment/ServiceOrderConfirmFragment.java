/*
 * Shows the details of one service order and lets the user go on to payment. The order key arrives
 * either as the "serviceOrderPrimaryKeyID" argument set by newInstance or later as an EventBus
 * message with that tag; either way OrderDetailPresenter is asked to load, and getOrderId exposes
 * the key through the view interface. The presenter answers through the ServiceOrderDetailView
 * callbacks, chiefly showServiceOrderDetail, which fills the bound views, keeps the model in
 * serviceOrder and reveals the scroll view. Pressing pay posts tab and payment events built from
 * that stored model. EventBus registration happens in initViews and is undone in onDestroyView.
 */
package com.belvalor.sports.club.order.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseFragment;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.EventMessage;
import com.belvalor.sports.club.common.utils.DateUtils;
import com.belvalor.sports.club.common.utils.DensityUtils;
import com.belvalor.sports.club.common.utils.GlideImageLoader;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.view.LoadingDialog;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.common.view.RoundAngleImageView;
import com.belvalor.sports.club.order.model.ServiceOrderModel;
import com.belvalor.sports.club.order.presenter.OrderDetailPresenter;
import com.belvalor.sports.club.order.view.ServiceOrderDetailView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @package: com.belvalor.sports.club.order.fragment
 * @description: 服务订单详情
 */

public class ServiceOrderConfirmFragment extends BaseFragment implements ServiceOrderDetailView {
    /**
     * Bound by ServiceOrderConfirmFragment$$ViewBinder; these fields are null before binding and
     * after onDestroyView unbinds them.
     */
    @Bind(R.id.service_order_confirm_pay)
    TextView serviceOrderConfirmPay;

    @Bind(R.id.sub_service_name)
    TextView subServiceName;

    @Bind(R.id.sub_service_player_format)
    TextView subServicePlayerFormat;

    @Bind(R.id.sub_service_desc_layout)
    LinearLayout subServiceDescLayout;

    @Bind(R.id.sub_service_reserve_button)
    TextView subServiceReserveButton;

    @Bind(R.id.sub_service_price)
    TextView subServicePrice;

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

    @Bind(R.id.fod_order_name)
    TextView fodOrderName;

    @Bind(R.id.fod_order_no)
    TextView fodOrderNo;

    @Bind(R.id.fod_order_date)
    TextView fodOrderDate;

    @Bind(R.id.fod_order_schedules_date)
    TextView fodOrderSchedulesDate;

    @Bind(R.id.fod_order_field_location)
    TextView fodOrderFieldLocation;

    @Bind(R.id.fod_order_sum)
    TextView fodOrderSum;

    @Bind(R.id.fod_real_pay_layout)
    RelativeLayout fodRealPayLayout;

    @Bind(R.id.fod_order_status)
    TextView fodOrderStatus;

    @Bind(R.id.fod_order_field_layout)
    RelativeLayout fodOrderFieldLayout;

    @Bind(R.id.service_order_confirm_sv)
    ScrollView serviceOrderConfirmSv;

    /**
     * Dismissed by every presenter callback except dismissLoading.
     */
    private LoadingDialog loadingDialog;

    /**
     * Null until the first detail arrives; the pay click checks it before posting the payment
     * fields.
     */
    private ServiceOrderModel serviceOrder;

    private OrderDetailPresenter orderPresenter;

    /**
     * Key of the order to load; null or empty means nothing is requested until an event supplies
     * one.
     */
    private String orderPrimaryKey;


    /**
     * The argument key must match the one read in initViews, or the id is silently ignored.
     */
    public static ServiceOrderConfirmFragment newInstance(String orderId) {
        Bundle args = new Bundle();
        args.putString("serviceOrderPrimaryKeyID", orderId);
        ServiceOrderConfirmFragment fragment = new ServiceOrderConfirmFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_service_confirm;
    }


    @Override
    protected void initViews() {
        // Paired with the unregister in onDestroyView; until this runs, getServiceOrderId cannot
        // receive a key.
        EventBus.getDefault().register(this);

        if (getArguments() != null) {
            orderPrimaryKey = getArguments().getString("serviceOrderPrimaryKeyID");
        }
        loadingDialog = LoadingDialog.create(context);

        orderPresenter = new OrderDetailPresenter(this,context);
        serviceOrderConfirmPay.setOnClickListener(clickListener);
        // INVISIBLE keeps the layout's space while hiding empty content until
        // showServiceOrderDetail makes it visible.
        serviceOrderConfirmSv.setVisibility(View.INVISIBLE);

        // Without a key nothing loads here and the page stays hidden until an event provides one;
        // this path does not show the loading dialog.
        if (!TextUtils.isEmpty(orderPrimaryKey)) orderPresenter.loadOrderDetail();


    }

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
     * Replaces the key and reloads, so a previously shown order is overwritten by the next
     * showServiceOrderDetail. Runs on the main thread because it shows a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getServiceOrderId(EventMessage<String> event) {
        if (event.tag.equals("serviceOrderPrimaryKeyID")) {
            orderPrimaryKey = event.content;
            loadingDialog.show();
            orderPresenter.loadOrderDetail();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    @Override
    public void onNoNetwork() {
        loadingDialog.dismiss();
        UiUtils.showToast(getString(R.string.not_network));
    }

    /**
     * Expects at least two arguments and casts the second to String; the first is never read.
     */
    @Override
    public void showMessage(Object... message) {
        loadingDialog.dismiss();
        // the second argument carries the message text
        UiUtils.showToast((String) message[1]);
    }

    /**
     * Opens a SessionExpiredDialog on the host activity; the loading dialog stays as it is.
     */
    @Override
    public void dismissLoading() {
        SessionExpiredDialog.create(getActivity()).show();
    }

    @Override
    public void showServiceOrderDetail(ServiceOrderModel model) {
        serviceOrder = model;

        // Resets the reserve card and clears old descriptors first, because a repeated load would
        // otherwise append duplicates to subServiceDescLayout.
        subServiceInfo.setVisibility(View.GONE);
        subLine.setVisibility(View.GONE);
        subServiceReserveButton.setVisibility(View.GONE);
        if (subServiceDescLayout.getChildCount() > 0) subServiceDescLayout.removeAllViews();

        // Certificate type 1 picks the referee label and any other value the coach label; for
        // example, type 2 yields the coach wording followed by the player type.
        String name = model.getCertificateType() == 1 ? getString(R.string.service_order_name, "裁判", model.getPlayerTypeStr()) :
                getString(R.string.service_order_name, "教练", model.getPlayerTypeStr());
        fodOrderName.setText(name);
        fodOrderNo.setText(model.getOrderId());
        fodOrderDate.setText(DateUtils.formatDate(model.getCreateTime().longValue(),"yyyy-MM-dd HH:mm:ss"));
        fodOrderSchedulesDate.setText(model.getTimeRegion());
        fodOrderFieldLocation.setText(model.getAddress());
        // The header sum goes through formatPrice, while subServicePrice below shows only the
        // integer part.
        fodOrderSum.setText(getString(R.string.money_unit_cn_yuan, DensityUtils.formatPrice(model.getPrice().doubleValue())));
        fodOrderStatus.setText(model.getStatusStr());

        if (model.getServiceSubTypeStr() != null && model.getServiceSubTypeStr().size() > 0)
            UiUtils.addServiceDescs(subServiceDescLayout, model.getServiceSubTypeStr());

        subServiceName.setText(model.getServiceTypeStr());
        subServicePlayerFormat.setText(model.getPlayerTypeStr());
        // intValue drops the fraction, so a price of 99.5 shows as 99.
        subServicePrice.setText(model.getPrice().intValue() + "");

        GlideImageLoader.getInstance().loadImageWithContext(context, model.getSavatar(), corAvatar, 0);

        // The real name wins; the nickname is used only when the real name is null or empty.
        if (!TextUtils.isEmpty(model.getRealName())) {
            corName.setText(model.getRealName());
        } else {
            corName.setText(model.getNickName());
        }
        // Only gender 1 maps to man; every other value, including 0, shows woman.
        corGender.setText(model.getGender() == 1 ? context.getString(R.string.man) : context.getString(R.string.woman));
        corAge.setText(model.getAge() + "");
        corLocation.setText(context.getString(R.string.service_location, model.getCityName()));

        // A positive certificate start time shows the years-of-work line with the remarks;
        // otherwise the remarks alone are shown, or the placeholder when they are empty.
        if (model.getCertificateBeginTime() > 0)
            corRemark.setText(getString(R.string.working_time_format, model.getCertificateYear(), model.getRemarks()));
        else
            corRemark.setText(TextUtils.isEmpty(model.getRemarks()) ? getString(R.string.temp_no):model.getRemarks());

        // These two sections are always hidden for service orders.
        fodOrderFieldLayout.setVisibility(View.GONE);
        fodRealPayLayout.setVisibility(View.GONE);

        UiUtils.setLevelIcon(model.getCertificateType(), model.getCertificateLevel(), corLevel);

        // Revealed only after every field is set, so a half-filled page is never shown.
        serviceOrderConfirmSv.setVisibility(View.VISIBLE);
        loadingDialog.dismiss();
    }

    /**
     * Returns null when neither the argument nor an event has supplied a key.
     */
    @Override
    public String getOrderId() {
        return orderPrimaryKey;
    }

    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            switch (v.getId()){
                case R.id.service_order_confirm_pay:
                    // The switch to tab 2 is posted even if detail never loaded; the four payment
                    // events follow only once serviceOrder is set. The wait hours are what
                    // ServiceOrderFeedBackFragment.getWaitTime turns into seconds.
                    EventBus.getDefault().post(new EventMessage("serviceOrderTab",2));
                    if(serviceOrder!=null){
                        EventBus.getDefault().post(new EventMessage("serviceOrderPayKey",serviceOrder.getPaySecretKey()));
                        EventBus.getDefault().post(new EventMessage("serviceOrderPayPrice",serviceOrder.getPrice()));
                        EventBus.getDefault().post(new EventMessage("serviceOrderID",serviceOrder.getOrderId()));
                        EventBus.getDefault().post(new EventMessage("serviceOrderWaitHours",serviceOrder.getWaitToAcceptHours()));
                    }
                    break;
            }
        }
    };
}
