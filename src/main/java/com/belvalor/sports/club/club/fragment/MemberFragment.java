/*
 * Shows one club's members as a paged list with pull-to-refresh, load-more paging in steps of 10,
 * and a group-chat entry offered only to members who joined. initViews reads the arguments set by
 * newInstance and wires the presenter, adapter and scroll listener. onFirstVisible starts the
 * first request, and the presenter answers through the ClubMemberView callbacks: showMembers,
 * showMemberEmpty, onNoNetwork, showMessage or dismissLoading. The fields loadOffset, totalCount
 * and loadedCount are shared by those callbacks, the scroll listener and onRefresh. They decide
 * which page is asked for next and when paging ends.
 */
package com.belvalor.sports.club.club.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseFragment;
import com.belvalor.sports.club.club.adapter.ClubMemberListAdapter;
import com.belvalor.sports.club.club.contract.ClubMemberView;
import com.belvalor.sports.club.club.model.ClubMemberModel;
import com.belvalor.sports.club.club.presenter.ClubMemberPresenter;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.utils.DensityUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.common.utils.RongHelper;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.common.view.StateView;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.HeaderFooterAdapter;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.LoadMoreListener;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooter;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooterUtils;
import com.belvalor.sports.club.profile.activity.UserProfileActivity;

import java.util.List;

public class MemberFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ClubMemberView {
    @Bind(R.id.member_club_list)
    RecyclerView mMemberClubList;
    @Bind(R.id.member_state)
    StateView mMemberState;
    @Bind(R.id.member_club_sl)
    SwipeRefreshLayout mMemberClubSl;
    @Bind(R.id.member_chat)
    RelativeLayout mMemberChat;

    private ClubMemberPresenter memberPresenter;
    private ClubMemberListAdapter memberAdapter;
    private HeaderFooterAdapter headerFooterAdapter;
    private int clubId;
    private String clubName;
    /**
     * loadOffset is the offset sent with each request and grows by 10 per page. totalCount is the
     * total reported by the latest showMembers. loadedCount adds up each page's loadCount. For
     * example, with a total of 23, pages of 10, 10 and 3 bring loadedCount to 23, and the next
     * scroll shows the end footer.
     */
    private int loadOffset, totalCount, loadedCount;
    private boolean joined;

    /**
     * The Bundle keys written here must match the ones read back in initViews.
     */
    public static MemberFragment newInstance(int clubId, String clubName, boolean joined) {
        MemberFragment memberFragment = new MemberFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("clubId", clubId);
        bundle.putString("clubName", clubName);
        bundle.putBoolean("clubIsJoined", joined);
        memberFragment.setArguments(bundle);
        return memberFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_member;
    }

