/*
 * Lets the user pick a payment option for a service order from a list, then pay after a
 * confirmation dialog. The order id, pay key and price arrive as EventBus messages, and the
 * adapter's listener records the chosen pay type and card. PayPresenter reads all of these back
 * through the VipCardSelectView getters. initViews must run before anything else, because it
 * registers for events and creates the dialog, presenter and adapter that later calls use. When
 * the presenter answers through showSelectedCardNo, the fragment posts a serviceOrderTab event
 * carrying 3, and onDestroyView unregisters and unbinds.
 */
package com.belvalor.sports.club.order.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.base.BaseFragment;
import com.belvalor.sports.club.club.model.ClubVipCardModel;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.EventMessage;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.common.utils.PayManager;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.utils.DensityUtils;
import com.belvalor.sports.club.common.view.ConfirmDialog;
import com.belvalor.sports.club.common.view.LoadingDialog;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.order.adapter.VipCardPayAdapter;
import com.belvalor.sports.club.order.presenter.PayPresenter;
import com.belvalor.sports.club.order.view.VipCardSelectView;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ServiceOrderPayFragment extends BaseFragment implements VipCardSelectView {


    @Bind(R.id.service_create_pay_submit)
    TextView serviceCreatePaySubmit;
    @Bind(R.id.service_create_pay_list)
    RecyclerView serviceCreatePayList;

    private PayPresenter presenter;
    private VipCardPayAdapter vipCardAdapter;

    /**
     * Set only by a serviceOrderID event, so it stays null until that message arrives; getCardNo
     * hands it to the presenter.
     */
    private String serviceOrderId;
    private String payKey;
    /**
     * Boxed, so it is null until the serviceOrderPayPrice event arrives; showPayDialog formats it
     * and getAmount returns it as is.
     */
    private Double payPrice;
    private LoadingDialog loadingDialog;
    private ConfirmDialog payConfirmDialog;
    /**
     * Type code from the adapter listener, 0 until the user chooses. Type 2 is checked for a pay
     * key, 3 goes through PayManager, and 2 and 5 go straight to the order tab.
     */
    private int payType;
    private ClubVipCardModel selectedCard;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_service_order_pay;
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);

        loadingDialog = LoadingDialog.create(context);

        serviceCreatePaySubmit.setOnClickListener(clickListener);

        presenter = new PayPresenter(this, context);

        // The adapter is created and attached before loadVipCards, so showVipCardList already has
        // an adapter to fill if the presenter answers.
        vipCardAdapter = new VipCardPayAdapter(context);
        serviceCreatePayList.setLayoutManager(new LinearLayoutManager(context));
        serviceCreatePayList.setAdapter(vipCardAdapter);

        presenter.loadVipCards();

        vipCardAdapter.setPayTypeListener(new VipCardPayAdapter.OnPayTypeSelectedListener() {
            @Override
            public void onPayTypeSelected(int type, ClubVipCardModel card) {
                payType = type;
                selectedCard = card;

                switch (type) {
                    case 2:
                        // Type 2 needs a key from the serviceOrderPayKey event. If none has
                        // arrived, a balance-shortage toast is shown, but the type and card are
                        // still stored above.
                        if (TextUtils.isEmpty(payKey)) {
                            UiUtils.showToast(getString(R.string.wallet_lack_of_balance));
                        }

                        break;
                }
            }
        });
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

    @Override
    public void showVipCardList(ListModel<ClubVipCardModel> list) {
        vipCardAdapter.addCards(list.getList());
    }

    /**
     * Initialised with the instance, so it already exists when initViews attaches it; clicks from
     * any other id are ignored.
     */
    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.service_create_pay_submit:
                    showPayDialog();
                    break;
            }
        }
    };

    /**
     * Runs on the main thread. tag must be non-null, and content must be a String, String or
     * Double for its tag, or the cast throws; unknown tags are ignored. The adapter gets the price
     * truncated, e.g. 99.9 becomes "99".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getServiceOrderId(EventMessage msg) {
        if (msg.tag.equals("serviceOrderID")) {
            serviceOrderId = (String) msg.content;
        } else if (msg.tag.equals("serviceOrderPayKey")) {
            payKey = (String) msg.content;
        } else if (msg.tag.equals("serviceOrderPayPrice")) {
            payPrice = (Double) msg.content;
            vipCardAdapter.setPrice(String.valueOf(payPrice.intValue()));
        }
    }


    /**
     * A new dialog is built on each click. Confirm shows the loading dialog and calls
     * presenter.pay(); onNoNetwork, showMessage and showSelectedCardNo each dismiss it again.
     * Cancel does nothing.
     */
    private void showPayDialog() {
        payConfirmDialog = ConfirmDialog.create(
                context,
                null,
                getString(
                        R.string.pay_hint,
                        DensityUtils.formatNumber(payPrice)
                ),
                null,
                null);
        payConfirmDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                loadingDialog.show();

                presenter.pay();
            }

            @Override
            public void onCancel() {

            }
        });
        payConfirmDialog.show();
    }

    @Override
    public void onDestroyView() {
        // Unregistering stops events from reaching a fragment whose views are gone.
        // ButterKnife.unbind then runs the view binder's unbind, which nulls both bound views.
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
     * Needs at least two arguments and shows the second as a toast, so messages[1] must be a
     * String.
     */
    @Override
    public void showMessage(Object... messages) {
        loadingDialog.dismiss();
        UiUtils.showToast((String) messages[1]);
    }

    /**
     * Gives the presenter the service order id received by event as its card-number value.
     */
    @Override
    public String getCardNo() {
        return serviceOrderId;
    }

    @Override
    public String getPaySecretKey() {
        return payKey;
    }

    @Override
    public ClubVipCardModel getSelectedCard() {
        return selectedCard;
    }

    /**
     * Shows a SessionExpiredDialog on the hosting activity; loadingDialog is not touched here.
     */
    @Override
    public void dismissLoading() {
        SessionExpiredDialog.create(getActivity()).show();
    }

    @Override
    public Double getAmount() {
        return payPrice;
    }

    @Override
    public int getPayType() {
        return payType;
    }

    /**
     * For type 3, res is passed to PayManager. For types 2 and 5, the order tab is requested at
     * once. For any other type, only the loading dialog is dismissed. The cast needs context to be
     * a BaseActivity.
     */
    @Override
    public void showSelectedCardNo(String res) {
        loadingDialog.dismiss();

        if (getPayType() == 3) {
            PayManager.getInstance().pay(
                    (BaseActivity) context,
                    res,
                    new PayManager.PayCallback() {
                        @Override
                        public void onPayResult(Map<String, String> result) {
                            // Only the resultStatus entry is read. Each of the four listed values
                            // posts the order-tab event and ends the loop; any other value, or a
                            // missing key, changes nothing.
                            for (Map.Entry<String, String> entry : result.entrySet()) {
                                if (entry.getKey().equals("resultStatus")) {
                                    if (entry.getValue().equals("9000")) {
                                        navigateToOrderTab();
                                        break;
                                    } else if (entry.getValue().equals("8000")) {
                                        navigateToOrderTab();
                                        break;
                                    } else if (entry.getValue().equals("6004")) {
                                        navigateToOrderTab();
                                        break;
                                    } else if (entry.getValue().equals("6002")) {
                                        navigateToOrderTab();
                                        break;
                                    }
                                }
                            }
                        }
                    });
        } else if (getPayType() == 2 || getPayType() == 5) {
            navigateToOrderTab();
        }
    }

    /**
     * Every EventMessage subscriber receives this, and those checking for the serviceOrderTab tag
     * get the Integer 3.
     */
    private void navigateToOrderTab() {
        EventBus.getDefault().post(new EventMessage("serviceOrderTab", Integer.valueOf(3)));
    }

}
