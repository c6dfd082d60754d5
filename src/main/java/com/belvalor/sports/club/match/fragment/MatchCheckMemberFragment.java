/*
 * Lists club members for one match in a paged RecyclerView and lets each row be added or removed
 * through MemberListPresenter. newInstance stores clubId and matchId in the arguments, and
 * initViews reads them back before any request uses them. Paging works through offset, totalCount
 * and loadedCount, in steps of 10, driven by the scroll listener. Errors are handled according to
 * hasLoaded: before the first page they replace the footer with a retry, and afterwards they close
 * the loading dialog and retry only a page still in flight. A successful add or remove drops the
 * clicked row from the adapter.
 */
package com.belvalor.sports.club.match.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseFragment;
import com.belvalor.sports.club.club.adapter.ClubMemberAdapter;
import com.belvalor.sports.club.club.model.ClubMemberModel;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.common.utils.DensityUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.view.LoadingDialog;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.common.view.StateView;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.HeaderFooterAdapter;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.LoadMoreListener;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooter.FooterState;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooterUtils;
import com.belvalor.sports.club.match.view.MemberListView;
import com.belvalor.sports.club.match.presenter.MemberListPresenter;

public class MatchCheckMemberFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, MemberListView {

    @Bind(R.id.au_list)
    RecyclerView mAuList;
    @Bind(R.id.au_sl)
    SwipeRefreshLayout mAuSl;
    @Bind(R.id.au_state)
    StateView mAuState;
    private MemberListPresenter presenter;
    private ClubMemberAdapter adapter;
    private HeaderFooterAdapter wrapperAdapter;
    /**
     * Start index of the next member page. It is 0 at first and on refresh, and goes up by 10 for
     * each further page.
     */
    private int offset;
    private int totalCount;
    /**
     * clubId and matchId come from the arguments. Without arguments they stay 0 and are sent as 0.
     */
    private int clubId;
    private int matchId;
    /**
     * Sum of getThisCount across pages since the last refresh. It is compared against totalCount
     * to find the end of the list.
     */
    private int loadedCount;
    /**
     * Set when a page arrives and cleared on refresh. While set, errors close the loading dialog
     * instead of replacing the whole list with a footer retry.
     */
    private boolean hasLoaded;
    /**
     * Row index from the last add or remove action. The success callbacks remove the row at this
     * index.
     */
    private int clickedPosition;
    private LoadingDialog loadingDialog;
    private LoadMoreListener loadMoreListener = new LoadMoreListener() {
        @Override
        public void onLoadMore(View view) {
            super.onLoadMore(view);
            FooterState state = RecyclerViewFooterUtils.getFooterState(mAuList);
            // Skips the scroll while a page request is in flight, so the same offset is not
            // requested twice.
            if (state == FooterState.Loading) {
                return;
            }
            if (loadedCount < totalCount) {
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    RecyclerViewFooterUtils.showFooter(getActivity(), mAuList, 10, FooterState.NetWorkError, new ViewClickListener() {
                        @Override
                        public void onClick(View view) {
                            RecyclerViewFooterUtils.showFooter(getActivity(), mAuList, 10, FooterState.Loading, null);
                            // Retry advances the offset here, since the offline branch did not
                            // advance it.
                            offset += 10;
                            presenter.loadMemberPage(clubId, matchId, offset);
                        }
                    });
                } else {
                    // The offset moves before the request. From 10, the request goes out for
                    // offset 20.
                    offset += 10;
                    RecyclerViewFooterUtils.showFooter(getActivity(), mAuList, 10, FooterState.Loading, null);
                    presenter.loadMemberPage(clubId, matchId, offset);
                }
            } else {
                RecyclerViewFooterUtils.showFooter(getActivity(), mAuList, 10, FooterState.TheEnd, null);
            }
        }

