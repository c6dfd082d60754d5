/*
 * Shows a strip of round tabs in a RecyclerView and keeps at most one round marked as selected.
 * The selection is stored on the RoundModel objects themselves. selectRound sets the flag on one
 * index and clears it on all the others, and binding colors the name and shows the underline from
 * that flag. A tap reports the round number to the optional listener and then moves the selection.
 */
package com.belvalor.sports.club.leagueMatch.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.leagueMatch.model.RoundModel;

import java.util.ArrayList;
import java.util.List;

public class RoundAdapter extends RecyclerView.Adapter<RoundAdapter.RoundViewHolder> {
    private Context context;
    private List<RoundModel> rounds;
    private OnRoundSelectListener listener;

    public RoundAdapter(Context context) {
        this.context = context;
        rounds = new ArrayList<>();
    }

    /**
     * After appending, this selects index 0 of the whole list, so every call moves the selection
     * back to the first tab. The listener is not notified of this change.
     */
    public void addRounds(List<RoundModel> rounds) {
        this.rounds.addAll(rounds);
        notifyDataSetChanged();
        selectRound(0);
    }

    /**
     * Takes a list index, not a round number. An index past the end leaves every round unselected.
     * The whole list is redrawn afterwards so each row's color and underline update.
     */
    private void selectRound(int round) {
        for (int i = 0; i < rounds.size(); i++) {
            if (i == round) {
                rounds.get(round).setSelect(true);
            } else {
                rounds.get(i).setSelect(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public RoundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_round, parent, false);
        return new RoundViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RoundViewHolder holder, final int position) {
        final RoundModel round = rounds.get(position);
        holder.itemView.setOnClickListener(new ViewClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The listener receives the model's round number, not its position. For
                    // example, tapping the third tab whose round is 5 reports 5.
                    listener.onRoundSelected(round.getRound());
                }
                // position is captured at bind time. It stays correct because every change to the
                // list redraws all rows through notifyDataSetChanged.
                selectRound(position);
            }
        });
        // The round number is passed as the format argument of the "round" string resource.
        holder.roundName.setText(context.getString(R.string.round, round.getRound()));
        holder.roundName.setTextColor(context.getResources().getColor(round.isSelect() ?
                R.color.app_main_color : R.color.text_color_deep));
        holder.roundLine.setVisibility(round.isSelect() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return rounds.size();
    }

    /**
     * Only one listener is kept, and a new call replaces the previous one. Passing null turns the
     * callback off, because the click handler checks for null.
     */
    public void setOnRoundSelectListener(OnRoundSelectListener listener) {
        this.listener = listener;
    }

    public interface OnRoundSelectListener {
        void onRoundSelected(int round);
    }

    /**
     * Looks up the tab's name and underline views once for each inflated item.
     */
    public static class RoundViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private TextView roundName;
        private View roundLine;

        public RoundViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            roundName = itemView.findViewById(R.id.round_name);
            roundLine = itemView.findViewById(R.id.round_line);
        }
    }
}
