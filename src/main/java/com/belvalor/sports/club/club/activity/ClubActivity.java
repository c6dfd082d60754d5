/*
 * Club home screen that shows a StateView while a presenter loads club labels, then swaps it for a
 * two-page tabbed ViewPager once loading succeeds. initViews wires clicks, configures the
 * StateView in its loading state and starts the first load. The presenter reports back through the
 * ClubLabelView callbacks: a successful load builds the pager, while no-network or error results
 * show a toast and switch the state view. Tapping the state icon retries the load. An EventBus
 * subscription jumps to the second tab, and onDestroy tears down the presenter and the EventBus
 * registration that initViews created.
 */
package com.belvalor.sports.club.club.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Bind;

import com.flyco.tablayout.SlidingTabLayout;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.club.adapter.ClubPagerAdapter;
import com.belvalor.sports.club.club.contract.ClubLabelView;
import com.belvalor.sports.club.club.fragment.MyClubFragment;
import com.belvalor.sports.club.club.fragment.SearchClubFragment;
import com.belvalor.sports.club.club.presenter.ClubLabelPresenter;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.EventMessage;
import com.belvalor.sports.club.common.utils.DensityUtils;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.common.view.StateView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 俱乐部首页
 */
public class ClubActivity extends BaseActivity implements ClubLabelView {

    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.club_tab_layout)
    SlidingTabLayout mClubTabLayout;
    @Bind(R.id.create_club)
    ImageView mCreateClub;
    @Bind(R.id.club_viewpager)
    ViewPager mClubViewpager;
    @Bind(R.id.club_state)
    StateView mClubState;

    /**
     * Created in initViews; the retry icon and onDestroy both use it, so they depend on initViews
     * having run.
     */
    private ClubLabelPresenter presenter;
    @Override
    public void initViews() {
        // Needed for changePager to receive events; balanced by the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        StatusBarHelper.setColor(this, getResources().getColor(R.color.white), 30);
        presenter=new ClubLabelPresenter(this, this);

        mLeftButton.setOnClickListener(clickListener);
        mCreateClub.setOnClickListener(clickListener);

        // Icons, texts and the top margin are set before build(), and only then is a state
        // applied.
        mClubState
                .setErrorIcon(R.mipmap.err_icon)
                .setErrorText(getString(R.string.error_hint))
                .setNoNetIcon(R.mipmap.nonetwork_icon)
                .setNoNetText(getString(R.string.nonetwork_hint))
                .setTopMargin(DensityUtils.dp2px(this,64.0F))
                .build();
        // The pager stays hidden and the loading state stays visible until onLabelLoaded swaps
        // them.
        mClubState.setState(StateView.StateType.STATE_LOADING);
        mClubState.setIconClickListener(new StateView.OnIconClickListener() {
            @Override
            public void onIconClick() {

                // Retry repeats the same load as the initial call, so a success later still
                // reaches onLabelLoaded.
                presenter.loadLabels();
            }
        });
        mClubState.setVisibility(View.VISIBLE);
        mClubViewpager.setVisibility(View.GONE);

        presenter.loadLabels();
    }

    //***********************监听******************************
    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {

            switch (v.getId()) {
                case R.id.left_button:
                    closeActivity();
                    break;
                case R.id.create_club:
                {
                    navigateTo(CreateClubActivity.class);
                }
                    break;
                default:   break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_club;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    /**
     * The order of the fragments must match the titles array: index 0 is the club search page and
     * index 1 is MyClubFragment, which changePager targets.
     */
    private void setupViewPager() {
        List<Fragment> mFragmentList= new ArrayList<>();
        //tab分类
        mFragmentList.add(new SearchClubFragment());

        mFragmentList.add(new MyClubFragment());

        String[] mFragmentTitles = new String[]{"俱乐部", "我的"};

        ClubPagerAdapter adapter = new ClubPagerAdapter(getSupportFragmentManager());
        adapter.setData(mFragmentList, mFragmentTitles);
        // A limit of 2 covers both pages, so neither fragment is destroyed when the user switches
        // tabs.
        mClubViewpager.setOffscreenPageLimit(2);
        mClubViewpager.setAdapter(adapter);
        // Runs after setAdapter because the tab layout builds its tabs from the pager's adapter.
        mClubTabLayout.setViewPager(mClubViewpager);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through closeActivity, the same path as the left button, and false is
        // returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onNoNetwork() {
        UiUtils.showToast(getString(R.string.not_network));
        mClubState.setState(StateView.StateType.STATE_NO_NET);
    }

    @Override
    public void showMessage(Object... o) {
        // Index 1 is cast to String, so callers must pass at least two arguments with the message
        // second; otherwise this throws.
        UiUtils.showToast((String) o[1]);
        mClubState.setState(StateView.StateType.STATE_ERROR);
    }

    @Override
    public void dismissLoading() {
        // This callback opens the session-expired dialog.
        SessionExpiredDialog.create(this).show();
    }

    @Override
    public void onLabelLoaded() {
        mClubState.setVisibility(View.GONE);
        mClubViewpager.setVisibility(View.VISIBLE);
        // A new adapter and new fragments are created on every call, so each successful load
        // rebuilds the pager.
        setupViewPager();
    }

    @Override
    public void onUserLabelLoaded() {
    }

    /**
     * 收到更新我的俱乐部列表的事件后切换到我的Fragment
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changePager(EventMessage message) {
        // The tag must equal "updateOwnClubList" exactly; a null tag would throw here.
        if (message.tag.equals("updateOwnClubList")) {
            // Index 1 is the "我的" page; false switches to it without the scroll animation.
            mClubViewpager.setCurrentItem(1, false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Presenter work is cancelled before it is detached, then the EventBus registration from
        // initViews is removed.
        presenter.cancelAll();
        presenter.detach();
        EventBus.getDefault().unregister(this);
    }
}
