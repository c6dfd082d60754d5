/*
 * Shows the signed-in user's avatar and nickname on the profile tab and turns each row into
 * navigation to another screen. `initViews` needs the bound views: it registers the fragment on
 * the default `EventBus`, creates the share popup, attaches one shared click listener to every row
 * and fills in the user info once. After that, an "updateUserInfo" event refreshes the header. The
 * invite row shows the share popup only after `ShareHelper.checkPermissions` returns true, and a
 * permission grant routed back through `onRequestPermissionsResult` retries it.
 */
package com.belvalor.sports.club.home.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseFragment;
import com.belvalor.sports.club.common.activity.BrowserActivity;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.EventMessage;
import com.belvalor.sports.club.common.model.UserModel;
import com.belvalor.sports.club.common.utils.GlideImageLoader;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.utils.UserManager;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.favorite.activity.FavoriteActivity;
import com.belvalor.sports.club.match.activity.MyMatchActivity;
import com.belvalor.sports.club.order.activity.OrderListActivity;
import com.belvalor.sports.club.setting.activity.AccountSettingActivity;
import com.belvalor.sports.club.setting.activity.FeedBackActivity;
import com.belvalor.sports.club.setting.activity.UpdateUserInfoActivity;
import com.belvalor.sports.club.share.helper.ShareHelper;
import com.belvalor.sports.club.share.popup.SharePopup;
import com.belvalor.sports.club.train.activity.MyTrainActivity;
import com.belvalor.sports.club.verify.activity.MyVerifyActivity;
import com.belvalor.sports.club.wallet.activity.WalletActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfileFragment extends BaseFragment {

    /**
     * Created in `initViews` and reused for every invite tap. `showSharePopup` depends on
     * `initViews` having run first.
     */
    private SharePopup sharePopup;

    @Bind(R.id.profile_avatar_bg)
    ImageView mProfileAvatarBg;

    @Bind(R.id.profile_avatar)
    ImageView mProfileAvatar;

    @Bind(R.id.profile_nickname)
    TextView mProfileNickname;

    @Bind(R.id.profile_my_wallet)
    LinearLayout mProfileMyWallet;

    @Bind(R.id.profile_my_order)
    LinearLayout mProfileMyOrder;
    @Bind(R.id.profile_my_match)
    LinearLayout mProfileMyMatch;
    @Bind(R.id.profile_my_train)
    LinearLayout mProfileMyTrain;

    @Bind(R.id.profile_verify)
    RelativeLayout mProfileVerify;

    @Bind(R.id.profile_update_user_info)
    RelativeLayout mProfileUpdateUserInfo;

    @Bind(R.id.profile_account_setting)
    RelativeLayout mProfileAccountSetting;

    @Bind(R.id.profile_invite_friend)
    RelativeLayout mProfileInviteFriend;

    @Bind(R.id.profile_feedback)
    RelativeLayout mProfileFeedback;

    @Bind(R.id.profile_about_us)
    RelativeLayout mProfileAboutUs;
    @Bind(R.id.profile_root_layout)
    ScrollView mProfileRootLayout;
    @Bind(R.id.profile_favorite)
    RelativeLayout mProfileFavorite;

    /**
     * Holds the last user read from `UserManager` by `refreshUserInfo`. When that read returns
     * null, the header views keep whatever they showed before.
     */
    private UserModel user;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_profile;
    }

    /**
     * Adds no listeners itself beyond the single `clickListener`. That field is already set
     * because field initializers run during construction, before this method can be called.
     */
    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        StatusBarHelper.setTranslucent(getActivity());
        sharePopup = new SharePopup(getActivity());

        mProfileAvatar.setOnClickListener(clickListener);
        mProfileMyWallet.setOnClickListener(clickListener);
        mProfileMyOrder.setOnClickListener(clickListener);
        mProfileMyMatch.setOnClickListener(clickListener);
        mProfileMyTrain.setOnClickListener(clickListener);

        mProfileVerify.setOnClickListener(clickListener);
        mProfileUpdateUserInfo.setOnClickListener(clickListener);
        mProfileAccountSetting.setOnClickListener(clickListener);

        mProfileInviteFriend.setOnClickListener(clickListener);
        mProfileFeedback.setOnClickListener(clickListener);
        mProfileAboutUs.setOnClickListener(clickListener);

        mProfileFavorite.setOnClickListener(clickListener);

        refreshUserInfo();
    }

    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            // The avatar and the user-info row share one destination. Ids with no case, such as
            // the avatar background, do nothing.
            switch (v.getId()) {
                case R.id.profile_avatar:
                case R.id.profile_update_user_info: // 用户信息
                    navigateTo(UpdateUserInfoActivity.class);
                    break;

                case R.id.profile_my_wallet: // 我的钱包
                    navigateTo(WalletActivity.class);
                    break;

                case R.id.profile_my_order: // 我的订单
                    navigateTo(OrderListActivity.class);
                    break;

                case R.id.profile_my_match: // 我的赛事
                    navigateTo(MyMatchActivity.class);
                    break;

                case R.id.profile_my_train: // 我的培训
                    navigateTo(MyTrainActivity.class);
                    break;

                case R.id.profile_verify: // 我的认证
                    navigateTo(MyVerifyActivity.class);
                    break;

                case R.id.profile_favorite: // 我的收藏
                    navigateTo(FavoriteActivity.class);
                    break;

                case R.id.profile_account_setting: // 账户与安全
                    navigateTo(AccountSettingActivity.class);
                    break;

                case R.id.profile_invite_friend: // 邀请朋友
                    showSharePopup();
                    break;

                case R.id.profile_feedback: // 意见反馈
                    navigateTo(FeedBackActivity.class);
                    break;

                case R.id.profile_about_us: // 关于我们
                    // The browser screen receives the page address and a localized title as
                    // extras, under the keys `"browserUrl"` and `"browserTitle"`.
                    Bundle bundle = new Bundle();
                    bundle.putString("browserUrl", "http://www.club-site.example/about/index.html");
                    bundle.putString("browserTitle", getString(R.string.about_us));
                    navigateTo(BrowserActivity.class, bundle);
                    break;
            }
        }
    };

    /**
     * When `checkPermissions` returns false, nothing is shown here. A later grant reported with
     * `ShareHelper.PERMISSION_REQUEST_CODE` calls this method again.
     */
    private void showSharePopup() {
        if (ShareHelper.checkPermissions(getActivity(), this)) {
            sharePopup.setShareType(2);
            sharePopup.showAtLocation(sharePopup.getContentView(),
                    Gravity.BOTTOM, 0, 0);
            // The dismiss listener is installed on every show and replaces the previous one. It
            // restores full window opacity, undoing the dimming applied after `showAtLocation`.
            sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    UiUtils.setWindowAlpha(getActivity(), 1);
                }
            });
            // dim the window while the popup is shown
            UiUtils.setWindowAlpha(getActivity(), 0.4f);
        }
    }

    /**
     * Any single denial aborts with a toast, whatever the request code. For example, grants of
     * `[GRANTED, DENIED]` hit the toast at index 1 and never reach the switch. An empty results
     * array passes the loop unchanged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                UiUtils.showToast(getString(R.string.no_permisson));
                return;
            }
        }
        // Request codes other than ShareHelper.PERMISSION_REQUEST_CODE are ignored.
        switch (requestCode) {
            case ShareHelper.PERMISSION_REQUEST_CODE: // retry sharing once the permissions are granted
                showSharePopup();
                break;
        }
    }

    @Override
    protected void onFirstVisible() {

    }

    /**
     * Scrolls the page back to the top each time the tab becomes visible, so the header is always
     * in view.
     */
    @Override
    protected void onVisible() {
        mProfileRootLayout.setScrollY(0);
    }

    @Override
    protected void onHidden() {

    }

    /**
     * `ThreadMode.MAIN` delivers the event on the main thread, so `refreshUserInfo` may touch
     * views directly. Messages with any other tag are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfo(EventMessage<String> message) {
        if (message.tag.equals("updateUserInfo")) {
            refreshUserInfo();
        }
    }


    /**
     * Loads the same avatar address twice: into the background with a square placeholder and into
     * the round avatar with a default photo. Runs from `initViews` and from the update event.
     */
    private void refreshUserInfo(){
        user = UserManager.getInstance().getUser();
        if(user!=null){
            GlideImageLoader.getInstance().loadImageWithPlaceholder(getActivity(), user.getAvatar(), mProfileAvatarBg,R.mipmap.default_photo_square);
            GlideImageLoader.getInstance().loadRoundedImage(getActivity(),user.getAvatar(),mProfileAvatar,R.mipmap.default_photo);
            mProfileNickname.setText(user.getNickName());
        }
    }
}
