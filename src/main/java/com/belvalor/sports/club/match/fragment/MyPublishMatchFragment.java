/*
 * Shows the matches the user has published as a paged, pull-to-refresh list, with an empty-state
 * view when there are none. initViews builds the presenter, adapter and footer, onFirstVisible
 * requests the first page, and the presenter answers through the MatchListView callbacks, which
 * add items, show the empty state or report an error. The paging counters are shared by those
 * callbacks, the refresh handler and the scroll listener. The footer's state also serves as the
 * in-flight flag for load-more.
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

/**
 * 我的比赛 - 我发布的
 */
public class MyPublishMatchFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, MatchListView {
    @Bind(R.id.my_publish_activities_list)
    RecyclerView mMyPublishActivitiesList;
    @Bind(R.id.my_publish_activities_state)
    StateView mMyPublishActivitiesState;
    @Bind(R.id.my_publish_activities_sl)
    SwipeRefreshLayout mMyPublishActivitiesSl;
    private MatchActivityAdapter matchAdapter;
    private MatchListPresenter matchPresenter;
    /**
     * Offset of the next page request. It starts at 0 and grows by 10 on each load-more.
     */
    private int pageOffset;
    /**
     * Total reported by the last response. Load-more continues while loadedCount is below it.
     */
    private int totalCount;
    /**
     * Running sum of thisCount over the loaded pages. Only onRefresh resets it to 0.
     */
    private int loadedCount;
    private HeaderFooterAdapter headerFooterAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_publish_activities;
    }

    @Override
    protected void initViews() {
        mMyPublishActivitiesSl.setColorSchemeColors(getResources().getColor(R.color.app_main_color));
        mMyPublishActivitiesSl.setOnRefreshListener(this);

        matchPresenter = new MatchListPresenter(getActivity(), this);
        matchAdapter = new MatchActivityAdapter((BaseActivity) getActivity());
        matchAdapter.setPublishClub(true);
        mMyPublishActivitiesState.setEmptyIcon(R.mipmap.match_empty_icon)
                .setEmptyText(getString(R.string.match_empty_hint))
                .setTopMargin(DensityUtils.dp2px(getActivity(), 109.0F))
                .build();
        // Stays hidden until showEmptyState makes it visible.
        mMyPublishActivitiesState.setVisibility(View.GONE);
        mMyPublishActivitiesList.setLayoutManager(new LinearLayoutManager(getActivity()));
        headerFooterAdapter = new HeaderFooterAdapter(matchAdapter);
        mMyPublishActivitiesList.setAdapter(headerFooterAdapter);
        mMyPublishActivitiesList.addOnScrollListener(loadMoreListener);
        // The footer starts as Loading, so the scroll listener ignores load-more until the first
        // showMatches sets it to Normal.
        RecyclerViewFooterUtils.showFooter(getActivity(), mMyPublishActivitiesList, 0, RecyclerViewFooter.FooterState.Loading, null);
    }

    @Override
    protected void onFirstVisible() {
        // pageOffset is still 0 on the first show, so this requests the first page.
        matchPresenter.loadPublishedMatches(pageOffset);
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onHidden() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the super call, when the views are torn down, and tells the presenter to
        // cancel and detach.
        matchPresenter.cancelAll();
        matchPresenter.detach();
    }

    @Override
    public void onRefresh() {
        // Resets all counters and clears the adapter before requesting offset 0, so the first page
        // replaces the old list instead of being appended to it.
        pageOffset = 0;
        totalCount = 0;
        loadedCount = 0;
        matchAdapter.clearItems();
        matchPresenter.loadPublishedMatches(pageOffset);
    }

    @Override
    public void onNoNetwork() {
        mMyPublishActivitiesSl.setRefreshing(false);
        UiUtils.showToast(getString(R.string.not_network));
        // The retry button reloads the current pageOffset, which is the offset whose request did
        // not complete, and puts the footer back to Loading.
        RecyclerViewFooterUtils.showFooter(getActivity(), mMyPublishActivitiesList, 0, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
            @Override
            public void onClick(View v) {
                matchPresenter.loadPublishedMatches(pageOffset);
                RecyclerViewFooterUtils.showFooter(getActivity(), mMyPublishActivitiesList, 0, RecyclerViewFooter.FooterState.Loading, null);
            }
        });
    }

    @Override
    public void showMessage(Object... objects) {
        mMyPublishActivitiesSl.setRefreshing(false);
        // Expects at least two arguments, with a String message at index 1. Otherwise the index or
        // the cast throws.
        String message = (String) objects[1];
        UiUtils.showToast(message);
        RecyclerViewFooterUtils.showFooter(getActivity(), mMyPublishActivitiesList, 0, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
            @Override
            public void onClick(View v) {
                matchPresenter.loadPublishedMatches(pageOffset);
                RecyclerViewFooterUtils.showFooter(getActivity(), mMyPublishActivitiesList, 0, RecyclerViewFooter.FooterState.Loading, null);
            }
        });
    }

    @Override
    public void dismissLoading() {
        SessionExpiredDialog.create(getActivity()).show();
    }

    @Override
    public void showMatches(ListModel<MatchInfoModel> model) {
        mMyPublishActivitiesSl.setRefreshing(false);
        totalCount = model.getTotalCount();
        // Only showEmptyState hides the list, so this brings it back when an empty result is
        // followed by a load that returns data.
        if (mMyPublishActivitiesList.getVisibility() == View.GONE) {
            mMyPublishActivitiesList.setVisibility(View.VISIBLE);
            mMyPublishActivitiesState.setVisibility(View.GONE);
        }
        matchAdapter.addItems(model.getList());
        // Counts by the response's thisCount, not the list size. For example, with totalCount 25
        // and pages of 10, 10 and 5, loadedCount goes 10, 20, 25, and the next scroll to the end
        // shows TheEnd.
        loadedCount += model.getThisCount();
        RecyclerViewFooterUtils.showFooter(getActivity(), mMyPublishActivitiesList, 0, RecyclerViewFooter.FooterState.Normal, null);
    }

    @Override
    public void showEmptyState() {
        mMyPublishActivitiesSl.setRefreshing(false);
        mMyPublishActivitiesList.setVisibility(View.GONE);
        mMyPublishActivitiesState.setVisibility(View.VISIBLE);
        mMyPublishActivitiesState.setState(StateView.StateType.STATE_EMPTY);
    }

    private LoadMoreListener loadMoreListener = new LoadMoreListener() {
        @Override
        public void onLoadMore(View view) {
            super.onLoadMore(view);
            // A Loading footer means a request is still pending or the first page has not arrived,
            // so no second request is issued.
            RecyclerViewFooter.FooterState state = RecyclerViewFooterUtils.getFooterState(mMyPublishActivitiesList);
            if (state == RecyclerViewFooter.FooterState.Loading) {
                return;
            }
            if (loadedCount < totalCount) {  //下拉加载更多
                // When offline, pageOffset is left as it is. Each tap on the retry footer sets
                // Loading, adds 10 and loads that page.
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    RecyclerViewFooterUtils.showFooter(getActivity(), mMyPublishActivitiesList, 10, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                        @Override
                        public void onClick(View v) {
                            RecyclerViewFooterUtils.showFooter(getActivity(), mMyPublishActivitiesList, 10, RecyclerViewFooter.FooterState.Loading, null);
                            pageOffset = pageOffset + 10;
                            matchPresenter.loadPublishedMatches(pageOffset);
                        }
                    });
                    return;
                }
                // The offset is advanced before the request, so the presenter receives the new
                // page's offset. For example, the first load-more asks for 10.
                pageOffset = pageOffset + 10;
                RecyclerViewFooterUtils.showFooter(getActivity(), mMyPublishActivitiesList, 10, RecyclerViewFooter.FooterState.Loading, null);
                matchPresenter.loadPublishedMatches(pageOffset);
            } else {
                // Also reached right after onRefresh, when both counts are 0 and the footer was
                // not set to Loading.
                RecyclerViewFooterUtils.showFooter(getActivity(), mMyPublishActivitiesList, 10, RecyclerViewFooter.FooterState.TheEnd, null);
            }
        }

        @Override
        public void onScrollIdle() {
            super.onScrollIdle();
        }
    };
}
