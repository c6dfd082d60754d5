/*
 * Shows field orders as a paged list with pull-to-refresh, load-more and three filter tabs for all
 * orders, orders waiting to pay and orders waiting for a comment. Each request goes through the
 * presenter's loadFieldOrderList(status, offset), which answers through the view callbacks:
 * showOrderList appends a page, showEmptyList swaps in the StateView, and the other callbacks
 * handle failures. pageOffset, loadedCount and totalCount hold the paging position; the scroll
 * listener and the callbacks share them, and reloadData resets them when a tab, a refresh, a
 * cancel or an EventBus message asks for fresh data. The loaded flag decides whether a failure
 * puts a retry footer in the list or only closes dialogs.
 */
package com.belvalor.sports.club.order.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.base.BaseFragment;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.EventMessage;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.utils.DensityUtils;
import com.belvalor.sports.club.common.view.ConfirmDialog;
import com.belvalor.sports.club.common.view.LoadingDialog;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.common.view.StateView;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.HeaderFooterAdapter;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.LoadMoreListener;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooter;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooterUtils;
import com.belvalor.sports.club.order.adapter.FieldOrderAdapter;
import com.belvalor.sports.club.order.model.FieldOrderListModel;
import com.belvalor.sports.club.order.presenter.FieldOrderListPresenter;
import com.belvalor.sports.club.order.view.FieldOrderListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FieldOrderListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        FieldOrderListView {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_field_order_list;
    }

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

    /**
     * Offset of the page being requested; it grows by 10 per load-more page, drops back by 10 when
     * such a page fails, and reloadData resets it to 0.
     */
    private int pageOffset;
    /**
     * Total reported by the most recent page, compared with loadedCount to decide whether another
     * page exists.
     */
    private int totalCount;
    /**
     * Sum of getThisCount() over the pages appended since the last reload; for example, pages of
     * 10 and 5 give 15, and with a total of 15 the next scroll shows the end footer.
     */
    private int loadedCount;
    /**
     * Status filter sent with every request: 0 for all, 1 for waiting to pay, 2 for waiting for a
     * comment, as set by the tab listener.
     */
    private int orderStatus;
    private FieldOrderListPresenter presenter;
    private FieldOrderAdapter adapter;
    private HeaderFooterAdapter headerFooterAdapter;
    private ConfirmDialog cancelDialog;
    private LoadingDialog loadingDialog;
    /**
     * Set on the first page received, and nothing here sets it back; until then failures show a
     * retry footer, afterwards they mostly close the loading dialog and the spinner.
     */
    private boolean loaded;

    /**
     * Each tab sets the status filter and picks the empty-state icon and text for it, so an empty
     * result matches the tab. It then highlights the tab and reloads from offset 0.
     */
    private ViewClickListener tabClickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.fol_all_list:                     //全部
                    orderStatus = 0;
                    mFolState.setEmptyIcon(R.mipmap.order_empty_icon);
                    mFolState.setEmptyText(getString(R.string.order_empty_hint));
                    setTabSelected(0);
                    reloadData();
                    break;
                case R.id.fol_wait_pay:                    //待支付
                    orderStatus = 1;
                    mFolState.setEmptyIcon(R.mipmap.order_empty_icon);
                    mFolState.setEmptyText(getString(R.string.order_empty_hint));
                    setTabSelected(1);
                    reloadData();
                    break;
                case R.id.fol_wait_comment:                 //待评论
                    orderStatus = 2;
                    mFolState.setEmptyIcon(R.mipmap.comment_empty_icon);
                    mFolState.setEmptyText(getString(R.string.no_comment_order));
                    setTabSelected(2);
                    reloadData();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 0 全部， 1 待支付， 2 待评论
     */
    private void setTabSelected(int menu) {
        // Colors the chosen tab with the main app color and the other two with the deep text
        // color; any value other than 0, 1 or 2 leaves every color as it was.
        switch (menu) {
            case 0:
                mFolAllList.setTextColor(getResources().getColor(R.color.app_main_color));
                mFolWaitPay.setTextColor(getResources().getColor(R.color.text_color_deep));
                mFolWaitComment.setTextColor(getResources().getColor(R.color.text_color_deep));
                break;
            case 1:
                mFolAllList.setTextColor(getResources().getColor(R.color.text_color_deep));
                mFolWaitPay.setTextColor(getResources().getColor(R.color.app_main_color));
                mFolWaitComment.setTextColor(getResources().getColor(R.color.text_color_deep));
                break;
            case 2:
                mFolAllList.setTextColor(getResources().getColor(R.color.text_color_deep));
                mFolWaitPay.setTextColor(getResources().getColor(R.color.text_color_deep));
                mFolWaitComment.setTextColor(getResources().getColor(R.color.app_main_color));
                break;
            default:
                break;
        }
    }

    /**
     * Everything is set up before the first request, which uses status 0 and offset 0. The footer
     * is then put into Loading so that onLoadMore ignores scrolls until the first page sets it
     * back to Normal.
     */
    @Override
    protected void initViews() {
        // Undone in onDestroyView; onEvaluateRefresh is the subscriber this registration serves.
        EventBus.getDefault().register(this);
        mFolState.setEmptyIcon(R.mipmap.order_empty_icon)// 空数据时显示图片
                .setEmptyText(getString(R.string.order_empty_hint))// 空数据时显示文字
                .setTopMargin(DensityUtils.dp2px(context, 109.0F))// 缺省大小
                .build();
        mFolState.setVisibility(View.GONE);
        presenter = new FieldOrderListPresenter(context, this);
        adapter = new FieldOrderAdapter((BaseActivity) context);
        loadingDialog = LoadingDialog.create(context);
        mFolList.setLayoutManager(new LinearLayoutManager(context));
        // The order adapter is wrapped so the list can carry the footer that
        // RecyclerViewFooterUtils switches between Loading, Normal, NetWorkError and TheEnd.
        headerFooterAdapter = new HeaderFooterAdapter(adapter);
        mFolList.setAdapter(headerFooterAdapter);
        mFolSl.setColorSchemeColors(getResources().getColor(R.color.app_main_color));
        mFolSl.setOnRefreshListener(this);
        mFolList.addOnScrollListener(loadMoreListener);
        mFolAllList.setOnClickListener(tabClickListener);
        mFolWaitComment.setOnClickListener(tabClickListener);
        mFolWaitPay.setOnClickListener(tabClickListener);
        presenter.loadFieldOrderList(0, pageOffset);
        adapter.setCancelListener(new FieldOrderAdapter.OnCancelListener() {
            @Override
            public void onCancel(String orderId) {
                showCancelDialog(orderId);
            }
        });
        RecyclerViewFooterUtils.showFooter(getActivity(), mFolList, 0,
                RecyclerViewFooter.FooterState.Loading, null);
    }

    private LoadMoreListener loadMoreListener = new LoadMoreListener() {
        @Override
        public void onLoadMore(View footerView) {
            super.onLoadMore(footerView);
            // A footer still in Loading means a request is in flight, so the scroll is ignored
            // rather than asking for the same page twice.
            if (RecyclerViewFooterUtils.getFooterState(mFolList) != RecyclerViewFooter.FooterState.Loading) {
                // Another page exists while fewer rows are loaded than the server total; for
                // example, with a total of 25 and 10 loaded, pageOffset goes from 0 to 10 and that
                // page is requested, while at 25 of 25 the end footer is shown.
                if (loadedCount < totalCount) {
                    // Without network the offset is not advanced here; the retry click on the
                    // footer advances it and sends the request, so the offset always matches a
                    // page actually asked for.
                    if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                        RecyclerViewFooterUtils.showFooter(getActivity(), mFolList, 10,
                                RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                                    @Override
                                    public void onViewClick(View v) {
                                        pageOffset += 10;
                                        RecyclerViewFooterUtils.showFooter(getActivity(), mFolList, 10, RecyclerViewFooter.FooterState.Loading, null);
                                        presenter.loadFieldOrderList(orderStatus, pageOffset);
                                    }
                                });
                    } else {
                        pageOffset += 10;
                        RecyclerViewFooterUtils.showFooter(getActivity(), mFolList, 10, RecyclerViewFooter.FooterState.Loading, null);
                        presenter.loadFieldOrderList(orderStatus, pageOffset);
                    }
                } else {
                    RecyclerViewFooterUtils.showFooter(getActivity(), mFolList, 10, RecyclerViewFooter.FooterState.TheEnd, null);
                }
            }

        }

        @Override
        public void onScrollIdle() {
            super.onScrollIdle();
        }
    };

    /**
     * Before the first page, the footer shows a network error whose click retries the same status
     * and offset; after it, only the loading dialog opened for a cancel is closed.
     */
    @Override
    public void onNoNetwork() {
        UiUtils.showToast(getString(R.string.not_network));
        if (loaded) {
            loadingDialog.dismiss();
        } else {
            RecyclerViewFooterUtils.showFooter(getActivity(), mFolList, 0,
                    RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            presenter.loadFieldOrderList(orderStatus, pageOffset);
                            RecyclerViewFooterUtils.showFooter(getActivity(), mFolList, 0, RecyclerViewFooter.FooterState.Loading, null);
                        }
                    });
        }
    }

    @Override
    public void showMessage(Object... params) {
        // The message text is taken from index 1 and cast to String, so callers must put a String
        // there.
        UiUtils.showToast((String) params[1]);
        if (loaded) {
            loadingDialog.dismiss();
            mFolSl.setRefreshing(false);
            // A footer still in Loading means a load-more page failed, so the 10 added in
            // onLoadMore is taken back (for example, 20 returns to 10) and the footer goes back to
            // Normal, letting the next scroll retry that same page.
            if (RecyclerViewFooterUtils.getFooterState(mFolList) == RecyclerViewFooter.FooterState.Loading) {
                pageOffset -= 10;
                RecyclerViewFooterUtils.showFooter(getActivity(), mFolList, 10, RecyclerViewFooter.FooterState.Normal, null);
            }
        } else {
            // With no page received yet, the failure replaces the loading footer with a retry for
            // the current status and offset.
            RecyclerViewFooterUtils.showFooter(getActivity(), mFolList, 0,
                    RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            presenter.loadFieldOrderList(orderStatus, pageOffset);
                            RecyclerViewFooterUtils.showFooter(getActivity(), mFolList, 0, RecyclerViewFooter.FooterState.Loading, null);
                        }
                    });
        }
    }

    /**
     * After the first page this only closes the loading dialog; before it, the session-expired
     * dialog is shown instead.
     */
    @Override
    public void dismissLoading() {
        if (loaded) {
            loadingDialog.dismiss();
        } else {
            SessionExpiredDialog.create(getActivity()).show();
        }
    }

    @Override
    public void showOrderList(ListModel<FieldOrderListModel> listModel) {
        loaded = true;
        mFolSl.setRefreshing(false);
        // Overwritten on every page, so onLoadMore always compares against the latest server
        // count.
        totalCount = listModel.getTotalCount();
        // An earlier empty result hid the list, so the first page with rows brings it back and
        // hides the state view.
        if (mFolList.getVisibility() == View.GONE) {
            mFolList.setVisibility(View.VISIBLE);
            mFolState.setVisibility(View.GONE);
        }
        adapter.appendOrders(listModel.getList());
        loadedCount += listModel.getThisCount();
        // Returning the footer to Normal releases the Loading guard in onLoadMore so the next
        // scroll can request more.
        RecyclerViewFooterUtils.showFooter(getActivity(), mFolList, 0,
                RecyclerViewFooter.FooterState.Normal, null);
    }

    @Override
    public void showEmptyList() {
        mFolSl.setRefreshing(false);
        mFolList.setVisibility(View.GONE);
        mFolState.setVisibility(View.VISIBLE);
        // The icon and text shown were chosen earlier by initViews or the tab listener for the
        // current filter.
        mFolState.setState(StateView.StateType.STATE_EMPTY);
    }

    /**
     * A successful cancel reloads the current tab from offset 0 with the refresh spinner showing;
     * showOrderList or showEmptyList turns the spinner off.
     */
    @Override
    public void onCancelSuccess() {
        loadingDialog.dismiss();
        mFolSl.setRefreshing(true);
        reloadData();
        UiUtils.showToast(getString(R.string.order_is_cancel));
    }

    @Override
    public void onRefresh() {
        reloadData();
    }

    /**
     * Paging is reset and the adapter cleared before the request, so the returned page is appended
     * to an empty list for the current orderStatus.
     */
    private void reloadData() {
        pageOffset = 0;
        loadedCount = 0;
        totalCount = 0;
        adapter.clearOrders();
        presenter.loadFieldOrderList(orderStatus, pageOffset);
    }

    /**
     * Confirming shows the loading dialog and asks the presenter to cancel the order; the result
     * comes back through onCancelSuccess or the failure callbacks, which close that dialog once a
     * page has loaded.
     */
    private void showCancelDialog(final String orderId) {
        cancelDialog = ConfirmDialog.create(context, null, getString(R.string.check_cancel_order), null, null);
        cancelDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                loadingDialog.show();
                presenter.cancelOrder(orderId);
            }

            @Override
            public void onCancel() {

            }
        });
        cancelDialog.show();
    }

    /**
     * Detaching the presenter and cancelling its requests keeps callbacks from reaching destroyed
     * views, and unregistering undoes the registration made in initViews.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detach();
        presenter.cancelAll();
        EventBus.getDefault().unregister(this);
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
     * EventBus hands every posted EventMessage to this method whatever its type argument, so the
     * tag check picks out refresh requests, which reload the current tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvaluateRefresh(EventMessage<String> eventMessage) {
        if (eventMessage.tag.equals("FERefresh")) {
            reloadData();
        }
    }
}
