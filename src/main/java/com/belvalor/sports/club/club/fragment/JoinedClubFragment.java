/*
 * Fills ClubListAdapter with the joined clubs that ClubListPresenter delivers through the
 * ClubListView callbacks. initViews only wires up the list and shows a Loading footer, and the
 * first request is sent in onFirstVisible. offset, totalCount and loadedCount track paging across
 * showClubs, the scroll listener and onRefresh, which zeroes them and clears the adapter. Failures
 * keep the rows already loaded and add an error footer that retries the current offset when
 * tapped.
 */
package com.belvalor.sports.club.club.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.base.BaseFragment;
import com.belvalor.sports.club.club.adapter.ClubListAdapter;
import com.belvalor.sports.club.club.contract.ClubListView;
import com.belvalor.sports.club.club.model.ClubModel;
import com.belvalor.sports.club.club.presenter.ClubListPresenter;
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

/**
 * Paged club list with pull-to-refresh. Pages come from loadJoinedClubs in steps of 10 while
 * scrolling.
 */
public class JoinedClubFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ClubListView {

    private HeaderFooterAdapter wrapperAdapter;

    @Bind(R.id.joined_club_list)
    RecyclerView mJoinedClubList;

    @Bind(R.id.joined_state)
    StateView mJoinedState;

    @Bind(R.id.joined_club_sl)
    SwipeRefreshLayout mJoinedClubSl;

    private ClubListPresenter presenter;

    /**
     * Start index of the next request. It moves forward by 10 per page and returns to 0 on
     * refresh.
     */
    private int offset;//用于分页

    /**
     * Updated from each showClubs call.
     */
    private int totalCount;//总数

    /**
     * Sum of thisCount since the last refresh. Paging continues while it is below totalCount.
     */
    private int loadedCount;//已加载数

