/*
 * Lists a club's member cards, with pull-to-refresh and paging on scroll. reloadData resets the
 * counters, clears the adapter and requests offset 0. The presenter answers through the
 * ClubVipCardView callbacks: showVipCards appends a page, and the scroll listener asks for the
 * next one in steps of 10. The club id from the extras is exposed through getClubId. Errors keep
 * the list visible with a retry footer, while showToast swaps the list for the empty state showing
 * the given text.
 */
package com.belvalor.sports.club.club.activity;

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
import com.belvalor.sports.club.club.contract.ClubVipCardView;
import com.belvalor.sports.club.club.model.ClubVipCardModel;
import com.belvalor.sports.club.club.presenter.ClubVipCardPresenter;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.utils.DensityUtils;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.common.view.StateView;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.HeaderFooterAdapter;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.LoadMoreListener;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooter;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooterUtils;
import com.belvalor.sports.club.order.adapter.VipCardAdapter;

/**
 * @Description: 俱乐部会员卡列表
 */
public class ClubVipCardListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        ClubVipCardView {


    @Bind(R.id.empty_state)
    StateView emptyState;
    @Bind(R.id.club_vip_list)
    RecyclerView clubVipList;
    @Bind(R.id.club_vip_list_refresh)
    SwipeRefreshLayout clubVipListRefresh;
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    private ClubVipCardPresenter presenter;
    private int offset;
    private int loadedCount;
    private int totalCount;
    private VipCardAdapter adapter;
    private int clubId;

