/*
 * Shows one club's profile (name, remarks, city, type badge, logo and join button) above four
 * tabbed fragment pages, plus a bottom popup menu of club operations. Startup runs through
 * initViews: if club labels are cached in MyApplication it asks ClubDetailPresenter for user
 * labels directly; otherwise ClubLabelPresenter loads labels first and onLabelLoaded continues the
 * chain. A retry tap on the state view makes the same choice. Details arrive in showClubDetail,
 * which stores clubDetail; the logo tap, the right button and the menu items all read that field
 * and are only wired or enabled once it is set. One shared click listener dispatches every button
 * and menu item by view id, and EventBus events switch tabs after a match or training is
 * published.
 */
package com.belvalor.sports.club.club.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.flyco.tablayout.SlidingTabLayout;
import com.belvalor.sports.club.MyApplication;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.club.contract.ClubDetailView;
import com.belvalor.sports.club.club.contract.ClubLabelView;
import com.belvalor.sports.club.club.fragment.ClubDynamicFragment;
import com.belvalor.sports.club.club.fragment.ClubMatchFragment;
import com.belvalor.sports.club.club.fragment.ClubTrainFragment;
import com.belvalor.sports.club.club.fragment.MemberFragment;
import com.belvalor.sports.club.club.model.ClubDetail;
import com.belvalor.sports.club.club.presenter.ClubDetailPresenter;
import com.belvalor.sports.club.club.presenter.ClubLabelPresenter;
import com.belvalor.sports.club.club.adapter.ClubPagerAdapter;
import com.belvalor.sports.club.common.activity.ImageZoomSingleActivity;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.EventMessage;
import com.belvalor.sports.club.common.model.ImageInfo;
import com.belvalor.sports.club.common.model.LabelModel;
import com.belvalor.sports.club.common.utils.GlideImageLoader;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.utils.DensityUtils;
import com.belvalor.sports.club.common.view.StateView;
import com.belvalor.sports.club.common.view.LoadingDialog;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.match.activity.EditMatchActivity;
import com.belvalor.sports.club.train.activity.EditTrainActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClubDetailActivity extends BaseActivity implements ClubDetailView, ClubLabelView {

    /**
     * Both presenters are built in initViews with this activity as their view, and both are
     * cancelled and detached in onDestroy.
     */
    private ClubDetailPresenter clubPresenter;
    private ClubLabelPresenter labelPresenter;
    private int clubId;
    private LoadingDialog loadingDialog;

    /**
     * Null until showClubDetail runs; every listener that reads it is wired or enabled only after
     * that call.
     */
    private ClubDetail clubDetail;
    /**
     * Rebuilt on each showOperateMenu call. The menu-item click cases dismiss it, and they can
     * only fire while it exists because those views live inside its content.
     */
    private PopupWindow operateMenu;

    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.right_button)
    ImageButton mRightButton;
    @Bind(R.id.sc_club_logo)
    ImageView mScClubLogo;
    @Bind(R.id.sc_club_name)
    TextView mScClubName;
    @Bind(R.id.sc_club_type)
    TextView mScClubType;
    @Bind(R.id.sc_club_location)
    TextView mScClubLocation;
    @Bind(R.id.sc_button_join)
    TextView mScButtonJoin;
    @Bind(R.id.sc_club_remark)
    TextView mScClubRemark;
    @Bind(R.id.club_tab_layout)
    SlidingTabLayout mClubTabLayout;
    @Bind(R.id.club_detail_vp)
    ViewPager mClubDetailVp;
    @Bind(R.id.club_detail_state)
    StateView mClubDetailState;

    @Override
    public int getLayoutId() {
        return R.layout.activity_club_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Reads "clubId" from the bundle handed in, falling back to 0 when the key is absent; this
        // id drives the detail request, the join request and every tab fragment.
        clubId = savedInstanceState.getInt("clubId", 0);
    }

    /**
     * Shared by the header buttons, the join button, the logo and every popup menu item. A fresh
     * Bundle per click carries the extras for whichever screen gets opened.
     */
    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View view) {
            Bundle bundle = new Bundle();
            switch (view.getId()) {
                //关闭Activity
                case R.id.left_button:
                    closeActivity();
                    break;
                //显示操作菜单
                case R.id.right_button: {
                    showOperateMenu();
                    break;
                }
                case R.id.sc_club_logo: {
                    ImageInfo imageInfo = new ImageInfo();
                    // Runs only after showClubDetail has set the logo listener, so clubDetail is
                    // non-null here. The logo's size and window position travel with its URL, so
                    // the zoom screen knows where the small image sits.
                    imageInfo.bigImageUrl = clubDetail.getClubData().getClubLogo();
                    imageInfo.imageViewHeight = mScClubLogo.getHeight();
                    imageInfo.imageViewWidth = mScClubLogo.getWidth();
                    int[] location = new int[2];
                    mScClubLogo.getLocationInWindow(location);
                    imageInfo.imageViewX = location[0];
                    imageInfo.imageViewY = location[1];
                    bundle.putSerializable("imageInfo", imageInfo);
                    Intent i = new Intent(ClubDetailActivity.this, ImageZoomSingleActivity.class);
                    i.putExtras(bundle);
                    startActivity(i);
                    // Zero animation resources turn off the system transition between the two
                    // activities.
                    overridePendingTransition(0, 0);
                    break;
                }
                // onJoinRequested later turns this button into the "checking" state.
                case R.id.sc_button_join: {
                    // The dialog stays up until one of the view callbacks dismisses it:
                    // onJoinRequested, onNoNetwork, showMessage or dismissLoading.
                    loadingDialog.show();
                    clubPresenter.joinClub(clubId);
                    break;
                }
                case R.id.club_vip_card: {
                    operateMenu.dismiss();
                    // Uses the id carried in the loaded club data rather than the clubId read at
                    // startup.
                    bundle.putInt("clubId",clubDetail.getClubData().getId());
                    navigateTo(ClubVipCardListActivity.class, bundle);
                    break;
                }
                case R.id.create_match: {
                    operateMenu.dismiss();
                    // Operation type 1 is passed together with clubId to the edit screen; the
                    // training case below passes the same pair under its own key.
                    bundle.putInt("matchOperationType", 1);
                    bundle.putInt("clubId", clubId);
                    navigateTo(EditMatchActivity.class, bundle);
                    break;
                }
                case R.id.create_train: {
                    operateMenu.dismiss();
                    bundle.putInt("tarinOperationType", 1);
                    bundle.putInt("clubId", clubId);
                    navigateTo(EditTrainActivity.class, bundle);
                    break;
                }
                case R.id.update_club: {
                    operateMenu.dismiss();
                    // Hands the loaded club data, and whether the user is its creator, to
                    // EditClubActivity through replaceActivity rather than navigateTo.
                    bundle.putSerializable("clubDetail", clubDetail.getClubData());
                    bundle.putBoolean("clubCreator", clubDetail.isCreater());
                    replaceActivity(EditClubActivity.class, bundle);
                    break;
                }
                case R.id.club_operation_cancel: {
                    operateMenu.dismiss();
                    break;
                }
            }
        }
    };

    @Override
    public void initViews() {
        // Paired with the unregister call in onDestroy; between the two calls, updateActivities
        // receives events on the main thread.
        EventBus.getDefault().register(this);
        StatusBarHelper.setTranslucent(this);
        loadingDialog = LoadingDialog.create(this);
        clubPresenter = new ClubDetailPresenter(this, this);
        labelPresenter = new ClubLabelPresenter(this,this);
        // When labels are cached, the screen goes straight to the user-label request. With none
        // cached, labels load first and onLabelLoaded then makes the same request. getTypeName
        // later reads this same list.
        if (null != MyApplication.getInstance().labelLevels && MyApplication.getInstance().labelLevels.size() > 0) {
            clubPresenter.loadUserLabels(clubId);
        } else {
            labelPresenter.loadLabels();
        }

        // Join and the menu button stay disabled until showClubDetail supplies the club's status
        // and permissions.
        mScButtonJoin.setEnabled(false);
        mRightButton.setEnabled(false);
        mRightButton.setBackgroundColor(getResources().getColor(R.color.transparent));
        mLeftButton.setBackgroundColor(getResources().getColor(R.color.transparent));

        mLeftButton.setOnClickListener(clickListener);
        mRightButton.setOnClickListener(clickListener);
        mScButtonJoin.setOnClickListener(clickListener);

        // The 64 dp top margin is converted to pixels for this device's density before build()
        // applies the configuration.
        mClubDetailState.setErrorIcon(R.mipmap.err_icon).setErrorText(getString(R.string.error_hint))
                .setNoNetIcon(R.mipmap.nonetwork_icon).setNoNetText(getString(R.string.nonetwork_hint))
                .setTopMargin(DensityUtils.dp2px(this, 64.0F)).build();
        // Tapping the error or no-network icon retries the detail request, loading labels first
        // when none are cached.
        mClubDetailState.setIconClickListener(new StateView.OnIconClickListener() {
            @Override
            public void onIconClick() {
                if (null != MyApplication.getInstance().labelLevels && MyApplication.getInstance().labelLevels.size() > 0) {
                    clubPresenter.loadUserLabels(clubId);
                } else {
                    labelPresenter.loadLabels();
                }
            }
        });
        // Until details arrive, only the loading state shows. The pager and type badge reappear in
        // showClubDetail, which also hides the state view.
        mClubDetailState.setState(StateView.StateType.STATE_LOADING);
        mClubDetailVp.setVisibility(View.GONE);
        mScClubType.setVisibility(View.GONE);


    }

    @Override
    public void onNoNetwork() {
        // Each failure callback closes the loading dialog, since a join tap may have opened it.
        loadingDialog.dismiss();
        UiUtils.showToast(getString(R.string.not_network));
        mClubDetailState.setState(StateView.StateType.STATE_NO_NET);
    }

    @Override
    public void showMessage(Object... params) {
        loadingDialog.dismiss();
        // Expects at least two params, with the message text as a String at index 1; index 0 is
        // not read here.
        UiUtils.showToast((String) params[1]);
        mClubDetailState.setState(StateView.StateType.STATE_ERROR);

    }

    @Override
    public void dismissLoading() {
        loadingDialog.dismiss();
        // Besides closing the dialog, this callback always opens the session-expired dialog.
        SessionExpiredDialog.create(this).show();

    }

    @Override
    public void showClubDetail(final ClubDetail clubDetail) {
        this.clubDetail = clubDetail;

        mClubDetailState.setVisibility(View.GONE);
        mClubDetailVp.setVisibility(View.VISIBLE);
        mScClubType.setVisibility(View.VISIBLE);
        mRightButton.setEnabled(true);
        // Tabs are rebuilt on every call from clubDetail, so the field must be assigned first, as
        // done above.
        setupTabs();

        mScClubName.setText(clubDetail.getClubData().getName());
        mScClubRemark.setText(clubDetail.getClubData().getRemarks());
        mScClubLocation.setText(clubDetail.getClubData().getCityName());
        mScClubType.setText(getTypeName(clubDetail.getClubData().getType()));
        // Status 1 shows the pending "checking" look and hides the menu button. A non-member gets
        // an enabled join button and no menu button. A member gets a disabled "have joined"
        // button, and the menu button keeps its current visibility.
        if (clubDetail.getStatus() == 1) {
            mScButtonJoin.setBackgroundResource(R.drawable.button_join_enable_bg);
            mScButtonJoin.setTextColor(getResources().getColor(R.color.text_color_light));
            mScButtonJoin.setText(getString(R.string.checking));
            mScButtonJoin.setEnabled(false);
            mRightButton.setVisibility(View.GONE);
        } else if (!clubDetail.isJoined()) {
            mScButtonJoin.setBackgroundResource(R.drawable.button_join_bg);
            mScButtonJoin.setTextColor(getResources().getColor(R.color.app_main_color));
            mScButtonJoin.setText(getString(R.string.join));
            mScButtonJoin.setEnabled(true);
            mRightButton.setVisibility(View.GONE);
        } else {
            mScButtonJoin.setBackgroundResource(R.drawable.button_join_enable_bg);
            mScButtonJoin.setTextColor(getResources().getColor(R.color.text_color_light));
            mScButtonJoin.setText(getString(R.string.have_joined));
            mScButtonJoin.setEnabled(false);
        }
        GlideImageLoader.getInstance().loadImageWithPlaceholder(this, clubDetail.getClubData().getClubLogo(), mScClubLogo, R.mipmap.defalut_club_list_image);
        // Casts the badge's current background, so the layout must give it a GradientDrawable.
        // Types 1 to 3 tint that drawable; any other type swaps in a default drawable resource
        // instead.
        GradientDrawable clubTypeDrawable = (GradientDrawable) mScClubType.getBackground();
        switch (clubDetail.getClubData().getType()) {
            case 1:
                clubTypeDrawable.setColor(getResources().getColor(R.color.club_label_company));
                break;
            case 2:
                clubTypeDrawable.setColor(getResources().getColor(R.color.club_label_school));
                break;
            case 3:
                clubTypeDrawable.setColor(getResources().getColor(R.color.club_label_society));
                break;
            default:
                mScClubType.setBackgroundResource(R.drawable.default_label_bg);
                break;
        }
        // Even for a member, the menu button is hidden when no item would show: no match, training
        // or modify permission and an empty card number. These are the same checks showOperateMenu
        // uses for each item.
        if (!clubDetail.isCreateMatch() && !clubDetail.isCreateTrain() && !clubDetail.isModify() && TextUtils.isEmpty(clubDetail.getCardNo())) {
            if (mRightButton.getVisibility() == View.VISIBLE) {
                mRightButton.setVisibility(View.GONE);
            }
        }
        // Wired last so that a logo tap always finds clubDetail set.
        mScClubLogo.setOnClickListener(clickListener);
    }

    // 取与类型匹配的标签名称的首字
    private String getTypeName(int type){
        // Loops over every label and keeps the first character of the value of the last label
        // whose key equals type. It returns "" when nothing matches or the list is empty. Example:
        // labels {1:"Company", 2:"School"} with type 2 give "S". The list must be non-null, since
        // size() is called on it directly.
        String result="";
        if (MyApplication.getInstance().labelLevels.size() > 0) {
            for (LabelModel model : MyApplication.getInstance().labelLevels) {
                result = (type == model.getKey() ? model.getValue().substring(0, 1) : result);
            }
        }
        return result;
    }


    @Override
    public void onJoinRequested() {
        // Repeats the status-1 look from showClubDetail, so the button shows the pending state
        // without reloading details. The menu button's visibility is left unchanged.
        loadingDialog.dismiss();
        UiUtils.showToast(getString(R.string.wait_join));
        mScButtonJoin.setBackgroundResource(R.drawable.button_join_enable_bg);
        mScButtonJoin.setTextColor(getResources().getColor(R.color.text_color_light));
        mScButtonJoin.setText(getString(R.string.checking));
        mScButtonJoin.setEnabled(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateActivities(EventMessage eventMessage) {
        // Page indexes follow the fragment order in setupTabs (1 is matches, 2 is training); false
        // jumps without the scroll animation. eventMessage.tag must be non-null.
        if (eventMessage.tag.equals("publishMatch")) {
            mClubDetailVp.setCurrentItem(1, false);
        }
        if (eventMessage.tag.equals("publishTrain")) {
            mClubDetailVp.setCurrentItem(2, false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For back, super is skipped, so the platform's default back handling does not run and
        // closing is left to closeActivity. Returning false reports the key as not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels outstanding requests and detaches both presenters from this view, then undoes
        // the EventBus registration made in initViews.
        clubPresenter.cancelAll();
        clubPresenter.detach();
        labelPresenter.cancelAll();
        labelPresenter.detach();
        EventBus.getDefault().unregister(this);
    }


    private void setupTabs() {
        List<Fragment> listsFragment = new ArrayList<Fragment>();
        // This order fixes the tab indexes used by updateActivities, and the title array follows
        // the same order. The member page also receives the club name and the joined flag.
        listsFragment.add(ClubDynamicFragment.newInstance(clubId));
        listsFragment.add(ClubMatchFragment.newInstance(clubId));
        listsFragment.add(ClubTrainFragment.newInstance(clubId));
        listsFragment.add(MemberFragment.newInstance(clubId, clubDetail.getClubData().getName(), clubDetail.isJoined()));
        ClubPagerAdapter mAdapter = new ClubPagerAdapter(getSupportFragmentManager());
        mAdapter.setData(listsFragment, new String[]{"动态", "比赛", "训练", "成员"});
        // A limit of 4 covers the three other pages any tab can have, so all four fragments stay
        // alive while switching tabs.
        mClubDetailVp.setOffscreenPageLimit(4);
        mClubDetailVp.setAdapter(mAdapter);
        mClubTabLayout.setViewPager(mClubDetailVp);
    }

    /**
     * 显示操作菜单
     */
    private void showOperateMenu() {
        final View mDateMenuView = LayoutInflater.from(this).inflate(R.layout.pop_club_operate_menu, null);
        TextView matchMenuView = (TextView) mDateMenuView.findViewById(R.id.create_match);
        TextView trainMenuView = (TextView) mDateMenuView.findViewById(R.id.create_train);
        TextView updateMenuView = (TextView) mDateMenuView.findViewById(R.id.update_club);
        TextView cardMenuView = (TextView) mDateMenuView.findViewById(R.id.club_vip_card);
        View divide1 = mDateMenuView.findViewById(R.id.divide_1);
        View divide2 = mDateMenuView.findViewById(R.id.divide_2);
        View divide3 = mDateMenuView.findViewById(R.id.divide_3);
        TextView cancelMenuView = (TextView) mDateMenuView.findViewById(R.id.club_operation_cancel);
        // Each missing permission hides its item together with its divider. divide3 is hidden when
        // either the modify permission or the card number is missing.
        if (!clubDetail.isCreateMatch()) {
            matchMenuView.setVisibility(View.GONE);
            divide1.setVisibility(View.GONE);
        }
        if (!clubDetail.isCreateTrain()) {
            trainMenuView.setVisibility(View.GONE);
            divide2.setVisibility(View.GONE);
        }
        if (!clubDetail.isModify()) {
            updateMenuView.setVisibility(View.GONE);
            divide3.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(clubDetail.getCardNo())) {
            cardMenuView.setVisibility(View.GONE);
            divide3.setVisibility(View.GONE);
        }

        matchMenuView.setOnClickListener(clickListener);
        trainMenuView.setOnClickListener(clickListener);
        updateMenuView.setOnClickListener(clickListener);
        cardMenuView.setOnClickListener(clickListener);
        cancelMenuView.setOnClickListener(clickListener);

        // 声明一个弹出框
        operateMenu = new PopupWindow(mDateMenuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置动画
        operateMenu.setAnimationStyle(R.style.popupwindowAnim);
        // 设置弹出框背景
        operateMenu.setBackgroundDrawable(new BitmapDrawable());
        // Shown at the bottom of the window. The dim applied after showing is undone by the
        // dismiss listener, however the menu gets closed.
        operateMenu.showAtLocation(mDateMenuView, Gravity.BOTTOM, 0, 0);
        operateMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                UiUtils.setWindowAlpha(ClubDetailActivity.this, 1F);
            }
        });
        // Dims the activity window to 40% opacity while the menu is open.
        UiUtils.setWindowAlpha(this, 0.4F);
    }

    @Override
    public void onLabelLoaded() {
        // Continues the startup chain once labels exist, issuing the same request the cached-label
        // branch of initViews makes.
        clubPresenter.loadUserLabels(clubId);
    }

    @Override
    public void onUserLabelLoaded() {

    }
}