    private ClubListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_joined_club;
    }

    @Override
    protected void initViews() {
        mJoinedClubSl.setColorSchemeColors(getResources().getColor(R.color.app_main_color));
        mJoinedClubSl.setOnRefreshListener(this);
        mJoinedState.setEmptyIcon(R.mipmap.club_empty_icon).setEmptyText(getString(R.string.joined_club_empty_hint)).setTopMargin(DensityUtils.dp2px(getActivity(), 109.0f)).build();
        // The empty state is built but kept hidden. Loading is shown through the footer at the end
        // of this method.
        mJoinedState.setVisibility(View.GONE);
        presenter = new ClubListPresenter(getActivity(), this);
        adapter = new ClubListAdapter((BaseActivity) getActivity(), 2);

        mJoinedClubList.setLayoutManager(new LinearLayoutManager(getActivity()));
        wrapperAdapter = new HeaderFooterAdapter(adapter);
        mJoinedClubList.setAdapter(wrapperAdapter);
        mJoinedClubList.addOnScrollListener(scrollListener);
        // The Loading footer also makes onLoadMore return early until the first response replaces
        // it.
        RecyclerViewFooterUtils.showFooter(getActivity(), mJoinedClubList, 0, RecyclerViewFooter.FooterState.Loading, null);
    }

    @Override
    protected void onFirstVisible() {
        // The first page is requested only when the fragment first becomes visible.
        presenter.loadJoinedClubs(offset);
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
        // Pending requests are cancelled and the presenter detached, so no callback touches the
        // unbound views.
        presenter.cancelAll();
        presenter.detach();
    }

    @Override
    public void onNoNetwork() {
        UiUtils.showToast(getString(R.string.not_network));
        mJoinedClubSl.setRefreshing(false);
        // Tapping retries at the same offset, because the failed request did not add any rows.
        RecyclerViewFooterUtils.showFooter(getActivity(), mJoinedClubList, 0, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
            @Override
            public void onClick(View view) {
                presenter.loadJoinedClubs(offset);
                RecyclerViewFooterUtils.showFooter(getActivity(), mJoinedClubList, 0, RecyclerViewFooter.FooterState.Loading, null);
            }
        });
    }

    @Override
    public void showMessage(Object... args) {
        // The toast text is the second argument, which must be a String.
        UiUtils.showToast((String) args[1]);
        mJoinedClubSl.setRefreshing(false);
        RecyclerViewFooterUtils.showFooter(getActivity(), mJoinedClubList, 0, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
            @Override
            public void onClick(View view) {
                presenter.loadJoinedClubs(offset);
                RecyclerViewFooterUtils.showFooter(getActivity(), mJoinedClubList, 0, RecyclerViewFooter.FooterState.Loading, null);
            }
        });
    }

    @Override
    public void dismissLoading() {
        // Shows the session-expired dialog.
        SessionExpiredDialog.create(getActivity()).show();
    }

    @Override
    public void showClubs(List<ClubModel> clubs, int totalCount, int thisCount) {
        mJoinedClubSl.setRefreshing(false);
        // The parameter shadows the field, so the field is written through this.
        this.totalCount = totalCount;
        // Only the first successful load switches from the hidden list to a visible one.
        if (mJoinedClubList.getVisibility() == View.GONE) {
            mJoinedClubList.setVisibility(View.VISIBLE);
            mJoinedState.setVisibility(View.GONE);
        }
        adapter.addClubs(clubs);
        // Uses the reported thisCount, not the size of the clubs list.
        loadedCount += thisCount;
        // Normal state re-enables onLoadMore's guard for the next page.
        RecyclerViewFooterUtils.showFooter(getActivity(), mJoinedClubList, 0, RecyclerViewFooter.FooterState.Normal, null);
    }

    @Override
    public void showClubEmpty() {
        mJoinedClubSl.setRefreshing(false);
        mJoinedClubList.setVisibility(View.GONE);
        mJoinedState.setVisibility(View.VISIBLE);
        // The icon and text were set in initViews, and the list is hidden.
        mJoinedState.setState(StateView.StateType.STATE_EMPTY);
    }

    /**
     * 下拉刷新监听
     */
    @Override
    public void onRefresh() {
        // All three counters are reset before clearing, so the next page check starts from zero
        // rows.
        offset = 0;
        totalCount = 0;
        loadedCount = 0;
        adapter.clearClubs();
        presenter.loadJoinedClubs(offset);
    }

    /**
     * 滚动监听
     */
    private LoadMoreListener scrollListener = new LoadMoreListener() {

        @Override
        public void onLoadMore(View view) {
            super.onLoadMore(view);
            // Returns while a request is in flight or an error footer awaits a tap, so no page is
            // requested twice.
            if (RecyclerViewFooterUtils.getFooterState(mJoinedClubList) == RecyclerViewFooter.FooterState.Loading
                    || RecyclerViewFooterUtils.getFooterState(mJoinedClubList) == RecyclerViewFooter.FooterState.NetWorkError) {
                return;
            }
            // Example: totalCount 12 and loadedCount 10 give offset 10. After 2 more rows
            // loadedCount equals 12 and the next call shows TheEnd.
            if (loadedCount < totalCount) {
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    RecyclerViewFooterUtils.showFooter(getActivity(), mJoinedClubList, 10, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                        @Override
                        public void onClick(View view) {
                            // No request was sent while offline, so the offset advances on retry.
                            offset = offset + 10;
                            RecyclerViewFooterUtils.showFooter(getActivity(), mJoinedClubList, 10, RecyclerViewFooter.FooterState.Loading, null);
                            presenter.loadJoinedClubs(offset);
                        }
                    });
                    return;
                }
                // The offset advances before the request so the page after the shown rows is
                // fetched.
                offset = offset + 10;
                RecyclerViewFooterUtils.showFooter(getActivity(), mJoinedClubList, 10, RecyclerViewFooter.FooterState.Loading, null);
                presenter.loadJoinedClubs(offset);
            } else {
                // Every row has been loaded, so the footer shows TheEnd and no request is sent.
                RecyclerViewFooterUtils.showFooter(getActivity(), mJoinedClubList, 10, RecyclerViewFooter.FooterState.TheEnd, null);
            }
        }

        @Override
        public void onScrollIdle() {
            super.onScrollIdle();
        }

    };

}
