/*
 * Shows a club's training sessions as a paged list, loading pages through ClubTrainPresenter and
 * getting the results back through the ClubTrainView callbacks. initViews reads the club id passed
 * by newInstance, wraps the list adapter in HeaderFooterAdapter, shows a loading state and
 * requests the first page. The fields offset, totalCount and loadedCount are shared by the scroll
 * listener, pull-to-refresh and showTrains. When onLoadMore fires, the next page of 10 is
 * requested while loadedCount is below totalCount. A refresh zeroes all three counters and clears
 * the list, and a "publishTrain" EventBus message triggers that same refresh with the spinner
 * shown.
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
import com.belvalor.sports.club.club.contract.ClubTrainView;
import com.belvalor.sports.club.club.presenter.ClubTrainPresenter;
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
import com.belvalor.sports.club.train.adapter.TrainListAdapter;
import com.belvalor.sports.club.train.model.TrainInfoModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 俱乐部训练课列表
 */
public class ClubTrainFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ClubTrainView {

    /**
     * Wraps the train adapter so RecyclerViewFooterUtils can show a loading, error or end footer
     * row under the items.
     */
    private HeaderFooterAdapter wrapperAdapter;

    @Bind(R.id.club_train_list)
    RecyclerView mClubTrainList;

    @Bind(R.id.train_state)
    StateView mTrainState;

    @Bind(R.id.club_train_sl)
    SwipeRefreshLayout mClubTrainSl;

    private ClubTrainPresenter presenter;

    /**
     * Start index of the next page to request. It moves forward by 10 per page and returns to 0 on
     * refresh.
     */
    private int offset;//用于分页

    /**
     * Taken from the latest response. While loadedCount is below it, onLoadMore requests another
     * page.
     */
    private int totalCount;//总数

    /**
     * Sum of thisCount over all pages received since the last refresh.
     */
    private int loadedCount;//已加载数

    /**
     * Stays 0 when the fragment has no arguments.
     */
    private int clubId;

    private TrainListAdapter adapter;

    /**
     * Stores the id under "clubId", the key initViews reads back.
     */
    public static ClubTrainFragment newInstance(int clubId) {
        ClubTrainFragment fragment = new ClubTrainFragment();
        Bundle args = new Bundle();
        args.putInt("clubId", clubId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_club_train;
    }

    @Override
    protected void initViews() {
        // Registration lets updateMatchList receive EventMessage posts on the main thread.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            clubId = bundle.getInt("clubId");
        }
        mClubTrainSl.setColorSchemeColors(getResources().getColor(R.color.app_main_color));
        mClubTrainSl.setOnRefreshListener(this);
        // The presenter must exist before the first loadTrainings call at the end of this method.
        presenter = new ClubTrainPresenter(this, getActivity());

        adapter = new TrainListAdapter((BaseActivity) getActivity());

        mTrainState.setEmptyIcon(R.mipmap.match_empty_icon).setEmptyText(getString(R.string.match_empty_hint)).setTopMargin(DensityUtils.dp2px(getActivity(), 64.0f)).build();
        // The list stays hidden behind the loading state until showTrains or showTrainEmpty
        // replaces it.
        mClubTrainList.setVisibility(View.GONE);
        mTrainState.setState(StateView.StateType.STATE_LOADING);

        mClubTrainList.setLayoutManager(new LinearLayoutManager(getActivity()));
        wrapperAdapter = new HeaderFooterAdapter(adapter);
        mClubTrainList.setAdapter(wrapperAdapter);
        mClubTrainList.addOnScrollListener(scrollListener);
        // First page, at offset 0.
        presenter.loadTrainings(clubId, offset);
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
     * 下拉刷新监听
     */
    @Override
    public void onRefresh() {
        // loadedCount must be reset along with totalCount. Otherwise the old count would carry
        // over and stop paging too early.
        offset = 0;
        totalCount = 0;
        loadedCount = 0;
        adapter.clearTrains();
        presenter.loadTrainings(clubId, offset);
    }

    /**
     * 发布训练课后刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMatchList(EventMessage message) {
        // Messages with any other tag are ignored.
        if (message.tag.equals("publishTrain")) {
            // onRefresh is called directly here rather than through a swipe, so the spinner is
            // turned on by hand.
            mClubTrainSl.setRefreshing(true);
            onRefresh();
        }
    }

    /**
     * 滚动监听
     */
    private LoadMoreListener scrollListener = new LoadMoreListener() {

        @Override
        public void onLoadMore(View view) {
            super.onLoadMore(view);
            // Skips the request while one is already loading or while an error footer waits for a
            // tap, so no duplicate page is requested.
            if (RecyclerViewFooterUtils.getFooterState(mClubTrainList) == RecyclerViewFooter.FooterState.Loading
                    || RecyclerViewFooterUtils.getFooterState(mClubTrainList) == RecyclerViewFooter.FooterState.NetWorkError) {
                return;
            }
            // Example: with totalCount 25, after two pages loadedCount is 20, so offset 20 is
            // requested. Once the last 5 arrive, loadedCount is 25 and the TheEnd footer is shown
            // instead.
            if (loadedCount < totalCount) {
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    RecyclerViewFooterUtils.showFooter(getActivity(), mClubTrainList, 10, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                        @Override
                        public void onClick(View view) {
                            RecyclerViewFooterUtils.showFooter(getActivity(), mClubTrainList, 10, RecyclerViewFooter.FooterState.Loading, null);
                            // No request went out while offline, so the offset is advanced only
                            // when the retry actually sends one.
                            offset = offset + 10;
                            presenter.loadTrainings(clubId, offset);
                        }
                    });
                    return;
                }
                // The offset advances before the request, so the call asks for the page after
                // those already shown.
                offset = offset + 10;
                RecyclerViewFooterUtils.showFooter(getActivity(), mClubTrainList, 10, RecyclerViewFooter.FooterState.Loading, null);
                presenter.loadTrainings(clubId, offset);
            } else {
                RecyclerViewFooterUtils.showFooter(getActivity(), mClubTrainList, 10, RecyclerViewFooter.FooterState.TheEnd, null);
            }
        }

