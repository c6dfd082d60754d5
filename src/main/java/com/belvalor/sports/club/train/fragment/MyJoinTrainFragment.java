/*
 * Shows the trainings the user has joined as a paged list with pull-to-refresh, a footer for
 * loading, error and end states, and an empty-state view. initViews wires the list to a
 * TrainListPresenter and requests the first page at once. The presenter answers through the
 * TrainListView callbacks (showTrains, showEmpty, onNoNetwork, showMessage, dismissLoading).
 * Paging state lives in offset, loadedCount and totalCount: showTrains raises loadedCount and
 * stores totalCount, the scroll listener asks for the next page starting at loadedCount, and
 * onRefresh zeroes all three.
 */
package com.belvalor.sports.club.train.fragment;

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
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.utils.DensityUtils;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.common.view.StateView;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.HeaderFooterAdapter;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.LoadMoreListener;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooter;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooterUtils;
import com.belvalor.sports.club.train.view.TrainListView;
import com.belvalor.sports.club.train.presenter.TrainListPresenter;
import com.belvalor.sports.club.train.adapter.TrainListAdapter;
import com.belvalor.sports.club.train.model.TrainInfoModel;

/**
 * Serves both as the refresh listener of its own SwipeRefreshLayout and as the view the presenter
 * reports into.
 */
public class MyJoinTrainFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, TrainListView {

    /**
     * These three fields are filled by the view binder and nulled by its unbind.
     */
    @Bind(R.id.my_join_activities_list)
    RecyclerView mMyJoinActivitiesList;
    @Bind(R.id.my_join_activities_sl)
    SwipeRefreshLayout mMyJoinActivitiesSl;
    @Bind(R.id.my_join_activities_state)
    StateView mMyJoinActivitiesState;

    /**
     * Only ever set to loadedCount or reset to 0, so each request starts right after the rows
     * already counted.
     */
    private int offset;   // 偏移量
    /**
     * Zero until the first page arrives and after a refresh; each response replaces it rather than
     * adding to it.
     */
    private int totalCount;    // 总数据
    /**
     * Summed from each page's thisCount, so it follows what the server reports per page, not the
     * adapter's size.
     */
    private int loadedCount;   // 已经加载过的数据

    private TrainListPresenter presenter;
    private TrainListAdapter trainAdapter;
    private HeaderFooterAdapter wrapperAdapter;

