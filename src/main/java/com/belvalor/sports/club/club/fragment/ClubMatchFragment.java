/*
 * Lists a club's matches page by page with pull-to-refresh, fed by ClubMatchPresenter through the
 * ClubMatchView callbacks. initViews registers on the default EventBus, reads the club id, shows
 * the loading state and asks for offset 0. Each showMatches call appends a ListModel page and
 * takes its total and page count. The scroll listener requests offsets 10 apart while loadedCount
 * is below totalCount. A "publishMatch" event or a pull runs onRefresh, which restarts from offset
 * 0 with an empty adapter.
 */
package com.belvalor.sports.club.club.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.base.BaseFragment;
import com.belvalor.sports.club.club.contract.ClubMatchView;
import com.belvalor.sports.club.club.presenter.ClubMatchPresenter;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.EventMessage;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.common.utils.DensityUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.common.view.StateView;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.HeaderFooterAdapter;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.LoadMoreListener;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooter;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooterUtils;
import com.belvalor.sports.club.match.adapter.MatchActivityAdapter;
import com.belvalor.sports.club.match.model.MatchInfoModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClubMatchFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ClubMatchView {
    @Bind(R.id.club_match_list)
    RecyclerView mClubMatchList;
    @Bind(R.id.match_state)
    StateView mMatchState;
    @Bind(R.id.club_match_sl)
    SwipeRefreshLayout mClubMatchSl;
    //俱乐部赛程 presenter
    private ClubMatchPresenter matchPresenter;
    //俱乐部赛程 adapter
    private MatchActivityAdapter matchAdapter;
    //支持脚布局 adapter
    private HeaderFooterAdapter headerFooterAdapter;
    //总共多少条数据
    private int totalCount;

    /**
     * loadOffset is the offset last sent to the presenter and loadedCount sums getThisCount() of
     * the pages shown since the last refresh.
     */
    private int clubId,//俱乐部编号
            loadedCount,//已经加载的赛程数量
            loadOffset;//加载偏移量
    private LoadMoreListener loadMoreListener = new LoadMoreListener() {
        @Override
        public void onLoadMore(View v) {
            super.onLoadMore(v);
            // A Loading footer means a page is still pending and an error footer waits for a tap,
            // so either one blocks another request.
            if (RecyclerViewFooterUtils.getFooterState(mClubMatchList) == RecyclerViewFooter.FooterState.Loading
                    || RecyclerViewFooterUtils.getFooterState(mClubMatchList) == RecyclerViewFooter.FooterState.NetWorkError)
                return;
            // Example: a total of 23 delivered as 10, 10 and 3 gives loadedCount 10, 20, 23 with
            // offsets 0, 10, 20; once 23 is reached the TheEnd footer replaces any further
            // request.
            if (loadedCount < totalCount) {
                // With no network the offset stays put and only moves when the error footer is
                // tapped, so the tap asks for the page that was never sent.
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    RecyclerViewFooterUtils.showFooter(getActivity(), mClubMatchList,
                            10, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadOffset = loadOffset + 10;
                                    RecyclerViewFooterUtils.showFooter(getActivity(), mClubMatchList,
                                            10, RecyclerViewFooter.FooterState.Loading, null);
                                    matchPresenter.loadMatches(clubId, loadOffset);
                                }
                            });
                } else {
                    // The offset is advanced before the request goes out, which is why the error
                    // retries below resend the current offset instead of adding 10 again.
                    loadOffset = loadOffset + 10;
                    RecyclerViewFooterUtils.showFooter(getActivity(), mClubMatchList,
                            10, RecyclerViewFooter.FooterState.Loading, null);
                    matchPresenter.loadMatches(clubId, loadOffset);
                }
            } else {
                RecyclerViewFooterUtils.showFooter(getActivity(), mClubMatchList,
                        10, RecyclerViewFooter.FooterState.TheEnd, null);
            }
        }

        @Override
        public void onScrollIdle() {
            super.onScrollIdle();
        }
    };

    /**
     * 构造俱乐部赛程界面
     */
    public static ClubMatchFragment newInstance(int clubId) {
        ClubMatchFragment clubMatchFragment = new ClubMatchFragment();
        Bundle bundle = new Bundle();
        // initViews reads the id back from this "clubId" argument.
        bundle.putInt("clubId", clubId);
        clubMatchFragment.setArguments(bundle);
        return clubMatchFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_club_match;
    }

    /**
     * The subscription is made here so that publish events reach updateMatchList from then on.
     */
    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        //比赛
        Bundle bundle = getArguments();
        // Without arguments clubId stays 0, and that id is what gets requested.
        if (bundle != null) {
            clubId = bundle.getInt("clubId");
        }
        mClubMatchSl.setColorSchemeColors(getResources().getColor(R.color.app_main_color));
        mClubMatchSl.setOnRefreshListener(this);
        matchPresenter = new ClubMatchPresenter(getActivity(), this);
        matchAdapter = new MatchActivityAdapter((BaseActivity) getActivity());
        mMatchState.setEmptyIcon(R.mipmap.match_empty_icon).setEmptyText(getString(R.string.match_empty_hint))
                .setTopMargin(DensityUtils.dp2px(getActivity(), 64.0F)).build();
        // The list is hidden behind the loading state until the first page, an empty result or
        // an error arrives.
        mClubMatchList.setVisibility(View.GONE);
        mMatchState.setState(StateView.StateType.STATE_LOADING);
        mClubMatchList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The wrapper lets RecyclerViewFooterUtils add the loading, error and end footers below
        // the match rows.
        headerFooterAdapter = new HeaderFooterAdapter(matchAdapter);
        mClubMatchList.setAdapter(headerFooterAdapter);
        mClubMatchList.addOnScrollListener(loadMoreListener);
        // The first request goes out last, once the adapter and scroll listener are in place, and
        // loadOffset is still 0 here.
        matchPresenter.loadMatches(clubId, loadOffset);
    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onHidden() {

    }

    /**
     * Clearing the adapter before the request stops the fresh first page from being appended after
     * old rows; zeroing the counters keeps the paging test in line with the emptied list.
     */
    @Override
    public void onRefresh() {
        loadOffset = 0;
        totalCount = 0;
        loadedCount = 0;
        matchAdapter.clearItems();
        matchPresenter.loadMatches(clubId, loadOffset);
    }

    /**
     * Delivered on the main thread because the handler touches views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMatchList(EventMessage message) {
        String tag = message.tag;
        // message.tag must be non-null here, as equals is called on it; other tags are ignored.
        if (tag.equals("publishMatch")) {
            // The spinner is turned on by hand because this refresh was not started by a pull.
            mClubMatchSl.setRefreshing(true);
            onRefresh();
        }
    }

    /**
     * Reveals the list, even empty, so the error footer is visible; a tap re-requests the current
     * loadOffset and shows the Loading footer.
     */
    @Override
    public void onNoNetwork() {
        UiUtils.showToast(getString(R.string.not_network));
        mClubMatchSl.setRefreshing(false);
        mClubMatchList.setVisibility(View.VISIBLE);
        mMatchState.setVisibility(View.GONE);
        RecyclerViewFooterUtils.showFooter(getActivity(), mClubMatchList,
                0, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                    @Override
                    public void onClick(View v) {
                        matchPresenter.loadMatches(clubId, loadOffset);
                        RecyclerViewFooterUtils.showFooter(getActivity(), mClubMatchList,
                                0, RecyclerViewFooter.FooterState.Loading, null);
                    }
                });
    }

    /**
     * The text comes from args[1] cast to String, so callers must pass at least two arguments with
     * a String second; retry works as in onNoNetwork.
     */
    @Override
    public void showMessage(Object... args) {
        UiUtils.showToast((String) args[1]);
        mClubMatchSl.setRefreshing(false);
        mClubMatchList.setVisibility(View.VISIBLE);
        mMatchState.setVisibility(View.GONE);
        RecyclerViewFooterUtils.showFooter(getActivity(), mClubMatchList,
                0, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                    @Override
                    public void onClick(View v) {
                        matchPresenter.loadMatches(clubId, loadOffset);
                        RecyclerViewFooterUtils.showFooter(getActivity(), mClubMatchList,
                                0, RecyclerViewFooter.FooterState.Loading, null);
                    }
                });
    }

    @Override
    public void dismissLoading() {
        SessionExpiredDialog.create(getActivity()).show();
    }

    /**
     * result supplies the total, the items and the page count; loadedCount is advanced by
     * getThisCount() rather than by the size of the list.
     */
    @Override
    public void showMatches(ListModel<MatchInfoModel> result) {
        mClubMatchSl.setRefreshing(false);
        totalCount = result.getTotalCount();
        // Only the first page after the loading or empty state needs to hide the state view and
        // show the list.
        if (mClubMatchList.getVisibility() == View.GONE) {
            mClubMatchList.setVisibility(View.VISIBLE);
            mMatchState.setVisibility(View.GONE);
        }
        matchAdapter.addItems(result.getList());
        loadedCount += result.getThisCount();
        // Putting the footer back to Normal is what lets onLoadMore send the next request.
        RecyclerViewFooterUtils.showFooter(getActivity(), mClubMatchList,
                10, RecyclerViewFooter.FooterState.Normal, null);
    }

    /**
     * The counters are kept as they are; the list stays hidden until a later showMatches reveals
     * it.
     */
    @Override
    public void showMatchEmpty() {
        mClubMatchSl.setRefreshing(false);
        mClubMatchList.setVisibility(View.GONE);
        mMatchState.setVisibility(View.VISIBLE);
        mMatchState.setState(StateView.StateType.STATE_EMPTY);
    }

    /**
     * The presenter is detached and its work cancelled after the view is torn down, since each
     * ClubMatchView callback here works on the bound views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        matchPresenter.detach();
        matchPresenter.cancelAll();
    }
}
