/*
 * Backs a payment choice list: a header row with the price and wallet and Alipay options, followed
 * by one row per membership card. The chosen method is kept in payType (2 wallet, 3 Alipay, 5
 * card), and each card carries a selected flag. Choosing any option clears the card flags and
 * reports the choice through OnPayTypeSelectedListener. Card positions are shifted by one for the
 * header, and every data change redraws the whole list.
 */
package com.belvalor.sports.club.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.club.model.ClubVipCardModel;
import com.belvalor.sports.club.common.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class VipCardPayAdapter extends RecyclerView.Adapter {
    private String price;
    /**
     * The two view type values are arbitrary; they only need to differ from each other.
     */
    private final static int VIEW_TYPE_HEADER = 644;
    private final static int VIEW_TYPE_VIP_CARD = 911;
    private OnPayTypeSelectedListener listener;
    /**
     * Stays 0 until the user picks, which leaves both header boxes unchecked.
     */
    private int payType;

    public void setPayTypeListener(OnPayTypeSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnPayTypeSelectedListener {
        /**
         * selectedCard is null for wallet and Alipay, and is the tapped card for payType 5.
         */
        void onPayTypeSelected(int payType, ClubVipCardModel selectedCard);
    }

    private Context context;

    private List<ClubVipCardModel> cards;
    private LayoutInflater inflater;

    public VipCardPayAdapter(Context context) {
        this.context = context;
        cards = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    public void setPrice(String price) {
        this.price = price;
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces, so call clearCards first to reload.
     */
    public void addCards(List<ClubVipCardModel> cards) {
        this.cards.addAll(cards);
        notifyDataSetChanged();
    }

    public void clearCards() {
        this.cards.clear();
        notifyDataSetChanged();
    }

    public void clearSelection() {
        for (ClubVipCardModel card : cards) {
            card.setSelected(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Does not clear other cards; the click handler runs clearSelection first so that one card is
     * selected.
     */
    public void selectCard(int position) {
        cards.get(position).setSelected(true);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header even when there are no cards.
        if (position == 0) {
            return VIEW_TYPE_HEADER;
        } else {
            return VIEW_TYPE_VIP_CARD;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        if (viewType == VIEW_TYPE_HEADER) {
            view = inflater.inflate(R.layout.item_pay_header, parent, false);
            holder = new PayHeaderViewHolder(view);
        } else if (viewType == VIEW_TYPE_VIP_CARD) {
            view = inflater.inflate(R.layout.item_pay_vip_card, parent, false);
            holder = new VipCardViewHolder(view);
        }
        // Stays null only for a view type that getItemViewType does not return.
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == VIEW_TYPE_HEADER) {
            final PayHeaderViewHolder header = (PayHeaderViewHolder) holder;
            header.priceText.setText(price);
            // The header boxes are set from payType on each bind, because notifyDataSetChanged
            // redraws the rows after every change.
            if (payType == 2) {
                header.alipayCheckBox.setChecked(false);
                header.walletCheckBox.setChecked(true);
            } else if (payType == 3) {
                header.alipayCheckBox.setChecked(true);
                header.walletCheckBox.setChecked(false);
            } else {
                header.alipayCheckBox.setChecked(false);
                header.walletCheckBox.setChecked(false);
            }

            header.walletLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing card flags also redraws the list; the boxes are set directly on
                    // this holder as well.
                    clearSelection();
                    payType = 2;
                    header.alipayCheckBox.setChecked(false);
                    header.walletCheckBox.setChecked(true);
                    if (listener != null) {
                        listener.onPayTypeSelected(payType, null);
                    }
                }
            });
            header.alipayLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearSelection();
                    payType = 3;
                    header.walletCheckBox.setChecked(false);
                    header.alipayCheckBox.setChecked(true);
                    if (listener != null) {
                        listener.onPayTypeSelected(payType, null);
                    }
                }
            });
        } else if (getItemViewType(position) == VIEW_TYPE_VIP_CARD) {
            VipCardViewHolder vipHolder = (VipCardViewHolder) holder;
            // Each card sits one position after its index: position 3 shows cards.get(2).
            final ClubVipCardModel card = cards.get(position - 1);

            vipHolder.checkIcon.setVisibility(View.VISIBLE);
            vipHolder.numText.setText(context.getString(R.string.vip_card_num, card.getCardNo()));
            vipHolder.typeText.setText(card.getCardTypeStr());
            vipHolder.nameText.setText(card.getClubName());
            vipHolder.timeText.setText(context.getString(R.string.vip_card_time, (TextUtils.isEmpty(card.getTime()) ? "" : card.getTime())));

            vipHolder.discountText.setVisibility(View.INVISIBLE);

            // The icon follows the card's selected flag on every bind.
            vipHolder.checkIcon.setImageResource(card.isSelected() ? R.mipmap.pay_vip_card_select_icon : R.drawable.pay_vip_card_ch_normal_bg);

            vipHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the current time is past card.getLongTime(), the tap only shows a toast
                    // and changes no selection.
                    if (System.currentTimeMillis() > card.getLongTime()) {
                        UiUtils.showToast(context.getString(R.string.vip_card_not_use));
                        return;
                    }
                    // Set before clearSelection, so the redraw that clearSelection triggers
                    // already unchecks both header boxes.
                    payType = 5;
                    clearSelection();
                    selectCard(position - 1);
                    if (listener != null) {
                        listener.onPayTypeSelected(payType, card);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header: 2 cards give 3 rows.
        return cards.size() + 1;
    }

    class PayHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView priceText;
        CheckBox alipayCheckBox;

        RelativeLayout alipayLayout;
        CheckBox walletCheckBox;
        RelativeLayout walletLayout;

        public PayHeaderViewHolder(View itemView) {
            super(itemView);
            priceText = (TextView) itemView.findViewById(R.id.service_order_price);
            alipayCheckBox = (CheckBox) itemView.findViewById(R.id.service_order_pay_alipay);
            alipayLayout = (RelativeLayout) itemView.findViewById(R.id.service_order_pay_alpay_click);
            walletCheckBox = (CheckBox) itemView.findViewById(R.id.service_order_pay_wallet_checked);
            walletLayout = (RelativeLayout) itemView.findViewById(R.id.service_order_pay_wallet_click);
        }
    }

    class VipCardViewHolder extends RecyclerView.ViewHolder {
        ImageView checkIcon;
        TextView nameText;
        TextView discountText;
        TextView typeText;
        TextView numText;
        TextView timeText;

        public VipCardViewHolder(View itemView) {
            super(itemView);
            checkIcon = (ImageView) itemView.findViewById(R.id.vip_card_check);
            nameText = (TextView) itemView.findViewById(R.id.vip_card_name);
            discountText = (TextView) itemView.findViewById(R.id.vip_count_discount);
            typeText = (TextView) itemView.findViewById(R.id.vip_card_type);
            numText = (TextView) itemView.findViewById(R.id.vip_card_num);
            timeText = (TextView) itemView.findViewById(R.id.vip_card_time);
        }
    }
}
