/*
 * Shows a list of certified service providers in a RecyclerView and sends each tap on a row to the
 * right place. Rows are appended with addServices and dropped with clearServices, and each of
 * these refreshes the whole list. bindHolder fills one row from its model: avatar, name, city,
 * age, remark, gender, level icon and favorite state. A tap on the row opens the provider's detail
 * screen, while the favorite and share areas hand the model's uid and certificate type to
 * listeners set from outside. serviceType is shared by all rows and feeds both the level icon and
 * the detail screen's bundle.
 */
package com.belvalor.sports.club.certificateService.adapter;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.certificateService.activity.UserServiceDetailActivity;
import com.belvalor.sports.club.certificateService.listener.ItemSelectListener;
import com.belvalor.sports.club.certificateService.model.CertServiceModel;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.utils.GlideImageLoader;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.view.RoundAngleImageView;
import com.belvalor.sports.club.favorite.listener.FavoriteActionListener;

import java.util.ArrayList;
import java.util.List;

public class CertServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseActivity activity;
    private List<CertServiceModel> serviceList;
    private Drawable favoriteDrawable;
    private Drawable favoriteSelectedDrawable;
    private FavoriteActionListener favoriteListener;
    private ItemSelectListener certificateListener;
    /**
     * Set through setServiceType; rows bound before that call use 0 for both the level icon and
     * the detail bundle.
     */
    private int serviceType;

    public CertServiceAdapter(BaseActivity activity) {
        this.activity = activity;
        serviceList = new ArrayList<>();
        // Both icons get bounds here because setCompoundDrawables draws a drawable at its own
        // bounds, and a drawable without bounds would show nothing.
        favoriteDrawable = this.activity.getResources().getDrawable(R.mipmap.favorite_normal);
        favoriteDrawable.setBounds(0, 0, favoriteDrawable.getIntrinsicWidth(), favoriteDrawable.getIntrinsicHeight());
        favoriteSelectedDrawable = this.activity.getResources().getDrawable(R.mipmap.favorite_selected);
        favoriteSelectedDrawable.setBounds(0, 0, favoriteSelectedDrawable.getIntrinsicWidth(), favoriteSelectedDrawable.getIntrinsicHeight());
    }

    public void setServiceType(int serviceType){
        this.serviceType = serviceType;
    }

    public void addServices(List<CertServiceModel> list) {
        serviceList.addAll(list);
        notifyDataSetChanged();
    }

    public void clearServices() {
        this.serviceList.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the backing list itself, so any change made through it skips notifyDataSetChanged
     * and needs a notify call afterwards.
     */
    public List<CertServiceModel> getServices() {
        return serviceList;
    }

    public void setFavoriteListener(FavoriteActionListener listener) {
        this.favoriteListener = listener;
    }

    public void setCertificateListener(ItemSelectListener listener) {
        this.certificateListener = listener;
    }

    public CertServiceViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cerificate_info, parent, false);
        return new CertServiceViewHolder(v);
    }

    public void bindHolder(CertServiceViewHolder viewHolder, int position) {
        // 绑定数据到holder
        final CertServiceModel model = serviceList.get(position);

        viewHolder.bottomLayout.setVisibility(View.VISIBLE);

        GlideImageLoader.getInstance().loadImageWithContext(activity,model.getSavatar(),viewHolder.avatarView,0);
        // The name falls back from real name to nickname to an empty string. The empty case is set
        // explicitly so that a recycled row does not keep the previous provider's name.
        if (!TextUtils.isEmpty(model.getRealName())) {
            viewHolder.nameView.setText(model.getRealName());
        } else if (!TextUtils.isEmpty(model.getNickName())) {
            viewHolder.nameView.setText(model.getNickName());
        } else {
            viewHolder.nameView.setText("");
        }
        viewHolder.locationView.setText(activity.getString(R.string.service_location, model.getCityName()));
        viewHolder.ageView.setText(activity.getString(R.string.how_old, model.getAge()));

        // A certificate begin time above zero shows the certificate year together with the
        // remarks. Otherwise only the remarks are shown, or the temp_no text when they are empty.
        if(model.getCertificateBeginTime() > 0){
            viewHolder.remarkView.setText(activity.getString(R.string.working_time_format, model.getCertificateYear(), model.getRemarks()));
        }else{
            viewHolder.remarkView.setText(TextUtils.isEmpty(model.getRemarks()) ? activity.getString(R.string.temp_no) : model.getRemarks());
        }
        // Only a gender of 1 shows the man text; any other value, 0 included, shows the woman
        // text.
        viewHolder.genderView.setText(model.getGender() == 1 ? activity.getString(R.string.man) : activity.getString(R.string.woman));
        UiUtils.setLevelIcon(this.serviceType, model.getCertificateLevel(), viewHolder.levelView);

        // A favorite value of 1 counts as favorited. Both the icon and the text are set in each
        // branch because the row may be recycled from a row in the other state.
        if(model.getFavorite() == 1){
            viewHolder.favoriteView.setCompoundDrawables(favoriteSelectedDrawable, null, null, null);
            viewHolder.favoriteView.setText(R.string.favorite_selected);
        }else{
            viewHolder.favoriteView.setCompoundDrawables(favoriteDrawable, null, null, null);
            viewHolder.favoriteView.setText(R.string.favorite_normal);
        }

        // Each bind installs new listeners that capture this row's model, so a recycled holder
        // always acts on the item it now shows.
        viewHolder.itemView.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                openServiceDetail(model.getUid());
            }
        });

        viewHolder.favoriteClickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setFavoriteListener may be called after
                // the rows are bound; with no listener set, the tap does nothing.
                if (favoriteListener != null) {
                    favoriteListener.onFavoriteAction(model.getFavorite(), model.getUid(), model.getCertificateType());
                }
            }
        });

        viewHolder.shareClickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(certificateListener != null){
                    certificateListener.onItemSelected(model.getUid(), model.getCertificateType());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return serviceList.size();
    }

    /**
     * The detail screen gets the provider's uid under "serviceId" and this adapter's serviceType
     * under "serviceType".
     */
    private void openServiceDetail(int userId) {
        Bundle bundle = new Bundle();
        bundle.putInt("serviceId", userId);
        bundle.putInt("serviceType", serviceType);
        activity.navigateTo(UserServiceDetailActivity.class, bundle);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CertServiceViewHolder.
        bindHolder((CertServiceViewHolder) holder, position);
    }

    /**
     * Looks up each child view of the row once, when the holder is created, so that binding only
     * has to set values.
     */
    public static class CertServiceViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        RoundAngleImageView avatarView;
        ImageView levelView;
        TextView genderView;
        TextView nameView;
        TextView ageView;
        TextView locationView;
        TextView remarkView;
        LinearLayout favoriteClickLayout;
        TextView favoriteView;
        LinearLayout shareClickLayout;
        LinearLayout bottomLayout;

        public CertServiceViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            avatarView = (RoundAngleImageView) this.itemView.findViewById(R.id.cor_avatar);
            levelView = (ImageView) this.itemView.findViewById(R.id.cor_level);
            genderView = (TextView) this.itemView.findViewById(R.id.cor_gender);
            nameView = (TextView) this.itemView.findViewById(R.id.cor_name);
            ageView = (TextView) this.itemView.findViewById(R.id.cor_age);
            locationView = (TextView) this.itemView.findViewById(R.id.cor_location);
            remarkView = (TextView) this.itemView.findViewById(R.id.cor_remark);
            favoriteClickLayout = (LinearLayout) this.itemView.findViewById(R.id.layout_favorite_click);
            favoriteView = (TextView) this.itemView.findViewById(R.id.layout_favorite);
            shareClickLayout = (LinearLayout) this.itemView.findViewById(R.id.layout_share_click);
            bottomLayout = (LinearLayout) itemView.findViewById(R.id.layout_bottom);
        }
    }
}
