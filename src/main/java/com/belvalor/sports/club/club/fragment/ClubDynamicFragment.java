/*
 * Shows a club's dynamics as a paged list with pull-to-refresh, fed by ClubDynamicPresenter
 * through the ClubDynamicView callbacks. initViews reads the club id, shows the loading state and
 * requests offset 0. showDynamics then appends each page and records the server total. Scrolling
 * to the bottom requests the next offset, 10 further on, while fewer items are loaded than that
 * total, and the footer state keeps to one request at a time. A pull resets the counters and the
 * adapter, and the error callbacks show a footer that retries when tapped.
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
import com.belvalor.sports.club.club.adapter.ClubDynamicAdapter;
import com.belvalor.sports.club.club.contract.ClubDynamicView;
import com.belvalor.sports.club.club.model.ClubDynamic;
import com.belvalor.sports.club.club.presenter.ClubDynamicPresenter;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.utils.DensityUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.common.view.StateView;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.HeaderFooterAdapter;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.LoadMoreListener;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooter;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooterUtils;

import java.util.List;

public class ClubDynamicFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ClubDynamicView {
    @Bind(R.id.club_dynamic_list)
    RecyclerView mClubDynamicList;
    @Bind(R.id.cd_state)
    StateView mCdState;
    @Bind(R.id.cd_sl)
    SwipeRefreshLayout mCdSl;
    //俱乐部动态 presenter
    private ClubDynamicPresenter dynamicPresenter;
    //俱乐部动态 adapter
    private ClubDynamicAdapter dynamicAdapter;
    //支持脚布局适配器
    private HeaderFooterAdapter headerFooterAdapter;

    /**
     * loadOffset is the offset of the last page requested, loadedCount sums the thisCount of each
     * page shown since the last refresh, and totalCount is overwritten by every response; all
     * start at 0.
     */
    private int clubId,//俱乐部编号
            totalCount,//查询总数，根据刷新结果进行更新
            loadedCount,//已经加载的动态数量
            loadOffset;//加载偏移量
    private LoadMoreListener loadMoreListener = new LoadMoreListener() {
        @Override
        public void onLoadMore(View v) {
            super.onLoadMore(v);
            // Ignore scroll events while a page is in flight or its retry footer is shown; otherwise
            // each scroll past the bottom would request yet another offset.
            if (RecyclerViewFooterUtils.getFooterState(mClubDynamicList) == RecyclerViewFooter.FooterState.Loading
                    || RecyclerViewFooterUtils.getFooterState(mClubDynamicList) == RecyclerViewFooter.FooterState.NetWorkError)
                return;
            // Example: with a total of 25 and pages of 10, 10 and 5, loadedCount goes 10, 20, 25
            // while loadOffset goes 0, 10, 20; at 25 this test fails and the end footer appears.
            // It also fails while totalCount is still 0.
            if (loadedCount < totalCount) {
                // Offline, the offset is not moved yet; it advances only when the error footer is
                // tapped, so the tap requests the page that was never fetched.
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    RecyclerViewFooterUtils.showFooter(getActivity(), mClubDynamicList,
                            10, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadOffset = loadOffset + 10;
                                    RecyclerViewFooterUtils.showFooter(getActivity(), mClubDynamicList,
                                            10, RecyclerViewFooter.FooterState.Loading, null);
                                    dynamicPresenter.loadDynamics(clubId, loadOffset);
                                }
                            });
                } else {
                    // The Loading footer set here blocks further scroll triggers until
                    // showDynamics puts the footer back to Normal.
                    loadOffset = loadOffset + 10;
                    RecyclerViewFooterUtils.showFooter(getActivity(), mClubDynamicList,
                            10, RecyclerViewFooter.FooterState.Loading, null);
                    dynamicPresenter.loadDynamics(clubId, loadOffset);
                }
            } else {
                RecyclerViewFooterUtils.showFooter(getActivity(), mClubDynamicList,
                        10, RecyclerViewFooter.FooterState.TheEnd, null);
            }
        }

        @Override
        public void onScrollIdle() {
            super.onScrollIdle();
        }
    };

    /**
     * 构造俱乐部动态界面
     */
    public static ClubDynamicFragment newInstance(int clubId) {
        ClubDynamicFragment clubDynamicFragment = new ClubDynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("clubId", clubId);
        clubDynamicFragment.setArguments(bundle);
        return clubDynamicFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_club_dynamic;
    }

    /**
     * Sets up the refresh colors and listener, the empty look of the state view, and the list, and
     * sends the first request.
     */
    @Override
    protected void initViews() {
        //动态
        Bundle bundle = getArguments();
        // Without arguments clubId keeps its default of 0 and that id is requested.
        if (bundle != null) {
            clubId = bundle.getInt("clubId");
        }
        mCdSl.setColorSchemeColors(getResources().getColor(R.color.app_main_color));
        mCdSl.setOnRefreshListener(this);
        mCdState.setEmptyIcon(R.mipmap.common_empty_icon).setEmptyText("暂无数据")
                .setTopMargin(DensityUtils.dp2px(getActivity(), 64.0F)).build();
        mClubDynamicList.setVisibility(View.GONE);
        mCdState.setState(StateView.StateType.STATE_LOADING);
        dynamicPresenter = new ClubDynamicPresenter(getActivity(), this);
        dynamicPresenter.loadDynamics(clubId, loadOffset);
        dynamicAdapter = new ClubDynamicAdapter((BaseActivity) getActivity());
        mClubDynamicList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The dynamics adapter is wrapped so RecyclerViewFooterUtils can put the loading, error
        // and end footers under its rows.
        headerFooterAdapter = new HeaderFooterAdapter(dynamicAdapter);
        mClubDynamicList.setAdapter(headerFooterAdapter);
        mClubDynamicList.addOnScrollListener(loadMoreListener);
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
     * Stops the spinner and reveals the list even if it is still empty, so the retry footer can be
     * seen.
     */
    @Override
    public void onNoNetwork() {
        mCdSl.setRefreshing(false);
        UiUtils.showToast(getString(R.string.not_network));
        mClubDynamicList.setVisibility(View.VISIBLE);
        mCdState.setVisibility(View.GONE);
        // The retry reuses the current loadOffset, because onLoadMore already moved it forward
        // before the failed request.
        RecyclerViewFooterUtils.showFooter(getActivity(), mClubDynamicList,
                0, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                    @Override
                    public void onClick(View v) {
                        dynamicPresenter.loadDynamics(clubId, loadOffset);
                        RecyclerViewFooterUtils.showFooter(getActivity(), mClubDynamicList,
                                0, RecyclerViewFooter.FooterState.Loading, null);
                    }
                });
    }

    /**
     * args[1] is cast to String for the toast, so at least two arguments are needed and the second
     * must be a String.
     */
    @Override
    public void showMessage(Object... args) {
        mCdSl.setRefreshing(false);
        UiUtils.showToast((String) args[1]);
        mClubDynamicList.setVisibility(View.VISIBLE);
        mCdState.setVisibility(View.GONE);
        RecyclerViewFooterUtils.showFooter(getActivity(), mClubDynamicList,
                0, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                    @Override
                    public void onClick(View v) {
                        dynamicPresenter.loadDynamics(clubId, loadOffset);
                        RecyclerViewFooterUtils.showFooter(getActivity(), mClubDynamicList,
                                0, RecyclerViewFooter.FooterState.Loading, null);
                    }
                });
    }

    @Override
    public void dismissLoading() {
        SessionExpiredDialog.create(getActivity()).show();
    }

    /**
     * totalCount takes the latest total, while loadedCount grows by thisCount, the number
     * onLoadMore compares against that total.
     */
    @Override
    public void showDynamics(List<ClubDynamic> dynamics, int total, int thisCount) {
        mCdSl.setRefreshing(false);
        totalCount = total;
        // Only the first page after the loading or empty state has to swap the state view for the
        // list.
        if (mClubDynamicList.getVisibility() == View.GONE) {
            mClubDynamicList.setVisibility(View.VISIBLE);
            mCdState.setVisibility(View.GONE);
        }
        dynamicAdapter.addDynamics(dynamics);
        loadedCount += thisCount;
        RecyclerViewFooterUtils.showFooter(getActivity(), mClubDynamicList,
                10, RecyclerViewFooter.FooterState.Normal, null);
    }

    /**
     * The counters are left untouched; the list stays hidden until the next showDynamics reveals
     * it.
     */
    @Override
    public void showDynamicEmpty() {
        mCdSl.setRefreshing(false);
        mClubDynamicList.setVisibility(View.GONE);
        mCdState.setVisibility(View.VISIBLE);
        mCdState.setState(StateView.StateType.STATE_EMPTY);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dynamicPresenter.detach();
        dynamicPresenter.cancelAll();
    }

    /**
     * Clearing the adapter before the request keeps the new first page from landing after stale
     * rows, and zeroed counters keep onLoadMore's test in line with the cleared list.
     */
    @Override
    public void onRefresh() {
        loadOffset = 0;
        totalCount = 0;
        loadedCount = 0;
        dynamicAdapter.clearDynamics();
        dynamicPresenter.loadDynamics(clubId, loadOffset);
    }
}
