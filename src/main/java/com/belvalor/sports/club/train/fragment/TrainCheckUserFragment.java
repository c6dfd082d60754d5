/*
 * Shows a paged list of members for one club and training, and lets the user approve or refuse
 * each one. initViews builds the presenter, the adapter and the footer-wrapped list. The presenter
 * then calls back through the view methods, which append pages, switch to the empty state, or turn
 * the footer into a retry button. Paging rests on three counters. onLoadMore sets offset to
 * loadedCount and asks for more while loadedCount is below totalCount. showMembers updates both
 * counts, and each successful approve or refuse lowers both by one. A Loading footer doubles as
 * the in-flight flag that blocks a second page request.
 */
package com.belvalor.sports.club.train.fragment;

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
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.utils.DensityUtils;
import com.belvalor.sports.club.common.view.StateView;
import com.belvalor.sports.club.common.view.LoadingDialog;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooter;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooterUtils;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.HeaderFooterAdapter;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.LoadMoreListener;
import com.belvalor.sports.club.train.presenter.ActivityMemberPresenter;
import com.belvalor.sports.club.train.view.ActivityMemberView;

public class TrainCheckUserFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ActivityMemberView {

    @Bind(R.id.au_list)
    RecyclerView mAuList;
    @Bind(R.id.au_state)
    StateView mAuState;
    @Bind(R.id.au_sl)
    SwipeRefreshLayout mAuSl;
    private ActivityMemberPresenter checkPresenter;
    private ClubMemberAdapter adapter;
    private HeaderFooterAdapter footerAdapter;

    private LoadingDialog progressDialog;
    /**
     * Only one position is kept, so it always refers to the most recent approve or refuse tap.
     */
    private int clickedPosition;
    /**
     * Both ids come from the argument bundle written by newInstance, and they stay 0 when no
     * bundle is present.
     */
    private int trainId;
    private int clubId;
    /**
     * Set by the first page that arrives. From then on, errors close the progress dialog, stop the
     * refresh spinner, and swap the footer for a retry only while a page request is in flight.
     */
    private boolean hasLoaded;

    /**
     * 分页变量偏移量
     */
    private int offset;

    /**
     * 列表中条目的总个数
     */
    private int totalCount;

    /**
     * 已加载的条目个数
     */
    private int loadedCount;

    public TrainCheckUserFragment() {

    }