    /**
     * Only left_button is matched, so any other view given this listener does nothing.
     */
    private ViewClickListener backClickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.left_button:
                    closeActivity();
                    break;
            }
        }
    };
    // 滑动到底部时加载下一页会员卡
    private LoadMoreListener loadMoreListener = new LoadMoreListener() {
        @Override
        public void onLoadMore(View v) {
            super.onLoadMore(v);
            // Loading and NetWorkError footers both block new requests: the first because a
            // request is in flight, the second until retry is tapped.
            if (RecyclerViewFooterUtils.getFooterState(clubVipList) != RecyclerViewFooter.FooterState.Loading
                    && RecyclerViewFooterUtils.getFooterState(clubVipList) != RecyclerViewFooter.FooterState.NetWorkError) {
                // Example: with totalCount 12 and a first page of 10, loadedCount 10 is below 12,
                // so offset 10 is requested. After 2 more cards the count reaches 12 and the
                // footer shows TheEnd.
                if (loadedCount < totalCount) {
                    // Offline: no request is sent, so the offset advances only when retry is tapped.
                    if (!NetworkUtils.isNetworkAvailable(ClubVipCardListActivity.this)) {
                        RecyclerViewFooterUtils.showFooter(ClubVipCardListActivity.this, clubVipList, 10, RecyclerViewFooter
                                .FooterState.NetWorkError, new ViewClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                offset += 10;
                                RecyclerViewFooterUtils.showFooter(ClubVipCardListActivity.this, clubVipList, 10,
                                        RecyclerViewFooter.FooterState.Loading, null);
                                presenter.loadVipCards(offset);
                            }
                        });
                    } else {
                        offset += 10;
                        RecyclerViewFooterUtils.showFooter(ClubVipCardListActivity.this, clubVipList, 10, RecyclerViewFooter
                                .FooterState.Loading, null);
                        presenter.loadVipCards(offset);
                    }
                } else {
                    RecyclerViewFooterUtils.showFooter(ClubVipCardListActivity.this, clubVipList, 10, RecyclerViewFooter
                            .FooterState.TheEnd, null);
                }
            }
        }

        @Override
        public void onScrollIdle() {
            super.onScrollIdle();
        }
    };

    @Override
    public void initViews() {
        StatusBarHelper.setColor(this, getResources().getColor(R.color.white), 30);
        leftButton.setOnClickListener(backClickListener);
        tvTitle.setText(R.string.vip_card_list);
        emptyState.setEmptyIcon(R.mipmap.common_empty_icon).setTopMargin(DensityUtils.dp2px(this, 109f)).build();
        // The list stays hidden behind the loading state until showVipCards, onNoNetwork or
        // showMessage reveals it.
        clubVipList.setVisibility(View.GONE);
        emptyState.setState(StateView.StateType.STATE_LOADING);
        clubVipListRefresh.setColorSchemeColors(getResources().getColor(R.color.app_main_color));
        clubVipListRefresh.setOnRefreshListener(this);
        presenter = new ClubVipCardPresenter(this, this);
        adapter = new VipCardAdapter(this, 5);
        HeaderFooterAdapter headerAdapter = new HeaderFooterAdapter(adapter);
        clubVipList.setLayoutManager(new LinearLayoutManager(this));
        clubVipList.setAdapter(headerAdapter);
        clubVipList.addOnScrollListener(loadMoreListener);
        // reloadData must run after the adapter and presenter exist, since it clears the one and
        // calls the other.
        reloadData();
        // The Loading footer blocks onLoadMore until showVipCards returns it to Normal.
        RecyclerViewFooterUtils.showFooter(this, clubVipList, 0, RecyclerViewFooter.FooterState.Loading, null);
    }

    private void reloadData() {
        // Zeroing all three counters keeps a refresh from comparing new pages against counts left
        // over from the old list.
        offset = 0;
        loadedCount = 0;
        totalCount = 0;
        // Cards are cleared before the request, so the first page of a refresh is not appended
        // after the old cards.
        adapter.clearCards();
        presenter.loadVipCards(offset);
    }

    @Override
    public void onRefresh() {
        reloadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_club_vip_card_list;
    }

    @Override
    public void initData(Bundle b) {
        // getInt yields 0 when the extra is absent.
        clubId = b.getInt("clubId");
    }

    @Override
    public void onNoNetwork() {
        UiUtils.showToast(getString(R.string.not_network));
        // Stops the refresh spinner and shows the list even if nothing has loaded yet, so the
        // retry footer is reachable. Retry reloads the current offset, which was already advanced
        // when the failed page was requested.
        clubVipListRefresh.setRefreshing(false);
        clubVipList.setVisibility(View.VISIBLE);
        emptyState.setVisibility(View.GONE);
        RecyclerViewFooterUtils.showFooter(ClubVipCardListActivity.this, clubVipList, 0, RecyclerViewFooter
                .FooterState.NetWorkError, new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                presenter.loadVipCards(offset);
                RecyclerViewFooterUtils.showFooter(ClubVipCardListActivity.this, clubVipList, 0, RecyclerViewFooter
                        .FooterState.Loading, null);
            }
        });
    }

    @Override
    public void showMessage(Object... o) {
        // The message is read from index 1, so callers must pass at least two arguments with a
        // String there.
        UiUtils.showToast((String) o[1]);
        clubVipListRefresh.setRefreshing(false);
        clubVipList.setVisibility(View.VISIBLE);
        emptyState.setVisibility(View.GONE);
        RecyclerViewFooterUtils.showFooter(ClubVipCardListActivity.this, clubVipList, 0, RecyclerViewFooter
                .FooterState.NetWorkError, new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                presenter.loadVipCards(offset);
                RecyclerViewFooterUtils.showFooter(ClubVipCardListActivity.this, clubVipList, 0, RecyclerViewFooter
                        .FooterState.Loading, null);
            }
        });
    }

    @Override
    public void dismissLoading() {
        SessionExpiredDialog.create(this).show();
    }

    @Override
    public void showVipCards(ListModel<ClubVipCardModel> data) {
        // The first successful page reveals the list and hides the loading state; later pages skip
        // this step.
        if (clubVipList.getVisibility() == View.GONE) {
            clubVipList.setVisibility(View.VISIBLE);
            emptyState.setVisibility(View.GONE);
        }
        // totalCount is replaced on each page while loadedCount adds this page's count, so the
        // check in onLoadMore covers all pages since the last reload.
        totalCount = data.getTotalCount();
        clubVipListRefresh.setRefreshing(false);
        adapter.appendCards(data.getList());
        loadedCount += data.getThisCount();
        RecyclerViewFooterUtils.showFooter(this, clubVipList, 0, RecyclerViewFooter.FooterState.Normal, null);
    }

    @Override
    public void showToast(String msg) {
        clubVipListRefresh.setRefreshing(false);
        clubVipList.setVisibility(View.GONE);
        emptyState.setVisibility(View.VISIBLE);
        emptyState.setEmptyText(getString(R.string.vip_card_empty, msg));
        emptyState.setState(StateView.StateType.STATE_EMPTY);
    }

    @Override
    public int getClubId() {
        // Returns the id read in initData, or 0 if none was passed.
        return clubId;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter's cancelAll runs before detach.
        presenter.cancelAll();
        presenter.detach();
    }
}
