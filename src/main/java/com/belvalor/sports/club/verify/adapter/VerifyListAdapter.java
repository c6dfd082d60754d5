/*
 * Shows verification entries in a RecyclerView. The list is filled through addModel, addModels and
 * clear, each followed by a full refresh. onBindViewHolder turns each VerifyModel's status and
 * available values into a coloured status badge. Tapping an available row with code 1 opens
 * FaceTakePhotoActivity for a result through the hosting BaseActivity.
 */
package com.belvalor.sports.club.verify.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.common.utils.GlideImageLoader;
import com.belvalor.sports.club.verify.activity.FaceTakePhotoActivity;
import com.belvalor.sports.club.verify.model.VerifyModel;

import java.util.ArrayList;
import java.util.List;

public class VerifyListAdapter extends RecyclerView.Adapter<VerifyListAdapter.VerifyViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<VerifyModel> models;

    /**
     * The context must be a BaseActivity, because handleVerifyClick casts it to start the next
     * screen; any other Context throws ClassCastException on that click.
     */
    public VerifyListAdapter(Context context) {
        this.context = context;
        this.models = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }


    /**
     * notifyDataSetChanged rebinds every row, which also re-evaluates the divider of the row that
     * used to be last.
     */
    public void addModel(VerifyModel model) {
        models.add(model);
        notifyDataSetChanged();

    }

    public void addModels(List<VerifyModel> data) {
        models.addAll(data);
        notifyDataSetChanged();

    }

    public void clear() {
        models.clear();;
        notifyDataSetChanged();
    }

    class VerifyViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView nameText;
        TextView descText;
        RelativeLayout statusBackground;
        ImageView statusIcon;
        TextView statusText;
        View divider;

        public VerifyViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.verify_icon);
            nameText = (TextView) itemView.findViewById(R.id.verify_name);
            descText = (TextView) itemView.findViewById(R.id.verify_desc);
            statusBackground = (RelativeLayout) itemView.findViewById(R.id.verify_status_bg);
            statusIcon = (ImageView) itemView.findViewById(R.id.verify_status_icon);
            statusText = (TextView) itemView.findViewById(R.id.verify_status_text);
            divider = itemView.findViewById(R.id.verify_line);
        }
    }

    @Override
    public VerifyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = inflater.inflate(R.layout.item_my_verify, parent, false);
        return new VerifyViewHolder(root);

    }

    @Override
    public void onBindViewHolder(VerifyViewHolder holder, int position) {
        final VerifyModel model = models.get(position);
        GlideImageLoader.getInstance().loadImageWithContext(context, model.getLogoPic(), holder.icon, 0);
        holder.nameText.setText(model.getAuthName());
        holder.descText.setText(model.getAuthDesc());
        // The last row hides its divider; with 3 models, only position 2 hides it.
        if (position == models.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        // Status 1 shows a green badge with the success icon and the model's own status name; 0
        // shows a gray badge with no icon and the checking text; any negative value shows a red
        // badge with the fail icon; 100 hides the badge. Each branch sets visibility itself
        // because holders are reused for other rows.
        if (model.getStatus() == 1) {
            holder.statusBackground.setVisibility(View.VISIBLE);
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.statusBackground.setBackgroundResource(R.drawable.verify_status_bg_green);
            holder.statusIcon.setBackgroundResource(R.mipmap.verify_succ);
            holder.statusText.setText(model.getStatusName());
        } else if (model.getStatus() == 0) {
            holder.statusBackground.setVisibility(View.VISIBLE);
            holder.statusBackground.setBackgroundResource(R.drawable.verify_status_bg_gray);
            holder.statusIcon.setVisibility(View.GONE);
            holder.statusText.setText(R.string.verify_checking);
        } else if (model.getStatus() < 0) {
            holder.statusBackground.setVisibility(View.VISIBLE);
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.statusBackground.setBackgroundResource(R.drawable.verify_status_bg_red);
            holder.statusIcon.setBackgroundResource(R.mipmap.verify_fail);
            holder.statusText.setText(R.string.verify_fail);
        } else if (model.getStatus() == 100) {
            holder.statusBackground.setVisibility(View.GONE);
        }

        // Runs after the status branches, so an unavailable entry has no badge whatever its
        // status.
        if (model.getAvailable() == 0) {
            holder.statusBackground.setVisibility(View.GONE);
        }

        // A new listener is set on every bind so a reused holder acts on the model now at this
        // position; the listener captures the final model.
        holder.itemView.setOnClickListener (new View.OnClickListener (){
            @Override
            public void onClick(View view) {
                // Only available 1 reacts; 0 or any other value makes the tap do nothing.
                if (model.getAvailable() == 1) {
                    handleVerifyClick(model);
                }

            }
        });
    }

    private void handleVerifyClick(VerifyModel model) {
        // Only code 1 is handled; other codes do nothing. The model's noauthed value travels as
        // faceStatus, the key FaceShowActivity reads, with request code 1.
        switch (model.getCode()) {
            case 1: {
                Bundle bundle = new Bundle();
                bundle.putInt("faceStatus", model.getNoauthed());
                ((BaseActivity) context).navigateForResult(FaceTakePhotoActivity.class, 1, bundle);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return models.size();
    }



}
