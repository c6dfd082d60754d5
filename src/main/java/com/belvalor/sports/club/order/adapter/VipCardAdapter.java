/*
 * Lists club membership cards in one of two modes chosen at construction. In mode 4 a tap selects
 * a card for payment; in mode 5 a tap opens ClubVipCardActivity for that card. Selection is stored
 * on the card models themselves, with selectCard leaving one selected, and is reported to an
 * OnVipCardSelectListener. Each row shows the club name, card type, number and validity text, and
 * a booking discount when the card gives one.
 */
package com.belvalor.sports.club.order.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.club.activity.ClubVipCardActivity;
import com.belvalor.sports.club.club.model.ClubVipCardModel;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.utils.DensityUtils;
import com.belvalor.sports.club.common.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class VipCardAdapter extends RecyclerView.Adapter<VipCardAdapter.VipCardViewHolder> {

    private int mode;
    private Context context;
    private OnVipCardSelectListener listener;
    private List<ClubVipCardModel> cards;

    public VipCardAdapter(Context context, int mode) {
        cards = new ArrayList<>();
        this.context = context;
        this.mode = mode;
    }

    public void appendCards(List<ClubVipCardModel> cards) {
        this.cards.addAll(cards);
        notifyDataSetChanged();
    }
    /**
     * Clears the flag on every card so that selectCard can leave exactly one selected.
     */
    private void clearSelection() {
        for (ClubVipCardModel cvc : cards) {
            cvc.setSelected(false);
        }
    }
    public void clearCards() {
        cards.clear();
        notifyDataSetChanged();
    }

    /**
     * Single-choice selection: all flags are cleared, the tapped card is set, and then the whole
     * list is redrawn so the previous row's check icon switches back.
     */
    private void selectCard(int position) {
        clearSelection();
        cards.get(position).setSelected(true);
        notifyDataSetChanged();
    }

    @Override
    public VipCardViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        return createItemViewHolder(parent, viewType);
    }
    public VipCardViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_vip_card, parent, false);
        return new VipCardViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(VipCardViewHolder holder, int position) {
        bindItemViewHolder(holder, position);

    }

    public void bindItemViewHolder(VipCardViewHolder holder, final int position) {
        final ClubVipCardModel card = cards.get(position);

        // mode 4: pick a card to pay with; mode 5: open the card's details
        if (mode == 4) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        }else if (mode == 5) {
            holder.checkIcon.setVisibility(View.GONE);
        }

        holder.rootView.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (mode == 4) {
                    // A card whose expiry time, in epoch milliseconds, has already passed cannot
                    // be chosen. It only shows the vip_card_not_use toast and neither selects nor
                    // notifies.
                    if (System.currentTimeMillis() > card.getLongTime()) {
                        UiUtils.showToast(context.getString(R.string.vip_card_not_use));
                    }else {
                        // The position is captured when the row is bound. Every list change here
                        // calls notifyDataSetChanged, which rebinds rows, so the position matches
                        // the card.
                        selectCard(position);
                        if (listener != null) {
                            listener.onCardSelected(card);
                        }
                    }
                }else if (mode == 5) {
                    // Mode 5 passes the club id and card number as clubId and clubCardNo; the
                    // context must be a BaseActivity for navigateTo.
                    Bundle bundle = new Bundle();
                    bundle.putInt("clubId", card.getClubId());
                    bundle.putString("clubCardNo",card.getCardNo());

                    ((BaseActivity)context).navigateTo(ClubVipCardActivity.class, bundle);
                }

            }
        });

        holder.cardNum.setText(context.getString(R.string.vip_card_num, card.getCardNo()));
        holder.cardType.setText(card.getCardTypeStr());
        holder.cardName.setText(card.getClubName());

        holder.validTime.setText(context.getString(
                R.string.vip_card_time,
                TextUtils.isEmpty(card.getTime()) ? "" : card.getTime()));
            // A discount below 1 is shown as a rate out of ten between the book_field and discount
            // strings; for example, 0.85 becomes formatNumber(8.5). A discount of 1 or more shows
            // nothing.
            String discount = card.getDiscount() >= 1 ? "" : context.getString(R.string.book_field)
                +  DensityUtils.formatNumber(card.getDiscount() * 10)
                + context.getString(R.string.discount);

        holder.discountText.setText(discount);
        // The icon is set on each bind from the model's flag, so recycled rows show the right
        // state.
        holder.checkIcon.setImageResource(card.isSelected() ? R.mipmap.pay_vip_card_select_icon
                : R.drawable.pay_vip_card_ch_normal_bg);
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    public void setListener(OnVipCardSelectListener listener) {
        this.listener = listener;
    }

    public static class VipCardViewHolder extends RecyclerView.ViewHolder {
        ImageView checkIcon;
        View rootView;
        TextView cardName;
        TextView cardType;
        TextView cardNum;
        TextView validTime;
        TextView discountText;
        public VipCardViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            checkIcon =  (ImageView) itemView.findViewById(R.id.vip_card_check);
            cardName =  (TextView) itemView.findViewById(R.id.vip_card_name);
            discountText =  (TextView) itemView.findViewById(R.id.vip_count_discount);

            cardType =  (TextView) itemView.findViewById(R.id.vip_card_type);
            cardNum =  (TextView) itemView.findViewById(R.id.vip_card_num);
            validTime =   (TextView) itemView.findViewById(R.id.vip_card_time);
        }
    }

    /**
     * Called with the card just selected in mode 4, after its flag has been set and the list
     * redrawn.
     */
    public interface OnVipCardSelectListener {
        void onCardSelected(ClubVipCardModel card);
    }
}
