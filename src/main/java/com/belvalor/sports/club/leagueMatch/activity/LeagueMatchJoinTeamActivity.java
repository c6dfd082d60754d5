/*
 * Shows the paged list of clubs taking part in one league match, with pull-to-refresh and loading
 * more on scroll. initViews asks LeagueClubPresenter for the first page at once if the
 * application's labelLevels are loaded; otherwise ClubLabelPresenter loads labels first, and
 * onLabelLoaded starts the page load. Results come back through showClubInfoList,
 * showClubInfoListEmpty, onNoNetwork and showMessage. These set the footer state that
 * loadMoreListener reads to avoid duplicate requests. offset, loadedCount and totalCount hold the
 * paging position, and onRefresh resets all three together.
 */
package com.belvalor.sports.club.leagueMatch.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.belvalor.sports.club.MyApplication;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.club.contract.ClubLabelView;
import com.belvalor.sports.club.club.presenter.ClubLabelPresenter;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.common.utils.DensityUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.common.view.StateView;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.HeaderFooterAdapter;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.LoadMoreListener;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooter;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooterUtils;
import com.belvalor.sports.club.leagueMatch.adapter.ClubSearchAdapter;
import com.belvalor.sports.club.leagueMatch.presenter.LeagueClubPresenter;
import com.belvalor.sports.club.leagueMatch.view.LeagueClubView;
import com.belvalor.sports.club.leagueMatch.model.LeagueClubInfoModel;

