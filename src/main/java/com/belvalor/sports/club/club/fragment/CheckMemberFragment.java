/*
 * Shows a club's member list in a pull-to-refresh RecyclerView that pages its data, and lets the
 * user approve or reject each entry. The list presenter delivers pages into showMembers. The
 * paging counters offset, loadedCount and totalCount decide whether scrolling to the end asks for
 * more or shows the end footer. The footer state also acts as an in-flight flag: Loading means a
 * page request is pending, and recoverFromFailedLoad reads it to roll offset back. Approvals go
 * through the second presenter, and onSuccess removes the row remembered in selectedPosition.
 */
package com.belvalor.sports.club.club.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseFragment;
import com.belvalor.sports.club.club.adapter.ClubMemberAdapter;
import com.belvalor.sports.club.club.contract.ClubMemberView;
import com.belvalor.sports.club.club.contract.ClubOperationView;
import com.belvalor.sports.club.club.model.ClubMemberModel;
import com.belvalor.sports.club.club.presenter.ClubMemberPresenter;
import com.belvalor.sports.club.club.presenter.ClubOperationPresenter;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.utils.DensityUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.view.LoadingDialog;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.common.view.StateView;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.HeaderFooterAdapter;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.LoadMoreListener;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooter;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooterUtils;

import java.util.List;

/**
 * Registered as the refresh listener of mCmSl and passed as the view to both presenters created in
 * initViews.
 */
public class CheckMemberFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        ClubOperationView, ClubMemberView {
    @Bind(R.id.cm_club_list)
    RecyclerView mCmClubList;
    @Bind(R.id.cm_sl)
    SwipeRefreshLayout mCmSl;
    @Bind(R.id.cm_state)
    StateView mCmState;
    private ClubOperationPresenter memberApprovalPresenter;
    private ClubMemberPresenter memberListPresenter;
    private LoadingDialog loadingDialog;
    private ClubMemberAdapter memberAdapter;
    private HeaderFooterAdapter headerFooterAdapter;
    /**
     * Start index of the last requested page. It moves ahead by 10 for each load-more and is reset
     * to 0 on refresh.
     */
    private int offset;
    /**
     * Total reported by the last showMembers; load-more stops once loadedCount reaches it.
     */
    private int totalCount;
    /**
     * Sum of thisCount over every page shown since the last refresh.
     */
    private int loadedCount;
    /**
     * Adapter position of the row whose approve or reject request is in flight.
     */
    private int selectedPosition;
    /**
     * Becomes true after the first page is shown; from then on errors close the dialog and reset
     * the refresh and footer state instead of putting a retry footer in the list.
     */
    private boolean dataLoaded;//数据是否已经加载

