/*
 * Shows a paged list of the user's published trainings, with pull-to-refresh, a status footer and
 * an empty-state view. initViews sets up the views and the presenter but does not load anything;
 * the first request is sent from onFirstVisible. Responses come back through the TrainListView
 * callbacks, which update loadedCount and totalCount and the footer. The scroll listener reads
 * those counters to fetch the next page or mark the end.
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
 * Lists the trainings the user has published. Paging and refresh work the same as in the joined
 * list, but use loadPublishedTrains.
 */
public class MyPublishTrainFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, TrainListView {

    /**
     * Assigned by the view binder; null again after its unbind.
     */
    @Bind(R.id.my_publish_activities_list)
    RecyclerView mMyPublishActivitiesList;
    @Bind(R.id.my_publish_activities_sl)
    SwipeRefreshLayout mMyPublishActivitiesSl;
    @Bind(R.id.my_publish_activities_state)
    StateView mMyPublishActivitiesState;

    /**
     * Assigned only from loadedCount or reset to 0, never advanced on its own.
     */
    private int offset;   // 偏移量
    /**
     * Taken from the latest response; 0 before any response and after onRefresh.
     */
    private int totalCount;    // 总数据
    /**
     * Grows by each page's thisCount; onRefresh sets it back to 0.
     */
    private int loadedCount;   // 已经加载过的数据

    private HeaderFooterAdapter wrapperAdapter;
    private TrainListAdapter trainAdapter;
    private TrainListPresenter presenter;