/** 参加联赛队伍列表 */
public class LeagueMatchJoinTeamActivity extends BaseActivity
    implements SwipeRefreshLayout.OnRefreshListener, ClubLabelView, LeagueClubView {

  @Bind(R.id.left_button) ImageButton mLeftButton;
  @Bind(R.id.tv_title) TextView mTvTitle;
  @Bind(R.id.league_match_club_list) RecyclerView mLeagueMatchClubList;
  @Bind(R.id.league_match_club_state) StateView mLeagueMatchClubState;
  @Bind(R.id.league_match_club_sl) SwipeRefreshLayout mLeagueMatchClubSl;

  private LeagueClubPresenter presenter;
  private ClubLabelPresenter clubPresenter;
  private HeaderFooterAdapter headerFooterAdapter;
  private ClubSearchAdapter clubAdapter;
  private int leagueMatchId;
  /**
   * offset is the start index sent to the presenter and grows by 10 per extra page. loadedCount
   * sums getThisCount over the pages received, and totalCount is the total reported by the latest
   * page. With 25 clubs, pages at offsets 0, 10 and 20 bring loadedCount to 25, and the next
   * scroll shows TheEnd.
   */
  private int totalCount, loadedCount, offset;

  @Override
  public void initViews() {
    StatusBarHelper.setColor(this, getResources().getColor(R.color.white), 30);
    mTvTitle.setVisibility(View.VISIBLE);
    mTvTitle.setText(R.string.league_match_join_team);
    mLeagueMatchClubSl.setColorSchemeColors(getResources().getColor(R.color.app_main_color));
    mLeagueMatchClubSl.setOnRefreshListener(this);
    mLeagueMatchClubState
        .setEmptyIcon(R.mipmap.club_empty_icon)
        .setEmptyText(getString(R.string.rank_list_empty))
        .setTopMargin(DensityUtils.dp2px(this, 109.0F))
        .build();
    // The empty-state view stays hidden until showClubInfoListEmpty reports no clubs.
    mLeagueMatchClubState.setVisibility(View.GONE);

    presenter = new LeagueClubPresenter(this, this);
    clubPresenter = new ClubLabelPresenter(this, this);
    clubAdapter = new ClubSearchAdapter(this);
    mLeagueMatchClubList.setLayoutManager(new LinearLayoutManager(this));
    headerFooterAdapter = new HeaderFooterAdapter(clubAdapter);
    mLeagueMatchClubList.setAdapter(headerFooterAdapter);
    mLeagueMatchClubList.addOnScrollListener(loadMoreListener);
    // The footer starts in Loading, so loadMoreListener's Loading check blocks scroll-triggered
    // requests until the first page answers.
    RecyclerViewFooterUtils.showFooter(
        this, mLeagueMatchClubList, 0, RecyclerViewFooter.FooterState.Loading, null);
    // An empty labelLevels list means labels are fetched first, and onLabelLoaded then requests
    // the page. leagueMatchId must already be set by initData when this runs.
    if (MyApplication.getInstance().labelLevels.size() > 0) {
      presenter.loadClubInfoList(leagueMatchId, offset);
    } else {
      clubPresenter.loadLabels();
    }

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
    return R.layout.activity_league_match_club;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    // Reads the match id from the bundle under the key "leagueMatchId", falling back to 0 when the
    // key is absent.
    leagueMatchId = savedInstanceState.getInt("leagueMatchId", 0);
  }

  @Override
  public void onRefresh() {
    offset = 0;
    totalCount = 0;
    loadedCount = 0;
    // Clearing the adapter before reloading keeps the fresh first page from being appended after
    // the old items.
    clubAdapter.clear();
    presenter.loadClubInfoList(leagueMatchId, offset);
  }

  private LoadMoreListener loadMoreListener =
      new LoadMoreListener() {

        @Override
        public void onLoadMore(View v) {
          super.onLoadMore(v);
          // A Loading footer means a request is already in flight, so returning here keeps one
          // page from being requested twice.
          if (RecyclerViewFooterUtils.getFooterState(mLeagueMatchClubList)
              == RecyclerViewFooter.FooterState.Loading) { // 避免重复加载
            return;
          }
          if (loadedCount < totalCount) {
            // Offline, the offset is only advanced when the retry is tapped, so a failed check
            // does not skip a page.
            if (!NetworkUtils.isNetworkAvailable(LeagueMatchJoinTeamActivity.this)) {
              RecyclerViewFooterUtils.showFooter(
                  LeagueMatchJoinTeamActivity.this,
                  mLeagueMatchClubList,
                  10,
                  RecyclerViewFooter.FooterState.NetWorkError,
                  new ViewClickListener() {
                    @Override
                    public void onViewClick(View view) {
                      RecyclerViewFooterUtils.showFooter(
                          LeagueMatchJoinTeamActivity.this,
                          mLeagueMatchClubList,
                          10,
                          RecyclerViewFooter.FooterState.Loading,
                          null);
                      offset += 10;
                      presenter.loadClubInfoList(leagueMatchId, offset);
                    }
                  });
            } else {
              // Advances to the next page before requesting it; after the first page, offset goes
              // from 0 to 10.
              offset += 10;
              RecyclerViewFooterUtils.showFooter(
                  LeagueMatchJoinTeamActivity.this,
                  mLeagueMatchClubList,
                  10,
                  RecyclerViewFooter.FooterState.Loading,
                  null);
              presenter.loadClubInfoList(leagueMatchId, offset);
            }

          } else {
            // Reached once loadedCount is at least totalCount, including when both are 0.
            RecyclerViewFooterUtils.showFooter(
                LeagueMatchJoinTeamActivity.this,
                mLeagueMatchClubList,
                10,
                RecyclerViewFooter.FooterState.TheEnd,
                null);
          }
        }

        @Override
        public void onScrollIdle() {
          super.onScrollIdle();
        }
      };

  @Override
  public void onNoNetwork() {
    mLeagueMatchClubSl.setRefreshing(false);
    UiUtils.showToast(getString(R.string.not_network));
    RecyclerViewFooterUtils.showFooter(
        this,
        mLeagueMatchClubList,
        0,
        RecyclerViewFooter.FooterState.NetWorkError,
        new ViewClickListener() {
          @Override
          public void onViewClick(View view) {
            presenter.loadClubInfoList(
                leagueMatchId, offset); // 点击重新加载
            // 过渡显示
            RecyclerViewFooterUtils.showFooter(
                LeagueMatchJoinTeamActivity.this,
                mLeagueMatchClubList,
                0,
                RecyclerViewFooter.FooterState.Loading,
                null);
          }
        });
  }

  @Override
  public void showMessage(Object... objects) {
    mLeagueMatchClubSl.setRefreshing(false);
    UiUtils.showToast((String) objects[1]);
    RecyclerViewFooterUtils.showFooter(
        this,
        mLeagueMatchClubList,
        0,
        RecyclerViewFooter.FooterState.NetWorkError,
        new ViewClickListener() {
          @Override
          public void onViewClick(View view) {
            presenter.loadClubInfoList(
                leagueMatchId, offset); // 点击重新加载
            // 过渡显示
            RecyclerViewFooterUtils.showFooter(
                LeagueMatchJoinTeamActivity.this,
                mLeagueMatchClubList,
                0,
                RecyclerViewFooter.FooterState.Loading,
                null);
          }
        });
  }

  @Override
  public void dismissLoading() {
    SessionExpiredDialog.create(this).show();
  }

  @Override
  public void showClubInfoList(ListModel<LeagueClubInfoModel> clubInfoList) {
    mLeagueMatchClubSl.setRefreshing(false);
    totalCount = clubInfoList.getTotalCount();
    if (mLeagueMatchClubList.getVisibility() == View.GONE) {
      mLeagueMatchClubList.setVisibility(View.VISIBLE);
      mLeagueMatchClubState.setVisibility(View.GONE);
    }
    clubAdapter.addClubs(clubInfoList.getList());
    loadedCount += clubInfoList.getThisCount();
    RecyclerViewFooterUtils.showFooter(
        this, mLeagueMatchClubList, 0, RecyclerViewFooter.FooterState.Normal, null);
  }

  @Override
  public void showClubInfoListEmpty() {
    mLeagueMatchClubSl.setRefreshing(false);
    mLeagueMatchClubList.setVisibility(View.GONE);
    mLeagueMatchClubState.setVisibility(View.VISIBLE);
    mLeagueMatchClubState.setState(StateView.StateType.STATE_EMPTY);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    presenter.cancelAll();
    presenter.detach();
    clubPresenter.detach();
    clubPresenter.cancelAll();
  }

  @Override
  public void onLabelLoaded() {
    presenter.loadClubInfoList(leagueMatchId, offset);
  }

  @Override
  public void onUserLabelLoaded() {}
}