    /**
     * Read from the arguments in initViews, and stays 0 when no arguments were set.
     */
    private int clubId;//社团id
    /**
     * Requests the next page when the list is scrolled to its end. It does nothing while the
     * footer shows Loading, so repeated scroll events do not start a second page request.
     */
    private LoadMoreListener loadMoreListener = new LoadMoreListener() {
        @Override
        public void onLoadMore(View view) {
            super.onLoadMore(view);
            // 底部不在加载状态时才处理
            RecyclerViewFooter.FooterState state = RecyclerViewFooterUtils.getFooterState(mCmClubList);
            if (state != RecyclerViewFooter.FooterState.Loading) {
                // Example: with totalCount 25 and two pages of 10 shown, loadedCount is 20 and a
                // third request goes out at offset 20. After that page, loadedCount is 25 and the
                // end footer is shown.
                if (loadedCount < totalCount) {
                    if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                        // While offline, a network-error footer is shown, and clicking it switches
                        // the footer to Loading and requests the next page.
                        RecyclerViewFooterUtils.showFooter(getActivity(), mCmClubList, 10,
                                RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        RecyclerViewFooterUtils.showFooter(getActivity(),
                                                mCmClubList, 10,
                                                RecyclerViewFooter.FooterState.Loading, null);
                                        // No request was sent while offline, so the offset
                                        // advances on retry.
                                        offset += 10;
                                        memberListPresenter.loadMembers(clubId,1,offset);
                                    }
                                });
                    } else {
                        // offset moves ahead before the request and is moved back if the
                        // request fails.
                        offset = offset + 10;
                        //加载更多数据
                        RecyclerViewFooterUtils.showFooter(getActivity(),
                                mCmClubList, 10,
                                RecyclerViewFooter.FooterState.Loading, null);
                        memberListPresenter.loadMembers(clubId,1,offset);
                    }
                } else {
                    // Every item has been loaded, so the list is marked as ended.
                    RecyclerViewFooterUtils.showFooter(getActivity(), mCmClubList, 10,
                            RecyclerViewFooter.FooterState.TheEnd, null);
                }
            }
        }

        @Override
        public void onScrollIdle() {
            super.onScrollIdle();
        }
    };

    /**
     * Puts clubId into the arguments, and initViews reads it back from there.
     */
    public static CheckMemberFragment newInstance(int clubId){
        CheckMemberFragment fragment = new CheckMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("clubId",clubId);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_check_member;
    }

    /**
     * Builds the presenters and the adapter chain and puts a Loading footer in the list. The first
     * request itself is sent from onFirstVisible.
     */
    @Override
    protected void initViews() {
        Bundle bundle = getArguments();
        if(bundle != null){
            clubId = bundle.getInt("clubId");
        }
        loadingDialog = LoadingDialog.create(getActivity());
        mCmSl.setOnRefreshListener(this);
        mCmSl.setColorSchemeColors(getResources().getColor(R.color.app_main_color));
        mCmState.setEmptyIcon(R.mipmap.member_empty_icon)
                .setEmptyText(getString(R.string.check_member_empty_hint))
                .setTopMargin(DensityUtils.dp2px(getActivity(), 109f))
                .build();
        // The empty-state view stays hidden until showMemberEmpty reveals it.
        mCmState.setVisibility(View.GONE);
        memberApprovalPresenter = new ClubOperationPresenter(getActivity(), this);
        memberListPresenter = new ClubMemberPresenter(getActivity(), this);
        memberAdapter = new ClubMemberAdapter(getActivity());
        mCmClubList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // memberAdapter is wrapped so that a footer can sit below its rows; the RecyclerView is
        // given the wrapper.
        headerFooterAdapter = new HeaderFooterAdapter(memberAdapter);
        mCmClubList.setAdapter(headerFooterAdapter);
        mCmClubList.addOnScrollListener(loadMoreListener);
        // Starting with a Loading footer marks the first load as in flight, so loadMoreListener
        // ignores scrolls until a result arrives.
        RecyclerViewFooterUtils.showFooter(getActivity(), mCmClubList, 0,
                RecyclerViewFooter.FooterState.Loading, null);

        memberAdapter.setListener(new ClubMemberAdapter.OnMemberActionListener() {
            @Override
            public void onMemberAction(ClubMemberModel model, boolean approved, int position) {
                loadingDialog.show();
                selectedPosition = position;
                // Approval is sent as operation 1 and rejection as -1. The dialog stays open until
                // onSuccess or recoverFromFailedLoad dismisses it.
                memberApprovalPresenter.submitOperation(clubId, approved ? 1 : -1,
                        model.getId(), model.getUid());
            }
        });
    }

    @Override
    protected void onFirstVisible() {
        // Sends the first page request at the current offset, which is 0 on a new fragment.
        memberListPresenter.loadMembers(clubId,1,offset);
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onHidden() {

    }

    @Override
    public void onRefresh() {
        // Resets the paging counters and empties the adapter before reloading from offset 0.
        offset = 0;
        totalCount = 0;
        loadedCount = 0;
        memberAdapter.clearMembers();
        memberListPresenter.loadMembers(clubId,1,offset);
    }

    @Override
    public void onNoNetwork() {
        UiUtils.showToast(getString(R.string.not_network));
        // Before any page has been shown, the error becomes a retry footer that resends at the
        // same offset. After that, the list stays in place and only the pending state is undone.
        if (dataLoaded) {
            recoverFromFailedLoad();
        } else {
            RecyclerViewFooterUtils.showFooter(getActivity(), mCmClubList, 0,
                    RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                        @Override
                        public void onClick(View view) {
                            //重新获取数据
                            memberListPresenter.loadMembers(clubId,1,offset);
                            RecyclerViewFooterUtils.showFooter(getActivity(), mCmClubList, 0,
                                    RecyclerViewFooter.FooterState.Loading, null);
                        }
                    });
        }
    }

    @Override
    public void showMessage(Object... params) {
        // As in the presenters' showMessage(code, text) calls, the text is the second argument,
        // and it must be a String or the cast throws.
        UiUtils.showToast((String) params[1]);
        if (dataLoaded) {
            recoverFromFailedLoad();
        } else {
            RecyclerViewFooterUtils.showFooter(getActivity(), mCmClubList, 0,
                    RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                        @Override
                        public void onClick(View view) {
                            //重新获取数据
                            memberListPresenter.loadMembers(clubId,1,offset);
                            RecyclerViewFooterUtils.showFooter(getActivity(), mCmClubList, 0,
                                    RecyclerViewFooter.FooterState.Loading, null);
                        }
                    });
        }
    }

    @Override
    public void dismissLoading() {
        // Opens the session-expired dialog; the loading dialog and the refresh spinner are left as
        // they are.
        SessionExpiredDialog.create(getActivity()).show();
    }

    /**
     * Closes the dialog and stops the spinner. If a page request was pending (footer Loading),
     * offset moves back by 10 so the next load-more asks for the same page. Example: offset 20
     * becomes 10, and the next scroll takes it to 20 again. With any other footer state, offset is
     * untouched.
     */
    private void recoverFromFailedLoad() {
        loadingDialog.dismiss();
        mCmSl.setRefreshing(false);
        if (RecyclerViewFooterUtils.getFooterState(mCmClubList)
                == RecyclerViewFooter.FooterState.Loading) {
            offset -= 10;
            RecyclerViewFooterUtils.showFooter(getActivity(), mCmClubList, 0,
                    RecyclerViewFooter.FooterState.Normal, null);
        }
    }

    @Override
    public void onSuccess() {
        loadingDialog.dismiss();
        // Removes the row using the position stored when its button was pressed.
        memberAdapter.removeMember(selectedPosition);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels both presenters' calls and detaches them once the views are gone.
        memberListPresenter.cancelAll();
        memberListPresenter.detach();
        memberApprovalPresenter.detach();
        memberApprovalPresenter.cancelAll();
    }

    @Override
    public void showMembers(List<ClubMemberModel> list, int totalCount, int thisCount) {
        dataLoaded = true;
        mCmSl.setRefreshing(false);
        this.totalCount = totalCount;
        // After an earlier empty result, a refresh that returns data brings the list back and
        // hides the empty state.
        if(mCmClubList.getVisibility() == View.GONE){
            mCmClubList.setVisibility(View.VISIBLE);
            mCmState.setVisibility(View.GONE);
        }
        memberAdapter.addMembers(list);
        // loadedCount grows by the server's thisCount rather than list.size(), so paging ends when
        // the server's own counts meet.
        loadedCount += thisCount;
        // The Normal footer ends the Loading state, which lets the next scroll request another
        // page.
        RecyclerViewFooterUtils.showFooter(getActivity(),
                mCmClubList, 0,
                RecyclerViewFooter.FooterState.Normal, null);
    }

    @Override
    public void showMemberEmpty() {
        mCmSl.setRefreshing(false);
        // Swaps the list for the empty-state view; dataLoaded is not changed here.
        mCmClubList.setVisibility(View.GONE);
        mCmState.setVisibility(View.VISIBLE);
        mCmState.setState(StateView.StateType.STATE_EMPTY);
    }
}