        // Adds nothing to the base behaviour when scrolling stops.
        @Override
        public void onScrollIdle() {
            super.onScrollIdle();
        }
    };

    /**
     * Passes the ids through fragment arguments under the keys "clubId" and "matchId". initViews
     * reads them back with the same keys.
     */
    public static MatchCheckMemberFragment newInstance(int clubId, int matchId) {
        MatchCheckMemberFragment fragment = new MatchCheckMemberFragment();
        Bundle args = new Bundle();
        args.putInt("clubId", clubId);
        args.putInt("matchId", matchId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_activities_user;
    }

    @Override
    protected void initViews() {
        // The ids must be read here, before onFirstVisible sends the first request with them.
        Bundle arguments = getArguments();
        if (arguments != null) {
            clubId = arguments.getInt("clubId");
            matchId = arguments.getInt("matchId");
        }
        presenter = new MemberListPresenter(this, getActivity());
        adapter = new ClubMemberAdapter(getActivity());
        // One dialog is reused for every add and remove. It is shown in onMemberAction and
        // dismissed on success or on an error once a page has loaded.
        loadingDialog = LoadingDialog.create(getActivity());
        mAuSl.setColorSchemeColors(getResources().getColor(R.color.app_main_color));
        mAuSl.setOnRefreshListener(this);
        mAuState.setEmptyIcon(R.mipmap.member_empty_icon)
                .setEmptyText(getString(R.string.check_member_empty_hint))
                .setTopMargin(DensityUtils.dp2px(getActivity(), 109.0F))
                .build();
        mAuState.setVisibility(View.GONE);
        mAuList.setLayoutManager(new LinearLayoutManager(getActivity()));
        wrapperAdapter = new HeaderFooterAdapter(adapter);
        mAuList.setAdapter(wrapperAdapter);
        // Each row action shows the dialog, records the position, then calls addMember or
        // removeMember depending on isAdd.
        adapter.setListener(new ClubMemberAdapter.OnMemberActionListener() {
            @Override
            public void onMemberAction(ClubMemberModel member, boolean isAdd, int position) {
                loadingDialog.show();
                clickedPosition = position;
                if (isAdd) {
                    presenter.addMember(member.getId(), clubId, matchId);
                } else {
                    presenter.removeMember(member.getId(), clubId, matchId);
                }
            }
        });
        // The listener is added after the adapter is set, and the footer starts as Loading so
        // scrolls are ignored until the first reply.
        mAuList.addOnScrollListener(loadMoreListener);
        RecyclerViewFooterUtils.showFooter(getActivity(), mAuList, 0, FooterState.Loading, null);
    }

    @Override
    protected void onFirstVisible() {
        // Uses the current offset, which is still the default 0 on the first call.
        presenter.loadMemberPage(clubId, matchId, offset);
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onHidden() {

    }

    @Override
    public void onRefresh() {
        offset = 0;
        totalCount = 0;
        loadedCount = 0;
        hasLoaded = false;
        // Rows are cleared and the counters reset before requesting offset 0, so the refreshed
        // first page is not added after old rows.
        adapter.clearMembers();
        presenter.loadMemberPage(clubId, matchId, offset);
    }

    @Override
    public void onNoNetwork() {
        UiUtils.showToast(getString(R.string.not_network));
        mAuSl.setRefreshing(false);
        // After the first page, the dialog is closed and the list stays as it is; only a page
        // request still showing Loading gets a retry at the already advanced offset.
        if (hasLoaded) {
            loadingDialog.dismiss();
            showPageRetry();
        } else {
            RecyclerViewFooterUtils.showFooter(getActivity(), mAuList, 0, FooterState.NetWorkError, new ViewClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.loadMemberPage(clubId, matchId, offset);
                    RecyclerViewFooterUtils.showFooter(getActivity(), mAuList, 0, FooterState.Loading, null);
                }
            });
        }
    }

    @Override
    public void showMessage(Object... args) {
        // The message is taken from the second argument.
        String message = (String) args[1];
        UiUtils.showToast(message);
        mAuSl.setRefreshing(false);
        if (hasLoaded) {
            loadingDialog.dismiss();
            showPageRetry();
        } else {
            RecyclerViewFooterUtils.showFooter(getActivity(), mAuList, 0, FooterState.NetWorkError, new ViewClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.loadMemberPage(clubId, matchId, offset);
                    RecyclerViewFooterUtils.showFooter(getActivity(), mAuList, 0, FooterState.Loading, null);
                }
            });
        }
    }

    /**
     * Acts only while the footer shows Loading. After a failed add or remove with a Normal footer,
     * the list is left untouched and only the toast and dialog change.
     */
    private void showPageRetry() {
        if (RecyclerViewFooterUtils.getFooterState(mAuList) == FooterState.Loading) {
            RecyclerViewFooterUtils.showFooter(getActivity(), mAuList, 10, FooterState.NetWorkError, new ViewClickListener() {
                @Override
                public void onClick(View view) {
                    RecyclerViewFooterUtils.showFooter(getActivity(), mAuList, 10, FooterState.Loading, null);
                    // Unlike the retry in onLoadMore, this one does not add 10, because the online
                    // branch already advanced the offset before the failed request.
                    presenter.loadMemberPage(clubId, matchId, offset);
                }
            });
        }
    }

    @Override
    public void dismissLoading() {
        SessionExpiredDialog.create(getActivity()).show();
    }

    @Override
    public void showMembers(ListModel<ClubMemberModel> model) {
        // From here on, errors follow the hasLoaded branch in onNoNetwork and showMessage.
        hasLoaded = true;
        mAuSl.setRefreshing(false);
        // Replaced on every page, so the latest reply sets the end of the list.
        totalCount = model.getTotalCount();
        // Brings the list back if showEmptyState hid it.
        if (mAuList.getVisibility() == View.GONE) {
            mAuList.setVisibility(View.VISIBLE);
            mAuState.setVisibility(View.GONE);
        }
        adapter.addMembers(model.getList());
        loadedCount += model.getThisCount();
        // A Normal footer lets onLoadMore request the next page.
        RecyclerViewFooterUtils.showFooter(getActivity(), mAuList, 0, FooterState.Normal, null);
    }

    @Override
    public void showEmptyState() {
        mAuSl.setRefreshing(false);
        mAuList.setVisibility(View.GONE);
        mAuState.setVisibility(View.VISIBLE);
        mAuState.setState(StateView.StateType.STATE_EMPTY);
    }

    @Override
    public void onAddSuccess() {
        loadingDialog.dismiss();
        // The clicked row is removed after a successful add as well as after a removal.
        adapter.removeMember(clickedPosition);
    }

    @Override
    public void onRemoveSuccess() {
        loadingDialog.dismiss();
        adapter.removeMember(clickedPosition);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending calls, then detaches so late replies find no view.
        presenter.cancelAll();
        presenter.detach();
    }
}
