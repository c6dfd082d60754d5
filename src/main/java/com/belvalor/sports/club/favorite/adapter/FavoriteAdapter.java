/*
 * RecyclerView adapter for favorites that draws every row either as a service card or as a coach
 * card, chosen by one display mode for the whole list. Bound rows send taps three ways: to the
 * favorite-toggle and share callbacks given by setFavoriteListener and setServiceListener, and,
 * through the hosting BaseActivity, to a detail page or, for services, an order page. addFavorites
 * fills the list and clearFavorites empties it, and both redraw all rows. setDisplayMode does not
 * notify, so a mode change shows only after the next refresh.
 */
package com.belvalor.sports.club.favorite.adapter;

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
import com.belvalor.sports.club.common.view.RoundAngleImageView;
import com.belvalor.sports.club.favorite.listener.FavoriteActionListener;
import com.belvalor.sports.club.favorite.model.FavoriteModel;
import com.belvalor.sports.club.order.activity.ServiceOrderActivity;

import java.util.ArrayList;
import java.util.List;

public class FavoriteAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private List<FavoriteModel> favorites;
    private Context context;
    private int displayMode; // 显示模式：1.服务列表模式 2.教练列表模式
    private Drawable normalIcon;
    private Drawable selectedIcon;
    private FavoriteActionListener favoriteListener;
    private ItemSelectListener serviceListener;
    /**
     * Type code sent with a service favorite action; it is written only in the service row's
     * favorite click handler and keeps its value between taps.
     */
    private int clickedType;

    public FavoriteAdapter(Context context) {
        this.context = context;
        favorites = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        normalIcon = context.getResources().getDrawable(R.mipmap.favorite_normal);
        // setCompoundDrawables draws with the drawable's own bounds, so both icons get their
        // intrinsic size here; with empty bounds they would not be drawn.
        normalIcon.setBounds(0, 0, normalIcon.getIntrinsicWidth(), normalIcon.getIntrinsicHeight());
        selectedIcon = context.getResources().getDrawable(R.mipmap.favorite_selected);
        selectedIcon.setBounds(0, 0, selectedIcon.getIntrinsicWidth(), selectedIcon.getIntrinsicHeight());
    }

    /**
     * 设置列表显示模式
     *
     * @param mode 具体值分别代表 1.服务列表模式 2.教练列表模式
     */
    public void setDisplayMode(int mode) {
        displayMode = mode;
    }

    /**
     * 获取列表显示模式
     */
    public int getDisplayMode() {
        return displayMode;
    }

    /**
     * 添加收藏
     *
     * @param fs 收藏列表
     */
    public void addFavorites(List<FavoriteModel> fs) {
        // Appends, so reloading without calling clearFavorites first shows the old rows as well.
        favorites.addAll(fs);
        notifyDataSetChanged();
    }

    /**
     * 清除收藏
     */
    public void clearFavorites() {
        favorites.clear();
        notifyDataSetChanged();
    }

    /**
     * 获取收藏列表
     */
    public List<FavoriteModel> getFavorites() {
        // Returns the adapter's own list, so a caller's changes reach the rows without a notify.
        return favorites;
    }

    /**
     * 设置收藏点击事件监听
     *
     * @param l 监听器
     */
    public void setFavoriteListener(FavoriteActionListener l) {
        favoriteListener = l;
    }

    /**
     * 设置分享点击事件监听
     *
     * @param l 监听器
     */
    public void setServiceListener(ItemSelectListener l) {
        serviceListener = l;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same type, so all rows switch layout together with
        // displayMode.
        return displayMode;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // For a mode other than 1 or 2, no layout matches and holder stays null.
        RecyclerView.ViewHolder holder = null;
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_sub_service, parent, false);
            holder = new ServiceViewHolder(view);
        } else if (viewType == 2) {
            View view = inflater.inflate(R.layout.item_cerificate_info, parent, false);
            holder = new UserViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Final so the click handlers created below capture this row's item instead of looking up
        // the position later.
        final FavoriteModel favorite = favorites.get(position);
        // Marks each bound item as favorited before the click handlers below read its state.
        favorite.setFavorite(1);

        if (getItemViewType(position) == 1) {
            ServiceViewHolder serviceHolder = (ServiceViewHolder) holder;
            serviceHolder.bottomLayout.setVisibility(View.VISIBLE);
            // Recycled holders still carry the previous item's description views, so these are
            // cleared before new ones are added.
            if (serviceHolder.descLayout.getChildCount() > 0) {
                serviceHolder.descLayout.removeAllViews();
            }
            serviceHolder.serviceName.setText(favorite.getServiceTypeStr());
            serviceHolder.playerFormat.setText(favorite.getPlayerTypeStr());
            // A price of -1 shows the face-to-face text with both unit labels hidden; any other
            // value is formatted with the units shown.
            if (favorite.getServicePrice() == -1) {
                serviceHolder.priceUnitRight.setVisibility(View.GONE);
                serviceHolder.priceUnitLeft.setVisibility(View.GONE);
                serviceHolder.price.setText(R.string.face_to_face);
            } else {
                serviceHolder.priceUnitRight.setVisibility(View.VISIBLE);
                serviceHolder.priceUnitLeft.setVisibility(View.VISIBLE);
                serviceHolder.price.setText(DensityUtils.formatPrice(favorite.getServicePrice()));
            }

            // The reserve button goes to the order page; tapping elsewhere on the card opens the
            // service detail with type 0.
            serviceHolder.reserveButton.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    openServiceOrder(favorite);
                }
            });
            serviceHolder.itemView.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    // 打开服务详情页面
                    openDetail(favorite.getId(), 0, ServiceDetailActivity.class);
                }
            });

            // Descriptions are added only for a non-empty list; a null list leaves descLayout
            // empty after the clear above.
            if (favorite.getServiceSubTypeStr() != null && favorite.getServiceSubTypeStr().size() > 0) {
                UiUtils.addServiceDescs(serviceHolder.descLayout, favorite.getServiceSubTypeStr());
            }
            GlideImageLoader.getInstance().loadImageWithContext(context, favorite.getSavatar(),
                serviceHolder.headImage, 0);
            // The name falls back from real name to nickname; the empty string clears text left
            // over from a recycled row.
            if (!TextUtils.isEmpty(favorite.getRealName())) {
                serviceHolder.nameText.setText(favorite.getRealName());
            } else if (!TextUtils.isEmpty(favorite.getNickName())) {
                serviceHolder.nameText.setText(favorite.getNickName());
            } else {
                serviceHolder.nameText.setText("");
            }
            UiUtils.setGender(favorite.getGender(), serviceHolder.genderText);
            UiUtils.setAge(favorite.getAge(), serviceHolder.ageText);
            UiUtils.setServiceAddress(favorite.getCityName(), serviceHolder.addressText);
            UiUtils.setLevelIcon(favorite.getCertificateType(), favorite.getCertificateLevel(),
                serviceHolder.levelImage);

            // The icon and text are fixed to the favorited state, matching the flag set at the top
            // of this method.
            serviceHolder.favoriteText.setCompoundDrawables(selectedIcon, null, null, null);
            serviceHolder.favoriteText.setText(R.string.favorite_selected);
            serviceHolder.favoriteClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Certificate type 1 sends code 3 and type 2 sends code 4. Any other type
                    // reuses whatever clickedType held from an earlier tap, which is 0 before any
                    // tap. The service id, not the owner's uid, goes to the listener.
                    if (favorite.getCertificateType() == 1) clickedType = 3;
                    else if (favorite.getCertificateType() == 2) clickedType = 4;
                    if (favoriteListener != null)
                        favoriteListener.onFavoriteAction(favorite.getFavorite(), favorite.getId(), clickedType);
                }
            });
            serviceHolder.shareClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Share passes the service id with type 0, the same pairing used for the
                    // service detail page.
                    if (serviceListener != null)
                        serviceListener.onItemSelected(favorite.getId(), 0);
                }
            });
        } else if (getItemViewType(position) == 2) {
            UserViewHolder userHolder = (UserViewHolder) holder;
            userHolder.bottomLayout.setVisibility(View.VISIBLE);
            // The cast requires the context to be a BaseActivity; openDetail and openServiceOrder
            // rely on the same.
            GlideImageLoader.getInstance().loadImageWithPlaceholder((BaseActivity) context,
                favorite.getSavatar(), userHolder.avatar, 0);
            if (!TextUtils.isEmpty(favorite.getRealName())) {
                userHolder.nameText.setText(favorite.getRealName());
            } else if (!TextUtils.isEmpty(favorite.getNickName())) {
                userHolder.nameText.setText(favorite.getNickName());
            } else {
                userHolder.nameText.setText("");
            }
            // Location and age go through format-string resources, with the city name and age as
            // arguments.
            userHolder.locationText.setText(context.getString(R.string.service_location,
                favorite.getCityName()));
            userHolder.ageText.setText(context.getString(R.string.how_old, favorite.getAge()));
            if (!TextUtils.isEmpty(favorite.getRemarks())) {
                userHolder.remarkText.setVisibility(View.VISIBLE);
                userHolder.remarkText.setText(favorite.getRemarks());
            } else {
                userHolder.remarkText.setVisibility(View.GONE);
            }
            // Gender 1 shows the man string; every other value shows the woman string.
            userHolder.genderText.setText(context.getString(favorite.getGender() == 1 ? R.string.man :
                R.string.woman));
            UiUtils.setLevelIcon(favorite.getCertificateType(), favorite.getCertificateLevel(), userHolder.levelImage);

            userHolder.favoriteText.setCompoundDrawables(selectedIcon, null, null, null);
            userHolder.favoriteText.setText(R.string.favorite_selected);

            // Coach cards open the coach detail page keyed by the owner's uid and certificate
            // type, not by the favorite id.
            userHolder.itemView.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    // 打开教练详情页面
                    openDetail(favorite.getUid(), favorite.getCertificateType(), UserServiceDetailActivity.class);
                }
            });
            userHolder.favoriteClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike service rows, the certificate type itself is sent as the action type,
                    // together with the uid.
                    if (favoriteListener != null)
                        favoriteListener.onFavoriteAction(favorite.getFavorite(), favorite.getUid(),
                            favorite.getCertificateType());
                }
            });
            userHolder.shareClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Share for a coach sends the uid and certificate type.
                    if (serviceListener != null)
                        serviceListener.onItemSelected(favorite.getUid(), favorite.getCertificateType());
                }
            });
        }
    }

    /**
     * 预约服务
     *
     * @param favorite 选中的收藏服务
     */
    private void openServiceOrder(FavoriteModel favorite) {
        // Copies the favorite's service and owner fields into a SubServiceModel for the order page
        // and marks it favorited; fields that are not copied keep SubServiceModel's defaults.
        SubServiceModel s = new SubServiceModel();
        s.setId(favorite.getId());
        s.setServicePrice(favorite.getServicePrice());
        s.setServiceDesc(favorite.getServiceDesc());
        s.setUid(favorite.getUid());
        s.setServiceType(favorite.getServiceType());
        s.setCertificateType(favorite.getCertificateType());
        s.setPlayerType(favorite.getPlayerType());
        s.setPlayerTypeStr(favorite.getPlayerTypeStr());
        s.setServiceTypeStr(favorite.getServiceTypeStr());
        s.setCityName(favorite.getCityName());
        s.setCertificateLevel(favorite.getCertificateLevel());
        s.setCertificateLevelName(favorite.getCertificateLevelName());
        s.setAge(favorite.getAge());
        s.setAvatar(favorite.getAvatar());
        s.setSavatar(favorite.getSavatar());
        s.setGender(favorite.getGender());
        s.setRealName(favorite.getRealName());
        s.setNickName(favorite.getNickName());
        s.setRemarks(favorite.getRemarks());
        s.setServiceSubTypeStr(favorite.getServiceSubTypeStr());
        s.setServiceSubTypeMap(favorite.getServiceSubTypeMap());
        s.setServiceSubType(favorite.getServiceSubType());
        s.setMobile(favorite.getMobile());
        s.setFavorite(1);
        Bundle extras = new Bundle();
        // The order page reads the model under serviceModel and the certificate type under
        // serviceType.
        extras.putSerializable("serviceModel", s);
        extras.putInt("serviceType", s.getCertificateType());
        ((BaseActivity) context).navigateTo(ServiceOrderActivity.class, extras);
    }

    @Override
    public int getItemCount() {
        return favorites.size();
    }

    // 打开服务或教练详情
    private void openDetail(int id, int type, Class t) {
        Bundle extras = new Bundle();
        // Detail pages read serviceId and serviceType: for services these are the service id and
        // type 0, for coaches the uid and certificate type.
        extras.putInt("serviceId", id);
        extras.putInt("serviceType", type);
        ((BaseActivity) context).navigateTo(t, extras);
    }

    /**
     * Holder for item_sub_service; its views are looked up once here and reused across binds.
     */
    class ServiceViewHolder extends RecyclerView.ViewHolder {
        TextView serviceName;
        TextView playerFormat;
        LinearLayout descLayout;
        TextView reserveButton;
        TextView price;
        ImageView headImage;
        TextView nameText;
        TextView genderText;
        TextView ageText;
        TextView addressText;
        ImageView levelImage;
        RelativeLayout infoLayout;
        View line;
        TextView priceUnitLeft;
        TextView priceUnitRight;
        LinearLayout favoriteClick;
        TextView favoriteText;
        LinearLayout shareClick;
        LinearLayout bottomLayout;

        public ServiceViewHolder(View itemView) {
            super(itemView);
            serviceName = (TextView) itemView.findViewById(R.id.sub_service_name);
            playerFormat = (TextView) itemView.findViewById(R.id.sub_service_player_format);
            descLayout = (LinearLayout) itemView.findViewById(R.id.sub_service_desc_layout);
            reserveButton = (TextView) itemView.findViewById(R.id.sub_service_reserve_button);
            price = (TextView) itemView.findViewById(R.id.sub_service_price);
            headImage = (ImageView) itemView.findViewById(R.id.sub_service_info_head_img);
            nameText = (TextView) itemView.findViewById(R.id.sub_service_info_name);
            genderText = (TextView) itemView.findViewById(R.id.sub_service_info_gender);
            ageText = (TextView) itemView.findViewById(R.id.sub_service_info_age);
            addressText = (TextView) itemView.findViewById(R.id.sub_service_info_address);
            levelImage = (ImageView) itemView.findViewById(R.id.sub_service_info_level);
            infoLayout = (RelativeLayout) itemView.findViewById(R.id.sub_service_info);
            line = itemView.findViewById(R.id.sub_line);
            priceUnitLeft = (TextView) itemView.findViewById(R.id.sub_service_price_unit_left);
            priceUnitRight = (TextView) itemView.findViewById(R.id.sub_service_price_unit_right);
            favoriteClick = (LinearLayout) itemView.findViewById(R.id.layout_favorite_click);
            favoriteText = (TextView) itemView.findViewById(R.id.layout_favorite);
            shareClick = (LinearLayout) itemView.findViewById(R.id.layout_share_click);
            bottomLayout = (LinearLayout) itemView.findViewById(R.id.layout_bottom);
        }
    }

    /**
     * Holder for the coach card layout item_cerificate_info, which shares the favorite, share and
     * bottom bar ids with the service card.
     */
    class UserViewHolder extends RecyclerView.ViewHolder {
        RoundAngleImageView avatar;
        ImageView levelImage;
        TextView genderText;
        TextView nameText;
        TextView ageText;
        TextView locationText;
        TextView remarkText;
        LinearLayout favoriteClick;
        TextView favoriteText;
        LinearLayout shareClick;
        LinearLayout bottomLayout;

        public UserViewHolder(View itemView) {
            super(itemView);
            avatar = (RoundAngleImageView) itemView.findViewById(R.id.cor_avatar);
            levelImage = (ImageView) itemView.findViewById(R.id.cor_level);
            genderText = (TextView) itemView.findViewById(R.id.cor_gender);
            nameText = (TextView) itemView.findViewById(R.id.cor_name);
            ageText = (TextView) itemView.findViewById(R.id.cor_age);
            locationText = (TextView) itemView.findViewById(R.id.cor_location);
            remarkText = (TextView) itemView.findViewById(R.id.cor_remark);
            favoriteClick = (LinearLayout) itemView.findViewById(R.id.layout_favorite_click);
            favoriteText = (TextView) itemView.findViewById(R.id.layout_favorite);
            shareClick = (LinearLayout) itemView.findViewById(R.id.layout_share_click);
            bottomLayout = (LinearLayout) itemView.findViewById(R.id.layout_bottom);
        }
    }
}
