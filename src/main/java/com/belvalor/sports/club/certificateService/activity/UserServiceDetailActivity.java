/*
 * Shows one service provider's profile and the sub-services they offer, and lets the user chat,
 * call, favorite, share, or open an order for a sub-service. initData reads serviceId and
 * serviceType from the launch bundle. initViews then wires the views, builds the presenters and
 * the adapter, shows a loading state and asks UserServiceDetailPresenter to load;
 * showUserServiceDetail stores the result and fills the header and the list. Most clicks go
 * through one shared ViewClickListener, while the adapter's favorite and share callbacks set
 * pendingFavoriteId, shareType and shareUserId, which the favorite callbacks and showSharePopup
 * then read. Call and share permissions are retried from onRequestPermissionsResult, and onDestroy
 * cancels and detaches all three presenters.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.certificateService.adapter.SubServiceAdapter;
import com.belvalor.sports.club.certificateService.view.UserServiceDetailView;
import com.belvalor.sports.club.certificateService.listener.ItemSelectListener;
import com.belvalor.sports.club.certificateService.model.CertServiceModel;
import com.belvalor.sports.club.certificateService.model.SubServiceModel;
import com.belvalor.sports.club.certificateService.model.UserServiceDetail;
import com.belvalor.sports.club.certificateService.presenter.UserServiceDetailPresenter;
import com.belvalor.sports.club.common.activity.ImageZoomSingleActivity;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.EventMessage;
import com.belvalor.sports.club.common.model.ImageInfo;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.common.utils.DensityUtils;
import com.belvalor.sports.club.common.utils.GlideImageLoader;
import com.belvalor.sports.club.common.utils.RongHelper;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.common.view.RoundAngleImageView;
import com.belvalor.sports.club.common.view.StateView;
import com.belvalor.sports.club.favorite.listener.FavoriteActionListener;
import com.belvalor.sports.club.favorite.model.FavoriteModel;
import com.belvalor.sports.club.favorite.presenter.FavoritePresenter;
import com.belvalor.sports.club.favorite.view.FavoriteView;
import com.belvalor.sports.club.im.presenter.AddFriendPresenter;
import com.belvalor.sports.club.im.view.AddFriendView;
import com.belvalor.sports.club.order.activity.ServiceOrderActivity;
import com.belvalor.sports.club.share.helper.ShareHelper;
import com.belvalor.sports.club.share.popup.SharePopup;

import org.greenrobot.eventbus.EventBus;

import io.rong.imkit.userInfoCache.RongUserInfoManager;

public class UserServiceDetailActivity extends BaseActivity implements UserServiceDetailView, FavoriteView, AddFriendView {
    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.cor_avatar)
    RoundAngleImageView mCorAvatar;
    @Bind(R.id.cor_level)
    ImageView mCorLevel;
    @Bind(R.id.cor_name)
    TextView mCorName;
    @Bind(R.id.cor_gender)
    TextView mCorGender;
    @Bind(R.id.cor_age)
    TextView mCorAge;
    @Bind(R.id.cor_location)
    TextView mCorLocation;
    @Bind(R.id.cor_remark)
    TextView mCorRemark;
    @Bind(R.id.usd_list)
    RecyclerView mUsdList;
    @Bind(R.id.usd_chat)
    LinearLayout mUsdChat;
    @Bind(R.id.usd_call)
    LinearLayout mUsdCall;
    @Bind(R.id.usd_stateView)
    StateView mUsdStateView;
    @Bind(R.id.usd_list_empty)
    StateView mUsdListEmpty;
    @Bind(R.id.usd_content_layout)
    RelativeLayout mUsdContentLayout;
    @Bind(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @Bind(R.id.detail_share_icon)
    ImageView detailShareIcon;

    @Bind(R.id.detail_favorite_icon)
    ImageView detailFavoriteIcon;

    /**
     * Both values come from initData and must be set before initViews runs, because initViews
     * passes serviceType to the adapter and uses both for the first load and for every retry.
     */
    private int serviceType;
    private int serviceId;
    /**
     * A new dialog is created on each tap of the call button. The call case in clickListener
     * dismisses whichever dialog was created last.
     */
    private AlertDialog callDialog;
    private SubServiceAdapter subServiceAdapter;//服务列表适配器
    private UserServiceDetailPresenter certServicePresenter;
    /**
     * Stays null until showUserServiceDetail receives a non-null result. Chat and call stay
     * disabled until then, and the favorite and share cases check it before use.
     */
    private UserServiceDetail userServiceDetail;
    private AddFriendPresenter imPresenter;
    /**
     * onRequestPermissionsResult matches this value to retry the call.
     */
    private static final int CALL_PHONE_REQUEST_CODE = 40001;
    private FavoritePresenter favoritePresenter;
    /**
     * The same popup is reused for both header and list-item shares. Only its share type and
     * relation id change between uses.
     */
    private SharePopup sharePopup;

    /**
     * 即将被收藏的对象ID
     */
    private int pendingFavoriteId;

    /**
     * 分享对象的ID
     */
    private int shareUserId;

    /**
     * 分享的类型
     */
    private int shareType;

    /**
     * A single listener serves the header views and the call dialog. It is passed into
     * UiUtils.createCallDialog, so the dialog's R.id.call button is dispatched here too.
     */
    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.call:
                    callUser();
                    callDialog.dismiss();
                    break;
                case R.id.cor_avatar:
                    // The avatar's size and window position travel with the image URL, so the zoom
                    // screen can start from where the avatar sits. overridePendingTransition(0, 0)
                    // turns off the default activity animation for that handoff.
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.bigImageUrl = userServiceDetail.getUserBase().getAvatar();
                    imageInfo.imageViewHeight = mCorAvatar.getHeight();
                    imageInfo.imageViewWidth = mCorAvatar.getWidth();
                    int[] location = new int[2];
                    mCorAvatar.getLocationInWindow(location);
                    imageInfo.imageViewX = location[0];
                    imageInfo.imageViewY = location[1];
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("imageInfo", imageInfo);
                    Intent intent = new Intent(UserServiceDetailActivity.this, ImageZoomSingleActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    UserServiceDetailActivity.this.overridePendingTransition(0, 0);
                    break;
                case R.id.left_button:
                    closeActivity();
                    break;
                case R.id.usd_chat:
                    startChat();
                    break;
                case R.id.usd_call:
                    callDialog = UiUtils.createCallDialog(UserServiceDetailActivity.this, userServiceDetail.getUserBase().getMobile(), this);
                    callDialog.show();
                    break;
                case R.id.detail_favorite_icon:
                    /**
                     * 用户收藏 取消收藏
                     */
                    // 加入或取消喜欢
                    if (userServiceDetail == null || userServiceDetail.getServiceBase() == null) {
                        break;
                    }
                    // pendingFavoriteId is left untouched here, and the adapter path resets it to
                    // 0 after each result. So onFavoriteAdded and onFavoriteRemoved treat this
                    // result as the header's and update the header icon.
                    favoritePresenter.onFavoriteAction(
                            userServiceDetail.getServiceBase().getFavorite(),
                            userServiceDetail.getUserBase().getId(),
                            userServiceDetail.getServiceBase().getCertificateType());
                    break;
                case R.id.detail_share_icon:

                    /**
                     * 用户具体分享
                     */
                    if (userServiceDetail == null || userServiceDetail.getServiceBase() == null) {
                        break;
                    }
                    // The certificate type picks the share type: 2 gives 8 and 1 gives 7. Any
                    // other type keeps whatever shareType was set by the previous share.
                    if (userServiceDetail.getServiceBase().getCertificateType() == 2) {
                        shareType = 8;
                    } else if (userServiceDetail.getServiceBase().getCertificateType() == 1) {
                        shareType = 7;
                    }
                    shareUserId = userServiceDetail.getUserBase().getId();


                    showSharePopup();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * The chat opens in both branches, titled with the real name or, when that is empty, the
     * nickname. When the chat user-info cache has no entry for this user id, a friend request is
     * also sent, and its outcome arrives in showAddFriendResult.
     */
    private void startChat() {
        if (RongUserInfoManager.getInstance().getUserInfo(userServiceDetail.getUserBase().getId() + "") != null) {
            RongHelper.requireInstance().startPrivateChat2(UserServiceDetailActivity.this,
                    userServiceDetail.getUserBase().getId() + "",
                    TextUtils.isEmpty(userServiceDetail.getUserBase().getRealName()) ?
                            userServiceDetail.getUserBase().getNickName() : userServiceDetail.getUserBase().getRealName());
        } else {
            //将对方加好友
            RongHelper.requireInstance().startPrivateChat2(UserServiceDetailActivity.this,
                    userServiceDetail.getUserBase().getId() + "",
                    TextUtils.isEmpty(userServiceDetail.getUserBase().getRealName()) ?
                            userServiceDetail.getUserBase().getNickName() : userServiceDetail.getUserBase().getRealName());
            imPresenter.addFriend(userServiceDetail.getUserBase().getId());

        }
    }

    @Override
    public void showAddFriendResult(boolean result) {
        // A failed friend request goes through showMessage. That shows the toast and also switches
        // the main state view to its error state.
        if (!result) {//是否成功加好友
            showMessage(100, getString(R.string.not_chat_with_user));
        }
    }

    /**
     * 一个用户的具体信息
     */
    @Override
    public void initViews() {
        // The steps run in a set order: presenters and the adapter are created before the first
        // load is requested, so their callbacks have somewhere to go.
        StatusBarHelper.setTranslucent(this);
        mTvTitle.setText(R.string.detail);
        mTvTitle.setTextColor(getResources().getColor(R.color.white));
        mTvTitle.setVisibility(View.VISIBLE);
        mLeftButton.setImageResource(R.mipmap.back_icon_white);
        mLeftButton.setBackgroundColor(getResources().getColor(R.color.transparent));
        //喜欢
        detailFavoriteIcon.setOnClickListener(clickListener);
        //分享
        detailShareIcon.setOnClickListener(clickListener);
        layoutBottom.setVisibility(View.GONE);
        certServicePresenter = new UserServiceDetailPresenter(this, this);
        imPresenter = new AddFriendPresenter(this, this);
        //显示服务列表
        subServiceAdapter = new SubServiceAdapter(this, serviceType, true);
        mUsdList.setLayoutManager(new LinearLayoutManager(this));
        mUsdList.setAdapter(subServiceAdapter);
        //分享弹出框
        sharePopup = new SharePopup(this);
        //喜欢
        favoritePresenter = new FavoritePresenter(this, this);
        //跳转到下单页面
        subServiceAdapter.setItemClickListener(new SubServiceAdapter.SubServiceClickListener() {
            @Override
            public void onItemClick(SubServiceModel subServiceModel) {
                startServiceOrder(subServiceModel);
            }
        });
        mLeftButton.setOnClickListener(clickListener);
        mUsdCall.setOnClickListener(clickListener);
        mUsdChat.setOnClickListener(clickListener);
        mCorAvatar.setOnClickListener(clickListener);
        //不可点击
        mUsdCall.setEnabled(false);
        mUsdChat.setEnabled(false);
        // The main state view covers loading, error and no-network. Tapping its icon reloads,
        // while the list's own state view only shows an empty state.
        mUsdStateView.setErrorIcon(R.mipmap.err_icon).
                setErrorText(getString(R.string.error_hint)).
                setNoNetIcon(R.mipmap.nonetwork_icon).
                setNoNetText(getString(R.string.nonetwork_hint)).
                setTopMargin(DensityUtils.dp2px(this, 109)).
                build();
        mUsdListEmpty.setEmptyIcon(R.mipmap.train_empty_icon).
                setEmptyText(getString(R.string.service_empty))
                .setTopMargin(DensityUtils.dp2px(this, 89)).
                build();
        //点击重新加载
        mUsdStateView.setIconClickListener(new StateView.OnIconClickListener() {
            @Override
            public void onIconClick() {
                // A retry uses the same serviceType and serviceId as the first load.
                certServicePresenter.loadUserServiceDetail(serviceType, serviceId);
            }
        });
        // Content and the empty-list view stay hidden while loading; showUserServiceDetail reveals
        // them once data arrives.
        mUsdListEmpty.setVisibility(View.GONE);
        mUsdContentLayout.setVisibility(View.GONE);
        mUsdStateView.setVisibility(View.VISIBLE);
        mUsdStateView.setState(StateView.StateType.STATE_LOADING);
        //请求数据
        certServicePresenter.loadUserServiceDetail(serviceType, serviceId);
        /**
         * 收藏监听
         */
        subServiceAdapter.setFavoriteListener(new FavoriteActionListener() {
            @Override
            public void onFavoriteAction(int status, int id, int type) {
                // A non-zero id sends the next favorite result to the list item with this id
                // instead of to the header. For example, 12 marks the item with id 12 and posts
                // "1,12" or "0,12".
                pendingFavoriteId = id;
                favoritePresenter.onFavoriteAction(status, id, type);
            }
        });

        /**
         * 分享监听
         */
        subServiceAdapter.setCertificateListener(new ItemSelectListener() {
            @Override
            public void onItemSelected(int id, int position) {
                // List-item shares always use type 9, with the id supplied by the adapter as the
                // relation id.
                shareType = 9;
                shareUserId = id;

                showSharePopup();

            }
        });

    }

    /**
     * Nothing is shown when ShareHelper.checkPermissions returns false. onRequestPermissionsResult
     * calls this method again once ShareHelper.PERMISSION_REQUEST_CODE is granted. While the popup
     * is open the window is dimmed to alpha 0.4, and the dismiss listener restores it to 1.
     */
    private void showSharePopup() {
        if (ShareHelper.checkPermissions(UserServiceDetailActivity.this, UserServiceDetailActivity.this)) {
            sharePopup.setShareType(shareType);
            sharePopup.setRelationId(shareUserId);
            sharePopup.showAtLocation(sharePopup.getContentView(), Gravity.BOTTOM, 0, 0);
            sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    UiUtils.setWindowAlpha(UserServiceDetailActivity.this, 1f);
                }
            });
            UiUtils.setWindowAlpha(this, 0.4f);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_service_detail;
    }

    /**
     * 下单
     *
     * @param subServiceModel 参数
     */
    private void startServiceOrder(SubServiceModel subServiceModel) {
        // The provider's details are copied onto the selected item itself before it is passed on.
        // The name uses the real name, then the nickname, and is left unchanged when both are
        // empty.
        subServiceModel.setAvatar(userServiceDetail.getUserBase().getAvatar());
        if (!TextUtils.isEmpty(userServiceDetail.getUserBase().getRealName())) {
            subServiceModel.setRealName(userServiceDetail.getUserBase().getRealName());
        } else if (!TextUtils.isEmpty(userServiceDetail.getUserBase().getNickName())) {
            subServiceModel.setRealName(userServiceDetail.getUserBase().getNickName());
        }
        subServiceModel.setGender(userServiceDetail.getUserBase().getGender());
        subServiceModel.setCertificateLevel(userServiceDetail.getServiceBase().getCertificateLevel());
        subServiceModel.setAge(userServiceDetail.getUserBase().getAge());
        subServiceModel.setRemarks(userServiceDetail.getServiceBase().getRemarks());
        subServiceModel.setCityName(userServiceDetail.getUserBase().getCityName());
        subServiceModel.setSavatar(userServiceDetail.getUserBase().getSavatar());

        Bundle args = new Bundle();
        args.putSerializable("serviceModel", subServiceModel);
        // The order screen gets the same serviceType this screen was opened with.
        args.putInt("serviceType", serviceType);
        navigateTo(ServiceOrderActivity.class, args);
    }


    @Override
    public void initData(Bundle bundle) {
        // Bundle.getInt returns 0 when a key is missing, so a launch without these extras loads
        // with id 0 and type 0.
        serviceId = bundle.getInt("serviceId");
        serviceType = bundle.getInt("serviceType");

    }

    @Override
    public void onNoNetwork() {
        UiUtils.showToast(getString(R.string.not_network));
        mUsdStateView.setState(StateView.StateType.STATE_NO_NET);
    }

    @Override
    public void showMessage(Object... args) {
        // args[1] must be a String; args[0] is not read. Every call, including favorite failures
        // and a refused friend request, also puts the main state view into its error state.
        UiUtils.showToast((String) args[1]);
        mUsdStateView.setState(StateView.StateType.STATE_ERROR);
    }

    @Override
    public void dismissLoading() {
        SessionExpiredDialog.create(this).show();
    }

    @Override
    public void showUserServiceDetail(UserServiceDetail userServiceDetail) {
        // A null result changes nothing, so the loading state stays on screen.
        if (userServiceDetail != null) {
            mUsdChat.setEnabled(true);
            mUsdCall.setEnabled(true);
            this.userServiceDetail = userServiceDetail;
            //服务提供者信息
            mUsdContentLayout.setVisibility(View.VISIBLE);
            mUsdStateView.setVisibility(View.GONE);
            bindDetail(userServiceDetail.getServiceBase(), userServiceDetail.getUserBase());

            //服务列表
            if (userServiceDetail.getSubServiceList() != null && userServiceDetail.getSubServiceList().size() > 0) {
                subServiceAdapter.addItems(userServiceDetail.getSubServiceList());
                mUsdListEmpty.setVisibility(View.GONE);
                mUsdList.setVisibility(View.VISIBLE);
            } else {
                mUsdListEmpty.setState(StateView.StateType.STATE_EMPTY);
                mUsdListEmpty.setVisibility(View.VISIBLE);
                mUsdList.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 拨打电话
     */
    private void callUser() {
        // From Android M onward CALL_PHONE must be granted at runtime. If it is missing, the
        // request is made with CALL_PHONE_REQUEST_CODE and the call is placed from
        // onRequestPermissionsResult. Below M the call is placed at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {// 申请android.permission.CALL_PHONE
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CALL_PHONE}, CALL_PHONE_REQUEST_CODE);
            } else {
                Intent intentCall = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + userServiceDetail.getUserBase().getMobile()));
                startActivity(intentCall);
            }
        } else {
            Intent intentCall = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + userServiceDetail.getUserBase().getMobile()));
            startActivity(intentCall);
        }
    }


    /**
     * cert is the service part of the detail and may be null; model is the user part and is used
     * without a null check. A null cert shows the normal favorite icon, a remark of temp_no and no
     * level icon.
     */
    private void bindDetail(CertServiceModel cert, CertServiceModel model) {
        GlideImageLoader.getInstance().loadImageWithContext(this, model.getSavatar(), mCorAvatar, R.mipmap.default_photo_square);
        // The real name is shown first, then the nickname. If both are empty the view keeps its
        // layout text.
        if (!TextUtils.isEmpty(model.getRealName())) {
            mCorName.setText(model.getRealName());
        } else if (!TextUtils.isEmpty(model.getNickName())) {
            mCorName.setText(model.getNickName());
        }
        //收藏状态的显示
        if (cert != null && cert.getFavorite() == 1) {
            detailFavoriteIcon.setImageResource(R.mipmap.favorite_selected_detail);
        } else {
            detailFavoriteIcon.setImageResource(R.mipmap.favorite_normal_detail);
        }
        mCorLocation.setText(getString(R.string.service_location, model.getCityName()));
        mCorAge.setText(getString(R.string.how_old, model.getAge()));
        // A gender of 1 shows man; any other value shows woman.
        mCorGender.setText(getString(model.getGender() == 1 ? R.string.man : R.string.woman));
        // A positive certificate begin time adds the certificate year to the remark through the
        // working_time_format string. Otherwise only the remark is shown, or temp_no when it is
        // empty.
        if (cert != null && cert.getCertificateBeginTime() > 0) {
            mCorRemark.setText(getString(R.string.working_time_format, cert.getCertificateYear(), cert.getRemarks()));

        } else {
            mCorRemark.setText(cert == null || TextUtils.isEmpty(cert.getRemarks()) ? getString(R.string.temp_no) : cert.getRemarks());
        }
        if (cert != null) {
            UiUtils.setLevelIcon(cert.getCertificateType(), cert.getCertificateLevel(), mCorLevel);
        } else {
            mCorLevel.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed to closeActivity, which returns false without
        // calling super. All other keys go to the default handling.
        boolean isExit = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isExit = false;
            closeActivity();
        }
        if (isExit) {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled and all presenters detached, so no late callback reaches
        // this destroyed view.
        certServicePresenter.cancelAll();
        certServicePresenter.detach();
        imPresenter.cancelAll();
        imPresenter.detach();
        favoritePresenter.cancelAll();
        favoritePresenter.detach();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Any denied entry shows a toast and stops. An empty grantResults array skips the loop and
        // goes on to the switch.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                UiUtils.showToast(getString(R.string.no_permisson));
                return;
            }
        }
        switch (requestCode) {
            case ShareHelper.PERMISSION_REQUEST_CODE:
                showSharePopup();
                break;
            case CALL_PHONE_REQUEST_CODE:
                // The permission is checked again before the call. If it is still missing,
                // callUser runs and, on M and later, requests it again instead of placing the
                // call.
                Intent intentCall = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + userServiceDetail.getUserBase().getMobile()));
                if (ActivityCompat.checkSelfPermission(UserServiceDetailActivity.this,
                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    callUser();
                    return;
                }
                startActivity(intentCall);

                break;
        }
    }

    /**
     * 添加成功
     */
    @Override
    public void onFavoriteAdded() {
        // With a pending list-item id, every adapter item with that id is marked favorite, the
        // list is redrawn, "1,<id>" is posted as refreshFavorite, and the id is reset to 0.
        // Without one, the header icon and its model are updated and the provider's user id is
        // posted.
        if (pendingFavoriteId != 0) {
            for (SubServiceModel model : subServiceAdapter.getItems()) {
                if (model.getId() == pendingFavoriteId) {
                    model.setFavorite(1);
                }
            }
            subServiceAdapter.notifyDataSetChanged();
            EventBus.getDefault().post(new EventMessage("refreshFavorite", "1," + pendingFavoriteId));
            pendingFavoriteId = 0;
        } else {
            detailFavoriteIcon.setImageResource(R.mipmap.favorite_selected_detail);
            userServiceDetail.getServiceBase().setFavorite(1);
            EventBus.getDefault().post(new EventMessage("refreshFavorite", "1," + userServiceDetail.getUserBase().getId()));
        }
    }

    @Override
    public void onFavoriteAddFailed() {
        // The first argument is not read by showMessage; only the text is shown.
        showMessage(10, getString(R.string.favorite_add_fail));
    }

    /**
     * 取消成功
     */
    @Override
    public void onFavoriteRemoved() {
        // This mirrors onFavoriteAdded with status 0. For example, pending id 12 clears the flag
        // on item 12 and posts "0,12".
        if (pendingFavoriteId != 0) {
            for (SubServiceModel model : subServiceAdapter.getItems()) {
                if (model.getId() == pendingFavoriteId) {
                    model.setFavorite(0);
                }
            }
            subServiceAdapter.notifyDataSetChanged();
            EventBus.getDefault().post(new EventMessage("refreshFavorite", "0," + pendingFavoriteId));
            pendingFavoriteId = 0;
        } else {
            detailFavoriteIcon.setImageResource(R.mipmap.favorite_normal_detail);
            userServiceDetail.getServiceBase().setFavorite(0);
            EventBus.getDefault().post(new EventMessage("refreshFavorite", "0," + userServiceDetail.getUserBase().getId()));
        }
    }

    @Override
    public void onFavoriteRemoveFailed() {
        showMessage(11, getString(R.string.favorite_cancel_fail));
    }

    @Override
    public void showFavoriteList(ListModel<FavoriteModel> model) {
    }

    @Override
    public void showEmptyState() {

    }
}
