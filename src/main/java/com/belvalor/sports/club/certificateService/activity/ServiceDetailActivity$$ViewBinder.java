/*
 * Connects each @Bind view field of ServiceDetailActivity to its view in the inflated layout, and
 * releases those fields again. ButterKnife calls bind with a Finder and the object to search in.
 * Each assignment looks up a required view by its resource id and then casts it to the field's
 * declared type. unbind sets the same eighteen fields back to null. The binder writes the
 * activity's fields directly, so those fields must stay non-private and in this package.
 */
package com.belvalor.sports.club.certificateService.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

/**
 * The bound T extends ServiceDetailActivity, so this binder also accepts a subclass of the
 * activity and fills the fields it inherits.
 */
public class ServiceDetailActivity$$ViewBinder<T extends ServiceDetailActivity>
    implements ButterKnife.ViewBinder<T>
{
    /**
     * obj is the object whose view tree is searched. Each field description string goes into the
     * exception ButterKnife throws when a required view is missing, so a layout without one of
     * these ids fails here rather than later on a null field.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T serviceDetailActivity, Object obj)
    {
        // Every line follows the same two steps: findRequiredView locates the view by id, then
        // castView checks it against the field's type. A layout edit that gives one of these ids a
        // different view class fails at this call.
        serviceDetailActivity.serviceDetailLeftIcon = (ImageView)finder.castView((View)finder.findRequiredView(obj, R.id.service_detail_left_icon, "field 'serviceDetailLeftIcon'"), R.id.service_detail_left_icon, "field 'serviceDetailLeftIcon'");
        serviceDetailActivity.serviceDetailTitle = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.service_detail_title, "field 'serviceDetailTitle'"), R.id.service_detail_title, "field 'serviceDetailTitle'");
        serviceDetailActivity.serviceDetailAvatar = (ImageView)finder.castView((View)finder.findRequiredView(obj, R.id.service_detail_avatar, "field 'serviceDetailAvatar'"), R.id.service_detail_avatar, "field 'serviceDetailAvatar'");
        serviceDetailActivity.serviceDetailName = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.service_detail_name, "field 'serviceDetailName'"), R.id.service_detail_name, "field 'serviceDetailName'");
        serviceDetailActivity.serviceDetailGender = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.service_detail_gender, "field 'serviceDetailGender'"), R.id.service_detail_gender, "field 'serviceDetailGender'");
        serviceDetailActivity.serviceDetailAge = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.service_detail_age, "field 'serviceDetailAge'"), R.id.service_detail_age, "field 'serviceDetailAge'");
        serviceDetailActivity.serviceDetailAddress = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.service_detail_address, "field 'serviceDetailAddress'"), R.id.service_detail_address, "field 'serviceDetailAddress'");
        serviceDetailActivity.serviceDetailRemarks = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.service_detail_remarks, "field 'serviceDetailRemarks'"), R.id.service_detail_remarks, "field 'serviceDetailRemarks'");
        serviceDetailActivity.serviceInfoLevel = (ImageView)finder.castView((View)finder.findRequiredView(obj, R.id.service_info_level, "field 'serviceInfoLevel'"), R.id.service_info_level, "field 'serviceInfoLevel'");
        serviceDetailActivity.serviceDetailPlayerType = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.service_detail_player_type, "field 'serviceDetailPlayerType'"), R.id.service_detail_player_type, "field 'serviceDetailPlayerType'");
        // Only the RecyclerView is bound here; the activity sets its layout manager and adapter
        // afterwards in initViews.
        serviceDetailActivity.serviceDetailSubList = (RecyclerView)finder.castView((View)finder.findRequiredView(obj, R.id.service_detail_sub_list, "field 'serviceDetailSubList'"), R.id.service_detail_sub_list, "field 'serviceDetailSubList'");
        serviceDetailActivity.serviceDetailPrice = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.service_detail_price, "field 'serviceDetailPrice'"), R.id.service_detail_price, "field 'serviceDetailPrice'");
        serviceDetailActivity.serviceDetailOther = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.service_detail_other, "field 'serviceDetailOther'"), R.id.service_detail_other, "field 'serviceDetailOther'");
        serviceDetailActivity.serviceDetailReserve = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.service_detail_reserve, "field 'serviceDetailReserve'"), R.id.service_detail_reserve, "field 'serviceDetailReserve'");
        serviceDetailActivity.serviceDetailChat = (LinearLayout)finder.castView((View)finder.findRequiredView(obj, R.id.service_detail_chat, "field 'serviceDetailChat'"), R.id.service_detail_chat, "field 'serviceDetailChat'");
        serviceDetailActivity.serviceDetailCall = (LinearLayout)finder.castView((View)finder.findRequiredView(obj, R.id.service_detail_call, "field 'serviceDetailCall'"), R.id.service_detail_call, "field 'serviceDetailCall'");
        serviceDetailActivity.serviceDetailShareIcon = (ImageView)finder.castView((View)finder.findRequiredView(obj, R.id.service_detail_share_icon, "field 'serviceDetailShareIcon'"), R.id.service_detail_share_icon, "field 'serviceDetailShareIcon'");
        serviceDetailActivity.serviceDetailFavoriteIcon = (ImageView)finder.castView((View)finder.findRequiredView(obj, R.id.service_detail_favorite_icon, "field 'serviceDetailFavoriteIcon'"), R.id.service_detail_favorite_icon, "field 'serviceDetailFavoriteIcon'");
    }

    /**
     * Nulling the fields drops the activity's references to its views. Any code that reads one of
     * these fields after unbind gets null.
     */
    @Override
    public void unbind(T serviceDetailActivity)
    {
        serviceDetailActivity.serviceDetailLeftIcon = null;
        serviceDetailActivity.serviceDetailTitle = null;
        serviceDetailActivity.serviceDetailAvatar = null;
        serviceDetailActivity.serviceDetailName = null;
        serviceDetailActivity.serviceDetailGender = null;
        serviceDetailActivity.serviceDetailAge = null;
        serviceDetailActivity.serviceDetailAddress = null;
        serviceDetailActivity.serviceDetailRemarks = null;
        serviceDetailActivity.serviceInfoLevel = null;
        serviceDetailActivity.serviceDetailPlayerType = null;
        serviceDetailActivity.serviceDetailSubList = null;
        serviceDetailActivity.serviceDetailPrice = null;
        serviceDetailActivity.serviceDetailOther = null;
        serviceDetailActivity.serviceDetailReserve = null;
        serviceDetailActivity.serviceDetailChat = null;
        serviceDetailActivity.serviceDetailCall = null;
        serviceDetailActivity.serviceDetailShareIcon = null;
        serviceDetailActivity.serviceDetailFavoriteIcon = null;
    }
}
