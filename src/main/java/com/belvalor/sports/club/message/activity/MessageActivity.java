/*
 * Shows one type of message as a paged list with pull-to-refresh and load-more. initData reads the
 * message type and title from the launching bundle. initViews uses them to build the list and the
 * empty state, creates the MessagePresenter and requests the first page. The presenter answers
 * through the MessageView callbacks. loadOffset, loadedCount and totalCount are shared by the
 * scroll listener, those callbacks and reloadMessages, and together they decide whether another
 * page of 10 is requested.
 */
package com.belvalor.sports.club.message.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.EventMessage;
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
import com.belvalor.sports.club.message.adapter.MessageAdapter;
import com.belvalor.sports.club.message.model.MessageModel;
import com.belvalor.sports.club.message.presenter.MessagePresenter;
import com.belvalor.sports.club.message.view.MessageView;

import org.greenrobot.eventbus.EventBus;

public class MessageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, MessageView {

    /**
     * Guards the one-time markTypeRead call so it runs only after the first successful page.
     */
    private boolean initialLoaded;

    /**
     * Message category from the launching bundle; it selects the empty hint and is passed to every
     * presenter call.
     */
    private int messageType;

    /**
     * Stays null for a type with no case in initViews' switch, such as 0 or 8.
     */
    private String emptyHint;

    /**
     * Start offset of the most recently requested page; load-more adds 10 and a refresh sets it
     * back to 0.
     */
    private int loadOffset;

    /**
     * Total reported by the latest page; load-more keeps requesting while loadedCount is below it.
     */
    private int totalCount;

    /**
     * Sum of getThisCount over the pages received since the last reset.
     */
    private int loadedCount;

    private MessagePresenter presenter;

