/*
 * Shows groups as a paged list with pull-to-refresh and an empty state. initViews wires the group
 * adapter into a HeaderFooterAdapter and registers the scroll and refresh listeners. reloadData
 * then asks GroupListPresenter for offset 0, and the presenter answers through the GroupListView
 * callbacks. loadOffset, loadedCount and totalCount are shared between those callbacks and the
 * scroll listener, which asks for the next page until loadedCount reaches totalCount. A Loading
 * footer marks a request in flight and blocks further load-more calls.
 */
package com.belvalor.sports.club.im.fragment;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.belvalor.sports.club.R;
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
import com.belvalor.sports.club.im.chatlist.GroupListAdapter;
import com.belvalor.sports.club.im.model.GroupInfoModel;
import com.belvalor.sports.club.im.presenter.GroupListPresenter;
import com.belvalor.sports.club.im.view.GroupListView;

public class GroupListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, GroupListView {

    private static final String TAG = "GroupListFragment";
    /**
     * 群列表
     */
    @Bind(R.id.fi_group_list)
    RecyclerView mFiGroupList;
    @Bind(R.id.fi_group_refresh)
    SwipeRefreshLayout mFiGroupRefresh;
    @Bind(R.id.fi_group_state)
    StateView mFiGroupState;
    /**
     * Created in initViews and used by reloads, load-more and every retry.
     */
    private GroupListPresenter groupPresenter;
    private GroupListAdapter groupAdapter;

