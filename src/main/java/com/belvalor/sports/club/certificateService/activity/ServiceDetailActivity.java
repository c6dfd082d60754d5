/*
 * Shows one referee or coach service and lets the user reserve it, chat, call, share it or toggle
 * it as a favorite. initViews wires the listeners, builds the presenters and the sub-service list,
 * shows a loading dialog and starts SubServiceDetailPresenter's load. The result arrives in
 * showSubServiceDetail, which stores the SubServiceModel in serviceModel and fills the views.
 * Clicks, reservation, calling and the favorite callbacks all read that shared field. Calling and
 * sharing may first pass through a runtime permission request, which onRequestPermissionsResult
 * resumes by its request code.
 */
package com.belvalor.sports.club.certificateService.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.certificateService.adapter.CheckableStringAdapter;
import com.belvalor.sports.club.certificateService.model.SubServiceModel;
import com.belvalor.sports.club.certificateService.presenter.SubServiceDetailPresenter;
import com.belvalor.sports.club.certificateService.view.SubServiceDetailView;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.EventMessage;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.common.utils.DensityUtils;
import com.belvalor.sports.club.common.utils.GlideImageLoader;
import com.belvalor.sports.club.common.utils.RongHelper;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.common.view.LoadingDialog;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.common.view.NoScrollLinearLayoutManager;
import com.belvalor.sports.club.favorite.model.FavoriteModel;
import com.belvalor.sports.club.favorite.presenter.FavoritePresenter;
import com.belvalor.sports.club.favorite.view.FavoriteView;
import com.belvalor.sports.club.order.activity.ServiceOrderActivity;
import com.belvalor.sports.club.share.helper.ShareHelper;
import com.belvalor.sports.club.share.popup.SharePopup;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ServiceDetailActivity extends BaseActivity implements SubServiceDetailView, FavoriteView {

    @Bind(R.id.service_detail_left_icon)
    ImageView serviceDetailLeftIcon;
    @Bind(R.id.service_detail_title)
    TextView serviceDetailTitle;
    @Bind(R.id.service_detail_avatar)
    ImageView serviceDetailAvatar;
    @Bind(R.id.service_detail_name)
    TextView serviceDetailName;
    @Bind(R.id.service_detail_gender)
    TextView serviceDetailGender;
    @Bind(R.id.service_detail_age)
    TextView serviceDetailAge;
    @Bind(R.id.service_detail_address)
    TextView serviceDetailAddress;
    @Bind(R.id.service_detail_remarks)
    TextView serviceDetailRemarks;
    @Bind(R.id.service_info_level)
    ImageView serviceInfoLevel;
    @Bind(R.id.service_detail_player_type)
    TextView serviceDetailPlayerType;
    @Bind(R.id.service_detail_sub_list)
    RecyclerView serviceDetailSubList;
    @Bind(R.id.service_detail_price)
    TextView serviceDetailPrice;
    @Bind(R.id.service_detail_other)
    TextView serviceDetailOther;
    @Bind(R.id.service_detail_reserve)
    TextView serviceDetailReserve;
    @Bind(R.id.service_detail_chat)
    LinearLayout serviceDetailChat;
    @Bind(R.id.service_detail_call)
    LinearLayout serviceDetailCall;
    @Bind(R.id.service_detail_share_icon)
    ImageView serviceDetailShareIcon;
    @Bind(R.id.service_detail_favorite_icon)
    ImageView serviceDetailFavoriteIcon;
    private SubServiceDetailPresenter presenter;
    private LoadingDialog loadingDialog;
    /**
     * Read in initData and returned by getServiceId. It is also used as the share relation id, and
     * reserveService writes it into the model's id.
     */
    private int serviceId;
    private SubServiceModel serviceModel;
    private CheckableStringAdapter subAdapter;
    private AlertDialog callDialog;
    private SharePopup sharePopup;
    private FavoritePresenter favoritePresenter;
    /**
     * Holds 0 until a favorite click on a type 1 or type 2 model. For any other certificate type,
     * the value left by the previous click is sent again.
     */
    private int favoriteType;
    /**
     * This must stay distinct from ShareHelper.PERMISSION_REQUEST_CODE, the other request code
     * handled in onRequestPermissionsResult.
     */
    private final static int CALL_PERMISSION_REQUEST_CODE = 40001;
    /**
     * Every case except back and share reads serviceModel. That field is set only by
     * showSubServiceDetail, so these buttons do nothing until the detail has loaded.
     */
    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            if (serviceModel == null && v.getId() != R.id.service_detail_left_icon && v.getId() != R.id.service_detail_share_icon) {
                return;
            }
            switch (v.getId()) {
                case R.id.service_detail_left_icon:
                    closeActivity();
                    break;
                case R.id.service_detail_reserve:
                    reserveService(serviceModel);
                    break;
                case R.id.service_detail_chat:
                    // The uid is turned into a string by appending it to an empty string, because
                    // the chat is started with a string user id.
                    RongHelper.requireInstance().startPrivateChat2(ServiceDetailActivity.this, serviceModel.getUid() + "", serviceModel.getRealName());
                    break;
                case R.id.service_detail_call:
                    // This listener is handed to the dialog, so the dialog's clicks come back to
                    // onViewClick. The R.id.call case below dismisses the stored callDialog, so it
                    // depends on this case having run first.
                    callDialog = UiUtils.createCallDialog(ServiceDetailActivity.this, serviceModel.getMobile(), this);
                    callDialog.show();
                    break;
                case R.id.call:
                    callDialog.dismiss();
                    callPhone();
                    break;
                case R.id.service_detail_share_icon:
                    showSharePopup();
                    break;
                case R.id.service_detail_favorite_icon:
                    // certificate type 1 is a referee, 2 a coach
                    if (serviceModel.getCertificateType() == 1) {
                        favoriteType = 3;
                    } else if (serviceModel.getCertificateType() == 2) {
                        favoriteType = 4;
                    }
                    // Passes the current favorite flag, where 1 means favorited, as in
                    // showSubServiceDetail's icon choice. The outcome comes back through
                    // onFavoriteAdded, onFavoriteRemoved or one of the failure callbacks.
                    favoritePresenter.onFavoriteAction(serviceModel.getFavorite(), serviceModel.getId(), favoriteType);
                    break;
            }
        }
    };

    @Override
    public void initViews() {
        StatusBarHelper.setColor(this, getResources().getColor(R.color.color_222c38));
        serviceDetailLeftIcon.setImageResource(R.mipmap.back_icon_white);
        serviceDetailLeftIcon.setOnClickListener(clickListener);
        serviceDetailFavoriteIcon.setOnClickListener(clickListener);
        serviceDetailShareIcon.setOnClickListener(clickListener);
        presenter = new SubServiceDetailPresenter(this, this);
        sharePopup = new SharePopup(this);
        favoritePresenter = new FavoritePresenter(this, this);
        loadingDialog = LoadingDialog.create(this);
        subAdapter = new CheckableStringAdapter(this);
        serviceDetailSubList.setLayoutManager(new NoScrollLinearLayoutManager(this));
        serviceDetailSubList.setAdapter(subAdapter);
        // The dialog is shown before the request is made. Each view callback for the load (detail,
        // message, no network, expired session) dismisses it.
        loadingDialog.show();
        presenter.loadSubServiceDetail();
        // Reserve, call and chat get their listeners only after the load starts. The null check in
        // clickListener keeps them inert until the detail arrives.
        serviceDetailReserve.setOnClickListener(clickListener);
        serviceDetailCall.setOnClickListener(clickListener);
        serviceDetailChat.setOnClickListener(clickListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // If the bundle has no serviceId key, getInt returns 0 and that id is what getServiceId
        // reports.
        this.serviceId = savedInstanceState.getInt("serviceId");
    }

    @Override
    public void onNoNetwork() {
        loadingDialog.dismiss();
        UiUtils.showToast(getString(R.string.not_network));
    }

    @Override
    public void showMessage(Object... args) {
        loadingDialog.dismiss();
        // args[0] is a code and args[1] the text, as in onFavoriteAddFailed's (10, text). Callers
        // must pass at least two arguments with a String second one, or the cast or index fails.
        UiUtils.showToast((String) args[1]);
    }

    @Override
    public void dismissLoading() {
        loadingDialog.dismiss();
        // An expired session swaps the loading dialog for SessionExpiredDialog.
        SessionExpiredDialog.create(this).show();
    }

    @Override
    public void showSubServiceDetail(SubServiceModel serviceModel) {
        loadingDialog.dismiss();
        this.serviceModel = serviceModel;
        // Only types 2 and 1 set a title. Any other type leaves whatever title text the layout
        // already has.
        if (serviceModel.getCertificateType() == 2) {
            serviceDetailTitle.setText(R.string.coach_service);
        } else if (serviceModel.getCertificateType() == 1) {
            serviceDetailTitle.setText(R.string.referee_service);
        }
        GlideImageLoader.getInstance().loadImage(this, serviceModel.getSavatar(), serviceDetailAvatar);
        serviceDetailName.setText(serviceModel.getRealName());
        if (serviceModel.getFavorite() == 1) {
            serviceDetailFavoriteIcon.setImageResource(R.mipmap.favorite_selected_detail);
        } else {
            serviceDetailFavoriteIcon.setImageResource(R.mipmap.favorite_normal_detail);
        }
        UiUtils.setGender(serviceModel.getGender(), serviceDetailGender);
        UiUtils.setAge(serviceModel.getAge(), serviceDetailAge);
        UiUtils.setServiceAddress(serviceModel.getCityName(), serviceDetailAddress);
        UiUtils.setLevelIcon(serviceModel.getCertificateType(), serviceModel.getCertificateLevel(), serviceInfoLevel);
        // With a start time, the text joins getCertificateYear and the remarks through
        // working_time_format. Without one, it shows the remarks, or the temp_no text when they
        // are empty.
        if (serviceModel.getCertificateBeginTime() > 0) {
            serviceDetailRemarks.setText(getString(R.string.working_time_format, serviceModel.getCertificateYear(), serviceModel.getRemarks()));
        } else {
            serviceDetailRemarks.setText(TextUtils.isEmpty(serviceModel.getRemarks()) ? getString(R.string.temp_no) : serviceModel.getRemarks());
        }
        // Without a certificate start time, this sets the text again. A non-empty remark is
        // therefore shown as-is, and an empty one hides the view.
        if (serviceModel.getCertificateBeginTime() > 0) {
            serviceDetailRemarks.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(serviceModel.getRemarks())) {
            serviceDetailRemarks.setVisibility(View.VISIBLE);
            serviceDetailRemarks.setText(serviceModel.getRemarks());
        } else {
            serviceDetailRemarks.setVisibility(View.GONE);
        }
        serviceDetailPlayerType.setText(serviceModel.getPlayerTypeStr() + "/" + serviceModel.getServiceTypeStr());
        // An empty subtype leaves the list at its layout visibility and the adapter untouched.
        if (!TextUtils.isEmpty(serviceModel.getServiceSubType())) {
            serviceDetailSubList.setVisibility(View.VISIBLE);
            showSubServices(serviceModel);
        }
        // A price of -1 means the price is agreed face to face.
        serviceDetailPrice.setText(serviceModel.getServicePrice() == -1 ? getString(R.string.face_to_face)
                : getString(R.string.price_unit_format, DensityUtils.formatPrice(serviceModel.getServicePrice())));
        if (!TextUtils.isEmpty(serviceModel.getServiceDesc())) {
            serviceDetailOther.setText(serviceModel.getServiceDesc());
        } else {
            serviceDetailOther.setText(R.string.pitera);
        }
    }

    /**
     * Turns the subtype key string into display labels through getServiceSubTypeMap. For example,
     * "1,3" splits into "1" and "3" and each is looked up, while a lone key "2" is looked up
     * whole. A key absent from the map adds whatever the map returns for it.
     */
    private void showSubServices(SubServiceModel serviceModel) {
        List<String> subs = new ArrayList<>();
        String[] dataArray = null;
        // sub types may be separated by ASCII or full-width commas
        if (serviceModel.getServiceSubType().contains(",")) {
            dataArray = serviceModel.getServiceSubType().split(",");
        } else if (serviceModel.getServiceSubType().contains("，")) {
            dataArray = serviceModel.getServiceSubType().split("，");
        } else {
            subs.add(serviceModel.getServiceSubTypeMap().get(serviceModel.getServiceSubType()));
        }
        // A string made only of separators, such as ",", splits to an empty array because split
        // drops trailing empty strings. subs then stays empty and the list is hidden below. The
        // single-key branch always adds one entry, so the list stays shown there.
        if (dataArray != null && dataArray.length > 0) {
            for (String key : dataArray) {
                subs.add(serviceModel.getServiceSubTypeMap().get(key));
            }
        }
        if (subs.size() > 0) {
            // Clearing first keeps a repeated detail load from appending the same rows twice.
            subAdapter.clearItems();
            subAdapter.addItems(subs);
        } else {
            serviceDetailSubList.setVisibility(View.GONE);
        }
    }

    @Override
    public int getServiceId() {
        return serviceId;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A detail that arrives after the screen is closed is dropped.
        presenter.detach();
    }

    /**
     * It is called with serviceModel itself, so these setters write the loaded values back onto
     * the same object before it is serialized.
     */
    private void reserveService(SubServiceModel subServiceModel) {
        subServiceModel.setAvatar(serviceModel.getAvatar());
        subServiceModel.setRealName(serviceModel.getRealName());
        subServiceModel.setGender(serviceModel.getGender());
        subServiceModel.setCertificateLevel(serviceModel.getCertificateLevel());
        subServiceModel.setAge(serviceModel.getAge());
        subServiceModel.setRemarks(serviceModel.getRemarks());
        subServiceModel.setCityName(serviceModel.getCityName());
        subServiceModel.setSavatar(serviceModel.getSavatar());
        // After this, serviceModel.getId() returns serviceId, and that is the id the favorite
        // action and the refreshFavorite events read later.
        subServiceModel.setId(serviceId);
        // The labels currently in the sub-service list travel with the order model.
        subServiceModel.setServiceSubTypeStr(subAdapter.getItems());
        Bundle bundle = new Bundle();
        bundle.putSerializable("serviceModel", subServiceModel);
        // The certificate type goes to ServiceOrderActivity next to the serialized model.
        bundle.putInt("serviceType",serviceModel.getCertificateType());
        navigateTo(ServiceOrderActivity.class, bundle);
    }

    private void showSharePopup() {
        // When this returns false, nothing is shown. The ShareHelper.PERMISSION_REQUEST_CODE case in
        // onRequestPermissionsResult calls this method again.
        if (ShareHelper.checkPermissions(this, this)) {
            sharePopup.setShareType(9);
            sharePopup.setRelationId(serviceId);
            sharePopup.showAtLocation(sharePopup.getContentView(), Gravity.BOTTOM, 0, 0);
            // While the popup is open the window is dimmed to 0.4 alpha, and this listener
            // restores full opacity when the popup closes.
            sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    UiUtils.setWindowAlpha(ServiceDetailActivity.this, 1.0f);
                }
            });
            UiUtils.setWindowAlpha(this, 0.4f);
        }
    }

    private void callPhone() {
        // Below API 23, CALL_PHONE is granted at install time, so the call starts at once.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // The call continues in onRequestPermissionsResult under
                // CALL_PERMISSION_REQUEST_CODE once the user answers.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, CALL_PERMISSION_REQUEST_CODE);
            } else {
                // ACTION_CALL places the call directly rather than opening the dialer, which is
                // why it needs CALL_PHONE.
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + serviceModel.getMobile())));
            }
        } else {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + serviceModel.getMobile())));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any denied entry stops both the call and the share with a toast. An empty grantResults,
        // as when the request is interrupted, passes this loop and reaches the switch.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                UiUtils.showToast(getString(R.string.no_permisson));
                return;
            }
        }
        switch (requestCode) {
            case CALL_PERMISSION_REQUEST_CODE:
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + serviceModel.getMobile()));
                // The permission is checked again here; if it is still missing, callPhone requests
                // it anew, which can repeat the prompt.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    callPhone();
                    return;
                }
                startActivity(intent);
                break;
            case ShareHelper.PERMISSION_REQUEST_CODE:
                showSharePopup();
                break;
        }

    }

    @Override
    public void onFavoriteAdded() {
        // The icon and the model flag are updated together, so the next favorite click sends flag
        // 1.
        serviceDetailFavoriteIcon.setImageResource(R.mipmap.favorite_selected_detail);
        serviceModel.setFavorite(1);
        // The payload is "flag,id", for example "1,57" after adding model 57, for any subscriber
        // that handles refreshFavorite.
        EventBus.getDefault().post(new EventMessage("refreshFavorite", "1," + serviceModel.getId()));
    }

    @Override
    public void onFavoriteAddFailed() {
        // The leading number only fills args[0], which showMessage does not read; the user sees
        // just the text.
        showMessage(10, getString(R.string.favorite_add_fail));
    }

    @Override
    public void onFavoriteRemoved() {
        // Resetting the flag to 0 makes the next favorite click send the not-favorited state.
        serviceDetailFavoriteIcon.setImageResource(R.mipmap.favorite_normal_detail);
        serviceModel.setFavorite(0);
        EventBus.getDefault().post(new EventMessage("refreshFavorite", "0," + serviceModel.getId()));
    }

    @Override
    public void onFavoriteRemoveFailed() {
        showMessage(11, getString(R.string.favorite_cancel_fail));
    }

    /**
     * Left empty: this screen shows no favorite list, and only the add and remove callbacks of
     * FavoriteView matter here.
     */
    @Override
    public void showFavoriteList(ListModel<FavoriteModel> favoriteModels) {

    }

    @Override
    public void showEmptyState() {

    }
}
