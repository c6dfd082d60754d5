/*
 * Builds a three-tab pager of the user's matches: those joined, those started and those
 * challenging the user. The fragments are created without arguments and wrapped in a
 * TabPagerAdapter with their titles, and the tab strip is tied to the pager. The back button and
 * the back key both leave through closeActivity.
 */
package com.belvalor.sports.club.match.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Bind;

import com.flyco.tablayout.SlidingTabLayout;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.common.adapter.TabPagerAdapter;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.match.fragment.BeInviteMatchFragment;
import com.belvalor.sports.club.match.fragment.MyJoinMatchFragment;
import com.belvalor.sports.club.match.fragment.MyPublishMatchFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * desc:赛事管理
 */
public class MyMatchActivity extends BaseActivity {
    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.my_match_tab_layout)
    SlidingTabLayout mMyMatchTabLayout;
    @Bind(R.id.my_match_viewpager)
    ViewPager mMyMatchViewpager;

    @Override
    public void initViews() {
        StatusBarHelper.setColor(this, getResources().getColor(R.color.white), 30);
        mLeftButton.setOnClickListener(clickListener);
        setupViewPager();
    }

    private void setupViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        BeInviteMatchFragment beInviteMatchFragment = new BeInviteMatchFragment();
        MyJoinMatchFragment myJoinMatchFragment = new MyJoinMatchFragment();
        MyPublishMatchFragment myPublishMatchFragment = new MyPublishMatchFragment();
        // Tab order follows the add order, not the creation order above: joined first, started
        // second, challenges last.
        fragments.add(myJoinMatchFragment);
        fragments.add(myPublishMatchFragment);
        fragments.add(beInviteMatchFragment);

        // Titles match the add order: "我参与的" (joined), "我发起的" (started), "挑战我的" (challenging me).
        String[] titles = new String[]{"我参与的", "我发起的", "挑战我的"};
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.setData(fragments, titles);
        // A limit of 3 covers more than the two neighbours any of the three pages can have, so
        // every page stays loaded.
        mMyMatchViewpager.setOffscreenPageLimit(3);
        mMyMatchViewpager.setAdapter(adapter);
        mMyMatchTabLayout.setViewPager(mMyMatchViewpager);
    }

    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View view) {
            closeActivity();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_activities;
    }

    /**
     * This screen reads nothing from the bundle.
     */
    @Override
    public void initData(Bundle bundle) {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled by closeActivity and the method returns false; other keys go to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