        @Override
        public void onScrollIdle() {
            super.onScrollIdle();
        }

    };

    @Override
    public void onNoNetwork() {
        UiUtils.showToast(getString(R.string.not_network));
        mClubTrainSl.setRefreshing(false);
        mClubTrainList.setVisibility(View.VISIBLE);
        mTrainState.setVisibility(View.GONE);
        // The error footer's tap retries at the current offset without changing it.
        RecyclerViewFooterUtils.showFooter(getActivity(), mClubTrainList, 0, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
            @Override
            public void onClick(View view) {
                presenter.loadTrainings(clubId, offset);
                RecyclerViewFooterUtils.showFooter(getActivity(), mClubTrainList, 0, RecyclerViewFooter.FooterState.Loading, null);
            }
        });
    }

    @Override
    public void showMessage(Object... args) {
        // The text shown is the second argument, so callers must pass at least two arguments with
        // a String at index 1.
        UiUtils.showToast((String) args[1]);
        mClubTrainSl.setRefreshing(false);
        mClubTrainList.setVisibility(View.VISIBLE);
        mTrainState.setVisibility(View.GONE);
        RecyclerViewFooterUtils.showFooter(getActivity(), mClubTrainList, 0, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
            @Override
            public void onClick(View view) {
                presenter.loadTrainings(clubId, offset);
                RecyclerViewFooterUtils.showFooter(getActivity(), mClubTrainList, 0, RecyclerViewFooter.FooterState.Loading, null);
            }
        });
    }

    @Override
    public void dismissLoading() {
        // This callback opens the session-expired dialog rather than hiding a progress view.
        SessionExpiredDialog.create(getActivity()).show();
    }

    @Override
    public void showTrains(ListModel<TrainInfoModel> listModel) {
        mClubTrainSl.setRefreshing(false);
        // Overwritten on each page, so the latest server total decides whether more pages exist.
        totalCount = listModel.getTotalCount();
        // Only the first successful load swaps the state view out for the list.
        if (mClubTrainList.getVisibility() == View.GONE) {
            mClubTrainList.setVisibility(View.VISIBLE);
            mTrainState.setVisibility(View.GONE);
        }
        adapter.addTrains(listModel.getList());
        // Counts by the response's thisCount, not by the size of the added list.
        loadedCount += listModel.getThisCount();
        // Resetting the footer to Normal lets onLoadMore pass its guard again.
        RecyclerViewFooterUtils.showFooter(getActivity(), mClubTrainList, 10, RecyclerViewFooter.FooterState.Normal, null);
    }

    @Override
    public void showTrainEmpty() {
        mClubTrainSl.setRefreshing(false);
        // The list is hidden and the empty icon and text built in initViews are shown.
        mClubTrainList.setVisibility(View.GONE);
        mTrainState.setVisibility(View.VISIBLE);
        mTrainState.setState(StateView.StateType.STATE_EMPTY);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached and its pending requests cancelled, so callbacks no longer
        // reach views that ButterKnife unbinds.
        presenter.detach();
        presenter.cancelAll();
    }

}
