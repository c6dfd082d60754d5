/*
 * Shows a paged list of a training's members for one club, with pull-to-refresh and scroll paging.
 * Member requests wait on the user labels held by the application object. If those labels are
 * absent, initViews asks ClubLabelPresenter for them, and onUserLabelLoaded then starts the first
 * page; otherwise the first page is requested at once. TrainMemberListPresenter answers through
 * showMembers, showEmpty and the error callbacks. Paging uses the offset, loadedCount and
 * totalCount scheme in the listener below, where a Loading footer blocks a second request.
 */
package com.belvalor.sports.club.train.fragment;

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
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.utils.DensityUtils;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.common.view.StateView;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooter;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooterUtils;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.HeaderFooterAdapter;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.LoadMoreListener;
import com.belvalor.sports.club.train.adapter.MemberAdapter;
import com.belvalor.sports.club.train.presenter.TrainMemberListPresenter;
import com.belvalor.sports.club.train.view.ClubMemberView;

public class TrainReviewUserFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ClubLabelView, ClubMemberView {

    @Bind(R.id.au_list)
    RecyclerView mAuList;
    @Bind(R.id.au_state)
    StateView mAuState;
    @Bind(R.id.au_sl)
    SwipeRefreshLayout mAuSl;

    private MemberAdapter memberAdapter;
    private HeaderFooterAdapter footerAdapter;
    private int clubId;
    private int trainId;
    /**
     * Two presenters are used: one only loads labels, the other loads member pages. initViews
     * builds both and onDestroyView releases both.
     */
    private ClubLabelPresenter clubMemberPresenter;
    private TrainMemberListPresenter reviewPresenter;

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

    public TrainReviewUserFragment() {

    }

    /**
     * Creates the fragment with its ids in the argument bundle, under the keys initViews reads
     * back; fragment arguments are kept when Android re-creates the fragment.
     */
    public static TrainReviewUserFragment newInstance(int clubId, int trainId) {
        TrainReviewUserFragment fragment = new TrainReviewUserFragment();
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
        // A missing bundle leaves clubId and trainId at 0, and the member requests are then sent
        // with those zeros.
        Bundle bundle = getArguments();
        if (bundle != null) {
            clubId = bundle.getInt("clubId");
            trainId = bundle.getInt("trainId");
        }

        memberAdapter = new MemberAdapter((BaseActivity) getActivity(), false);
        reviewPresenter = new TrainMemberListPresenter(this, getActivity());
        clubMemberPresenter = new ClubLabelPresenter(getActivity(), this);

        mAuSl.setColorSchemeColors(getResources().getColor(R.color.app_main_color));
        mAuSl.setOnRefreshListener(this);
        mAuState.setEmptyIcon(R.mipmap.member_empty_icon)
                .setEmptyText(getString(R.string.check_member_empty_hint))
                .setTopMargin(DensityUtils.dp2px(getActivity(), 109f))
                .build();
        mAuState.setVisibility(View.GONE);

        mAuList.setLayoutManager(new LinearLayoutManager(getActivity()));
        footerAdapter = new HeaderFooterAdapter(memberAdapter);
        mAuList.setAdapter(footerAdapter);
        mAuList.addOnScrollListener(loadMoreListener);
        // 用户标签未加载时先加载标签，加载完成后再请求成员列表
        if (MyApplication.getInstance().labelArrItems == null || MyApplication.getInstance().labelArrItems.size() <=0 ) {
            clubMemberPresenter.loadUserLabels();
        } else {
            // The labels are already cached, so the first page is requested straight away at
            // offset 0.
            reviewPresenter.loadMembers(clubId, trainId, offset);
        }

        // The footer starts as Loading, so onLoadMore returns early until showMembers sets it
        // to Normal.
        RecyclerViewFooterUtils.showFooter(getActivity(), mAuList, 0,
                RecyclerViewFooter.FooterState.Loading, null);
    }

    /**
     * Empty because the first request is already sent from initViews or onUserLabelLoaded.
     */
    @Override
    protected void onFirstVisible() {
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
        reviewPresenter.cancelAll();
        reviewPresenter.detach();
        clubMemberPresenter.detach();
        clubMemberPresenter.cancelAll();
    }
    
    @Override
    public void onRefresh() {
        // All three counters reset before the rows are cleared, so the reload asks for the first
        // page again and loadedCount counts up from 0.
        offset = 0;
        totalCount = 0;
        loadedCount = 0;
        memberAdapter.clear();
        reviewPresenter.loadMembers(clubId, trainId, offset);
    }

    /**
     * Empty: only the user-label callback continues start-up.
     */
    @Override
    public void onLabelLoaded() {
    }

    @Override
    public void onUserLabelLoaded() {
        // Second step of start-up: the labels are now loaded, so the first member page is
        // requested.
        reviewPresenter.loadMembers(clubId, trainId, offset);
    }
    
    @Override
    public void onNoNetwork() {
        // Every error, whether before or after the first page, stops the spinner and turns the
        // footer into a retry button. A tap asks again at the current offset and shows Loading.
        mAuSl.setRefreshing(false);
        UiUtils.showToast(getString(R.string.not_network));
        RecyclerViewFooterUtils.showFooter(getActivity(), mAuList, 0,
                RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                    @Override
                    public void onClick(View view) {
                        reviewPresenter.loadMembers(clubId, trainId, offset);
                        RecyclerViewFooterUtils.showFooter(getActivity(), mAuList, 0,
                                RecyclerViewFooter.FooterState.Loading, null);
                    }
                });
    }

    @Override
    public void showMessage(Object... params) {
        mAuSl.setRefreshing(false);
        // params must hold at least two entries, with a String as the second, or the index or cast
        // throws.
        UiUtils.showToast((String) params[1]);
        RecyclerViewFooterUtils.showFooter(getActivity(), mAuList, 0,
                RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                    @Override
                    public void onClick(View view) {
                        reviewPresenter.loadMembers(clubId, trainId, offset);
                        RecyclerViewFooterUtils.showFooter(getActivity(), mAuList, 0,
                                RecyclerViewFooter.FooterState.Loading, null);
                    }
                });
    }

    @Override
    public void dismissLoading() {
        // Opens a new session-expired dialog each time this is called; nothing else on screen
        // changes.
        SessionExpiredDialog.create(getActivity()).show();
    }

    @Override
    public void showMembers(ListModel<ClubMemberModel> members) {
        mAuSl.setRefreshing(false);
        // totalCount is overwritten by every page, so the most recent server total is the one
        // paging compares against.
        totalCount = members.getTotalCount();
        if (mAuList.getVisibility() == View.GONE) {
            mAuList.setVisibility(View.VISIBLE);
            mAuState.setVisibility(View.GONE);
        }
        memberAdapter.addMembers(members.getList());
        // loadedCount grows by the page's own count. For example, pages of 10 and 10 against a
        // total of 25 leave 20 loaded, so one more request follows.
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
            // offset 20. At 25 of 25, the footer shows TheEnd.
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
                                    reviewPresenter.loadMembers(clubId, trainId, offset);
                                }
                            });
                } else {
                    // offset moves to loadedCount only here, just before sending, so each request
                    // starts at the first row not yet shown.
                    offset = loadedCount;
                    RecyclerViewFooterUtils.showFooter(getActivity(), mAuList,
                            10, RecyclerViewFooter.FooterState.Loading, null);
                    reviewPresenter.loadMembers(clubId, trainId, offset);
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
