/*
 * Shows a paged list of service orders under three tabs: all orders, unpaid, and awaiting comment.
 * An OrderListPresenter answers through the ServiceOrderListView callbacks. Every request is
 * presenter.loadOrderList(type, 1, offset): the first comes from onFirstVisible, tab clicks and
 * pull-to-refresh go through reloadData, and loadMoreListener asks for further pages in steps of
 * 10. Pages are appended to a ServiceOrderAdapter wrapped in a HeaderFooterAdapter. The footer
 * state (Loading, Normal, NetWorkError, TheEnd) both informs the user and blocks duplicate page
 * requests, and comparing loadedCount with totalCount decides when paging stops.
 */
package com.belvalor.sports.club.order.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseFragment;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.common.utils.DensityUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.view.ConfirmDialog;
import com.belvalor.sports.club.common.view.LoadingDialog;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.common.view.StateView;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.HeaderFooterAdapter;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.LoadMoreListener;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooter;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooterUtils;
import com.belvalor.sports.club.order.adapter.ServiceOrderAdapter;
import com.belvalor.sports.club.order.view.ServiceOrderListView;
import com.belvalor.sports.club.order.model.ServiceOrderModel;
import com.belvalor.sports.club.order.presenter.OrderListPresenter;

public class RefereeOrderListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ServiceOrderListView {

