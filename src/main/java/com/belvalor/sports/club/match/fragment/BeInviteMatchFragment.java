/*
 * Shows a paged list of invited matches in a RecyclerView, with pull-to-refresh and a footer for
 * loading, network errors, the normal state and the end of the list. initViews builds the
 * presenter and adapters, and reload depends on both of them. MatchListPresenter reports back
 * through the MatchListView callbacks. showMatches adds a page and updates totalCount and
 * loadedCount, and the scroll listener compares those two counts to decide whether to request the
 * page at offset plus 10. showEmptyState swaps the list for the StateView. onNoNetwork and
 * showMessage put up a footer with a retry. onDestroyView cancels the presenter's calls and
 * detaches it.
 */
package com.belvalor.sports.club.match.fragment;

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
import com.belvalor.sports.club.common.utils.DensityUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.common.view.StateView;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.HeaderFooterAdapter;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.LoadMoreListener;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooter.FooterState;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooterUtils;
import com.belvalor.sports.club.match.adapter.MatchActivityAdapter;
import com.belvalor.sports.club.match.view.MatchListView;
import com.belvalor.sports.club.match.model.MatchInfoModel;
import com.belvalor.sports.club.match.presenter.MatchListPresenter;

public class BeInviteMatchFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, MatchListView {

