/*
 * Shows four ranking pages for one league match in a ViewPager driven by a sliding tab strip.
 * initData reads the match id, and initViews sets the title and back button, then calls
 * initViewPager. initViewPager creates one fragment per ranking with that id and hands fragments
 * and titles to TabPagerAdapter. Because the fragments receive leagueMatchId when created,
 * initData must run before initViews.
 */
package com.belvalor.sports.club.leagueMatch.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.flyco.tablayout.SlidingTabLayout;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.common.adapter.TabPagerAdapter;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.leagueMatch.fragment.LeagueMatchFoulRankFragment;
import com.belvalor.sports.club.leagueMatch.fragment.LeagueMatchGoalRankFragment;
import com.belvalor.sports.club.leagueMatch.fragment.LeagueMatchResultRankFragment;
import com.belvalor.sports.club.leagueMatch.fragment.LeagueMatchScoreRankFragment;

import java.util.ArrayList;
import java.util.List;

/** 排行榜 */
public class LeagueMatchRankActivity extends BaseActivity {

  @Bind(R.id.left_button) ImageButton mLeftButton;
  @Bind(R.id.tv_title) TextView mTvTitle;
  @Bind(R.id.lmr_tab_layout) SlidingTabLayout mLmrTabLayout;
  @Bind(R.id.lmr_vp) ViewPager mLmrVp;

  private int leagueMatchId;

  @Override
  public void initViews() {
    StatusBarHelper.setColor(this, getResources().getColor(R.color.white), 30);
    mTvTitle.setVisibility(View.VISIBLE);
    mTvTitle.setText(R.string.rank_list);
    initViewPager();
    mLeftButton.setOnClickListener(
        new ViewClickListener() {
          @Override
          public void onViewClick(View view) {
            closeActivity();
          }
        });
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_league_match_rank;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    // Uses the key "leagueMatchId", falling back to 0 when absent; the value is passed to every
    // ranking fragment.
    leagueMatchId = savedInstanceState.getInt("leagueMatchId", 0);
  }

  private void initViewPager() {
    List<Fragment> fragments = new ArrayList<>();
    fragments.add(LeagueMatchScoreRankFragment.newInstance(leagueMatchId));
    fragments.add(LeagueMatchGoalRankFragment.newInstance(leagueMatchId));
    fragments.add(LeagueMatchFoulRankFragment.newInstance(leagueMatchId));
    fragments.add(LeagueMatchResultRankFragment.newInstance(leagueMatchId));

    TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
    // Titles pair with fragments by index, so a page added or reordered above needs its title
    // moved in step.
    String[] titles = {"积分榜", "射手榜", "红黄牌", "比赛结果"};
    adapter.setData(fragments, titles);

    // A limit equal to the page count keeps all four fragments alive, so switching tabs does not
    // rebuild them.
    mLmrVp.setOffscreenPageLimit(fragments.size());
    mLmrVp.setAdapter(adapter);
    // Called after setAdapter, since the tab strip builds its tabs from the pager's adapter.
    mLmrTabLayout.setViewPager(mLmrVp);
  }
}
