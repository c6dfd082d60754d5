/*
 * Shows the clubs the user owns as a paged list with pull-to-refresh, an empty state and a status
 * footer. presenter.loadOwnedClubs(offset) requests a page, and the presenter answers through the
 * ClubListView callbacks: showClubs appends a page, showClubEmpty swaps in the empty state, and
 * onNoNetwork or showMessage turn the footer into a retry button. The footer state doubles as a
 * lock, because onLoadMore asks for a page only while the footer is neither Loading nor
 * NetWorkError. Swipe refresh and the "updateOwnClubList" event both call reload, which resets the
 * paging counters and starts again at offset 0.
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
import com.belvalor.sports.club.common.model.EventMessage;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OwnClubFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ClubListView {

    @Bind(R.id.own_club_list)
    RecyclerView mOwnClubList;
    @Bind(R.id.own_state)
    StateView mOwnState;
    @Bind(R.id.own_club_sl)
    SwipeRefreshLayout mOwnClubSl;

    private HeaderFooterAdapter wrapperAdapter;
    private ClubListAdapter adapter;
    private ClubListPresenter presenter;
    /**
     * Start index of the most recently requested page; it steps by 10 and goes back to 0 on
     * reload.
     */
    private int offset;
    private int totalCount;
    /**
     * Running sum of the per-page counts from showClubs, compared against totalCount. For example,
     * pages of 10 and 10 against a total of 23 give 20, so one more page is requested.
     */
    private int loadedCount;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_own_club;
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        mOwnClubSl.setOnRefreshListener(this);
        mOwnClubSl.setColorSchemeColors(getResources().getColor(R.color.app_main_color));
        mOwnState.setEmptyIcon(R.mipmap.club_empty_icon)
                    .setEmptyText(getString(R.string.own_club_empty_hint))
                    .setTopMargin(DensityUtils.dp2px(getActivity(), 109F))
                    .build();
        mOwnState.setVisibility(View.GONE);

        presenter = new ClubListPresenter(getActivity(), this);
        presenter.loadOwnedClubs(offset);


        adapter = new ClubListAdapter((BaseActivity) getActivity(), 1);
        mOwnClubList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The wrapper holds the footer row around the club adapter; clubs are still added to and
        // cleared from adapter directly.
        wrapperAdapter = new HeaderFooterAdapter(adapter);
        mOwnClubList.setAdapter(wrapperAdapter);
        mOwnClubList.addOnScrollListener(scrollListener);


        // Starting in Loading keeps onLoadMore from requesting a page before the first one
        // arrives.
        RecyclerViewFooterUtils.showFooter(getActivity(), mOwnClubList, 0, RecyclerViewFooter.FooterState.Loading, null);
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

    @Override
    public void onNoNetwork() {
        UiUtils.showToast(getString(R.string.not_network));
        mOwnClubSl.setRefreshing(false);
        // The retry reuses the current offset because the failed page was never added. It also
        // sets the footer back to Loading, so onLoadMore stays blocked until the answer arrives.
        RecyclerViewFooterUtils.showFooter(getActivity(), mOwnClubList, 0, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                presenter.loadOwnedClubs(offset);
                RecyclerViewFooterUtils.showFooter(getActivity(), mOwnClubList, 0, RecyclerViewFooter.FooterState.Loading, null);
            }
        });
    }

    @Override
    public void showMessage(Object... args) {
        // Callers must pass the message text as a String at index 1; the other arguments are
        // ignored here.
        UiUtils.showToast((String) args[1]);
        mOwnClubSl.setRefreshing(false);
        RecyclerViewFooterUtils.showFooter(getActivity(), mOwnClubList, 0, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                presenter.loadOwnedClubs(offset);
                RecyclerViewFooterUtils.showFooter(getActivity(), mOwnClubList, 0, RecyclerViewFooter.FooterState.Loading, null);
            }
        });
    }

    @Override
    public void dismissLoading() {
        // This callback opens the session-expired dialog; nothing else on screen is dismissed.
        SessionExpiredDialog.create(getActivity()).show();
    }

    @Override
    public void showClubs(List<ClubModel> clubModels, int totalCount, int loadedCount) {
        mOwnClubSl.setRefreshing(false);
        // totalCount is replaced by each page's figure while loadedCount accumulates, so a total
        // that changes between pages is picked up on the next scroll check.
        this.totalCount = totalCount;
        if (mOwnClubList.getVisibility() == View.GONE) {
            mOwnClubList.setVisibility(View.VISIBLE);
            mOwnState.setVisibility(View.GONE);
        }
        adapter.addClubs(clubModels);
        this.loadedCount += loadedCount;
        // Resetting the footer to Normal releases the lock, so the next scroll to the end may ask
        // for another page.
        RecyclerViewFooterUtils.showFooter(getActivity(), mOwnClubList, 0, RecyclerViewFooter.FooterState.Normal, null);
    }

    @Override
    public void showClubEmpty() {
        mOwnClubSl.setRefreshing(false);
        mOwnClubList.setVisibility(View.GONE);
        mOwnState.setVisibility(View.VISIBLE);
        mOwnState.setState(StateView.StateType.STATE_EMPTY);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending requests are cancelled and the presenter is detached after the view is torn
        // down, since these callbacks all touch this fragment's views.
        presenter.cancelAll();
        presenter.detach();
    }

    @Override
    public void onRefresh() {
        reload();

    }

    private void reload() {
        // All three counters return to zero and the adapter is emptied, so the first page of the
        // new load replaces the old list instead of being appended to it.
        offset = 0;
        totalCount = 0;
        loadedCount = 0;
        presenter.loadOwnedClubs(offset);
        adapter.clearClubs();
    }

    // Loads the next page of 10 clubs when the end of the list is reached
    private LoadMoreListener scrollListener = new LoadMoreListener() {
        @Override
        public void onLoadMore(View v) {
            super.onLoadMore(v);
            // Loading means a request is already running, and NetWorkError waits for a tap on the
            // retry footer; in both cases scrolling does nothing.
            if (RecyclerViewFooterUtils.getFooterState(mOwnClubList) != RecyclerViewFooter.FooterState.Loading
                    && RecyclerViewFooterUtils.getFooterState(mOwnClubList) != RecyclerViewFooter.FooterState.NetWorkError) {
                // Once loadedCount reaches totalCount, for example 23 of 23, the end footer is
                // shown instead of a request.
                if (loadedCount < totalCount) {
                    if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                        RecyclerViewFooterUtils.showFooter(getActivity(), mOwnClubList, 10, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                // No request was sent while offline, so the offset advances on retry.
                                offset += 10;
                                RecyclerViewFooterUtils.showFooter(getActivity(), mOwnClubList, 10, RecyclerViewFooter.FooterState.Loading, null);
                                presenter.loadOwnedClubs(offset);
                            }
                        });
                    } else {
                        // The offset moves before the request, for example from 10 to 20 for the
                        // third page, and stays there if that request fails.
                        offset += 10;
                        RecyclerViewFooterUtils.showFooter(getActivity(), mOwnClubList, 10, RecyclerViewFooter.FooterState.Loading, null);
                        presenter.loadOwnedClubs(offset);

                    }
                } else {
                    RecyclerViewFooterUtils.showFooter(getActivity(), mOwnClubList, 10, RecyclerViewFooter.FooterState.TheEnd, null);
                }
            }
        }

        @Override
        public void onScrollIdle() {
            super.onScrollIdle();
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateOwnList(EventMessage event) {
        // Swipe refresh and this event both end in reload; MyClubFragment also switches to this
        // page on the same tag.
        if (event.tag.equals("updateOwnClubList")) {
            reload();
        }
    }


}
