/*
 * Shows the paged list of league matches under a fixed title, requesting ten at a time as the user
 * scrolls. The presenter answers through the LeagueMatchListView callbacks. showLeagueMatchList
 * appends a page and updates loadedCount and totalCount, and the load-more listener compares these
 * to choose between the next request and the end footer. offset is the start of the last requested
 * page, and pull-to-refresh resets it along with both counters. Failures leave the list in place
 * and turn the footer into a tappable retry.
 */
package com.belvalor.sports.club.leagueMatch.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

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
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooter;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooterUtils;
import com.belvalor.sports.club.leagueMatch.adapter.LeagueMatchAdapter;
import com.belvalor.sports.club.leagueMatch.model.LeagueMatchInfoModel;
import com.belvalor.sports.club.leagueMatch.presenter.LeagueMatchListPresenter;
import com.belvalor.sports.club.leagueMatch.view.LeagueMatchListView;

public class LeagueMatchFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, LeagueMatchListView {
    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.league_match_list)
    RecyclerView mLeagueMatchList;
    @Bind(R.id.league_match_state)
    StateView mLeagueMatchState;
    @Bind(R.id.league_match_sl)
    SwipeRefreshLayout mLeagueMatchSl;
    private LeagueMatchListPresenter presenter;
    private LeagueMatchAdapter adapter;
    /**
     * Sum of getThisCount over the pages shown since the last refresh.
     */
    private int loadedCount;
    /**
     * Total reported by the most recent page. It is 0 before any page arrives, so a load-more
     * event at that point shows the end footer.
     */
    private int totalCount;
    /**
     * Start index of the most recently requested page. It advances by 10 before each further
     * request, so requests go 0, 10, 20.
     */
    private int offset = 0;
    private HeaderFooterAdapter headerFooterAdapter;

    /**
     * Decides what the list footer does each time LoadMoreListener reports a load-more event.
     */
    private LoadMoreListener loadMoreListener = new LoadMoreListener() {
        @Override
        public void onLoadMore(View v) {
            super.onLoadMore(v);
            // A request in flight leaves the footer in Loading, so further events are ignored
            // until a response changes the footer.
            if (RecyclerViewFooterUtils.getFooterState(mLeagueMatchList) == RecyclerViewFooter.FooterState.Loading) {
                return;
            }
            // Worked example: with 20 loaded of 25 total, offset moves from 10 to 20 and the third
            // page is requested. With 25 of 25 loaded, the footer shows TheEnd instead.
            if (loadedCount < totalCount) {
                // Without a network, offset is not advanced here and the footer becomes a tappable
                // error; the tap advances it and calls the presenter.
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    RecyclerViewFooterUtils.showFooter(getActivity(),
                            mLeagueMatchList,
                            10,
                            RecyclerViewFooter.FooterState.NetWorkError,
                            new ViewClickListener() {
                                @Override
                                public void onViewClick(View v) {
                                    RecyclerViewFooterUtils.showFooter(getActivity(), mLeagueMatchList, 10, RecyclerViewFooter.FooterState.Loading, null);
                                    offset += 10;
                                    presenter.loadLeagueMatches(offset);
                                }
                            });
                    return;
                }
                offset += 10;
                RecyclerViewFooterUtils.showFooter(getActivity(),
                        mLeagueMatchList, 10, RecyclerViewFooter.FooterState.Loading, null);
                presenter.loadLeagueMatches(offset);
            } else {
                RecyclerViewFooterUtils.showFooter(getActivity(),
                        mLeagueMatchList,
                        10,
                        RecyclerViewFooter.FooterState.TheEnd,
                        null);
            }
        }

        @Override
        public void onScrollIdle() {
            super.onScrollIdle();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_leaguematch;
    }

    @Override
    protected void initViews() {
        mLeftButton.setVisibility(View.GONE);
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(R.string.hot_match);
        mLeagueMatchSl.setColorSchemeColors(getResources().getColor(R.color.app_main_color));
        mLeagueMatchSl.setOnRefreshListener(this);

        // Only the empty state is configured, because failures are shown through toasts and the
        // footer rather than the state view.
        mLeagueMatchState.setEmptyIcon(R.mipmap.match_empty_icon)
                .setEmptyText(getString(R.string.rank_list_empty))
                .setTopMargin(DensityUtils.dp2px(getActivity(), 109.0F))
                .build();

        mLeagueMatchState.setVisibility(View.GONE);
        adapter = new LeagueMatchAdapter((BaseActivity) getActivity());
        presenter = new LeagueMatchListPresenter(getActivity(), this);
        mLeagueMatchList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Wrapping the match adapter in HeaderFooterAdapter provides the footer row that
        // RecyclerViewFooterUtils switches between Loading, Normal, NetWorkError and TheEnd. It
        // starts in Loading for the first request.
        headerFooterAdapter = new HeaderFooterAdapter(adapter);
        mLeagueMatchList.setAdapter(headerFooterAdapter);
        mLeagueMatchList.addOnScrollListener(loadMoreListener);
        RecyclerViewFooterUtils.showFooter(getActivity(), mLeagueMatchList, 0, RecyclerViewFooter.FooterState.Loading, null);


    }

    @Override
    protected void onFirstVisible() {
        // presenter is only set in initViews, so this check skips the load if initViews has not
        // run.
        if (presenter != null) {
            presenter.loadLeagueMatches(offset);
        }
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
        presenter.detach();
        presenter.cancelAll();
    }


    @Override
    public void onNoNetwork() {
        mLeagueMatchSl.setRefreshing(false);
        UiUtils.showToast(getString(R.string.not_network));
        // Unlike the paging retry, this tap does not move offset, so it repeats the request at the
        // current offset.
        RecyclerViewFooterUtils.showFooter(getActivity(), mLeagueMatchList, 0, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                presenter.loadLeagueMatches(offset);
                RecyclerViewFooterUtils.showFooter(getActivity(), mLeagueMatchList, 0, RecyclerViewFooter.FooterState.Loading, null);
            }
        });
    }

    @Override
    public void showMessage(Object... objects) {
        mLeagueMatchSl.setRefreshing(false);
        // The message text is read from the second argument, so callers must pass at least two
        // objects with a String at index 1.
        UiUtils.showToast((String) objects[1]);
        RecyclerViewFooterUtils.showFooter(getActivity(), mLeagueMatchList, 0, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                presenter.loadLeagueMatches(offset);
                RecyclerViewFooterUtils.showFooter(getActivity(), mLeagueMatchList, 0, RecyclerViewFooter.FooterState.Loading, null);
            }
        });

    }

    @Override
    public void dismissLoading() {
        // Despite its name, this callback opens the session-expired dialog.
        SessionExpiredDialog.create(getActivity()).show();
    }

    @Override
    public void showLeagueMatchList(ListModel<LeagueMatchInfoModel> models) {
        mLeagueMatchSl.setRefreshing(false);
        // totalCount is overwritten by each page, so the latest response decides whether more
        // pages exist.
        totalCount = models.getTotalCount();
        // The list is shown again only if an earlier empty result hid it.
        if (mLeagueMatchList.getVisibility() == View.GONE) {
            mLeagueMatchList.setVisibility(View.VISIBLE);
            mLeagueMatchState.setVisibility(View.GONE);
        }
        adapter.addMatches(models.getList());
        loadedCount += models.getThisCount();
        // Returning the footer to Normal lifts the Loading guard in the load-more listener, which
        // allows the next page to be requested.
        RecyclerViewFooterUtils.showFooter(getActivity(), mLeagueMatchList, 0, RecyclerViewFooter.FooterState.Normal, null);
    }

    @Override
    public void showLeagueMatchListEmpty() {
        // The empty state hides the list but leaves offset and both counters as they are. Only
        // onRefresh resets them.
        mLeagueMatchSl.setRefreshing(false);
        mLeagueMatchList.setVisibility(View.GONE);
        mLeagueMatchState.setVisibility(View.VISIBLE);
        mLeagueMatchState.setState(StateView.StateType.STATE_EMPTY);


    }

    @Override
    public void onRefresh() {
        // Offset and both counters return to zero and the adapter is emptied before the request,
        // so the first page replaces the old rows rather than being appended to them.
        offset = 0;
        totalCount = 0;
        loadedCount = 0;
        adapter.clear();
        presenter.loadLeagueMatches(offset);
    }
}
