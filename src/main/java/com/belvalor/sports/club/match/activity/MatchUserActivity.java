/*
 * Hosts a two-tab pager for the members of one match in one club. initData reads clubId and
 * matchId from the launch bundle. initViews then builds an approved-members fragment and a
 * pending-review fragment with those ids, puts them in a TabPagerAdapter and links the tab strip
 * to the pager.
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
import com.belvalor.sports.club.match.fragment.MatchCheckMemberFragment;
import com.belvalor.sports.club.match.fragment.MatchConfirmMemberFragment;

import java.util.ArrayList;
import java.util.List;

public class MatchUserActivity extends BaseActivity {
    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.au_tab_layout)
    SlidingTabLayout mAuTabLayout;
    @Bind(R.id.au_viewpager)
    ViewPager mAuViewpager;

    //赛事Id
    private int matchId;
    //俱乐部Id
    private int clubId;

    @Override
    public void initViews() {
        StatusBarHelper.setColor(this, getResources().getColor(R.color.white), 30);
        mLeftButton.setOnClickListener(clickListener);
        setupViewPager();
    }

    private void setupViewPager() {
        // clubId and matchId are passed to both fragments here, so initData has to set them before
        // initViews calls this.
        List<Fragment> fragments = new ArrayList<>();
        MatchConfirmMemberFragment confirmMemberFragment = MatchConfirmMemberFragment.newInstance(clubId,matchId);
        MatchCheckMemberFragment checkMemberFragment = MatchCheckMemberFragment.newInstance(clubId,matchId);
        fragments.add(confirmMemberFragment);
        fragments.add(checkMemberFragment);

        // Titles pair with fragments by position: "报名通过" (approved) labels the first and "待审核"
        // (pending review) the second.
        String[] titles = new String[]{"报名通过", "待审核"};
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.setData(fragments, titles);
        // With a limit of 2, both pages stay loaded when the user switches tabs.
        mAuViewpager.setOffscreenPageLimit(2);
        mAuViewpager.setAdapter(adapter);
        mAuTabLayout.setViewPager(mAuViewpager);
    }

    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View view) {
            closeActivity();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_activities_user;
    }

    @Override
    public void initData(Bundle bundle) {
        // A missing key leaves the id at 0.
        clubId = bundle.getInt("clubId",0);
        matchId = bundle.getInt("matchId",0);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves through closeActivity and returns false; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
