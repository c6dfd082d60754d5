/*
 * Lets a field order be paid with a club VIP card. The order id, total and cancel-hour limit
 * arrive through newInstance's arguments, the cards are loaded when the fragment is first shown,
 * and picking a card shows the discounted price. The pay button needs a selected card, asks for
 * confirmation, then calls CardOrderPresenter.redeem. The presenter answers through the
 * VipCardView callbacks: showNoCards submits the order with the selected card, and onPaySuccess
 * posts two EventBus messages. Order info arriving over EventBus can replace the total and the
 * cancel hours at any time, and vipCardLoaded decides whether a failure replaces the card list
 * with an error state.
 */
package com.belvalor.sports.club.order.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseFragment;
import com.belvalor.sports.club.club.model.ClubVipCardModel;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.EventMessage;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.utils.DensityUtils;
import com.belvalor.sports.club.common.view.ConfirmDialog;
import com.belvalor.sports.club.common.view.LoadingDialog;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.common.view.StateView;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooter;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooterUtils;
import com.belvalor.sports.club.order.adapter.VipCardAdapter;
import com.belvalor.sports.club.order.model.FieldInfoOrderModel;
import com.belvalor.sports.club.order.presenter.CardOrderPresenter;
import com.belvalor.sports.club.order.view.VipCardView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FieldPayFragment extends BaseFragment implements VipCardView {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_field_pay;
    }

    @Bind(R.id.fp_price)
    TextView mFpPrice;
    @Bind(R.id.fp_vip_card_list)
    RecyclerView mFfpVipCardList;
    @Bind(R.id.fp_pay)
    TextView mFpPay;
    @Bind(R.id.fp_state)
    StateView mFpState;
    @Bind(R.id.fp_can_cancel_hint)
    TextView mFpCanCancelHint;
    @Bind(R.id.vip_card_hint)
    TextView mVipCardHint;

    private CardOrderPresenter presenter;
    private VipCardAdapter adapter;

    private String orderId;
    /**
     * Undiscounted order total; every shown price is either this or this times the selected card's
     * discount.
     */
    private double totalAmount;
    private int cancelHour;
    /**
     * Card currently chosen in the list, or null when none is; both the pay button and showNoCards
     * read it.
     */
    private ClubVipCardModel selectedCard;
    private ConfirmDialog payDialog;
    private LoadingDialog loadingDialog;
    /**
     * Set once cards are shown; after that, failures only show a toast instead of replacing the
     * list with an error state.
     */
    private boolean vipCardLoaded;

    /**
     * The values go into the argument Bundle under the keys initViews reads back, so they are
     * still there when the system re-creates the fragment.
     */
    public static FieldPayFragment newInstance(String orderId, double orderAmount, int cancelHour) {
        FieldPayFragment fieldPayFragment = new FieldPayFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fieldOrderId", orderId);
        bundle.putDouble("fieldOrderTotalAmount", orderAmount);
        bundle.putInt("fieldOrderCancelHour", cancelHour);
        fieldPayFragment.setArguments(bundle);
        return fieldPayFragment;
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);       //在初始化的时候注册事件
        Bundle bundle = getArguments();
        // Without arguments the fields keep their defaults: a null id, an amount of 0 and 0 hours.
        if (bundle != null) {
            orderId = bundle.getString("fieldOrderId");
            totalAmount = bundle.getDouble("fieldOrderTotalAmount");
            cancelHour = bundle.getInt("fieldOrderCancelHour");
        }
        loadingDialog = LoadingDialog.create(getActivity());
        presenter = new CardOrderPresenter(getActivity(), this);
        adapter = new VipCardAdapter(getActivity(), 4);
        mFpState.setEmptyIcon(R.mipmap.common_empty_icon)// 空数据时显示图片
                .setErrorIcon(R.mipmap.err_icon)// 错误时显示图片
                .setErrorText(getString(R.string.error_hint))// 错误时显示文字
                .setNoNetIcon(R.mipmap.nonetwork_icon)// 没网络时显示图片
                .setNoNetText(getString(R.string.nonetwork_hint))// 没网络时显示文字
                .setTopMargin(DensityUtils.dp2px(getActivity(), 109.0F))// 缺省大小
                .build();
        // The card list stays hidden behind the loading state until showVipCards reveals it.
        mFfpVipCardList.setVisibility(View.GONE);
        mFpState.setState(StateView.StateType.STATE_LOADING);
        mFfpVipCardList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mFfpVipCardList.setAdapter(adapter);
        adapter.setListener(new VipCardAdapter.OnVipCardSelectListener() {
            @Override
            public void onCardSelected(ClubVipCardModel cardModel) {
                // The adapter passes the card with its new selection flag; for example, a total of
                // 100 and a discount of 0.85 show 85 after roundPrice and formatPrice, and
                // deselecting brings back the full total.
                if (cardModel.isSelected()) {
                    selectedCard = cardModel;
                    mFpPrice.setText(DensityUtils.formatPrice(DensityUtils.roundPrice(totalAmount * cardModel.getDiscount())));
                } else {
                    selectedCard = null;
                    mFpPrice.setText(DensityUtils.formatPrice(totalAmount));
                }
            }
        });
        mFpPay.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Paying needs a chosen card, so without one only a prompt toast appears.
                if (selectedCard == null) {
                    UiUtils.showToast(getString(R.string.please_select_pay_mode));
                } else {
                    showPayDialog();
                }
            }
        });
        // The full total is shown at first because no card is selected yet, and the cancel hint
        // formats cancelHour into its string.
        mFpPrice.setText(DensityUtils.formatPrice(totalAmount));
        mFpCanCancelHint.setText(getString(R.string.several_hours_can_cancel, cancelHour));
    }

    /**
     * Confirming shows the loading dialog and asks the presenter to redeem the order; the failure
     * callbacks, dismissLoading or onPaySuccess close that dialog.
     */
    private void showPayDialog() {
        payDialog = ConfirmDialog.create(getActivity(), null, getString(R.string.check_pay), null, null);
        payDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                loadingDialog.show();
                presenter.redeem(orderId);
            }

            @Override
            public void onCancel() {

            }
        });
        payDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFieldOrderInfo(EventMessage<FieldInfoOrderModel> fieldInfoOrderModelEventMessage) {
        // Every posted EventMessage reaches this subscriber because EventBus matches on the event
        // class, including the two this fragment posts in onPaySuccess; the tag check keeps only
        // order info.
        if (fieldInfoOrderModelEventMessage.tag.equals("fieldOrderInfo")) {
            mFpCanCancelHint.setText(getString(R.string.several_hours_can_cancel, fieldInfoOrderModelEventMessage.content.getCancelHour()));
            // Later order info replaces the total used for future discount calculations. The
            // displayed price follows the selected card's discount, if any.
            totalAmount = fieldInfoOrderModelEventMessage.content.getTotalPrice();
            if (selectedCard != null) {
                mFpPrice.setText(DensityUtils.formatPrice(DensityUtils.roundPrice(totalAmount * selectedCard.getDiscount())));
            } else {
                mFpPrice.setText(DensityUtils.formatPrice(totalAmount));
            }
        }
    }

    /**
     * Cards are requested only on the first visibility callback, not in initViews.
     */
    @Override
    protected void onFirstVisible() {
        presenter.loadVipCards();
    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onHidden() {

    }

    /**
     * The toast always appears, but the card area switches to the no-network state only when no
     * cards have been shown yet.
     */
    @Override
    public void onNoNetwork() {
        loadingDialog.dismiss();
        UiUtils.showToast(getString(R.string.not_network));
        if (!vipCardLoaded) {
            mFfpVipCardList.setVisibility(View.GONE);
            mFpState.setVisibility(View.VISIBLE);
            mFpState.setState(StateView.StateType.STATE_NO_NET);
        }
    }

    @Override
    public void showMessage(Object... params) {
        loadingDialog.dismiss();
        // The message text is taken from index 1 and cast to String.
        UiUtils.showToast((String) params[1]);
        if (!vipCardLoaded) {
            mFfpVipCardList.setVisibility(View.GONE);
            mFpState.setVisibility(View.VISIBLE);
            mFpState.setState(StateView.StateType.STATE_ERROR);
        }

    }

    @Override
    public void dismissLoading() {
        loadingDialog.dismiss();
        SessionExpiredDialog.create(getActivity()).show();
    }

    /**
     * Submits the card number, pay key and club id of the selected card together with the order
     * id; selectedCard is read without a null check, so a card must be chosen when this runs.
     */
    @Override
    public void showNoCards() {
        presenter.submitOrder(selectedCard.getCardNo(), selectedCard.getPaySecretKey(), selectedCard.getClubId(), orderId);
    }

    @Override
    public void showVipCards(List<ClubVipCardModel> cardModels) {
        vipCardLoaded = true;
        // The first card list delivered reveals the list and the hint and hides the state view;
        // later deliveries only append cards.
        if (mFfpVipCardList.getVisibility() == View.GONE) {
            mFfpVipCardList.setVisibility(View.VISIBLE);
            mFpState.setVisibility(View.GONE);
            mVipCardHint.setVisibility(View.VISIBLE);
        }
        adapter.appendCards(cardModels);
        RecyclerViewFooterUtils.showFooter(getActivity(), mFfpVipCardList, 0,
                RecyclerViewFooter.FooterState.Normal, null);
    }

    /**
     * Replaces the card list with an empty state whose text includes the club phone, hides the
     * hint, and disables the pay button with a muted background so no further payment can start
     * from it.
     */
    @Override
    public void showPayResult(String clubPhone) {
        mFpState.setEmptyText(getString(R.string.no_pay_card_empty_hint, clubPhone));
        mVipCardHint.setVisibility(View.GONE);
        mFfpVipCardList.setVisibility(View.GONE);
        mFpState.setVisibility(View.VISIBLE);
        mFpState.setState(StateView.StateType.STATE_EMPTY);
        mFpPay.setEnabled(false);
        mFpPay.setBackgroundColor(getResources().getColor(R.color.color_a1e0ca));
    }

    @Override
    public void onPaySuccess() {
        loadingDialog.dismiss();
        // Posts the value 2 under the tag fieldOrderChangePager, and then a message with null
        // content under updateActivitiesDetails, for other subscribers.
        EventBus.getDefault().post(new EventMessage<Integer>("fieldOrderChangePager", 2));
        EventBus.getDefault().post(new EventMessage("updateActivitiesDetails", null));
    }

    /**
     * Detaching the presenter and cancelling its requests stops callbacks to destroyed views, and
     * unregistering undoes the registration made in initViews.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detach();
        presenter.cancelAll();
        EventBus.getDefault().unregister(this);       //在界面销毁的时候注销事件
    }

}