    private String title;

    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.message_list)
    RecyclerView mMessageList;
    @Bind(R.id.message_state)
    StateView mMessageState;
    @Bind(R.id.message_sl)
    SwipeRefreshLayout mMessageSl;

    private MessageAdapter adapter;

    private HeaderFooterAdapter wrapperAdapter;

    /**
     * Only the left button closes the screen; any other id falls through and does nothing.
     */
    private ViewClickListener leftButtonListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            switch (v.getId()) {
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
        public void onLoadMore(View v) {
            super.onLoadMore(v);
            // While the footer shows Loading a request is already in flight, so further scroll
            // triggers are ignored instead of advancing the offset again.
            if (RecyclerViewFooterUtils.getFooterState(mMessageList)
                    == RecyclerViewFooter.FooterState.Loading) {
                return;
            }
            // Example with totalCount 25: pages at offsets 0, 10 and 20 bring loadedCount to 10,
            // 20 and 25; at 25 the check fails and the footer switches to TheEnd.
            if (loadedCount < totalCount) {
                // When offline the offset is not advanced here; the retry click on the error
                // footer advances it and requests, so the page is neither skipped nor requested
                // twice.
                if (!NetworkUtils.isNetworkAvailable(MessageActivity.this)) {
                    RecyclerViewFooterUtils.showFooter(MessageActivity.this, mMessageList,
                            10,
                            RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                                @Override
                                public void onViewClick(View v) {
                                    RecyclerViewFooterUtils.showFooter(MessageActivity.this,
                                            mMessageList, 10,
                                            RecyclerViewFooter.FooterState.Loading, null);
                                    loadOffset = loadOffset + 10;
                                    presenter.loadMessages(messageType, loadOffset);
                                }
                            });
                } else {
                    // The offset is advanced before the request, so the presenter receives the
                    // start of the next page.
                    loadOffset = loadOffset + 10;
                    RecyclerViewFooterUtils.showFooter(MessageActivity.this, mMessageList,
                            10,
                            RecyclerViewFooter.FooterState.Loading, null);
                    presenter.loadMessages(messageType, loadOffset);
                }
            } else {
                RecyclerViewFooterUtils.showFooter(MessageActivity.this, mMessageList,
                        10,
                        RecyclerViewFooter.FooterState.TheEnd, null);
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
        // The presenter only exists from here on, so no load can be requested before initViews
        // runs.
        presenter = new MessagePresenter(this, this);
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(title);
        mMessageSl.setColorSchemeColors(getResources().getColor(R.color.app_main_color));
        mMessageSl.setOnRefreshListener(this);

        this.adapter = new MessageAdapter();
        mMessageList.setLayoutManager(new LinearLayoutManager(this));
        wrapperAdapter = new HeaderFooterAdapter(adapter);
        mMessageList.setAdapter(wrapperAdapter);
        mMessageList.addOnScrollListener(loadMoreListener);

        // The footer shows Loading during the first request, while the list stays hidden until
        // showMessages or showEmpty decides what to reveal.
        RecyclerViewFooterUtils.showFooter(this, mMessageList, 0,
                RecyclerViewFooter.FooterState.Loading, null);

        // Empty-state hint for the message type
        switch (messageType) {
            case 1:
                emptyHint = getString(R.string.system_message_empty_hint);
                break;
            case 2:
                emptyHint = getString(R.string.club_message_empty_hint);
                break;
            case 3:
                emptyHint = getString(R.string.vip_club_message_empty_hint);
                break;
            // Types 4, 5 and 6 all share the field-message hint.
            case 4:
                emptyHint = getString(R.string.field_message_empty_hint);
                break;
            case 5:
                emptyHint = getString(R.string.field_message_empty_hint);
                break;
            case 6:
                emptyHint = getString(R.string.field_message_empty_hint);
                break;
            case 7:
                emptyHint = getString(R.string.service_order_message_empty_hint);
                break;
            case 9:
                emptyHint = getString(R.string.wallet_message_empty_hint);
                break;
            case 10:
                emptyHint = getString(R.string.certification_message_empty_hint);
                break;
            default:
                break;
        }
        // The empty state is configured once here; showEmpty later only switches it on.
        mMessageState.setEmptyIcon(R.mipmap.message_empty_icon)
                .setEmptyText(emptyHint)
                .setTopMargin(DensityUtils.dp2px(this, 109.0F))
                .build();

        // Both views start hidden, and the first result chooses which one becomes visible.
        mMessageState.setVisibility(View.GONE);
        mMessageList.setVisibility(View.GONE);

        mLeftButton.setOnClickListener(leftButtonListener);

        // loadOffset is still 0, so this requests the first page.
        presenter.loadMessages(messageType, loadOffset);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void initData(Bundle bundle) {
        // Bundle.getInt yields 0 when the key is absent, and no hint case matches 0; the title
        // falls back to an empty string.
        messageType = bundle.getInt("messageType");
        title = bundle.getString("messageTabTitle", "");
    }

    @Override
    public void onNoNetwork() {
        // Stops the refresh spinner and shows a retry footer; the retry requests the current
        // loadOffset again, unlike the load-more retry, which advances it first.
        mMessageSl.setRefreshing(false);
        UiUtils.showToast(getString(R.string.not_network));
        RecyclerViewFooterUtils.showFooter(this, mMessageList, 0,
                RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        presenter.loadMessages(messageType, loadOffset);
                        RecyclerViewFooterUtils.showFooter(MessageActivity.this,
                                mMessageList, 0, RecyclerViewFooter.FooterState.Loading, null);
                    }
                });
    }

    @Override
    public void showMessage(Object... args) {
        mMessageSl.setRefreshing(false);
        // Reads the text from args[1] and ignores args[0]; the footer handling is the same as in
        // onNoNetwork.
        UiUtils.showToast((String) args[1]);
        RecyclerViewFooterUtils.showFooter(this, mMessageList, 0,
                RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        presenter.loadMessages(messageType, loadOffset);
                        RecyclerViewFooterUtils.showFooter(MessageActivity.this,
                                mMessageList, 0, RecyclerViewFooter.FooterState.Loading, null);
                    }
                });
    }

    @Override
    public void dismissLoading() {
        // Shows a new SessionExpiredDialog each time it is called.
        SessionExpiredDialog.create(this).show();
    }

    @Override
    public void showMessages(ListModel<MessageModel> listModel) {
        // markTypeRead is sent once per activity instance, after the first page that arrives;
        // later pages and refreshes do not repeat it.
        if (!initialLoaded) {
            presenter.markTypeRead(messageType);
            initialLoaded = true;
        }
        mMessageSl.setRefreshing(false);
        totalCount = listModel.getTotalCount();
        // The switch happens only when the list is hidden, at first load or after showEmpty, so
        // later pages leave the visibility alone.
        if (mMessageList.getVisibility() == View.GONE) {
            mMessageList.setVisibility(View.VISIBLE);
            mMessageState.setVisibility(View.GONE);
        }
        // setData appends, so each page is added after the rows already shown; reloadMessages
        // clears them first.
        adapter.setData(listModel.getList(), this);
        // Adds the number actually received, which can be below 10 on the last page, so the
        // comparison with totalCount stays exact.
        loadedCount += listModel.getThisCount();
        RecyclerViewFooterUtils.showFooter(MessageActivity.this,
                mMessageList, 0, RecyclerViewFooter.FooterState.Normal, null);
    }

    @Override
    public void showEmpty() {
        mMessageSl.setRefreshing(false);
        mMessageList.setVisibility(View.GONE);
        mMessageState.setVisibility(View.VISIBLE);
        mMessageState.setState(StateView.StateType.STATE_EMPTY);
    }

    @Override
    public void onMarkReadSuccess() {
        // Posts the checkUnReadMsg event on the default EventBus, so its subscribers learn that
        // this type was marked read.
        EventBus.getDefault().post(new EventMessage("checkUnReadMsg", null));
    }

    @Override
    public void onRefresh() {
        reloadMessages();
    }

    /**
     * Resets all paging counters and empties the adapter before requesting offset 0, so refreshed
     * rows do not mix with old ones. initialLoaded is left set, so a refresh does not mark the
     * type read again.
     */
    private void reloadMessages() {
        totalCount = 0;
        loadedCount = 0;
        loadOffset = 0;
        adapter.clear();
        presenter.loadMessages(messageType, loadOffset);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        // Back goes through closeActivity and returns false instead of passing the key to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            ret = false;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the presenter's outstanding requests and detaches it from this view when the
        // activity is destroyed.
        presenter.cancelAll();
        presenter.detach();
    }
}