    /**
     * Offset of the last page requested. Each load-more sets it to loadedCount, and a reload
     * sets it back to 0.
     */
    private int loadOffset;
    private int totalCount;
    /**
     * Sum of getThisCount since the last reload; it becomes the offset of the next page.
     */
    private int loadedCount;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_im_group;
    }

    @Override
    protected void initViews() {
        // The state view gets its empty icon, text and a 64 dp top margin once, and stays hidden
        // until showEmpty.
        mFiGroupState.setEmptyIcon(R.drawable.rc_conversation_list_empty).setEmptyText(getString(R.string.no_group_info)).setTopMargin(DensityUtils.dp2px(getActivity(), 64F)).build();
        mFiGroupState.setVisibility(View.GONE);
        groupPresenter = new GroupListPresenter(context, this);
        groupAdapter = new GroupListAdapter(context);
        // The wrapper gives RecyclerViewFooterUtils a footer to switch between Loading, Normal,
        // NetWorkError and TheEnd.
        HeaderFooterAdapter groupHeaderFooterAdapter = new HeaderFooterAdapter(groupAdapter);
        mFiGroupList.setLayoutManager(new LinearLayoutManager(context));
        mFiGroupList.setAdapter(groupHeaderFooterAdapter);
        mFiGroupList.addOnScrollListener(loadMoreListener);
        mFiGroupRefresh.setColorSchemeColors(getResources().getColor(R.color.app_main_color));
        mFiGroupRefresh.setOnRefreshListener(this);

    }

    @Override
    protected void onFirstVisible() {
        reloadData();
    }

    @Override
    public void onRefresh() {
        reloadData();
    }

    /**
     * Clears the adapter and counters before asking for offset 0, so the answer starts a fresh
     * list. Unlike the friend list, both the first showing and a pull-to-refresh put up the
     * Loading footer here.
     */
    private void reloadData() {
        groupAdapter.clear();
        loadOffset = 0;
        loadedCount = 0;
        totalCount = 0;
        groupPresenter.getGroupList(loadOffset);
        RecyclerViewFooterUtils.showFooter((Activity) context, mFiGroupList, 0, RecyclerViewFooter.FooterState.Loading, null);
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onHidden() {

    }

    @Override
    public void onNoNetwork() {
        if (mFiGroupRefresh.isRefreshing()) mFiGroupRefresh.setRefreshing(false);
        UiUtils.showToast(getString(R.string.not_network));
        // Retries the same loadOffset: 0 after a failed reload, or loadedCount after a failed
        // load-more. Switching back to Loading keeps load-more blocked until the answer.
        RecyclerViewFooterUtils.showFooter((Activity) context, mFiGroupList, 0, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                groupPresenter.getGroupList(loadOffset);
                RecyclerViewFooterUtils.showFooter((Activity) context, mFiGroupList, 0, RecyclerViewFooter.FooterState.Loading, null);
            }
        });
    }

    @Override
    public void showMessage(Object... message) {
        if (mFiGroupRefresh.isRefreshing()) mFiGroupRefresh.setRefreshing(false);
        // The text to show is read from index 1 of the arguments.
        UiUtils.showToast((String) message[1]);
        RecyclerViewFooterUtils.showFooter((Activity) context, mFiGroupList, 0, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                groupPresenter.getGroupList(loadOffset);
                RecyclerViewFooterUtils.showFooter((Activity) context, mFiGroupList, 0, RecyclerViewFooter.FooterState.Loading, null);
            }
        });
    }

    @Override
    public void showGroups(ListModel<GroupInfoModel> groups) {
        if (mFiGroupRefresh.isRefreshing())
            mFiGroupRefresh.setRefreshing(false);
        // Example: pages of 10 with a total of 25 give loadedCount 10, 20, 25; the next scroll
        // then shows TheEnd instead of asking again.
        totalCount = groups.getTotalCount();
        loadedCount += groups.getThisCount();
        // A page with data after showEmpty brings the list back and hides the state view.
        if (mFiGroupList.getVisibility() == View.GONE) {
            mFiGroupList.setVisibility(View.VISIBLE);
            mFiGroupState.setVisibility(View.GONE);
        }
        // addGroups appends; only reloadData clears the adapter.
        groupAdapter.addGroups(groups.getList());
        // Normal lifts the Loading guard in onLoadMore.
        RecyclerViewFooterUtils.showFooter((Activity) context, mFiGroupList, 0, RecyclerViewFooter.FooterState.Normal, null);
    }

    @Override
    public void dismissLoading() {
        SessionExpiredDialog.create(getActivity()).show();
    }


    @Override
    public void showEmpty() {
        if (mFiGroupRefresh.isRefreshing()) mFiGroupRefresh.setRefreshing(false);
        mFiGroupState.setVisibility(View.VISIBLE);
        mFiGroupList.setVisibility(View.GONE);
        mFiGroupState.setState(StateView.StateType.STATE_EMPTY);
    }

    /**
     * Scroll listener added in initViews; it asks for at most one page at a time.
     */
    private LoadMoreListener loadMoreListener = new LoadMoreListener() {
        @Override
        public void onLoadMore(View view) {
            super.onLoadMore(view);
            // A Loading footer means a request is already out, so nothing more is sent.
            if (RecyclerViewFooterUtils.getFooterState(mFiGroupList) == RecyclerViewFooter.FooterState.Loading) {
                return;
            }
            // Example: loadedCount 20 of 25 asks for offset 20. With both counters 0, as right
            // after a reload, this branch is skipped, but the Loading footer from reloadData has
            // already made the guard above return.
            if (loadedCount < totalCount) {
                // Offline, loadOffset is not advanced until the retry actually sends the request.
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    RecyclerViewFooterUtils.showFooter(getActivity(), mFiGroupList, 30, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                        @Override
                        public void onViewClick(View view) {
                            loadOffset = loadedCount;
                            RecyclerViewFooterUtils.showFooter(getActivity(), mFiGroupList, 30, RecyclerViewFooter.FooterState.Loading, null);
                            groupPresenter.getGroupList(loadOffset);
                        }
                    });
                } else {
                    loadOffset = loadedCount;
                    RecyclerViewFooterUtils.showFooter(getActivity(), mFiGroupList, 30, RecyclerViewFooter.FooterState.Loading, null);
                    groupPresenter.getGroupList(loadOffset);
                }
            } else {
                RecyclerViewFooterUtils.showFooter(getActivity(), mFiGroupList, 30, RecyclerViewFooter.FooterState.TheEnd, null);
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // These use the presenter created in initViews, after the base class has torn down the
        // view.
        groupPresenter.detach();
        groupPresenter.cancelAll();
    }

}
