/*
 * Shows a provider's sub-services in a RecyclerView. Each row carries its service name, player
 * type, price and description tags, and, unless hidden, the provider's contact block. Items are
 * appended with addItems and removed with clearItems, each of which refreshes the whole list. Taps
 * go four ways: the reserve button hands the model to a SubServiceClickListener, the row opens
 * ServiceDetailActivity with the item's id, and the favorite and share areas call listeners set
 * from outside. Before calling its listener, the favorite tap maps the model's certificate type
 * into the shared certificateType field, so for types other than 1 and 2 the value passed depends
 * on earlier taps.
 */
package com.belvalor.sports.club.certificateService.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.certificateService.activity.ServiceDetailActivity;
import com.belvalor.sports.club.certificateService.activity.UserServiceDetailActivity;
import com.belvalor.sports.club.certificateService.listener.ItemSelectListener;
import com.belvalor.sports.club.certificateService.model.SubServiceModel;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.utils.DensityUtils;
import com.belvalor.sports.club.common.utils.GlideImageLoader;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.favorite.listener.FavoriteActionListener;

import java.util.ArrayList;
import java.util.List;

public class SubServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SubServiceModel> items = new ArrayList<>();
    private FavoriteActionListener favoriteListener;
    private ItemSelectListener certificateListener;
    private BaseActivity activity;
    private int serviceType;
    /**
     * Fixed at construction; when true, every row hides the provider's info block and the line
     * view.
     */
    private boolean hideContact;
    private Drawable favoriteDrawable;
    private Drawable favoriteSelectedDrawable;
    /**
     * Shared by all rows and written only in the favorite click handler, where type 1 becomes 3
     * and type 2 becomes 4. Any other type leaves the value from the last such click, or 0 before
     * any click.
     */
    private int certificateType;

    public SubServiceAdapter(BaseActivity activity, int serviceType, boolean hideContact) {
        this.activity = activity;
        this.serviceType = serviceType;
        this.hideContact = hideContact;
        // Both icons get bounds here because setCompoundDrawables draws a drawable at its own
        // bounds, and a drawable without bounds would show nothing.
        favoriteDrawable = this.activity.getResources().getDrawable(R.mipmap.favorite_normal);
        favoriteDrawable.setBounds(0, 0, favoriteDrawable.getIntrinsicWidth(), favoriteDrawable.getIntrinsicHeight());
        favoriteSelectedDrawable = this.activity.getResources().getDrawable(R.mipmap.favorite_selected);
        favoriteSelectedDrawable.setBounds(0, 0, favoriteSelectedDrawable.getIntrinsicWidth(), favoriteSelectedDrawable.getIntrinsicHeight());
    }

    public void addItems(List<SubServiceModel> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the backing list itself, so any change made through it skips notifyDataSetChanged
     * and needs a notify call afterwards.
     */
    public List<SubServiceModel> getItems() {
        return items;
    }

    public void setFavoriteListener(FavoriteActionListener listener) {
        this.favoriteListener = listener;
    }

    public void setCertificateListener(ItemSelectListener listener){
        this.certificateListener = listener;
    }

    public SubServiceViewHolder createHolder(ViewGroup parent, int viewType) {
        View views = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sub_service, parent, false);
        return new SubServiceViewHolder(views);
    }

    public void bindHolder(SubServiceViewHolder vh, int pos) {
        final SubServiceModel model = items.get(pos);

        vh.bottomLayout.setVisibility(View.VISIBLE);
        // The description layout is emptied first because a recycled row still holds the tags of
        // the item it showed before. New tags are added further down only when this item's
        // sub-type list is non-null and non-empty.
        if (vh.descLayout.getChildCount() > 0) {
            vh.descLayout.removeAllViews();
        }
        vh.nameView.setText(model.getServiceTypeStr());
        vh.playerTypeView.setText(model.getPlayerTypeStr());

        // A price of -1 shows the face_to_face text instead of a number and hides both unit
        // labels; any other price shows them again (the row may be recycled).
        if (model.getServicePrice() == -1) {
            vh.priceUnitRightView.setVisibility(View.GONE);
            vh.priceUnitLeftView.setVisibility(View.GONE);

            vh.priceView.setText(R.string.face_to_face);
        } else {
            vh.priceUnitRightView.setVisibility(View.VISIBLE);
            vh.priceUnitLeftView.setVisibility(View.VISIBLE);
            vh.priceView.setText(DensityUtils.formatPrice(model.getServicePrice()));
        }

        // The reserve listener is read at click time, and the tap is ignored while none is set;
        // the whole model is passed, not just its id.
        vh.reserveButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(model);
                }
            }
        });

        vh.itemView.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                openBasicServiceDetail(model.getId(), model.getMobile());
            }
        });

        if (model.getServiceSubTypeStr() != null && model.getServiceSubTypeStr().size() > 0) {
            UiUtils.addServiceDescs(vh.descLayout, model.getServiceSubTypeStr());
        }

        // The info block and the line view are shown or hidden together, and in the same way for
        // every row, since hideContact never changes after construction.
        if (hideContact) {
            vh.infoLayout.setVisibility(View.GONE);
            vh.lineView.setVisibility(View.GONE);
        } else {
            vh.infoLayout.setVisibility(View.VISIBLE);
            vh.lineView.setVisibility(View.VISIBLE);
        }

        GlideImageLoader.getInstance().loadImageWithContext((Context) activity, (Object) model.getSavatar(), vh.headImage, 0);
        // The name falls back from real name to nickname to an empty string, so that a recycled
        // row never keeps the previous provider's name.
        if (!TextUtils.isEmpty(model.getRealName())) {
            vh.infoNameView.setText(model.getRealName());
        } else if (!TextUtils.isEmpty(model.getNickName())) {
            vh.infoNameView.setText(model.getNickName());
        } else {
            vh.infoNameView.setText("");
        }
        UiUtils.setGender(model.getGender(), vh.infoGenderView);
        UiUtils.setAge(model.getAge(), vh.infoAgeView);
        UiUtils.setServiceAddress(model.getCityName(), vh.infoAddressView);
        // The level icon uses the item's own certificate type rather than the adapter's
        // serviceType.
        UiUtils.setLevelIcon(model.getCertificateType(), model.getCertificateLevel(), vh.infoLevelView);

        // A favorite value of 1 counts as favorited. Icon and text are set in both branches
        // because a recycled row may come from a row in the other state.
        if (model.getFavorite() == 1) {
            vh.favoriteView.setCompoundDrawables(favoriteSelectedDrawable, null, null, null);
            vh.favoriteView.setText(R.string.favorite_selected);
        } else {
            vh.favoriteView.setCompoundDrawables(favoriteDrawable, null, null, null);
            vh.favoriteView.setText(R.string.favorite_normal);
        }

        // For example, a favorited model of certificate type 2 passes favorite 1, its id and 4 to
        // the listener. A model of type 5 passes whatever certificateType held from an earlier
        // tap.
        vh.favoriteClickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(model.getCertificateType() == 1){
                    certificateType = 3;
                }else if(model.getCertificateType() == 2){
                    certificateType = 4;
                }
                if (favoriteListener != null) {
                    favoriteListener.onFavoriteAction(model.getFavorite(), model.getId(),certificateType);
                }
            }
        });

        vh.shareClickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share tap passes the item's id with a certificate type of 0, unlike the
                // favorite tap, which passes the mapped type.
                if(certificateListener != null){
                    certificateListener.onItemSelected(model.getId(), 0);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void openServiceDetail(int serviceId) {
        Bundle bundle = new Bundle();
        bundle.putInt("serviceId", serviceId);
        bundle.putInt("serviceType", serviceType);
        activity.navigateTo(UserServiceDetailActivity.class, bundle);
    }

    /**
     * Only the item id goes into the bundle, under "serviceId", so the detail screen opened from a
     * row tap gets no service type.
     */
    private void openBasicServiceDetail(int serviceId, String mobile) {

        Bundle bundle = new Bundle();
        bundle.putInt("serviceId", serviceId);
        activity.navigateTo(ServiceDetailActivity.class, bundle);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates SubServiceViewHolder.
        bindHolder((SubServiceViewHolder) holder, position);
    }

    /**
     * Holds every child view of a row, looked up once at creation; bindHolder relies on all of
     * them existing in item_sub_service.
     */
    public static class SubServiceViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView nameView;
        TextView playerTypeView;
        LinearLayout descLayout;
        TextView reserveButton;
        TextView priceView;

        ImageView headImage;
        TextView infoNameView;
        TextView infoGenderView;
        TextView infoAgeView;
        TextView infoAddressView;
        ImageView infoLevelView;
        RelativeLayout infoLayout;
        View lineView;
        TextView priceUnitLeftView;
        TextView priceUnitRightView;
        LinearLayout favoriteClickLayout;
        TextView favoriteView;
        LinearLayout shareClickLayout;
        LinearLayout bottomLayout;

        public SubServiceViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            nameView = (TextView) this.itemView.findViewById(R.id.sub_service_name);
            playerTypeView = (TextView) this.itemView.findViewById(R.id.sub_service_player_format);
            descLayout = (LinearLayout) this.itemView.findViewById(R.id.sub_service_desc_layout);
            reserveButton = (TextView) this.itemView.findViewById(R.id.sub_service_reserve_button);
            priceView = (TextView) this.itemView.findViewById(R.id.sub_service_price);
            headImage = (ImageView) itemView.findViewById(R.id.sub_service_info_head_img);
            infoNameView = (TextView) itemView.findViewById(R.id.sub_service_info_name);
            infoGenderView = (TextView) itemView.findViewById(R.id.sub_service_info_gender);
            infoAgeView = (TextView) itemView.findViewById(R.id.sub_service_info_age);
            infoAddressView = (TextView) itemView.findViewById(R.id.sub_service_info_address);
            infoLevelView = (ImageView) itemView.findViewById(R.id.sub_service_info_level);
            infoLayout = (RelativeLayout) itemView.findViewById(R.id.sub_service_info);
            lineView = itemView.findViewById(R.id.sub_line);
            priceUnitLeftView = (TextView) itemView.findViewById(R.id.sub_service_price_unit_left);
            priceUnitRightView = (TextView) itemView.findViewById(R.id.sub_service_price_unit_right);
            favoriteClickLayout = (LinearLayout) this.itemView.findViewById(R.id.layout_favorite_click);
            favoriteView = (TextView) this.itemView.findViewById(R.id.layout_favorite);
            shareClickLayout = (LinearLayout) this.itemView.findViewById(R.id.layout_share_click);
            bottomLayout = (LinearLayout) itemView.findViewById(R.id.layout_bottom);
        }
    }

    /**
     * Read by the reserve button at click time, and null until setItemClickListener is called.
     */
    private SubServiceClickListener itemClickListener;

    public void setItemClickListener(SubServiceClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Receives the whole model when a row's reserve button is tapped.
     */
    public interface SubServiceClickListener {
        void onItemClick(SubServiceModel model);
    }
}
