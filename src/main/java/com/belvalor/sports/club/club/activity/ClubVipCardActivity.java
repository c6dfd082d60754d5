/*
 * Shows the details of one club member card and pages through its trade records beneath them.
 * initData reads the club id and card number, initViews builds the list and asks the presenter for
 * the card, and the presenter answers through the ClubCardTradeView callbacks. Once
 * showVipCardDetail fills in the card, it sets hasLoaded and requests the first page of records.
 * showTradeRecords appends each page, and the scroll listener asks for the next one in steps of
 * 10. The counters offset, loadedCount and totalCount decide when paging stops, and hasLoaded
 * decides whether an error replaces the whole screen or only the list footer.
 */
package com.belvalor.sports.club.club.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.club.adapter.TradeRecordAdapter;
import com.belvalor.sports.club.club.contract.ClubCardTradeView;
import com.belvalor.sports.club.club.model.ClubCardTradeRecord;
import com.belvalor.sports.club.club.model.ClubVipCardModel;
import com.belvalor.sports.club.club.presenter.ClubCardTradePresenter;
import com.belvalor.sports.club.common.listener.ViewClickListener;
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

import java.util.List;

/**
 * @Description: 俱乐部会员卡详情
 */
public class ClubVipCardActivity extends BaseActivity implements ClubCardTradeView {

    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.vip_card_num)
    TextView mVipCardNum;
    @Bind(R.id.vip_card_type)
    TextView mVipCardType;
    @Bind(R.id.vip_card_deposit)
    TextView mVipCardDeposit;
    @Bind(R.id.vip_card_pay_balance)
    TextView mVipCardPayBalance;
    @Bind(R.id.vip_card_content_layout)
    LinearLayout mVipCardContentLayout;
    @Bind(R.id.vip_card_state)
    StateView mVipCardState;
    @Bind(R.id.vip_card_list)
    RecyclerView mVipCardList;
    @Bind(R.id.vip_card_time)
    TextView mVipCardTime;

    private ClubCardTradePresenter presenter;
    private String cardNo;
    /**
     * Offset of the current trade-record page; it starts at 0, and 10 is added before each request
     * for a further page.
     */
    private int offset;
    /**
     * Running sum of the records received so far, compared with totalCount to decide whether
     * another page exists.
     */
    private int loadedCount;
    private int totalCount;
    private int clubId;
    private TradeRecordAdapter recordAdapter;
    private HeaderFooterAdapter tradeAdapter;
    /**
     * Stays false until the card detail is shown; after that, errors appear in the list footer
     * instead of the full-screen state view.
     */
    private boolean hasLoaded;

    // 滑动到底部时加载下一页交易记录
    private LoadMoreListener loadMoreListener = new LoadMoreListener() {
        @Override
        public void onLoadMore(View v) {
            super.onLoadMore(v);
            // A Loading footer means a request is in flight, and a NetWorkError footer waits for
            // its retry tap, so scroll events are ignored in both states and no duplicate request
            // is sent.
            if (RecyclerViewFooterUtils.getFooterState(mVipCardList) != RecyclerViewFooter.FooterState.Loading
                    && RecyclerViewFooterUtils.getFooterState(mVipCardList) != RecyclerViewFooter.FooterState.NetWorkError) {
                // Example: with totalCount 25, pages of 10 and 10 leave loadedCount at 20, so
                // offset moves to 20 and one more page is requested. After that page returns 5,
                // loadedCount 25 is no longer below 25 and the footer switches to TheEnd.
                if (loadedCount < totalCount) {
                    // Offline: no request is sent, so the offset advances only when retry is
                    // tapped.
                    if (!NetworkUtils.isNetworkAvailable(ClubVipCardActivity.this)) {
                        RecyclerViewFooterUtils.showFooter(ClubVipCardActivity.this, mVipCardList, 10, RecyclerViewFooter
                                .FooterState.NetWorkError, new ViewClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                offset += 10;
                                RecyclerViewFooterUtils.showFooter(ClubVipCardActivity.this, mVipCardList, 10,
                                        RecyclerViewFooter.FooterState.Loading, null);
                                presenter.loadTradeRecords(clubId, offset);
                            }
                        });
                    } else {
                        offset += 10;
                        // Loading is shown with the request, so the check above blocks a second
                        // call until showTradeRecords resets the footer to Normal.
                        RecyclerViewFooterUtils.showFooter(ClubVipCardActivity.this, mVipCardList, 10, RecyclerViewFooter
                                .FooterState.Loading, null);
                        presenter.loadTradeRecords(clubId, offset);
                    }
                } else {
                    RecyclerViewFooterUtils.showFooter(ClubVipCardActivity.this, mVipCardList, 10, RecyclerViewFooter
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
        presenter = new ClubCardTradePresenter(this, this);
        recordAdapter = new TradeRecordAdapter(this);
        mTvTitle.setText(R.string.vip_card_detail);
        mTvTitle.setVisibility(View.VISIBLE);
        mLeftButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                closeActivity();
            }
        });
        mVipCardList.setLayoutManager(new LinearLayoutManager(this));
        // The record adapter is wrapped so the footer utilities have a footer row in which to show
        // the loading, error and end states.
        tradeAdapter = new HeaderFooterAdapter(recordAdapter);
        mVipCardList.setAdapter(tradeAdapter);
        mVipCardList.addOnScrollListener(loadMoreListener);
        // The footer starts in Loading, so scroll events before the first page arrives cannot
        // trigger a page request.
        RecyclerViewFooterUtils.showFooter(this, mVipCardList, 0, RecyclerViewFooter.FooterState.Loading, null);
        mVipCardState.setErrorIcon(R.mipmap.err_icon).setErrorText(getString(R.string.error_hint))
                .setNoNetIcon(R.mipmap.nonetwork_icon).setNoNetText(getString(R.string.nonetwork_hint))
                .setTopMargin(DensityUtils.dp2px(this, 109f)).build();
        // Tapping the error or no-network icon retries only the card request; the trade records
        // then follow from showVipCardDetail as usual.
        mVipCardState.setIconClickListener(new StateView.OnIconClickListener() {
            @Override
            public void onIconClick() {
                presenter.loadCardByCode(cardNo);
            }
        });
        // The detail layout stays hidden behind the loading state until showVipCardDetail.
        mVipCardState.setState(StateView.StateType.STATE_LOADING);
        mVipCardContentLayout.setVisibility(View.GONE);
        // Trade records are requested only after the card loads (see showVipCardDetail).
        presenter.loadCardByCode(cardNo);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_card_detail;
    }

    @Override
    public void initData(Bundle b) {
        // Defaults to 0 when absent. showVipCardDetail then takes the club id from the card.
        clubId = b.getInt("clubId");
        // The card number is the key passed to loadCardByCode, both here and on every retry.
        cardNo = b.getString("clubCardNo", "");
    }

    @Override
    public void onNoNetwork() {
        UiUtils.showToast(getString(R.string.not_network));
        // If the card has not been shown yet, the full-screen state view switches to no-network
        // and its icon retries the card. Afterwards, the footer instead offers a retry at the
        // current offset, which was already advanced when the failed page was requested.
        if (hasLoaded) {
            RecyclerViewFooterUtils.showFooter(ClubVipCardActivity.this, mVipCardList, 0, RecyclerViewFooter
                    .FooterState.NetWorkError, new ViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    presenter.loadTradeRecords(clubId, offset);
                    RecyclerViewFooterUtils.showFooter(ClubVipCardActivity.this, mVipCardList, 0, RecyclerViewFooter
                            .FooterState.Loading, null);
                }
            });
        } else {
            mVipCardState.setState(StateView.StateType.STATE_NO_NET);
        }
    }

    @Override
    public void showMessage(Object... o) {
        // The message is read from the second argument, so callers must pass at least two values
        // with a String at index 1, or the index or cast throws.
        UiUtils.showToast((String) o[1]);
        if (hasLoaded) {
            RecyclerViewFooterUtils.showFooter(ClubVipCardActivity.this, mVipCardList, 0, RecyclerViewFooter
                    .FooterState.NetWorkError, new ViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    presenter.loadTradeRecords(clubId, offset);
                    RecyclerViewFooterUtils.showFooter(ClubVipCardActivity.this, mVipCardList, 0, RecyclerViewFooter
                            .FooterState.Loading, null);
                }
            });
        } else {
            // Same split as in onNoNetwork, except that the state view shows the generic error.
            mVipCardState.setState(StateView.StateType.STATE_ERROR);
        }
    }

    @Override
    public void dismissLoading() {
        // Shows a session-expired dialog on every call; no loading indicator is touched here.
        SessionExpiredDialog.create(this).show();
    }

    @Override
    public void showVipCardDetail(ClubVipCardModel model) {
        mVipCardNum.setText(getString(R.string.vip_card_num, model.getCardNo()));
        String discountStr = "";
        // An exact factor of 1.0 adds no suffix. Any other factor is multiplied by 10 and shown in
        // parentheses with the discount text, so 0.8 becomes 8.0 before formatNumber.
        if (model.getDiscount() != 1.0) {
            discountStr = "(" + DensityUtils.formatNumber(model.getDiscount() * 10.0) + getString(R.string.discount) + ")";
        }
        mVipCardType.setText(getString(R.string.vip_card_type, model.getCardTypeStr() + discountStr));
        mVipCardDeposit.setText(getString(R.string.deposot, "" + DensityUtils.formatNumber(model.getDeposit())));
        mVipCardPayBalance.setText(getString(R.string.pay_balance, "" + DensityUtils.formatNumber(model.getPayBalance())));
        mVipCardTime.setText(getString(R.string.vip_card_time, model.getTime()));
        // Swapping the state view for the content layout replaces the loading or error screen with
        // the card details.
        mVipCardState.setVisibility(View.GONE);
        mVipCardContentLayout.setVisibility(View.VISIBLE);
        // Set before the record request, so that a failure of that request is reported in the
        // footer rather than over the card.
        hasLoaded = true;
        // A nonzero club id from the extras is kept; only when it is 0 does the card's own club id
        // become the one used for later pages and retries.
        clubId = clubId == 0 ? model.getClubId() : clubId;
        // The first page is requested with the card's own club id at the current offset.
        presenter.loadTradeRecords(model.getClubId(), offset);
    }

    @Override
    public void showTradeRecords(List<ClubCardTradeRecord> model, int totalCount, int currentCount) {
        // totalCount is overwritten from every response, while loadedCount accumulates
        // currentCount. For 23 records in pages of 10, 10 and 3, loadedCount ends at 23 and paging
        // stops.
        this.totalCount = totalCount;
        recordAdapter.addRecords(model);
        loadedCount += currentCount;
        // Returning the footer to Normal re-enables onLoadMore for the next page.
        RecyclerViewFooterUtils.showFooter(this, mVipCardList, 0, RecyclerViewFooter.FooterState.Normal, null);
    }

    @Override
    public void showTradeEmpty() {
        // An empty result only resets the footer; no empty message is shown.
        RecyclerViewFooterUtils.showFooter(this, mVipCardList, 0, RecyclerViewFooter.FooterState.Normal, null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to closeActivity, and the superclass handler is skipped for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter's cancelAll runs before detach.
        presenter.cancelAll();
        presenter.detach();
    }
}