    /**
     * Creates the fragment with its ids in the argument bundle, under the keys initViews reads
     * back; fragment arguments are kept when Android re-creates the fragment.
     */
    public static TrainCheckUserFragment newInstance(int clubId, int trainId) {
        TrainCheckUserFragment fragment = new TrainCheckUserFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("clubId", clubId);
        bundle.putInt("trainId", trainId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_activities_user;
    }

    @Override
    protected void initViews() {
        // A missing bundle leaves clubId and trainId at 0, and every later request is then sent
        // with those zeros.
        Bundle bundle = getArguments();
        if (bundle != null) {
            clubId = bundle.getInt("clubId");
            trainId = bundle.getInt("trainId");
        }

        checkPresenter = new ActivityMemberPresenter(this, getActivity());
        adapter = new ClubMemberAdapter(getActivity());
        progressDialog = LoadingDialog.create(getActivity());

        mAuSl.setColorSchemeColors(getResources().getColor(R.color.app_main_color));
        mAuSl.setOnRefreshListener(this);
        // The empty-state view is configured once here and stays hidden until showEmpty reveals
        // it.
        mAuState.setEmptyIcon(R.mipmap.member_empty_icon)
                .setEmptyText(getString(R.string.check_member_empty_hint))
                .setTopMargin(DensityUtils.dp2px(getActivity(), 109f))
                .build();
        mAuState.setVisibility(View.GONE);

        mAuList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Wrapping the member adapter adds a footer row after the list, and the footer's state
        // drives the paging logic below.
        footerAdapter = new HeaderFooterAdapter(adapter);
        mAuList.setAdapter(footerAdapter);

        adapter.setListener(new ClubMemberAdapter.OnMemberActionListener() {
            @Override
            public void onMemberAction(ClubMemberModel memberModel, boolean approved, int position) {
                // The dialog opens before the request. A success callback closes it, and once a
                // page has loaded, an error callback closes it too.
                progressDialog.show();
                // Saved so showRemoveSuccess or showCancelSuccess knows which row to drop when the
                // answer arrives.
                clickedPosition = position;
                if (approved) {
                    checkPresenter.approveMember(memberModel.getId(), clubId, trainId);
                } else {
                    checkPresenter.refuseMember(memberModel.getId(), clubId, trainId);
                }
            }
        });

        mAuList.addOnScrollListener(loadMoreListener);
        // The footer starts as Loading, so onLoadMore returns early until showMembers sets it
        // to Normal.
        RecyclerViewFooterUtils.showFooter(getActivity(), mAuList, 0,
                RecyclerViewFooter.FooterState.Loading, null);
    }

    @Override
    protected void onFirstVisible() {

        // Sends the first page request at offset, which is 0 for a fresh fragment.
        checkPresenter.loadReviewMembers(clubId, trainId, offset);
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
        checkPresenter.cancelAll();
        checkPresenter.detach();
    }

    @Override
    public void onRefresh() {
        // All three counters reset before the rows are cleared, so the reload asks for the first
        // page again and loadedCount counts up from 0. For example, after 30 of 40 rows, both
        // counts return to 0.
        offset = 0;
        totalCount = 0;
        loadedCount = 0;
        adapter.clearMembers();
        checkPresenter.loadReviewMembers(clubId, trainId, offset);
    }

    @Override
    public void onNoNetwork() {
        // A toast appears in both branches, but the dialog and spinner are handled only after a
        // page has loaded.
        UiUtils.showToast(getString(R.string.not_network));
        if (hasLoaded) {
            // 消除原来的对话框
            progressDialog.dismiss();
            mAuSl.setRefreshing(false);
            if (RecyclerViewFooterUtils.getFooterState(mAuList)
                    == RecyclerViewFooter.FooterState.Loading) {
                showRetryFooter();
            }
        }
        else {
            // Before any page has loaded, the footer itself becomes the retry button. A tap asks
            // again for the page at the current offset and puts the footer back to Loading.
            RecyclerViewFooterUtils.showFooter(getActivity(), mAuList, 0,
                    RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                        @Override
                        public void onClick(View view) {
                            checkPresenter.loadReviewMembers(clubId, trainId, offset);
                            RecyclerViewFooterUtils.showFooter(getActivity(), mAuList, 0,
                                    RecyclerViewFooter.FooterState.Loading, null);
                        }
                    });
        }
    }