    @Bind(R.id.fol_all_list)
    TextView mFolAllList;
    @Bind(R.id.fol_wait_comment)
    TextView mFolWaitComment;
    @Bind(R.id.fol_wait_pay)
    TextView mFolWaitPay;
    @Bind(R.id.fol_state)
    StateView mFolState;
    @Bind(R.id.fol_list)
    RecyclerView mFolList;
    @Bind(R.id.fol_sl)
    SwipeRefreshLayout mFolSl;
    private OrderListPresenter presenter;
    /**
     * Tab filter sent with each request: 0 all, 1 unpaid, 2 awaiting comment. Only the tab
     * listener changes it, and reloadData and the retry handlers read it.
     */
    private int orderType;
    /**
     * Offset of the page in flight. reloadData resets it to 0 and each further page adds 10, so 25
     * orders are requested at offsets 0, 10 and 20.
     */
    private int pageOffset;
    private ServiceOrderAdapter adapter;
    private ConfirmDialog viewHelper;
    /**
     * totalCount is overwritten by every response, while loadedCount sums each page's thisCount.
     * Paging continues only while loadedCount < totalCount.
     */
    private int totalCount, loadedCount;//总的已加载的数据的个数
    private LoadingDialog loadingDialog;
    private HeaderFooterAdapter footerAdapter;
    /**
     * Becomes true when the first page arrives, and nothing here sets it back. From then on, the
     * error callbacks take their already-loaded branches.
     */
    private boolean dataLoaded;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_field_order_list;
    }

    //设置tab颜色
    private void updateTabColors(int type) {
        // Highlights exactly one tab in the main color and greys the other two. A type other than
        // 0, 1 or 2 changes nothing.
        switch (type) {
            case 0: //所有订单
                mFolAllList.setTextColor(getResources().getColor(R.color.app_main_color));
                mFolWaitPay.setTextColor(getResources().getColor(R.color.text_color_deep));
                mFolWaitComment.setTextColor(getResources().getColor(R.color.text_color_deep));

                break;
            case 1: //未付款
                mFolAllList.setTextColor(getResources().getColor(R.color.text_color_deep));
                mFolWaitPay.setTextColor(getResources().getColor(R.color.app_main_color));
                mFolWaitComment.setTextColor(getResources().getColor(R.color.text_color_deep));

                break;
            case 2: //待评价

                mFolAllList.setTextColor(getResources().getColor(R.color.text_color_deep));
                mFolWaitPay.setTextColor(getResources().getColor(R.color.text_color_deep));
                mFolWaitComment.setTextColor(getResources().getColor(R.color.app_main_color));
                break;
        }
    }

    /**
     * Shared by the three tabs. Each case sets the empty-state icon and text that
     * showEmptyServiceOrders will later show, plus the highlight. orderType must be assigned
     * before reloadData, which reads it for the request. The comment tab maps to 2 and the unpaid
     * tab to 1, matching updateTabColors.
     */
    private ViewClickListener tabClickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.fol_all_list:
                    orderType = 0;
                    mFolState.setEmptyIcon(R.mipmap.order_empty_icon);
                    mFolState.setEmptyText(getString(R.string.order_empty_hint));
                    updateTabColors(0);
                    reloadData();
                    break;
                case R.id.fol_wait_comment:
                    orderType = 2;
                    mFolState.setEmptyIcon(R.mipmap.comment_empty_icon);
                    mFolState.setEmptyText(getString(R.string.no_comment_order));
                    updateTabColors(2);
                    reloadData();
                    break;
                case R.id.fol_wait_pay:
                    orderType = 1;
                    mFolState.setEmptyIcon(R.mipmap.order_empty_icon);
                    mFolState.setEmptyText(getString(R.string.order_empty_hint));
                    updateTabColors(1);
                    reloadData();
                    break;
            }
        }
    };

    @Override
    protected void initViews() {
        //提供初始化控件操作
        mFolState.setEmptyIcon(R.mipmap.order_empty_icon)
                .setEmptyText(getString(R.string.order_empty_hint))
                .setTopMargin(DensityUtils.dp2px(context, 109.0F))
                .build();
        // Hidden until showEmptyServiceOrders reveals it; showServiceOrderList hides it again.
        mFolState.setVisibility(View.GONE);
        presenter = new OrderListPresenter(this, context);
        adapter = new ServiceOrderAdapter(context);
        loadingDialog = LoadingDialog.create(context);
        mFolList.setLayoutManager(new LinearLayoutManager(context));
        footerAdapter = new HeaderFooterAdapter(adapter);
        mFolList.setAdapter(footerAdapter);
        mFolSl.setColorSchemeColors(getResources().getColor(R.color.app_main_color));

        mFolSl.setOnRefreshListener(this);
        mFolList.addOnScrollListener(loadMoreListener);

        mFolAllList.setOnClickListener(tabClickListener);
        mFolWaitComment.setOnClickListener(tabClickListener);
        mFolWaitPay.setOnClickListener(tabClickListener);

        // The Loading footer marks the first request as in flight. Until a response replaces it,
        // loadMoreListener's guard ignores scroll callbacks.
        RecyclerViewFooterUtils.showFooter(getActivity(), mFolList, 0, RecyclerViewFooter.FooterState.Loading, null);
    }

    @Override
    protected void onFirstVisible() {
        // The first request passes type 0 literally; pageOffset is still 0 at this point.
        presenter.loadOrderList(0, 1, pageOffset);
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onHidden() {

    }

    /**
     * Restarts the current tab from offset 0. The spinner is stopped by showServiceOrderList,
     * showEmptyServiceOrders or the loaded branch of showMessage.
     */
    @Override
    public void onRefresh() {
        reloadData();
    }

    @Override
    public void onNoNetwork() {
        UiUtils.showToast(getString(R.string.not_network));
        // Once data is loaded, only the loading dialog is dismissed and the list stays. Before
        // that, an error footer appears whose retry reissues the request at the current pageOffset
        // and shows Loading again.
        if (dataLoaded) {
            loadingDialog.dismiss();
        } else {
            RecyclerViewFooterUtils.showFooter(getActivity(), mFolList, 0, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    presenter.loadOrderList(orderType, 1, pageOffset);
                    RecyclerViewFooterUtils.showFooter(getActivity(), mFolList, 0, RecyclerViewFooter.FooterState.Loading, null);
                }
            });
        }
    }

    @Override
    public void showMessage(Object... objects) {
        // The message is read from index 1 as a String, so callers must pass at least two values
        // with a String second.
        UiUtils.showToast((String) objects[1]);
        if (dataLoaded) {
            loadingDialog.dismiss();
            mFolSl.setRefreshing(false);
            // Both branches offer a retry at the current pageOffset. loadMoreListener advances the
            // offset before requesting, so a failed later page is fetched again rather than
            // skipped.
            RecyclerViewFooterUtils.showFooter(getActivity(), mFolList, 10, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    RecyclerViewFooterUtils.showFooter(getActivity(), mFolList, 10, RecyclerViewFooter.FooterState.Loading, null);
                    presenter.loadOrderList(orderType, 1, pageOffset);
                }
            });
        } else {

            RecyclerViewFooterUtils.showFooter(getActivity(), mFolList, 0, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    presenter.loadOrderList(orderType, 1, pageOffset);
                    RecyclerViewFooterUtils.showFooter(getActivity(), mFolList, 0, RecyclerViewFooter.FooterState.Loading, null);
                }
            });
        }
    }

    @Override
    public void dismissLoading() {
        if (dataLoaded) {
            loadingDialog.dismiss();
        } else {
            SessionExpiredDialog.create(getActivity()).show();
        }
    }


    @Override
    public void showServiceOrderList(ListModel<ServiceOrderModel> listModel) {
        // Accepts one page. It restores the list if showEmptyServiceOrders had hidden it, appends
        // rather than replaces, and adds thisCount to loadedCount. With totalCount 25 and pages of
        // 10, 10 and 5, loadedCount goes 10, 20, 25, after which loadMoreListener shows TheEnd.
        dataLoaded = true;
        mFolSl.setRefreshing(false);
        totalCount = listModel.getTotalCount();
        if (mFolList.getVisibility() == View.GONE) {
            mFolList.setVisibility(View.VISIBLE);
            mFolState.setVisibility(View.GONE);
        }
        adapter.appendOrders(listModel.getList());
        loadedCount = loadedCount + listModel.getThisCount();
        // Switching the footer to Normal lifts loadMoreListener's guard, allowing the next page
        // request.
        RecyclerViewFooterUtils.showFooter(getActivity(), mFolList, 0, RecyclerViewFooter.FooterState.Normal, null);

    }

    @Override
    public void showEmptyServiceOrders() {
        // Shows the state view with the empty icon and text from the last tab click, or the
        // defaults from initViews.
        mFolSl.setRefreshing(false);
        mFolList.setVisibility(View.GONE);
        mFolState.setVisibility(View.VISIBLE);
        mFolState.setState(StateView.StateType.STATE_EMPTY);
    }

    //重置参数,切换tabs或者下拉刷新时使用
    private void reloadData() {
        // Zeroing the counters restarts the loadedCount < totalCount test. Clearing the adapter is
        // what lets showServiceOrderList simply append.
        pageOffset = 0;
        loadedCount = 0;
        totalCount = 0;
        adapter.clearOrders();
        presenter.loadOrderList(orderType, 1, pageOffset);
    }

    /**
     * Advances pageOffset by 10 before each request, so the offset always names the page in
     * flight.
     */
    private LoadMoreListener loadMoreListener = new LoadMoreListener() {
        @Override
        public void onLoadMore(View footerView) {
            super.onLoadMore(footerView);
            // Scroll callbacks repeat. Returning while the footer says Loading keeps only one page
            // request in flight; while it shows an error, only its retry requests the page again.
            if (RecyclerViewFooterUtils.getFooterState(mFolList) == RecyclerViewFooter.FooterState.Loading
                    || RecyclerViewFooterUtils.getFooterState(mFolList) == RecyclerViewFooter.FooterState.NetWorkError) {
                return;
            }
            if (loadedCount < totalCount) {
                // Without a network the offset is not advanced yet: the error footer's retry does
                // both the advance and the request. Meanwhile the NetWorkError state keeps the
                // guard above returning early.
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    RecyclerViewFooterUtils.showFooter(getActivity(), mFolList, 10, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            pageOffset = pageOffset + 10;
                            RecyclerViewFooterUtils.showFooter(getActivity(), mFolList, 10, RecyclerViewFooter.FooterState.Loading, null);
                            presenter.loadOrderList(orderType, 1, pageOffset);
                        }
                    });
                } else {
                    pageOffset = pageOffset + 10;
                    RecyclerViewFooterUtils.showFooter(getActivity(), mFolList, 10, RecyclerViewFooter.FooterState.Loading, null);
                    presenter.loadOrderList(orderType, 1, pageOffset);
                }
            } else {
                // TheEnd is not covered by the guard, so each later callback with everything
                // loaded (25 of 25, say) shows TheEnd again.
                RecyclerViewFooterUtils.showFooter(getActivity(), mFolList, 10, RecyclerViewFooter.FooterState.TheEnd, null);
            }
        }

        @Override
        public void onScrollIdle() {
            super.onScrollIdle();
        }
    };

    @Override
    public void onDestroyView() {
        // Once the view is destroyed, detaches this fragment from the presenter and then cancels
        // the presenter's pending requests.
        super.onDestroyView();
        presenter.detach();
        presenter.cancelAll();
    }
}
