/*
 * Shows a paged list of service orders under three filter tabs, with pull-to-refresh and a
 * load-more footer. Requests go through presenter.loadOrderList(orderType, 2, offset), and results
 * come back through the ServiceOrderListView callbacks. showServiceOrderList appends a page,
 * showEmptyServiceOrders shows the empty state, and showMessage, onNoNetwork and dismissLoading
 * handle failures. The fields offset, loadedCount, totalCount and dataLoaded are shared by these
 * callbacks, the scroll listener and reloadOrders, and together they decide whether the next step
 * fetches, retries, rolls back or stops. initViews wires the views and presenter that
 * onFirstVisible then uses for the first fetch.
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
import com.belvalor.sports.club.order.presenter.OrderListPresenter;
import com.belvalor.sports.club.order.view.ServiceOrderListView;
import com.belvalor.sports.club.order.model.ServiceOrderModel;

public class CoachOrderListFragment extends BaseFragment implements
		SwipeRefreshLayout.OnRefreshListener, ServiceOrderListView {
	@Bind(R.id.fol_all_list)
	TextView mFolAllList;
	@Bind(R.id.fol_wait_pay)
	TextView mFolWaitPay;
	@Bind(R.id.fol_wait_comment)
	TextView mFolWaitComment;
	@Bind(R.id.fol_state)
	StateView mFolState;
	@Bind(R.id.fol_list)
	RecyclerView mFolList;
	@Bind(R.id.fol_sl)
	SwipeRefreshLayout mFolSl;
	private ServiceOrderAdapter adapter;
	private HeaderFooterAdapter footerAdapter;
	private OrderListPresenter presenter;
	/**
	 * The wait-pay tab sets this to 1 and the wait-comment tab sets it to 2. Every fetch except
	 * the first sends it as the first argument to loadOrderList.
	 */
	private int orderType = 0;//0表示全部订单
	/**
	 * Start index of the next page. It rises by 10 per load-more, drops by 10 when a load-more
	 * fails, and is reset to 0 by reloadOrders; for example, two successful load-mores leave it at
	 * 20.
	 */
	private int offset = 0;
	private ConfirmDialog confirmDialog;
	/**
	 * Each tab click switches the filter, sets the empty-state icon and text for that filter,
	 * highlights the tab and reloads from offset 0. Clicks from any other view id fall through and
	 * do nothing.
	 */
	private ViewClickListener tabClickListener = new ViewClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.fol_all_list://全部订单
					orderType = 0;
					mFolState.setEmptyIcon(R.mipmap.order_empty_icon);
					mFolState.setEmptyText(getString(R.string.order_empty_hint));
					updateTabColors(0);
					reloadOrders();
					break;
				case R.id.fol_wait_pay://待付款
					orderType = 1;
					mFolState.setEmptyIcon(R.mipmap.order_empty_icon);
					mFolState.setEmptyText(getString(R.string.order_empty_hint));
					updateTabColors(1);
					reloadOrders();
					break;
				case R.id.fol_wait_comment://待评价
					orderType = 2;
					mFolState.setEmptyIcon(R.mipmap.comment_empty_icon);
					mFolState.setEmptyText(getString(R.string.no_comment_order));
					updateTabColors(2);
					reloadOrders();
					break;
			}
		}
	};
	/**
	 * Total order count last reported by the server. loadMoreListener compares it with loadedCount
	 * to decide between fetching another page and showing TheEnd.
	 */
	private int totalCount;
	/**
	 * Running sum of getThisCount over the pages appended since the last reload.
	 */
	private int loadedCount;
	/**
	 * 标记是否已经加载过数据，即标记是否为刷新还是首次进入加载
	 */
	private boolean dataLoaded;
	private LoadingDialog loadingDialog;
	/**
	 * Does nothing while the footer is already Loading. Because the footer is switched to Loading
	 * before each request, repeated scroll callbacks send at most one request at a time.
	 */
	private LoadMoreListener loadMoreListener = new LoadMoreListener() {
		@Override
		public void onLoadMore(View v) {
			super.onLoadMore(v);
			RecyclerViewFooter.FooterState footerState = RecyclerViewFooterUtils
					.getFooterState(mFolList);
			if (footerState != RecyclerViewFooter.FooterState.Loading) {
				// For example, with totalCount 25, loadedCount 20 fetches another page, while
				// loadedCount 25 shows TheEnd.
				if (loadedCount < totalCount) {
					if (!NetworkUtils
							.isNetworkAvailable(getActivity())) {
						// When offline, the footer shows an error and becomes a retry button.
						// offset is raised only when the user taps retry, so an offline check
						// alone leaves the paging position unchanged.
						RecyclerViewFooterUtils.showFooter(
								getActivity(), mFolList,
								10,
								RecyclerViewFooter.FooterState.NetWorkError,
								new ViewClickListener() {
							@Override
							public void onClick(View v) {
								RecyclerViewFooterUtils
										.showFooter(
												getActivity(),
												mFolList,
												10,
												RecyclerViewFooter.FooterState.Loading,
												null);
								offset = offset + 10;
								presenter.loadOrderList(orderType,
										2,
										offset);
							}
						});
					} else {
						// offset is raised before the request so the presenter asks for the next
						// page. showMessage lowers it again if this load-more fails.
						offset = offset + 10;
						RecyclerViewFooterUtils.showFooter(
								getActivity(), mFolList,
								10,
								RecyclerViewFooter.FooterState.Loading,
								null);
						presenter.loadOrderList(orderType,
								2, offset);
					}
				} else {
					RecyclerViewFooterUtils
							.showFooter(
									getActivity(),
									mFolList,
									10,
									RecyclerViewFooter.FooterState.TheEnd,
									null);
				}
			}
		}

		@Override
		public void onScrollIdle() {
			super.onScrollIdle();
		}
	};

	@Override
	public int getLayoutId() {
		return R.layout.fragment_field_order_list;
	}

	/**
	 * Colors the selected tab with the main color and the other two with the deep text color.
	 * Values outside 0 to 2 change nothing.
	 */
	private void updateTabColors(int i) {
		switch (i) {
			case 0:
				mFolAllList
						.setTextColor(getResources().getColor(R.color.app_main_color));
				mFolWaitPay
						.setTextColor(getResources().getColor(R.color.text_color_deep));
				mFolWaitComment
						.setTextColor(getResources().getColor(R.color.text_color_deep));
				break;
			case 1:
				mFolAllList
						.setTextColor(getResources().getColor(R.color.text_color_deep));
				mFolWaitPay
						.setTextColor(getResources().getColor(R.color.app_main_color));
				mFolWaitComment
						.setTextColor(getResources().getColor(R.color.text_color_deep));
				break;
			case 2:
				mFolAllList
						.setTextColor(getResources().getColor(R.color.text_color_deep));
				mFolWaitPay
						.setTextColor(getResources().getColor(R.color.text_color_deep));
				mFolWaitComment
						.setTextColor(getResources().getColor(R.color.app_main_color));
				break;
		}
	}

	@Override
	protected void initViews() {
		// Configures the empty state that is shown when a filter returns no orders. The top margin
		// is converted from 109 dp to pixels for the current screen.
		mFolState
				.setEmptyIcon(R.mipmap.order_empty_icon)
				.setEmptyText(getString(R.string.order_empty_hint))
				.setTopMargin(DensityUtils.dp2px(context, 109.0F))
				.build();
		mFolState.setVisibility(View.GONE);
		presenter = new OrderListPresenter(this,context);
		adapter = new ServiceOrderAdapter(context);
		loadingDialog = LoadingDialog.create(context);
		mFolList.setLayoutManager(new LinearLayoutManager(context));
		// The order adapter is wrapped in HeaderFooterAdapter so the RecyclerViewFooterUtils
		// footer states can be shown below the rows.
		footerAdapter = new HeaderFooterAdapter(adapter);
		mFolList.setAdapter(footerAdapter);
		mFolSl.setColorSchemeColors(getResources().getColor(
				R.color.app_main_color));
		mFolSl.setOnRefreshListener(this);
		mFolList.addOnScrollListener(loadMoreListener);
		mFolAllList.setOnClickListener(tabClickListener);
		mFolWaitComment.setOnClickListener(tabClickListener);
		mFolWaitPay.setOnClickListener(tabClickListener);
		//正在加载
		RecyclerViewFooterUtils
				.showFooter(getActivity(), mFolList, 0,
						RecyclerViewFooter.FooterState.Loading,
						null);
	}

	/**
	 * First fetch of all orders, starting from offset, which is 0 on first entry.
	 */
	@Override
	protected void onFirstVisible() {
		presenter.loadOrderList(0,
				2,
				offset);
	}

	@Override
	protected void onVisible() {

	}

	@Override
	protected void onHidden() {

	}
	@Override
	public void onRefresh() {
		reloadOrders();
	}

	/**
	 * Before any data has loaded, the footer turns into a retry button that refetches with the
	 * current orderType and offset. After data has loaded, only the dialog is closed and the list
	 * stays as it was.
	 */
	@Override
	public void onNoNetwork() {
		UiUtils.showToast(getString(R.string.not_network));
		if (dataLoaded) {
			loadingDialog.dismiss();
		} else {
			RecyclerViewFooterUtils
					.showFooter(getActivity(), mFolList, 0,
							RecyclerViewFooter.FooterState.NetWorkError,
							new ViewClickListener() {
						@Override
						public void onClick(View v) {
							presenter.loadOrderList(orderType,
									2,
									offset);
							RecyclerViewFooterUtils
									.showFooter(
											getActivity(),
											mFolList,
											0,
											RecyclerViewFooter.FooterState.Loading,
											null);
						}
					});
		}
	}

	/**
	 * objects[1] is read as the message text, so callers must pass at least two arguments with a
	 * String in second place.
	 */
	@Override
	public void showMessage(Object... objects) {
		UiUtils.showToast((String) objects[1]);
		if (dataLoaded) {
			loadingDialog.dismiss();
			mFolSl.setRefreshing(false);
			// A footer still in Loading state means a load-more failed. offset steps back by 10
			// (for example, 20 becomes 10) so the next scroll asks for the same page again.
			if (RecyclerViewFooterUtils.getFooterState(mFolList)
					== RecyclerViewFooter.FooterState.Loading) {
				offset = offset - 10;
				RecyclerViewFooterUtils.showFooter(getActivity(), mFolList, 10,
						RecyclerViewFooter.FooterState.Normal, null);
			}
		} else {
			RecyclerViewFooterUtils
					.showFooter(getActivity(), mFolList, 0,
							RecyclerViewFooter.FooterState.NetWorkError,
							new ViewClickListener() {
						@Override
						public void onClick(View v) {
							presenter.loadOrderList(orderType,
									2,
									offset);
							RecyclerViewFooterUtils
									.showFooter(
											getActivity(),
											mFolList,
											0,
											RecyclerViewFooter.FooterState.Loading,
											null);
						}
					});
		}
	}

	/**
	 * Once data has loaded this only closes the dialog; before the first data arrives it shows
	 * SessionExpiredDialog instead.
	 */
	@Override
	public void dismissLoading() {
		if (dataLoaded) {
			loadingDialog.dismiss();
		} else {
			SessionExpiredDialog.create(getActivity()).show();
		}
	}

	@Override
	public void showServiceOrderList(ListModel<ServiceOrderModel> model) {
		// Setting dataLoaded here makes later failure callbacks close the dialog instead of
		// turning the footer into a retry button.
		dataLoaded = true;
		mFolSl.setRefreshing(false);
		totalCount = model.getTotalCount();
		// Brings the list back if an earlier empty result hid it behind the state view.
		if (mFolList.getVisibility() == View.GONE) {
			mFolList.setVisibility(View.VISIBLE);
			mFolState.setVisibility(View.GONE);
		}
		adapter.appendOrders(model.getList());
		// Adds this page's count to loadedCount. That sum against totalCount ends paging once they
		// meet.
		loadedCount += model.getThisCount();
		RecyclerViewFooterUtils
				.showFooter(getActivity(), mFolList, 0,
						RecyclerViewFooter.FooterState.Normal,
						null);
	}

	@Override
	public void showEmptyServiceOrders() {
		mFolSl.setRefreshing(false);
		mFolList.setVisibility(View.GONE);
		mFolState.setVisibility(View.VISIBLE);
		mFolState.setState(StateView.StateType.STATE_EMPTY);
	}

	/**
	 * Resets all paging counters and clears the adapter before fetching, so the first page of the
	 * new filter or refresh is not appended after old rows.
	 */
	private void reloadOrders() {
		offset = 0;
		loadedCount = 0;
		totalCount = 0;
		adapter.clearOrders();
		presenter.loadOrderList(orderType,
				2,
				offset);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		presenter.detach();
		presenter.cancelAll();
	}
}
