/*
 * Shows a pull-to-refresh, paged list of the matches the user has joined. The pages are loaded by
 * MatchListPresenter and shown by MatchActivityAdapter inside a HeaderFooterAdapter. initViews
 * wires the list and requests the first page; the presenter answers through showMatches,
 * showEmptyState, onNoNetwork, showMessage or dismissLoading. offset, totalCount and loadedCount
 * are shared by the scroll listener, onRefresh and showMatches, and the footer state tells the
 * scroll listener whether a request is still running.
 */
package com.belvalor.sports.club.match.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.base.BaseFragment;
import com.belvalor.sports.club.common.listener.ViewClickListener;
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
import com.belvalor.sports.club.match.view.MatchListView;
import com.belvalor.sports.club.match.model.MatchInfoModel;
import com.belvalor.sports.club.match.presenter.MatchListPresenter;

public class MyJoinMatchFragment extends BaseFragment
    implements SwipeRefreshLayout.OnRefreshListener, MatchListView {
    @Bind(R.id.my_join_activities_list)
    RecyclerView mMyJoinActivitiesList;
    @Bind(R.id.my_join_activities_state)
    StateView mMyJoinActivitiesState;
    @Bind(R.id.my_join_activities_sl)
    SwipeRefreshLayout mMyJoinActivitiesSl;
    private MatchListPresenter matchPresenter; //列表数据
    private MatchActivityAdapter matchAdapter;
    private HeaderFooterAdapter footerAdapter;
    private int offset;//分页偏移量
    private int totalCount;//总的加入活动的个数
    /**
     * Accumulates getThisCount across pages, while totalCount is replaced by every response;
     * paging stops once loadedCount is no longer below totalCount.
     */
    private int loadedCount;//已加载的个数
    /**
     * Requests the next page at the list end. offset moves in steps of 10 before each request (0,
     * then 10, then 20). With a total of 23 and pages of 10, 10 and 3, loadedCount reaches 23, and
     * the next call shows the end footer instead of requesting.
     */
    private LoadMoreListener loadMoreListener = new LoadMoreListener() {
        @Override public void onLoadMore(View view) {
            super.onLoadMore(view);
            // The Loading footer is set before each request and replaced in showMatches or on
            // error, so this check keeps scrolling from starting a second request meanwhile.
            if (RecyclerViewFooterUtils.getFooterState(mMyJoinActivitiesList)
                != RecyclerViewFooter.FooterState.Loading) {
                if (loadedCount < totalCount) {
                    // The offset only advances when the retry is clicked, so an offline scroll
                    // does not skip a page.
                    if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                        RecyclerViewFooterUtils.showFooter(getActivity(), mMyJoinActivitiesList, 10,
                            RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                                @Override public void onClick(View view) {
                                    offset += 10;
                                    RecyclerViewFooterUtils.showFooter(getActivity(),
                                        mMyJoinActivitiesList, 10,
                                        RecyclerViewFooter.FooterState.Loading, null);
                                    matchPresenter.loadJoinedMatches(offset);
                                }
                            });
                    } else {
                        offset += 10;
                        RecyclerViewFooterUtils.showFooter(getActivity(), mMyJoinActivitiesList, 10,
                            RecyclerViewFooter.FooterState.Loading, null);
                        matchPresenter.loadJoinedMatches(offset);
                    }
                } else {
                    RecyclerViewFooterUtils.showFooter(getActivity(), mMyJoinActivitiesList, 10,
                        RecyclerViewFooter.FooterState.TheEnd, null);
                }
            }
        }

        @Override public void onScrollIdle() {
            super.onScrollIdle();
        }
    };

    @Override public int getLayoutId() {
        return R.layout.fragment_my_join_activities;
    }

    /**
     * The presenter and adapter are created before the first request, since later callbacks use
     * both.
     */
    @Override protected void initViews() {
        mMyJoinActivitiesSl.setColorSchemeColors(getResources().getColor(R.color.app_main_color));
        mMyJoinActivitiesSl.setOnRefreshListener(this);
        matchPresenter = new MatchListPresenter(getActivity(), this);
        matchAdapter = new MatchActivityAdapter((BaseActivity) getActivity());
        mMyJoinActivitiesState.setEmptyIcon(R.mipmap.match_empty_icon)
            .setEmptyText(getString(R.string.match_empty_hint))
            .setTopMargin(DensityUtils.dp2px(getActivity(), 109.0F)).build();
        mMyJoinActivitiesState.setVisibility(View.GONE);
        mMyJoinActivitiesList.setLayoutManager(new LinearLayoutManager(getActivity()));
        footerAdapter = new HeaderFooterAdapter(matchAdapter);
        mMyJoinActivitiesList.setAdapter(footerAdapter);
        mMyJoinActivitiesList.addOnScrollListener(loadMoreListener);
        // Asks for the first page from offset 0 while the fragment is new, and then shows the
        // Loading footer so onLoadMore waits for the answer.
        matchPresenter.loadJoinedMatches(offset);
        RecyclerViewFooterUtils.showFooter(getActivity(), mMyJoinActivitiesList, 0,
            RecyclerViewFooter.FooterState.Loading, null);
    }

    @Override protected void onFirstVisible() {

    }

    @Override protected void onVisible() {

    }

    @Override protected void onHidden() {

    }

    /**
     * Cancels pending match requests and detaches the presenter; initViews creates a new one if
     * the view is built again.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        matchPresenter.cancelAll();
        matchPresenter.detach();
    }

    /**
     * Zeroing loadedCount matters because showMatches adds to it. Clearing the adapter keeps the
     * first page from being appended to the old rows. No footer-state check is made here.
     */
    @Override public void onRefresh() {
        //每次刷新的时候重新请求数据
        offset = 0;
        totalCount = 0;
        loadedCount = 0;
        matchAdapter.clearItems();
        matchPresenter.loadJoinedMatches(offset);
    }

    @Override public void onNoNetwork() {
        mMyJoinActivitiesSl.setRefreshing(false);
        UiUtils.showToast(getString(R.string.not_network));
        RecyclerViewFooterUtils.showFooter(getActivity(), mMyJoinActivitiesList, 0,
            RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                @Override public void onClick(View view) {
                    // Retries the current offset, which onLoadMore has already advanced for a
                    // failed next page, so the same page is requested again.
                    matchPresenter.loadJoinedMatches(offset);
                    RecyclerViewFooterUtils.showFooter(getActivity(), mMyJoinActivitiesList, 0,
                        RecyclerViewFooter.FooterState.Loading, null);
                }
            });
    }

    /**
     * Expects at least two arguments with the message text as a String at index 1; fewer arguments
     * or another type there throws.
     */
    @Override public void showMessage(Object... obj) {
        mMyJoinActivitiesSl.setRefreshing(false);
        UiUtils.showToast((String) obj[1]);
        RecyclerViewFooterUtils.showFooter(getActivity(), mMyJoinActivitiesList, 0,
            RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                @Override public void onClick(View view) {
                    matchPresenter.loadJoinedMatches(offset);
                    RecyclerViewFooterUtils.showFooter(getActivity(), mMyJoinActivitiesList, 0,
                        RecyclerViewFooter.FooterState.Loading, null);
                }
            });
    }

    /**
     * Opens a SessionExpiredDialog over the activity on every call.
     */
    @Override public void dismissLoading() {
        SessionExpiredDialog.create(getActivity()).show();
    }

    /**
     * The list is made visible again if showEmptyState had hidden it, and the Normal footer clears
     * the Loading guard for the next scroll.
     */
    @Override public void showMatches(ListModel<MatchInfoModel> models) {
        mMyJoinActivitiesSl.setRefreshing(false);
        totalCount = models.getTotalCount();
        if (mMyJoinActivitiesList.getVisibility() == View.GONE) {
            mMyJoinActivitiesList.setVisibility(View.VISIBLE);
            mMyJoinActivitiesState.setVisibility(View.GONE);
        }
        matchAdapter.addItems(models.getList());
        loadedCount += models.getThisCount();
        RecyclerViewFooterUtils.showFooter(getActivity(), mMyJoinActivitiesList, 0,
            RecyclerViewFooter.FooterState.Normal, null);
    }

    /**
     * Hides the list and shows the empty hint; a later showMatches undoes this.
     */
    @Override public void showEmptyState() {
        mMyJoinActivitiesSl.setRefreshing(false);
        mMyJoinActivitiesList.setVisibility(View.GONE);
        mMyJoinActivitiesState.setVisibility(View.VISIBLE);
        mMyJoinActivitiesState.setState(StateView.StateType.STATE_EMPTY);
    }
}