    /**
     * Runs when scrolling reaches the footer, and chooses between ignoring the event, loading the
     * next page, an offline error footer and the end marker.
     */
    private LoadMoreListener loadMoreListener = new LoadMoreListener() {
        @Override
        public void onLoadMore(View footerView) {
            super.onLoadMore(footerView);

            RecyclerViewFooter.FooterState state = RecyclerViewFooterUtils.getFooterState(mMyPublishActivitiesList);
            // While the footer reads Loading a page is already in flight, so the event is dropped
            // to avoid a duplicate request.
            if (state == RecyclerViewFooter.FooterState.Loading) {
                return;
            } else if (loadedCount < totalCount) {

                // When offline, no request is sent. Clicking the error footer copies loadedCount
                // into offset, shows Loading and requests that page.
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    RecyclerViewFooterUtils.showFooter(getActivity(), mMyPublishActivitiesList, 10, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                        @Override
                        public void onClick(View view) {
                            offset = loadedCount;
                            RecyclerViewFooterUtils.showFooter(getActivity(), mMyPublishActivitiesList, 10, RecyclerViewFooter.FooterState.Loading, null);
                            presenter.loadPublishedTrains(offset);
                        }
                    });
                } else {
                    // Example: 20 of 30 loaded sets offset 20 and requests rows from there.
                    offset = loadedCount;
                    RecyclerViewFooterUtils.showFooter(getActivity(), mMyPublishActivitiesList, 10, RecyclerViewFooter.FooterState.Loading, null);
                    presenter.loadPublishedTrains(offset);
                }
            } else {
                // Shown when loadedCount has reached totalCount, e.g. 30 of 30.
                RecyclerViewFooterUtils.showFooter(getActivity(), mMyPublishActivitiesList, 10, RecyclerViewFooter.FooterState.TheEnd, null);
            }
        }

        @Override
        public void onScrollIdle() {
            super.onScrollIdle();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_publish_activities;
    }

    @Override
    protected void initViews() {

        mMyPublishActivitiesSl.setColorSchemeColors(getResources().getColor(R.color.app_main_color));
        mMyPublishActivitiesSl.setOnRefreshListener(this);

        presenter = new TrainListPresenter(this, getActivity());
        // Requires the hosting activity to be a BaseActivity, otherwise the cast throws.
        trainAdapter = new TrainListAdapter((BaseActivity) getActivity());

        // The empty state is configured once with a 109dp top margin in pixels, then hidden until
        // showEmpty.
        mMyPublishActivitiesState.setEmptyIcon(R.mipmap.match_empty_icon)
                .setEmptyText(getString(R.string.match_empty_hint))
                .setTopMargin(DensityUtils.dp2px(getActivity(), 109.0F))
                .build();
        mMyPublishActivitiesState.setVisibility(View.GONE);

        mMyPublishActivitiesList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Train rows live in trainAdapter; the wrapper adds the footer row that
        // RecyclerViewFooterUtils drives.
        wrapperAdapter = new HeaderFooterAdapter(trainAdapter);
        mMyPublishActivitiesList.setAdapter(wrapperAdapter);

        mMyPublishActivitiesList.addOnScrollListener(loadMoreListener);
        // The footer starts as Loading even though no request has been sent yet; this keeps
        // onLoadMore idle until the first page answers.
        RecyclerViewFooterUtils.showFooter(getActivity(), mMyPublishActivitiesList, 0, RecyclerViewFooter.FooterState.Loading, null);
    }

    @Override
    protected void onFirstVisible() {
        // Sends the first request with offset 0 the first time the fragment becomes visible, not
        // when its views are built.
        presenter.loadPublishedTrains(offset);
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
        // Pending requests are cancelled before the presenter is detached.
        presenter.cancelAll();
        presenter.detach();
    }

    @Override
    public void onRefresh() {
        offset = 0;
        totalCount = 0;
        loadedCount = 0;
        trainAdapter.clearTrains();
        presenter.loadPublishedTrains(offset);
    }

    @Override
    public void onNoNetwork() {

        mMyPublishActivitiesSl.setRefreshing(false);
        UiUtils.showToast(getString(R.string.not_network));
        RecyclerViewFooterUtils.showFooter(getActivity(), mMyPublishActivitiesList, 0, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
            @Override
            public void onClick(View view) {
                presenter.loadPublishedTrains(offset);
                RecyclerViewFooterUtils.showFooter(getActivity(), mMyPublishActivitiesList, 0, RecyclerViewFooter.FooterState.Loading, null);
            }
        });
    }

    @Override
    public void showMessage(Object... objects) {

        mMyPublishActivitiesSl.setRefreshing(false);
        UiUtils.showToast((String) objects[1]);
        RecyclerViewFooterUtils.showFooter(getActivity(), mMyPublishActivitiesList, 0, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
            @Override
            public void onClick(View view) {
                presenter.loadPublishedTrains(offset);
                RecyclerViewFooterUtils.showFooter(getActivity(), mMyPublishActivitiesList, 0, RecyclerViewFooter.FooterState.Loading, null);
            }
        });
    }

    @Override
    public void dismissLoading() {

        SessionExpiredDialog.create(getActivity()).show();
    }

    @Override
    public void showTrains(ListModel<TrainInfoModel> data) {

        mMyPublishActivitiesSl.setRefreshing(false);
        totalCount = data.getTotalCount();

        // Undoes an earlier showEmpty by showing the list again and hiding the state view.
        if (mMyPublishActivitiesList.getVisibility() == View.GONE) {
            mMyPublishActivitiesList.setVisibility(View.VISIBLE);
            mMyPublishActivitiesState.setVisibility(View.GONE);
        }

        trainAdapter.addTrains(data.getList());
        // Example: after pages of 10 and 10 with totalCount 25, loadedCount is 20 and the next
        // page starts at 20.
        loadedCount += data.getThisCount();
        RecyclerViewFooterUtils.showFooter(getActivity(), mMyPublishActivitiesList, 0, RecyclerViewFooter.FooterState.Normal, null);
    }

    @Override
    public void showEmpty() {

        mMyPublishActivitiesSl.setRefreshing(false);
        mMyPublishActivitiesList.setVisibility(View.GONE);
        mMyPublishActivitiesState.setVisibility(View.VISIBLE);
        mMyPublishActivitiesState.setState(StateView.StateType.STATE_EMPTY);
    }
}
