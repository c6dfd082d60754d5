/*
 * Screen with two tabs of trainings, backed by MyJoinTrainFragment and MyPublishTrainFragment.
 * initViews colours the status bar, wires the back button and builds the tabs, and the
 * SlidingTabLayout follows the ViewPager. Both the back button and the hardware back key leave
 * through closeActivity. No data is read from the launching bundle.
 */
package com.belvalor.sports.club.train.activity;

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
import com.belvalor.sports.club.train.fragment.MyJoinTrainFragment;
import com.belvalor.sports.club.train.fragment.MyPublishTrainFragment;

import java.util.ArrayList;
import java.util.List;

public class MyTrainActivity extends BaseActivity {
    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.my_match_tab_layout)
    SlidingTabLayout mMyMatchTabLayout;
    @Bind(R.id.my_match_viewpager)
    ViewPager mMyMatchViewpager;

    private ViewClickListener backClickListener = new ViewClickListener() {
        @Override
        public void onClick(View view) {
            closeActivity();
        }
    };

    @Override
    public void initViews() {
        StatusBarHelper.setColor(this, getResources().getColor(R.color.white), 30);
        mLeftButton.setOnClickListener(backClickListener);
        initTabs();
    }

    /**
     * Titles are matched to fragments by position, so the first title labels MyJoinTrainFragment
     * and the second labels MyPublishTrainFragment.
     */
    private void initTabs() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MyJoinTrainFragment());
        fragments.add(new MyPublishTrainFragment());
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.setData(fragments, new String[]{"我参与的", "我发起的"});
        // An offscreen limit of 2 covers both pages, so neither fragment's view is torn down while
        // the other tab is shown.
        mMyMatchViewpager.setOffscreenPageLimit(2);
        mMyMatchViewpager.setAdapter(adapter);
        // The tab strip is attached after the pager has its adapter, so it has pages to build its
        // tabs from.
        mMyMatchTabLayout.setViewPager(mMyMatchViewpager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_activities;
    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes through closeActivity and returns false; every other key falls through to
        // the base class.
        if(keyCode == event.KEYCODE_BACK){
            closeActivity();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
