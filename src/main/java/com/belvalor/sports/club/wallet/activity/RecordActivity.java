/*
 * Shows a paged, pull-to-refresh list of wallet records, with an empty state and a list footer
 * that shows loading, end or network error. initViews wires the views, wraps the record adapter
 * for the footer and starts the first request through the presenter. The presenter answers through
 * showRecords, showEmpty, onNoNetwork, showMessage or dismissLoading. offset, totalCount and
 * loadedCount are shared by the scroll listener and these callbacks: scrolling moves offset
 * forward by 10 while loadedCount is below totalCount, and both failure callbacks move it back by
 * 10. resetAndLoad zeroes all three and clears the adapter, both on open and on refresh.
 */
package com.belvalor.sports.club.wallet.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.common.utils.DensityUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.common.view.StateView;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.HeaderFooterAdapter;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.LoadMoreListener;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooter;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooterUtils;
import com.belvalor.sports.club.wallet.adapter.RecordAdapter;
import com.belvalor.sports.club.wallet.model.RecordModel;
import com.belvalor.sports.club.wallet.presenter.RecordListPresenter;
import com.belvalor.sports.club.wallet.view.RecordListView;

public class RecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RecordListView {
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.record_empty)
    StateView recordEmpty;
    @Bind(R.id.record_list)
    RecyclerView recordList;
    @Bind(R.id.record_refresh)
    SwipeRefreshLayout recordRefresh;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.right_text_button)
    TextView rightTextButton;
    /**
     * offset is the start index of the last requested page. totalCount is the total reported with
     * each page. loadedCount is how many records have been added to the adapter so far.
     */
    private int offset, totalCount, loadedCount;
    private RecordAdapter adapter;
    private RecordListPresenter presenter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet_record;
    }

    @Override
    public void initViews() {
        StatusBarHelper.setColor(this, getResources().getColor(R.color.white), 30);
        leftButton.setOnClickListener(clickListener);
        tvTitle.setText(R.string.wallet_record);
        recordRefresh.setColorSchemeResources(R.color.app_main_color);
        recordRefresh.setOnRefreshListener(this);
        adapter = new RecordAdapter(this);
        presenter = new RecordListPresenter(this, this);
        // The empty state is configured once and stays hidden until showEmpty reveals it. The
        // 109dp top margin is converted to pixels for the device density.
        recordEmpty.setEmptyIcon(R.mipmap.lm_round_empty).setEmptyText(getString(R.string.no_record_hint)).setTopMargin(DensityUtils.dp2px(this, 109.0F)).build();
        recordEmpty.setVisibility(View.GONE);
        // The record adapter is wrapped so that RecyclerViewFooterUtils can place the footer below
        // the records.
        HeaderFooterAdapter headerFooterAdapter = new HeaderFooterAdapter(adapter);
        recordList.setAdapter(headerFooterAdapter);
        recordList.setLayoutManager(new LinearLayoutManager(this));
        recordList.addOnScrollListener(loadMoreListener);
        // This must run after the adapter and presenter are created, because resetAndLoad clears
        // the one and calls the other.
        resetAndLoad();
        // The footer shows Loading for the first request, and showRecords or a failure callback
        // sets it back to Normal.
        RecyclerViewFooterUtils.showFooter(this, recordList, 0, RecyclerViewFooter.FooterState.Loading, null);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void showRecords(ListModel<RecordModel> model) {
        recordRefresh.setRefreshing(false);
        totalCount = model.getTotalCount();
        // If an earlier empty result hid the list, the list is shown again here.
        if (recordList.getVisibility() == View.GONE) {
            recordList.setVisibility(View.VISIBLE);
            recordEmpty.setVisibility(View.GONE);
        }
        adapter.addRecords(model.getList());
        loadedCount += model.getThisCount();
        RecyclerViewFooterUtils.showFooter(this, recordList, 0, RecyclerViewFooter.FooterState.Normal, null);
    }

    @Override
    public void showEmpty() {
        recordRefresh.setRefreshing(false);
        recordList.setVisibility(View.GONE);
        recordEmpty.setVisibility(View.VISIBLE);
        recordEmpty.setState(StateView.StateType.STATE_EMPTY);
    }

    @Override
    public void dismissLoading() {
        // Opens the session-expired dialog; the refresh indicator and footer are not changed here.
        SessionExpiredDialog.create(this).show();
    }

    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View view) {
            // Only the back button is handled, and it closes the screen.
            switch (view.getId()) {
                case R.id.left_button:
                    closeActivity();
                    break;
                default:
                    break;
            }
        }
    };
    private LoadMoreListener loadMoreListener = new LoadMoreListener() {
        @Override
        public void onLoadMore(View view) {
            super.onLoadMore(view);
            RecyclerViewFooter.FooterState state = RecyclerViewFooterUtils.getFooterState(recordList);
            // A Loading footer means a request is already in flight, so further scroll events do
            // not ask for the same page twice.
            if (state == RecyclerViewFooter.FooterState.Loading) {
                return;
            }
            // Example: with totalCount 25 and loadedCount 20 a page is requested; with loadedCount
            // 30 the footer shows TheEnd instead.
            if (loadedCount < totalCount) {
                // Offline, no request is made. Tapping the error footer advances offset and
                // requests the next page.
                if (!NetworkUtils.isNetworkAvailable(RecordActivity.this)) {
                    RecyclerViewFooterUtils.showFooter(RecordActivity.this, recordList, 10, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                        @Override
                        public void onViewClick(View view) {
                            RecyclerViewFooterUtils.showFooter(RecordActivity.this, recordList, 10, RecyclerViewFooter.FooterState.Loading, null);
                            // offset moves forward only on the tap, so repeated offline scrolls do
                            // not skip a page.
                            offset += 10;
                            presenter.loadRecords(offset);
                        }
                    });
                } else {
                    // pages are 10 records long
                    offset += 10;
                    // The footer is set to Loading before the request, so scroll events that
                    // arrive in the meantime return early at the state check.
                    RecyclerViewFooterUtils.showFooter(RecordActivity.this, recordList, 10, RecyclerViewFooter.FooterState.Loading, null);
                    presenter.loadRecords(offset);
                }
            } else {
                RecyclerViewFooterUtils.showFooter(RecordActivity.this, recordList, 10, RecyclerViewFooter.FooterState.TheEnd, null);
            }
        }
    };

    /**
     * The counters are zeroed and the adapter is cleared before the request, so loadedCount
     * matches what the adapter holds when page 0 arrives.
     */
    private void resetAndLoad() {
        offset = 0;
        totalCount = 0;
        loadedCount = 0;
        adapter.clear();
        presenter.loadRecords(offset);
    }

    @Override
    public void onRefresh() {
        resetAndLoad();
    }

    @Override
    public void onNoNetwork() {
        recordRefresh.setRefreshing(false);
        UiUtils.showToastResId(R.string.not_network);
        // The guard keeps offset at 0 when the first page fails, so it never goes negative.
        if (offset > 0) {
            offset -= 10;
        }
        RecyclerViewFooterUtils.showFooter(this, recordList, 0, RecyclerViewFooter.FooterState.Normal, null);
    }

    @Override
    public void showMessage(Object... args) {
        recordRefresh.setRefreshing(false);
        UiUtils.showToast((String) args[1]);
        if (offset > 0) {
            offset -= 10;
        }
        RecyclerViewFooterUtils.showFooter(this, recordList, 0, RecyclerViewFooter.FooterState.Normal, null);
    }
}