    /**
     * Scroll listener that decides, when the list nears its footer, whether to fetch another page,
     * show a network error or mark the end.
     */
    private LoadMoreListener loadMoreListener = new LoadMoreListener() {
        @Override
        public void onLoadMore(View footerView) {
            super.onLoadMore(footerView);


            RecyclerViewFooter.FooterState state = RecyclerViewFooterUtils.getFooterState(mMyJoinActivitiesList);
            // A Loading footer means a request is already pending, so a second scroll event must
            // not send a duplicate request.
            if (state == RecyclerViewFooter.FooterState.Loading) {
                return;
            } else if (loadedCount < totalCount) {

                // Without a connection no request is sent; the error footer's click switches to
                // Loading and then requests from the current loadedCount.
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    RecyclerViewFooterUtils.showFooter(getActivity(), mMyJoinActivitiesList, 10, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                        @Override
                        public void onClick(View view) {
                            RecyclerViewFooterUtils.showFooter(getActivity(), mMyJoinActivitiesList, 10, RecyclerViewFooter.FooterState.Loading, null);
                            offset = loadedCount;
                            presenter.loadJoinedTrains(offset);
                        }
                    });
                } else {
                    // Example: totalCount 25 and loadedCount 10 give offset 10, so the next page
                    // starts at the eleventh row.
                    offset = loadedCount;
                    RecyclerViewFooterUtils.showFooter(getActivity(), mMyJoinActivitiesList, 10, RecyclerViewFooter.FooterState.Loading, null);
                    presenter.loadJoinedTrains(offset);
                }
            } else {
                // Reached once loadedCount is no longer below totalCount, e.g. 25 of 25 loaded.
                RecyclerViewFooterUtils.showFooter(getActivity(), mMyJoinActivitiesList, 10, RecyclerViewFooter.FooterState.TheEnd, null);
            }
        }

        @Override
        public void onScrollIdle() {
            super.onScrollIdle();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_join_activities;
    }

    @Override
    protected void initViews() {

        mMyJoinActivitiesSl.setColorSchemeColors(getResources().getColor(R.color.app_main_color));
        mMyJoinActivitiesSl.setOnRefreshListener(this);

        presenter = new TrainListPresenter(this, getActivity());
        // The cast requires the host activity to be a BaseActivity; any other host throws
        // ClassCastException here.
        trainAdapter = new TrainListAdapter((BaseActivity) getActivity());

        // Sets up the empty state once, with a 109dp top margin converted to pixels. The view
        // stays hidden until showEmpty.
        mMyJoinActivitiesState.setEmptyIcon(R.mipmap.match_empty_icon)
                .setEmptyText(getString(R.string.match_empty_hint))
                .setTopMargin(DensityUtils.dp2px(getActivity(), 109.0F))
                .build();
        mMyJoinActivitiesState.setVisibility(View.GONE);

        mMyJoinActivitiesList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The wrapper lets a footer row sit below the train rows; new rows are always added to
        // trainAdapter, never to the wrapper.
        wrapperAdapter = new HeaderFooterAdapter(trainAdapter);
        mMyJoinActivitiesList.setAdapter(wrapperAdapter);

        mMyJoinActivitiesList.addOnScrollListener(loadMoreListener);
        // The first page, offset 0, is requested here rather than in onFirstVisible, so loading
        // starts as soon as the views exist.
        presenter.loadJoinedTrains(offset);
        // The Loading footer also makes onLoadMore return early until the first response replaces
        // it.
        RecyclerViewFooterUtils.showFooter(getActivity(), mMyJoinActivitiesList, 0, RecyclerViewFooter.FooterState.Loading, null);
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
     * Stops the refresh spinner and shows an error footer. Its retry reuses offset unchanged, so
     * the failed page is fetched again at the same position.
     */
    @Override
    public void onNoNetwork() {

        mMyJoinActivitiesSl.setRefreshing(false);
        UiUtils.showToast(getString(R.string.not_network));
        RecyclerViewFooterUtils.showFooter(getActivity(), mMyJoinActivitiesList, 0, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
            @Override
            public void onClick(View view) {
                presenter.loadJoinedTrains(offset);
                RecyclerViewFooterUtils.showFooter(getActivity(), mMyJoinActivitiesList, 0, RecyclerViewFooter.FooterState.Loading, null);
            }
        });
    }

    @Override
    public void showMessage(Object... objects) {
        mMyJoinActivitiesSl.setRefreshing(false);
        UiUtils.showToast((String) objects[1]);
        RecyclerViewFooterUtils.showFooter(getActivity(), mMyJoinActivitiesList, 0, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
            @Override
            public void onClick(View view) {
                presenter.loadJoinedTrains(offset);
                RecyclerViewFooterUtils.showFooter(getActivity(), mMyJoinActivitiesList, 0, RecyclerViewFooter.FooterState.Loading, null);
            }
        });
    }

    @Override
    public void dismissLoading() {

        SessionExpiredDialog.create(getActivity()).show();
    }

    @Override
    public void showTrains(ListModel<TrainInfoModel> data) {

        mMyJoinActivitiesSl.setRefreshing(false);
        totalCount = data.getTotalCount();

        // Brings the list back if an earlier showEmpty had hidden it behind the empty state.
        if (mMyJoinActivitiesList.getVisibility() == View.GONE) {
            mMyJoinActivitiesList.setVisibility(View.VISIBLE);
            mMyJoinActivitiesState.setVisibility(View.GONE);
        }

        trainAdapter.addTrains(data.getList());
        // Example: pages of 10 and 5 rows give loadedCount 15; with totalCount 15 the next scroll
        // shows the end footer.
        loadedCount += data.getThisCount();
        RecyclerViewFooterUtils.showFooter(getActivity(), mMyJoinActivitiesList, 0, RecyclerViewFooter.FooterState.Normal, null);
    }

    @Override
    public void showEmpty() {
        mMyJoinActivitiesSl.setRefreshing(false);
        mMyJoinActivitiesList.setVisibility(View.GONE);
        mMyJoinActivitiesState.setVisibility(View.VISIBLE);
        mMyJoinActivitiesState.setState(StateView.StateType.STATE_EMPTY);
    }

    @Override
    public void onRefresh() {
        offset = 0;
        totalCount = 0;
        loadedCount = 0;
        trainAdapter.clearTrains();
        presenter.loadJoinedTrains(offset);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.cancelAll();
        presenter.detach();
    }
}
