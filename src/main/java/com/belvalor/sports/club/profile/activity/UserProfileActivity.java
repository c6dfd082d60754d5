/*
 * Shows another user's profile and a paged list of the clubs that user belongs to. Setup runs as a
 * chain: initViews calls loadClubs, which first makes sure the global labelLevels and
 * labelArrItems lists are filled (each label callback re-enters loadClubs), then requests the
 * profile; showUserProfile requests the first club page, and showClubInfo appends each page to the
 * adapter. The scroll listener and the callbacks share the paging state in pageOffset, loadedCount
 * and totalCount. userLoaded decides whether failures fill the whole screen through the state view
 * or show only in the list footer. initData must set userId before initViews runs, because
 * initViews and loadClubs both read it.
 */
package com.belvalor.sports.club.profile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.belvalor.sports.club.MyApplication;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.club.contract.ClubLabelView;
import com.belvalor.sports.club.club.presenter.ClubLabelPresenter;
import com.belvalor.sports.club.common.activity.ImageZoomSingleActivity;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.ImageInfo;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.common.model.UserModel;
import com.belvalor.sports.club.common.utils.DensityUtils;
import com.belvalor.sports.club.common.utils.GlideImageLoader;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.common.utils.RongHelper;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.utils.UserManager;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.common.view.StateView;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.HeaderFooterAdapter;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.LoadMoreListener;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooter;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooterUtils;
import com.belvalor.sports.club.im.presenter.AddFriendPresenter;
import com.belvalor.sports.club.im.view.AddFriendView;
import com.belvalor.sports.club.profile.view.UserProfileView;
import com.belvalor.sports.club.profile.presenter.UserProfilePresenter;
import com.belvalor.sports.club.profile.model.UserProfileClubInfoModel;
import com.belvalor.sports.club.profile.adapter.UserProfileClubAdapter;

import io.rong.imkit.userInfoCache.RongUserInfoManager;