    /**
     * These fields are package-private so that BeInviteMatchFragment$$ViewBinder can assign them
     * from the layout.
     */
    @Bind(R.id.be_invite_list)
    RecyclerView mBeInviteList;
    @Bind(R.id.be_invite_state)
    StateView mBeInviteState;
    @Bind(R.id.be_invite_sl)
    SwipeRefreshLayout mBeInviteSl;
    private MatchListPresenter presenter;
    private MatchActivityAdapter adapter;
    private HeaderFooterAdapter wrapperAdapter;
    /**
     * Start index sent with the next page request. reload sets it to 0, and each further page adds
     * 10.
     */
    private int offset;
    /**
     * Total reported by the latest page. It stays 0 until the first page arrives.
     */
    private int totalCount;
    /**
     * Sum of getThisCount over every page since the last reload. For example, with a total of 25,
     * pages of 10, 10 and 5 bring it to 25, and the next scroll shows TheEnd.
     */
    private int loadedCount;
    private LoadMoreListener loadMoreListener = new LoadMoreListener() {
        @Override
        public void onLoadMore(View view) {
            super.onLoadMore(view);
            // A Loading footer means a request is already in flight. Returning here keeps a second
            // scroll from requesting the same page again. Before the first page arrives, the
            // Loading footer from initViews also stops this listener.
            FooterState state = RecyclerViewFooterUtils.getFooterState(mBeInviteList);
            if (state == FooterState.Loading) {
                return;
            }
            // More rows remain. For example, 10 loaded of 25 requests the next page.
            if (loadedCount < totalCount) {
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    RecyclerViewFooterUtils.showFooter(getActivity(), mBeInviteList, 10, FooterState.NetWorkError, new ViewClickListener() {
                        @Override
                        public void onClick(View view) {
                            RecyclerViewFooterUtils.showFooter(getActivity(), mBeInviteList, 10, FooterState.Loading, null);
                            // Retry advances the offset here, because the offline branch never
                            // advanced it.
                            offset += 10;
                            presenter.loadInvitedMatches(offset);
                        }
                    });
                } else {
                    // The offset is advanced before the request so the reply is the next page.
                    // After the first page, the offset goes from 0 to 10.
                    offset += 10;
                    RecyclerViewFooterUtils.showFooter(getActivity(), mBeInviteList, 10, FooterState.Loading, null);
                    presenter.loadInvitedMatches(offset);
                }
            } else {
                // Everything reported by totalCount is already loaded, so the footer shows the end
                // state and no request is made.
                RecyclerViewFooterUtils.showFooter(getActivity(), mBeInviteList, 10, FooterState.TheEnd, null);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_be_invite_match;
    }

    @Override
    protected void initViews() {
        mBeInviteSl.setColorSchemeColors(getResources().getColor(R.color.app_main_color));
        mBeInviteSl.setOnRefreshListener(this);
        // This fragment is passed as the view, so the presenter's results come back through the
        // callbacks below.
        presenter = new MatchListPresenter(getActivity(), this);
        adapter = new MatchActivityAdapter((BaseActivity) getActivity());
        adapter.setPublishClub(true);
        mBeInviteState.setEmptyIcon(R.mipmap.match_empty_icon)
                .setEmptyText(getString(R.string.match_empty_hint))
                .setTopMargin(DensityUtils.dp2px(getActivity(), 109.0F))
                .build();
        // The empty state stays hidden until showEmptyState shows it.
        mBeInviteState.setVisibility(View.GONE);
        mBeInviteList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The item adapter is wrapped so RecyclerViewFooterUtils can attach its footer to
        // mBeInviteList.
        wrapperAdapter = new HeaderFooterAdapter(adapter);
        mBeInviteList.setAdapter(wrapperAdapter);
        mBeInviteList.addOnScrollListener(loadMoreListener);
        // The footer starts as Loading before the first request, which also makes onLoadMore
        // ignore scrolls until a reply arrives.
        RecyclerViewFooterUtils.showFooter(getActivity(), mBeInviteList, 0, FooterState.Loading, null);
    }

    @Override
    protected void onFirstVisible() {
        reload();
    }

    /**
     * Counters and rows are cleared before asking for offset 0. Without this, the first page would
     * be added after old rows and loadedCount would keep counting the old pages.
     */
    private void reload() {
        offset = 0;
        totalCount = 0;
        loadedCount = 0;
        adapter.clearItems();
        presenter.loadInvitedMatches(offset);
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onHidden() {

    }

    @Override
    public void onRefresh() {
        reload();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // In-flight calls are cancelled, then the view is detached.
        presenter.cancelAll();
        presenter.detach();
    }

    @Override
    public void onNoNetwork() {
        // Stops the refresh spinner in case the request came from a pull.
        mBeInviteSl.setRefreshing(false);
        UiUtils.showToast(getString(R.string.not_network));
        // The retry asks again at the current offset, which is left unchanged.
        RecyclerViewFooterUtils.showFooter(getActivity(), mBeInviteList, 0, FooterState.NetWorkError, new ViewClickListener() {
            @Override
            public void onClick(View view) {
                presenter.loadInvitedMatches(offset);
                RecyclerViewFooterUtils.showFooter(getActivity(), mBeInviteList, 0, FooterState.Loading, null);
            }
        });
    }

    @Override
    public void showMessage(Object... args) {
        mBeInviteSl.setRefreshing(false);
        // Expects at least two arguments, with the message string second.
        String message = (String) args[1];
        UiUtils.showToast(message);
        RecyclerViewFooterUtils.showFooter(getActivity(), mBeInviteList, 0, FooterState.NetWorkError, new ViewClickListener() {
            @Override
            public void onClick(View view) {
                presenter.loadInvitedMatches(offset);
                RecyclerViewFooterUtils.showFooter(getActivity(), mBeInviteList, 0, FooterState.Loading, null);
            }
        });
    }

    @Override
    public void dismissLoading() {
        // Shows the dialog from SessionExpiredDialog rather than hiding a loading indicator.
        SessionExpiredDialog.create(getActivity()).show();
    }

    @Override
    public void showMatches(ListModel<MatchInfoModel> model) {
        mBeInviteSl.setRefreshing(false);
        // totalCount is replaced on every page, so the most recent reply decides when the list
        // ends.
        totalCount = model.getTotalCount();
        // Brings the list back if an earlier showEmptyState hid it.
        if (mBeInviteList.getVisibility() == View.GONE) {
            mBeInviteList.setVisibility(View.VISIBLE);
            mBeInviteState.setVisibility(View.GONE);
        }
        adapter.addItems(model.getList());
        loadedCount += model.getThisCount();
        // A Normal footer lets the next scroll through the Loading check in onLoadMore.
        RecyclerViewFooterUtils.showFooter(getActivity(), mBeInviteList, 0, FooterState.Normal, null);
    }

    @Override
    public void showEmptyState() {
        mBeInviteSl.setRefreshing(false);
        mBeInviteList.setVisibility(View.GONE);
        mBeInviteState.setVisibility(View.VISIBLE);
        mBeInviteState.setState(StateView.StateType.STATE_EMPTY);
    }
}
