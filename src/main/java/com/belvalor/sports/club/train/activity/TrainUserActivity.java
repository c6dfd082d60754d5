/*
 * Screen listing the people on one training in two tabs, TrainReviewUserFragment and
 * TrainCheckUserFragment, both built for the same club and training. initData reads clubId and
 * trainId from the bundle, and initTabs passes them to each fragment's factory. The bundle must
 * therefore be read before initViews builds the tabs. The tab strip follows the ViewPager, and
 * both the back button and the back key leave through closeActivity.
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
import com.belvalor.sports.club.train.fragment.TrainCheckUserFragment;
import com.belvalor.sports.club.train.fragment.TrainReviewUserFragment;

import java.util.ArrayList;
import java.util.List;

public class TrainUserActivity extends BaseActivity {
    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.au_tab_layout)
    SlidingTabLayout mAuTabLayout;
    @Bind(R.id.au_viewpager)
    ViewPager mAuViewpager;

    /**
     * Both ids default to 0 when the bundle lacks them and are passed unchanged to the two
     * fragments.
     */
    private int clubId;
    private int trainId;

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

    private void initTabs() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(TrainReviewUserFragment.newInstance(clubId, trainId));
        fragments.add(TrainCheckUserFragment.newInstance(clubId, trainId));
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        // Titles are matched to fragments by position: the first labels the review fragment and
        // the second the check fragment.
        adapter.setData(fragments,new String[]{"报名通过","待审核"});
        // A limit of 2 covers both pages, so each fragment's view stays alive while the other tab
        // is shown.
        mAuViewpager.setOffscreenPageLimit(2);
        mAuViewpager.setAdapter(adapter);
        mAuTabLayout.setViewPager(mAuViewpager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_activities_user;
    }

    @Override
    public void initData(Bundle bundle) {
        clubId = bundle.getInt("clubId",0);
        trainId = bundle.getInt("trainId",0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through closeActivity and reported as not consumed; other keys go to the
        // base class.
        if(keyCode == event.KEYCODE_BACK){
            closeActivity();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
