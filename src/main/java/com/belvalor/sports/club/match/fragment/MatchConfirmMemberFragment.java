/*
 * Shows a pull-to-refresh, paged list of the club members that can be picked for a match.
 * MemberPickPresenter loads the member pages, and ClubLabelPresenter first fetches the user labels
 * when the application has none cached. initViews wires the list and issues the first request; the
 * presenters answer through showMembers, showEmptyState, onNoNetwork, showMessage, dismissLoading
 * or onUserLabelLoaded. offset, totalCount and loadedCount are shared by the scroll listener,
 * onRefresh and showMembers, and the footer state tells the scroll listener whether a request is
 * still running.
 */
package com.belvalor.sports.club.match.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.belvalor.sports.club.MyApplication;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.base.BaseFragment;
import com.belvalor.sports.club.club.contract.ClubLabelView;
import com.belvalor.sports.club.club.model.ClubMemberModel;
import com.belvalor.sports.club.club.presenter.ClubLabelPresenter;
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
import com.belvalor.sports.club.match.adapter.ClubMemberAdapter;
import com.belvalor.sports.club.match.view.MemberPickView;
import com.belvalor.sports.club.match.presenter.MemberPickPresenter;

public class MatchConfirmMemberFragment extends BaseFragment
    implements SwipeRefreshLayout.OnRefreshListener, ClubLabelView, MemberPickView {
    /**
     * Read from the arguments bundle in initViews; both stay 0 when the fragment has no arguments.
     */
    private int clubId;
    private int matchId;
    @Bind(R.id.au_list)
    RecyclerView mAuList;
    @Bind(R.id.au_state)
    StateView mAuState;
    @Bind(R.id.au_sl)
    SwipeRefreshLayout mAuSl;
    private HeaderFooterAdapter footerAdapter;
    private int offset;//分页偏移量
    private int totalCount;//总的成员人数
    /**
     * loadedCount adds up getThisCount of every page shown since the last refresh, while
     * totalCount is overwritten by each response; scrolling requests more only while loadedCount
     * is below totalCount.
     */
    private int loadedCount;//已加载的成员人数
    private ClubLabelPresenter labelPresenter;
    private MemberPickPresenter memberPresenter;
    private ClubMemberAdapter memberAdapter; //成员列表

    /**
     * Fetches the next page when the scroll listener reports the list end. offset is advanced by
     * 10 before each request, so the second page asks from 10 and the third from 20; with a total
     * of 25 and pages of 10, 10 and 5, loadedCount reaches 25 and the next call shows the end
     * footer instead of requesting.
     */
    private LoadMoreListener loadMoreListener = new LoadMoreListener() {
        @Override public void onLoadMore(View view) {
            super.onLoadMore(view);
            // The Loading footer is set before every request and replaced by Normal in showMembers
            // or by NetWorkError on failure, so scroll events during a request do not start
            // another one.
            if (RecyclerViewFooterUtils.getFooterState(mAuList) !=
                RecyclerViewFooter.FooterState.Loading) {
                if (loadedCount < totalCount) {
                    // Without a network the offset is left as it is and the error footer holds the
                    // retry; its click advances the offset and requests the same page that a
                    // normal scroll would have.
                    if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                        RecyclerViewFooterUtils.showFooter(getActivity(), mAuList, 10,
                            RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                                @Override public void onClick(View view) {
                                    offset += 10;
                                    RecyclerViewFooterUtils.showFooter(getActivity(), mAuList, 10,
                                        RecyclerViewFooter.FooterState.Loading, null);
                                    memberPresenter.loadPickableMembers(clubId, matchId, offset);
                                }
                            });
                    } else {
                        offset += 10;
                        RecyclerViewFooterUtils.showFooter(getActivity(), mAuList, 10,
                            RecyclerViewFooter.FooterState.Loading, null);
                        memberPresenter.loadPickableMembers(clubId, matchId, offset);
                    }
                } else {
                    RecyclerViewFooterUtils.showFooter(getActivity(), mAuList, 10,
                        RecyclerViewFooter.FooterState.TheEnd, null);
                }
            }
        }

        @Override public void onScrollIdle() {
            super.onScrollIdle();
        }
    };

    /**
     * Stores the ids under the keys that initViews reads back; if the keys differ, getInt returns
     * 0 for the ids.
     */
    public static MatchConfirmMemberFragment newInstance(int clubId, int matchId) {
        MatchConfirmMemberFragment fragment = new MatchConfirmMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("clubId", clubId);
        bundle.putInt("matchId", matchId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override public int getLayoutId() {
        return R.layout.fragment_activities_user;
    }

    /**
     * Creates the adapter and both presenters before any request, because the first load below and
     * every later callback use them.
     */
    @Override protected void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            clubId = bundle.getInt("clubId");
            matchId = bundle.getInt("matchId");
        }
        memberAdapter = new ClubMemberAdapter((BaseActivity) getActivity(), false);
        memberPresenter = new MemberPickPresenter(this, getActivity());
        labelPresenter = new ClubLabelPresenter(getActivity(), this);
        mAuSl.setColorSchemeColors(getResources().getColor(R.color.app_main_color));
        mAuSl.setOnRefreshListener(this);
        mAuState.setEmptyIcon(R.mipmap.member_empty_icon)
            .setEmptyText(getString(R.string.check_member_empty_hint))
            .setTopMargin(DensityUtils.dp2px(getActivity(), 109.0F)).build();
        mAuState.setVisibility(View.GONE);
        mAuList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list holds the HeaderFooterAdapter wrapper, while rows are added and cleared through
        // memberAdapter directly.
        footerAdapter = new HeaderFooterAdapter(memberAdapter);
        mAuList.setAdapter(footerAdapter);
        mAuList.addOnScrollListener(loadMoreListener);
        //标签已加载时直接请求成员，否则先加载标签
        if (MyApplication.getInstance().labelArrItems != null
            && MyApplication.getInstance().labelArrItems.size() > 0) {
            memberPresenter.loadPickableMembers(clubId, matchId, offset);
        } else {
            // The member request is deferred: onUserLabelLoaded issues it after the labels arrive.
            labelPresenter.loadUserLabels();
        }
        // The Loading footer covers the first request, so onLoadMore ignores scrolling until the
        // first page or an error arrives.
        RecyclerViewFooterUtils.showFooter(getActivity(), mAuList, 0,
            RecyclerViewFooter.FooterState.Loading, null);
    }

    @Override protected void onFirstVisible() {

    }

    @Override protected void onVisible() {

    }

    @Override protected void onHidden() {

    }

    /**
     * Unlike onLoadMore, this does not check the footer state. The counters are zeroed because
     * showMembers adds to loadedCount, and the adapter is cleared so the first page is not
     * appended to the old rows.
     */
    @Override public void onRefresh() {
        offset = 0;
        totalCount = 0;
        loadedCount = 0;
        memberAdapter.clearMembers();
        memberPresenter.loadPickableMembers(clubId, matchId, offset);
    }

    @Override public void onNoNetwork() {
        mAuSl.setRefreshing(false);
        UiUtils.showToast(getString(R.string.not_network));
        RecyclerViewFooterUtils.showFooter(getActivity(), mAuList, 0,
            RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                @Override public void onClick(View view) {
                    // Retries with the current offset; after a failed next page, onLoadMore has
                    // already advanced it, so the same page is requested again.
                    memberPresenter.loadPickableMembers(clubId, matchId, offset);
                    RecyclerViewFooterUtils.showFooter(getActivity(), mAuList, 0,
                        RecyclerViewFooter.FooterState.Loading, null);
                }
            });
    }

    /**
     * Expects at least two arguments with the message text as a String at index 1; fewer arguments
     * or another type there throws. Its retry works like the one in onNoNetwork.
     */
    @Override public void showMessage(Object... obj) {
        mAuSl.setRefreshing(false);
        UiUtils.showToast((String) obj[1]);
        RecyclerViewFooterUtils.showFooter(getActivity(), mAuList, 0,
            RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                @Override public void onClick(View view) {
                    memberPresenter.loadPickableMembers(clubId, matchId, offset);
                    RecyclerViewFooterUtils.showFooter(getActivity(), mAuList, 0,
                        RecyclerViewFooter.FooterState.Loading, null);
                }
            });
    }

    /**
     * Opens a SessionExpiredDialog over the activity on every call.
     */
    @Override public void dismissLoading() {
        SessionExpiredDialog.create(getActivity()).show();
    }

    @Override public void onLabelLoaded() {

    }

    /**
     * Second half of the deferred first load from initViews: requests members from the current
     * offset once the user labels are loaded.
     */
    @Override public void onUserLabelLoaded() {
        memberPresenter.loadPickableMembers(clubId, matchId, offset);
    }

    /**
     * The list is made visible again if showEmptyState had hidden it, and the Normal footer clears
     * the Loading guard so the next scroll can page.
     */
    @Override public void showMembers(ListModel<ClubMemberModel> models) {
        mAuSl.setRefreshing(false);
        totalCount = models.getTotalCount();
        if (mAuList.getVisibility() == View.GONE) {
            mAuList.setVisibility(View.VISIBLE);
            mAuState.setVisibility(View.GONE);
        }
        memberAdapter.addMembers(models.getList());
        loadedCount += models.getThisCount();
        RecyclerViewFooterUtils.showFooter(getActivity(), mAuList, 0,
            RecyclerViewFooter.FooterState.Normal, null);
    }

    /**
     * Hides the list and shows the empty hint; a later showMembers reverses this.
     */
    @Override public void showEmptyState() {
        mAuSl.setRefreshing(false);
        mAuList.setVisibility(View.GONE);
        mAuState.setVisibility(View.VISIBLE);
        mAuState.setState(StateView.StateType.STATE_EMPTY);
    }

    /**
     * Cancels outstanding member and label requests and detaches both presenters; initViews
     * creates new ones if the view is built again.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        memberPresenter.cancelAll();
        memberPresenter.detach();
        labelPresenter.detach();
        labelPresenter.cancelAll();
    }
}