    @Override
    public void showMessage(Object... params) {
        // params must hold at least two entries, with a String as the second, or the index or cast
        // throws.
        UiUtils.showToast((String) params[1]);
        if (hasLoaded) {
            // 消除原来的对话框
            progressDialog.dismiss();
            mAuSl.setRefreshing(false);
            if (RecyclerViewFooterUtils.getFooterState(mAuList)
                    == RecyclerViewFooter.FooterState.Loading) {
                showRetryFooter();
            }
        }
        else {
            // The same first-page retry footer as in onNoNetwork: it resends at the current offset
            // and shows Loading again.
            RecyclerViewFooterUtils.showFooter(getActivity(), mAuList, 0,
                    RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                        @Override
                        public void onClick(View view) {
                            checkPresenter.loadReviewMembers(clubId, trainId, offset);
                            RecyclerViewFooterUtils.showFooter(getActivity(), mAuList, 0,
                                    RecyclerViewFooter.FooterState.Loading, null);
                        }
                    });
        }
    }

    @Override
    public void dismissLoading() {
        // Opens a new session-expired dialog each time this is called; nothing else on screen
        // changes.
        SessionExpiredDialog.create(getActivity()).show();
    }

    @Override
    public void showMembers(ListModel<ClubMemberModel> members) {
        hasLoaded = true;
        mAuSl.setRefreshing(false);
        // totalCount is overwritten by every page, so the most recent server total is the one
        // paging compares against.
        totalCount = members.getTotalCount();
        if (mAuList.getVisibility() == View.GONE) {
            mAuList.setVisibility(View.VISIBLE);
            mAuState.setVisibility(View.GONE);
        }
        adapter.addMembers(members.getList());
        // loadedCount grows by the page's own count, not by the adapter size. For example, pages
        // of 10 and 10 against a total of 25 leave 20 loaded, so one more request follows.
        loadedCount += members.getThisCount();
        // Setting the footer to Normal clears the Loading guard, so onLoadMore can send the next
        // request.
        RecyclerViewFooterUtils.showFooter(getActivity(), mAuList, 0,
                RecyclerViewFooter.FooterState.Normal, null);
    }

    @Override
    public void showEmpty() {
        mAuSl.setRefreshing(false);
        // Hides the list and shows the empty view; showMembers reverses this when rows arrive.
        mAuList.setVisibility(View.GONE);
        mAuState.setVisibility(View.VISIBLE);
        mAuState.setState(StateView.StateType.STATE_EMPTY);
    }

    /**
     * Both success callbacks remove the row at clickedPosition. The server's list loses it too, so
     * loadedCount and totalCount drop by one and the next page starts at the first row not shown.
     */
    @Override
    public void showRemoveSuccess() {
        progressDialog.dismiss();
        adapter.removeMember(clickedPosition);
        loadedCount--;
        totalCount--;
    }

    /**
     * Runs the same four steps as showRemoveSuccess, for the other success callback.
     */
    @Override
    public void showCancelSuccess() {
        progressDialog.dismiss();
        adapter.removeMember(clickedPosition);
        loadedCount--;
        totalCount--;
    }

    /**
     * The retry resends the request at the offset onLoadMore already set, so the same failed page
     * is asked for again rather than a later one.
     */
    private void showRetryFooter() {
        RecyclerViewFooterUtils.showFooter(getActivity(), mAuList,
                10, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                    @Override
                    public void onClick(View view) {
                        RecyclerViewFooterUtils.showFooter(getActivity(), mAuList,
                                10, RecyclerViewFooter.FooterState.Loading, null);
                        checkPresenter.loadReviewMembers(clubId, trainId, offset);
                    }
                });
    }

    private LoadMoreListener loadMoreListener = new LoadMoreListener() {

        @Override
        public void onLoadMore(View view) {
            super.onLoadMore(view);
            // While a request is out, or before the first page has arrived, the footer is Loading,
            // so further scroll events send no duplicate request.
            if (RecyclerViewFooterUtils.getFooterState(mAuList)
                    == RecyclerViewFooter.FooterState.Loading) {
                return;
            }

            // Worked case: with totalCount 25 and loadedCount 20, one more request goes out at
            // offset 20. At 25 of 25, the footer shows TheEnd instead.
            if (loadedCount < totalCount) {
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    // offset is not advanced on this path, so the retry sets it before asking for
                    // the page that was never sent.
                    RecyclerViewFooterUtils.showFooter(getActivity(), mAuList,
                            10, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                                @Override
                                public void onClick(View view) {
                                    RecyclerViewFooterUtils.showFooter(getActivity(), mAuList,
                                            10, RecyclerViewFooter.FooterState.Loading, null);
                                    offset = loadedCount;
                                    checkPresenter.loadReviewMembers(clubId, trainId, offset);
                                }
                            });
                } else {
                    // offset moves to loadedCount only here, just before sending. Removals have
                    // already lowered loadedCount, so after one removal from 10 loaded rows the
                    // next page starts at 9.
                    offset = loadedCount;
                    RecyclerViewFooterUtils.showFooter(getActivity(), mAuList,
                            10, RecyclerViewFooter.FooterState.Loading, null);
                    checkPresenter.loadReviewMembers(clubId, trainId, offset);
                }
            } else {

                RecyclerViewFooterUtils.showFooter(getActivity(), mAuList,
                        10, RecyclerViewFooter.FooterState.TheEnd, null);
            }
        }

        // Adds nothing beyond the base listener's behaviour.
        @Override
        public void onScrollIdle() {
            super.onScrollIdle();
        }
    };
}