public class UserProfileActivity extends BaseActivity implements ClubLabelView,AddFriendView,UserProfileView {
    @Bind(R.id.up_location) TextView mUpLocation;
    @Bind(R.id.up_height) TextView mUpHeight;
    @Bind(R.id.up_weight) TextView mUpWeight;
    @Bind(R.id.up_nickname) TextView mUpNickname;
    @Bind(R.id.up_gender) ImageView mUpGender;
    @Bind(R.id.up_avatar) ImageView mUpAvatar;
    @Bind(R.id.up_list) RecyclerView mUpList;
    @Bind(R.id.left_button) ImageButton mLeftButton;
    @Bind(R.id.up_state) StateView mUpState;
    @Bind(R.id.up_info_line_1) View mUpInfoLine1;
    @Bind(R.id.up_info_line_2) View mUpInfoLine2;
    @Bind(R.id.up_chat) RelativeLayout mUpChat;
    private UserProfileClubAdapter clubAdapter;
    /**
     * headerAdapter wraps clubAdapter and is the adapter actually set on mUpList; footer states
     * are drawn on the list through RecyclerViewFooterUtils.
     */
    private HeaderFooterAdapter headerAdapter;
    private ClubLabelPresenter clubPresenter;
    private UserProfilePresenter profilePresenter;
    private AddFriendPresenter chatPresenter;
    private int userId;
    /**
     * Offset of the most recently requested club page. It grows in steps of 10, and the
     * error-retry footers reuse it unchanged.
     */
    private int pageOffset=0;
    /**
     * totalCount is overwritten from each response, while loadedCount sums each page's thisCount;
     * paging stops once loadedCount is no longer below totalCount.
     */
    private int totalCount;
    private int loadedCount;
    /**
     * Stays false until the profile has been shown. Before that, errors replace the screen with
     * the state view; afterwards only the list footer changes.
     */
    private boolean userLoaded;
    /**
     * Kept from the profile so the avatar tap can pass it to the zoom screen.
     */
    private String avatarUrl;
    /**
     * Fires when the list is scrolled to its end and requests the next page of 10 clubs if any
     * remain.
     */
    private LoadMoreListener loadMoreListener=new LoadMoreListener(){
        @Override public void onLoadMore(View view) {
            super.onLoadMore(view);
            // Returns early while a page is loading or the footer shows a network error, so
            // repeated scroll events neither send duplicate requests nor move past a failed page.
            if (RecyclerViewFooterUtils.getFooterState(mUpList) == RecyclerViewFooter.FooterState.Loading
                    || RecyclerViewFooterUtils.getFooterState(mUpList) == RecyclerViewFooter.FooterState.NetWorkError) {
                return;
            }
            if(loadedCount<totalCount ){
                // Without network the offset is not advanced here; the error footer's tap handler
                // advances it and sends the request.
                if(!NetworkUtils.isNetworkAvailable(UserProfileActivity.this)){
                    //显示加载更多的网络栏
                    RecyclerViewFooterUtils.showFooter(UserProfileActivity.this, mUpList,10, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            RecyclerViewFooterUtils.showFooter(UserProfileActivity.this, mUpList,10, RecyclerViewFooter.FooterState.Loading, null);
                            pageOffset=pageOffset+10;
                            profilePresenter.loadClubInfo(userId,pageOffset);
                        }
                    });
                }else{
                    // The offset is advanced before the request, so if the request fails,
                    // pageOffset already points at the failed page and the retry footers in
                    // onNoNetwork and showMessage request that same page again.
                    pageOffset=pageOffset+10;
                    RecyclerViewFooterUtils.showFooter(UserProfileActivity.this, mUpList,10, RecyclerViewFooter.FooterState.Loading, null);
                    profilePresenter.loadClubInfo(userId,pageOffset);
                }
            }else{
                // Everything reported by the server is loaded, so the footer shows the end marker
                // instead of requesting more.
                RecyclerViewFooterUtils.showFooter(UserProfileActivity.this, mUpList,10, RecyclerViewFooter.FooterState.TheEnd, null);
            }
        }
        @Override
        public void onScrollIdle() {
            super.onScrollIdle();
        }
    };
    @Override
    public void initViews() {
        StatusBarHelper.setTranslucent(this);
        // Each presenter receives this activity twice and reports back through the view methods
        // below, such as showUserProfile, showClubInfo, onLabelLoaded, showAddFriendResult and the
        // error callbacks.
        profilePresenter=new UserProfilePresenter(this,this);
        clubPresenter=new ClubLabelPresenter(this,this);
        chatPresenter=new AddFriendPresenter(this,this);
        //初始化返回按钮
        mLeftButton.setBackgroundColor(getResources().getColor(R.color.transparent));
        mLeftButton.setImageResource(R.mipmap.back_icon_white);
        //加载异常 服务器错误
        mUpState.setErrorIcon(R.mipmap.err_icon).setErrorText(getString(R.string.error_hint))
                //初始化空视图
                .setEmptyIcon(R.mipmap.club_empty_icon).setEmptyText(getString(R.string.TA_CLUB_IS_EMPTY))
                //初始化无网络提示
                .setNoNetIcon(R.mipmap.nonetwork_icon).setNoNetText(getString(R.string.nonetwork_hint))
                //初始化图标底部与状态提示的间距
                .setTopMargin(DensityUtils.dp2px(this,64.0F))
                .build();
        //设置图标点击监听
        mUpState.setIconClickListener(new StateView.OnIconClickListener() {
            @Override
            public void onIconClick() {
                // A retry from the state icon restarts at the profile request, not at the label
                // checks in loadClubs.
                profilePresenter.loadUserProfile(userId);
            }
        });
        // Starts with the loading state showing and the list hidden; showClubInfo swaps them when
        // the first page arrives.
        mUpState.setState(StateView.StateType.STATE_LOADING);
        mUpList.setVisibility(View.GONE);
        mUpState.setVisibility(View.VISIBLE);
        //初始化RecyclerView
        clubAdapter=new UserProfileClubAdapter(this);
        mUpList.setLayoutManager(new LinearLayoutManager(this));
        headerAdapter=new HeaderFooterAdapter(clubAdapter);
        mUpList.setAdapter(headerAdapter);
        //加载俱乐部或用户标签
        loadClubs();
        mUpList.addOnScrollListener(loadMoreListener);
        //点击返回按钮
        mLeftButton.setOnClickListener(new ViewClickListener() {
            @Override public void onViewClick(View v) {
                UserProfileActivity.this.closeActivity();
            }
        });
        // On one's own profile the chat entry is hidden and disabled; the uid from the bundle is
        // compared with the logged-in user's id.
        if(userId==UserManager.getInstance().getUser().getId()){
            mUpChat.setVisibility(View.GONE);
            mUpChat.setEnabled(false);
        }else{
            mUpChat.setVisibility(View.VISIBLE);
            mUpChat.setEnabled(true);
        }

        //点击头像放大
        mUpAvatar.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // The zoom screen gets the avatar URL together with the avatar view's size and its
                // position in the window, in a serializable ImageInfo under the key "imageInfo".
                // overridePendingTransition(0,0) turns off the default activity animation.
                ImageInfo imageInfo=new ImageInfo();
                imageInfo.bigImageUrl=avatarUrl;
                imageInfo.imageViewHeight=mUpAvatar.getHeight();
                imageInfo.imageViewWidth=mUpAvatar.getWidth();
                int[] location=new int[2];
                mUpAvatar.getLocationInWindow(location);
                imageInfo.imageViewX=location[0];
                imageInfo.imageViewY=location[1];
                Bundle bundle= new Bundle();
                bundle.putSerializable("imageInfo",imageInfo);
                Intent intent=new Intent(UserProfileActivity.this,ImageZoomSingleActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(0,0);
            }
        });
        //点击聊天 跳转到聊天界面
        mUpChat.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // The chat opens in both branches. When RongUserInfoManager has no cached info for
                // this id, a friend request is also sent, and its outcome comes back through
                // showAddFriendResult.
                if(RongUserInfoManager.getInstance().getUserInfo(userId+"")!=null){
                    RongHelper.requireInstance().startPrivateChat2(UserProfileActivity.this,userId+"",mUpNickname.getText().toString());
                }else{
                    RongHelper.requireInstance().startPrivateChat2(UserProfileActivity.this,userId+"",mUpNickname.getText().toString());
                    //请求添加到好友
                    chatPresenter.addFriend(userId);
                }
            }
        });
    }
    /**
     * Runs again after each label load. If labelLevels is empty it calls loadLabels (callback
     * onLabelLoaded); otherwise, if labelArrItems is empty, it calls loadUserLabels (callback
     * onUserLabelLoaded); once both are filled it requests the profile. The adapter reads both
     * lists to turn tag keys and club types into text, so they are filled before any club page is
     * requested.
     */
    private void loadClubs(){
        if(MyApplication.getInstance().labelLevels.size()>0){
            if(MyApplication.getInstance().labelArrItems.size()>0){
                profilePresenter.loadUserProfile(userId);
            }else{
                clubPresenter.loadUserLabels();
            }
        }else{
            clubPresenter.loadLabels();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_profile;
    }

    @Override
    public void initData(Bundle bundle) {
        // Reads the viewed user's id from the "uid" extra; Bundle.getInt yields 0 when the key is
        // missing.
        userId=bundle.getInt("uid");
    }

    @Override
    public void onNoNetwork() {
        UiUtils.showToast(getString(R.string.not_network));
        // Before the profile is shown, missing network puts the no-net state on the screen.
        // Afterwards the footer shows a network error, and a tap retries the current pageOffset
        // without advancing it.
        if(userLoaded){
            RecyclerViewFooterUtils.showFooter(this, mUpList, 0, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    profilePresenter.loadClubInfo(userId,pageOffset);
                    RecyclerViewFooterUtils.showFooter(UserProfileActivity.this, mUpList, 0, RecyclerViewFooter.FooterState.Loading, null);
                }
            });
        }else{
            mUpState.setState(StateView.StateType.STATE_NO_NET);
        }
    }

    @Override
    public void showMessage(Object... objects) {
        // Expects at least two arguments with the message String in the second slot, as
        // showAddFriendResult passes (100, text). Apart from the toast, it handles the error the
        // same way as onNoNetwork.
        UiUtils.showToast((String)objects[1]);
        if(userLoaded){
            RecyclerViewFooterUtils.showFooter(UserProfileActivity.this, mUpList, 0, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    profilePresenter.loadClubInfo(userId,pageOffset);
                    RecyclerViewFooterUtils.showFooter(UserProfileActivity.this, mUpList, 0, RecyclerViewFooter.FooterState.Loading, null);
                }
            });
        }else{
            mUpState.setState(StateView.StateType.STATE_NO_NET);
        }

    }

    @Override
    public void dismissLoading() {
        SessionExpiredDialog.create(this).show();
    }

    @Override
    public void showClubInfo(ListModel<UserProfileClubInfoModel> clubs) {
        // Each call appends one page. For example, pages of 10, 10 and 5 against a total of 25
        // bring loadedCount to 25, and the next end-of-list event shows the end footer.
        totalCount=clubs.getTotalCount();
        // Only the first page has to reveal the list and hide the state view; later pages find the
        // list already visible.
        if(mUpList.getVisibility()==View.GONE){
            mUpList.setVisibility(View.VISIBLE);
            mUpState.setVisibility(View.GONE);
        }
        // setClubs appends, so every page adds to the rows already shown.
        clubAdapter.setClubs(clubs.getList());
        loadedCount+=clubs.getThisCount();
        RecyclerViewFooterUtils.showFooter(UserProfileActivity.this, mUpList, 0, RecyclerViewFooter.FooterState.Normal, null);
    }

    @Override
    public void showUserProfile(UserModel user) {
        avatarUrl=user.getAvatar();
        GlideImageLoader.getInstance().loadRoundedImage(this,user.getAvatar(),mUpAvatar,R.mipmap.default_photo);
        mUpNickname.setText(user.getNickName());
        // Gender 1 selects the man icon; any other value, including 0, selects the woman icon.
        mUpGender.setImageResource(user.getGender() == 1 ? R.mipmap.man_square : R.mipmap.woman_squar);
        mUpLocation.setText(user.getCityName());
        // A height or weight of 0 hides both the value and its divider line. The text is still set
        // (for example "0cm") but stays hidden.
        mUpHeight.setVisibility(user.getHeight()==0?View.GONE:View.VISIBLE);
        mUpInfoLine1.setVisibility(user.getHeight()==0?View.GONE:View.VISIBLE);
        mUpWeight.setVisibility(user.getWeight()==0?View.GONE:View.VISIBLE);
        mUpInfoLine2.setVisibility(user.getWeight()==0?View.GONE:View.VISIBLE);
        mUpHeight.setText(user.getHeight()+"cm");
        mUpWeight.setText(user.getWeight()+"kg");
        // The flag is set before the first page request, so a failure of that request is already
        // reported in the footer. The page starts at the current pageOffset, which is 0 on the
        // first load.
        userLoaded=true;
        profilePresenter.loadClubInfo(userId,pageOffset);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to closeActivity and the method returns false for it; every other key keeps
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // After the base teardown, each of the three presenters has its outstanding work cancelled
        // and is detached.
        profilePresenter.cancelAll();
        profilePresenter.detach();
        clubPresenter.cancelAll();
        clubPresenter.detach();
        chatPresenter.cancelAll();
        chatPresenter.detach();
    }

    @Override public void showEmpty() {
        // Hides the list and shows the empty state, with the club-empty icon and text set up in
        // initViews.
        mUpList.setVisibility(View.GONE);
        mUpState.setVisibility(View.VISIBLE);
        mUpState.setState(StateView.StateType.STATE_EMPTY);
    }

    @Override public void onLabelLoaded() {
        // Both label callbacks re-enter loadClubs, which now finds that list filled and moves on
        // to the next step.
        loadClubs();
    }

    @Override
    public void onUserLabelLoaded() {
        loadClubs();
    }

    @Override
    public void showAddFriendResult(boolean result) {
        // Only a failed add-friend result is reported. Because it goes through showMessage, it
        // also switches the footer or the state view to the network-error display.
        if(!result){
            showMessage(100,getString(R.string.not_chat_with_user));
        }
    }
}