    @Override
    protected void initViews() {
        Bundle bundle = getArguments();
        // With no arguments, the fields keep their defaults (0, null, false), so the chat entry
        // stays hidden and requests go out for club 0.
        if (null != bundle) {
            clubId = bundle.getInt("clubId");
            clubName = bundle.getString("clubName");
            joined = bundle.getBoolean("clubIsJoined");
        }
        mMemberClubSl.setColorSchemeColors(getResources().getColor(R.color.app_main_color));
        mMemberClubSl.setOnRefreshListener(this);
        // The empty state is only configured here; it appears in showMemberEmpty. Until the first
        // result arrives, the list stays hidden and the state view shows loading.
        mMemberState.setEmptyIcon(R.mipmap.member_empty_icon).setEmptyText(getString(R.string.check_member_empty_hint)).setTopMargin(DensityUtils.dp2px(getActivity(), 109.0F)).build();
        mMemberClubList.setVisibility(View.GONE);
        mMemberState.setState(StateView.StateType.STATE_LOADING);

        memberPresenter = new ClubMemberPresenter(getActivity(), this);
        memberAdapter = new ClubMemberListAdapter(getActivity());
        mMemberClubList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Wrapping the member adapter lets RecyclerViewFooterUtils show its footer states below
        // the member rows.
        headerFooterAdapter = new HeaderFooterAdapter(memberAdapter);
        mMemberClubList.setAdapter(headerFooterAdapter);
        mMemberClubList.addOnScrollListener(scrollListener);
        memberAdapter.setListener(new ClubMemberListAdapter.MemberClickListener() {
            @Override
            public void onMemberClick(ClubMemberModel member, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("uid", member.getUid());
                navigateTo(UserProfileActivity.class, bundle);
            }
        });
        if (joined) {
            mMemberChat.setVisibility(View.VISIBLE);
        } else {
            mMemberChat.setVisibility(View.GONE);
        }
        mMemberChat.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // The club id, turned into a string, serves as the group id for the chat.
                RongHelper.requireInstance().startGroupChat2(context, clubId + "", clubName + "【群组】");
            }
        });

    }

    @Override
    protected void onFirstVisible() {
        // On a new fragment loadOffset is 0, so this fetches the first page. The same constant 2
        // is passed in every loadMembers call in this class.
        memberPresenter.loadMembers(clubId, 2, loadOffset);
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onHidden() {

    }

    /**
     * Ends the refresh spinner and shows the list with an error footer. Its retry asks again for
     * the current loadOffset, and the scroll listener has already advanced that offset before a
     * page request, so the retry repeats the page that failed.
     */
    @Override
    public void onNoNetwork() {
        mMemberClubSl.setRefreshing(false);
        UiUtils.showToast(getString(R.string.not_network));
        mMemberClubList.setVisibility(View.VISIBLE);
        mMemberState.setVisibility(View.GONE);

        RecyclerViewFooterUtils.showFooter(getActivity(), mMemberClubList, 0, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                memberPresenter.loadMembers(clubId, 2, loadOffset);
                RecyclerViewFooterUtils.showFooter(getActivity(), mMemberClubList, 0, RecyclerViewFooter.FooterState.Loading, null);
            }
        });

    }

    @Override
    public void showMessage(Object... objs) {
        mMemberClubSl.setRefreshing(false);
        // The presenter must pass at least two values with a String at index 1, or this throws an
        // index or cast exception.
        UiUtils.showToast((String) objs[1]);
        mMemberClubList.setVisibility(View.VISIBLE);
        mMemberState.setVisibility(View.GONE);

        RecyclerViewFooterUtils.showFooter(getActivity(), mMemberClubList, 0, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                memberPresenter.loadMembers(clubId, 2, loadOffset);
                RecyclerViewFooterUtils.showFooter(getActivity(), mMemberClubList, 0, RecyclerViewFooter.FooterState.Loading, null);
            }
        });
    }

    @Override
    public void dismissLoading() {
        // This only opens the session-expired dialog; the loading and list views are left
        // unchanged.
        SessionExpiredDialog.create(getActivity()).show();
    }

    @Override
    public void showMembers(List<ClubMemberModel> clubMemberModels, int totalCount, int loadCount) {
        mMemberClubSl.setRefreshing(false);
        this.totalCount = totalCount;

        // The list is hidden until the first page arrives, so that first call swaps the loading
        // state for the list.
        if (mMemberClubList.getVisibility() == View.GONE) {
            mMemberClubList.setVisibility(View.VISIBLE);
            mMemberState.setVisibility(View.GONE);
        }
        memberAdapter.addMembers(clubMemberModels);
        // loadedCount grows by the loadCount reported by the presenter, not by the size of the
        // list passed in.
        loadedCount += loadCount;

        RecyclerViewFooterUtils.showFooter(getActivity(), mMemberClubList, 10, RecyclerViewFooter.FooterState.Normal, null);

    }

    @Override
    public void showMemberEmpty() {
        mMemberClubSl.setRefreshing(false);
        mMemberClubList.setVisibility(View.GONE);
        mMemberState.setVisibility(View.VISIBLE);
        mMemberState.setState(StateView.StateType.STATE_EMPTY);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter's requests are cancelled and it is detached before ButterKnife.unbind
        // nulls the bound view fields.
        memberPresenter.cancelAll();
        memberPresenter.detach();
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // All three counters are reset and the rows cleared before the reload, so the new first
        // page replaces the old rows instead of being appended, and paging starts again from
        // offset 0.
        loadOffset = 0;
        totalCount = 0;
        loadedCount = 0;
        memberAdapter.clearMembers();
        memberPresenter.loadMembers(clubId, 2, loadOffset);
    }

    /**
     * Created as a field initializer, so it already exists when initViews registers it.
     */
    private LoadMoreListener scrollListener = new LoadMoreListener() {
        @Override
        public void onLoadMore(View view) {
            super.onLoadMore(view);

            // Scrolling does nothing while a request is pending or an error footer waits for a
            // tap, which keeps repeated scroll events from sending duplicate requests.
            if (RecyclerViewFooterUtils.getFooterState(mMemberClubList) == RecyclerViewFooter.FooterState.Loading
                    || RecyclerViewFooterUtils.getFooterState(mMemberClubList) == RecyclerViewFooter.FooterState.NetWorkError) {
                return;
            }

            // For example, with totalCount 23: after the first page (loadedCount 10) the offset
            // moves to 10; after the second (20) it moves to 20; after the third (23) this check
            // fails and the end footer is shown.
            if (loadedCount < totalCount) {
                // When offline, loadOffset is left unchanged; the retry button advances it to the
                // next page.
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    RecyclerViewFooterUtils.showFooter(getActivity(), mMemberClubList, 10, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                        @Override
                        public void onViewClick(View view) {
                            RecyclerViewFooterUtils.showFooter(getActivity(), mMemberClubList, 10, RecyclerViewFooter.FooterState.Loading, null);
                            loadOffset += 10;
                            memberPresenter.loadMembers(clubId, 2, loadOffset);
                        }
                    });
                    return;
                }
                // The offset moves forward before the request, so if that request fails, the retry
                // in onNoNetwork or showMessage asks for this same page.
                loadOffset += 10;
                RecyclerViewFooterUtils.showFooter(getActivity(), mMemberClubList, 10, RecyclerViewFooter.FooterState.Loading, null);
                memberPresenter.loadMembers(clubId, 2, loadOffset);
            } else {
                RecyclerViewFooterUtils.showFooter(getActivity(), mMemberClubList, 10, RecyclerViewFooter.FooterState.TheEnd, null);
            }
        }

        @Override
        public void onScrollIdle() {
            super.onScrollIdle();
        }
    };
}
