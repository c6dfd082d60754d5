/*
 * Shows a club's members as a management list with pull-to-refresh and load-more paging in steps
 * of 10. The invite button opens a share popup once permissions are granted. Tapping a member
 * opens UpdateClubMemberActivity with the club id, the creator flag and that member. When an
 * EventBus "updateMemberList" message arrives, the tapped row is removed. The presenter reports
 * back through the ClubMemberView callbacks. The counters loadOffset, totalCount and loadedCount
 * steer paging. reloadList resets them and starts again from offset 0, both on every onVisible and
 * on every pull-to-refresh. Unlike a plain member list, loading is shown in the list footer rather
 * than in the state view.
 */
package com.belvalor.sports.club.club.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseFragment;
import com.belvalor.sports.club.club.adapter.ClubMemberListAdapter;
import com.belvalor.sports.club.club.activity.UpdateClubMemberActivity;
import com.belvalor.sports.club.club.contract.ClubMemberView;
import com.belvalor.sports.club.club.model.ClubMemberModel;
import com.belvalor.sports.club.club.presenter.ClubMemberPresenter;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.EventMessage;
import com.belvalor.sports.club.common.utils.DensityUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.common.view.StateView;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.HeaderFooterAdapter;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.LoadMoreListener;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooter;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooterUtils;
import com.belvalor.sports.club.share.helper.ShareHelper;
import com.belvalor.sports.club.share.popup.SharePopup;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberManageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ClubMemberView {
    @Bind(R.id.mm_invite_friend)
    LinearLayout mMmInviteFriend;
    @Bind(R.id.mm_club_list)
    RecyclerView mMmClubList;
    @Bind(R.id.mm_state)
    StateView mMmState;
    @Bind(R.id.mm_sl)
    SwipeRefreshLayout mMmSl;

    private ClubMemberPresenter memberPresenter;
    private ClubMemberListAdapter memberAdapter;
    private HeaderFooterAdapter headerFooterAdapter;

    /**
     * loadOffset is the offset sent with the next request. totalCount is the total from the latest
     * showMembers. loadedCount adds up each page's loadCount. Paging continues only while
     * loadedCount is below totalCount.
     */
    private int loadOffset, totalCount, loadedCount;
    /**
     * clickedPosition holds the adapter position of the last tapped member so that updateList
     * knows which row to remove.
     */
    private int clubId, clickedPosition;
    private boolean isClubCreator;
    private SharePopup sharePopup;

    public static MemberManageFragment newInstance(int clubId, boolean isClubCreator) {
        MemberManageFragment fragment = new MemberManageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("clubId", clubId);
        bundle.putBoolean("clubCreator", isClubCreator);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_member_manage;
    }

    @Override
    protected void initViews() {
        // Registration happens before any member can be tapped, so an update posted after the edit
        // screen closes reaches updateList. EventBus requires the class to have a @Subscribe
        // method, which updateList provides.
        EventBus.getDefault().register(this);

        // Without arguments, clubId stays 0 and isClubCreator stays false.
        Bundle bundle = getArguments();
        if (null != bundle) {
            clubId = bundle.getInt("clubId");
            isClubCreator = bundle.getBoolean("clubCreator");
        }
        sharePopup = new SharePopup(getActivity());
        mMmSl.setOnRefreshListener(this);
        mMmSl.setColorSchemeColors(getResources().getColor(R.color.app_main_color));
        mMmState.setEmptyIcon(R.mipmap.member_empty_icon).setEmptyText(getString(R.string.check_member_empty_hint)).setTopMargin(DensityUtils.dp2px(getActivity(), 109.0F)).build();

        // Here the state view stays hidden at start; the Loading footer set below signals the
        // first request instead.
        mMmState.setVisibility(View.GONE);

        memberPresenter = new ClubMemberPresenter(getActivity(), this);
        memberAdapter = new ClubMemberListAdapter(getActivity());
        mMmClubList.setLayoutManager(new LinearLayoutManager(getActivity()));
        headerFooterAdapter = new HeaderFooterAdapter(memberAdapter);
        mMmClubList.setAdapter(headerFooterAdapter);
        mMmClubList.addOnScrollListener(scrollListener);
        // With the footer in Loading, onLoadMore ignores scrolling until a result or an error
        // changes the footer state.
        RecyclerViewFooterUtils.showFooter(getActivity(), mMmClubList, 0, RecyclerViewFooter.FooterState.Loading, null);

        mMmInviteFriend.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                showSharePopup();
            }
        });
        memberAdapter.setListener(new ClubMemberListAdapter.MemberClickListener() {
            @Override
            public void onMemberClick(ClubMemberModel member, int position) {
                // The position is saved before navigating, because the later update event carries
                // no position of its own.
                clickedPosition = position;
                Bundle bundle = new Bundle();
                bundle.putInt("clubId", clubId);
                bundle.putBoolean("clubCreator", isClubCreator);
                // The member travels as a Serializable extra, so ClubMemberModel must implement
                // Serializable.
                bundle.putSerializable("clubMemberInfo", member);
                navigateTo(UpdateClubMemberActivity.class, bundle);
            }
        });
    }

    /**
     * Runs only when ShareHelper.checkPermissions returns true. onRequestPermissionsResult calls
     * this again for request code ShareHelper.PERMISSION_REQUEST_CODE once every permission is
     * granted.
     */
    private void showSharePopup() {
        if (ShareHelper.checkPermissions(getActivity(), this)) {
            sharePopup.setShareType(3);
            sharePopup.setClubId(clubId);
            sharePopup.setRelationId(clubId);
            // The window is dimmed to 0.4 while the popup is open, and the dismiss listener
            // restores it to 1.0 however the popup is closed.
            sharePopup.showAtLocation(sharePopup.getContentView(), Gravity.BOTTOM, 0, 0);
            sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    UiUtils.setWindowAlpha(getActivity(), 1.0f);
                }
            });
            UiUtils.setWindowAlpha(getActivity(), 0.4f);
        }
    }

    @Override
    protected void onFirstVisible() {
        // On a new fragment loadOffset is 0, so this asks for the first page; the constant 2 is
        // passed unchanged in every request here.
        memberPresenter.loadMembers(clubId, 2, loadOffset);
    }

    @Override
    protected void onVisible() {
        // Each time the fragment becomes visible, the counters and rows are reset and the list
        // reloads from offset 0, so changes made elsewhere appear. The Loading footer then blocks
        // load-more until the result arrives.
        reloadList();
        RecyclerViewFooterUtils.showFooter(getActivity(), mMmClubList, 0, RecyclerViewFooter.FooterState.Loading, null);
    }

    @Override
    protected void onHidden() {

    }

    @Override
    public void onNoNetwork() {
        UiUtils.showToast(getString(R.string.not_network));
        mMmSl.setRefreshing(false);

        // The retry asks again for the current loadOffset. Because the scroll listener advances
        // the offset before sending a page request, this repeats the request that failed.
        RecyclerViewFooterUtils.showFooter(getActivity(), mMmClubList, 0, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                memberPresenter.loadMembers(clubId, 2, loadOffset);
                RecyclerViewFooterUtils.showFooter(getActivity(), mMmClubList, 0, RecyclerViewFooter.FooterState.Loading, null);
            }
        });
    }

    @Override
    public void showMessage(Object... objs) {
        // The presenter must pass at least two values with a String at index 1, or the cast or
        // index access throws.
        UiUtils.showToast((String) objs[1]);
        mMmSl.setRefreshing(false);

        RecyclerViewFooterUtils.showFooter(getActivity(), mMmClubList, 0, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                memberPresenter.loadMembers(clubId, 2, loadOffset);
                RecyclerViewFooterUtils.showFooter(getActivity(), mMmClubList, 0, RecyclerViewFooter.FooterState.Loading, null);
            }
        });
    }

    @Override
    public void dismissLoading() {
        // This only opens the session-expired dialog; the footer and refresh state are left
        // unchanged.
        SessionExpiredDialog.create(getActivity()).show();
    }

    @Override
    public void showMembers(List<ClubMemberModel> clubMemberModels, int totalCount, int loadCount) {
        mMmSl.setRefreshing(false);
        this.totalCount = totalCount;

        // The list becomes visible again here if showMemberEmpty hid it.
        if (mMmClubList.getVisibility() == View.GONE) {
            mMmClubList.setVisibility(View.VISIBLE);
            mMmState.setVisibility(View.GONE);
        }
        memberAdapter.addMembers(clubMemberModels);
        // loadedCount grows by the reported loadCount, not by the size of the list.
        loadedCount += loadCount;

        RecyclerViewFooterUtils.showFooter(getActivity(), mMmClubList, 0, RecyclerViewFooter.FooterState.Normal, null);

    }

    @Override
    public void showMemberEmpty() {
        mMmSl.setRefreshing(false);
        mMmClubList.setVisibility(View.GONE);
        mMmState.setVisibility(View.VISIBLE);
        mMmState.setState(StateView.StateType.STATE_EMPTY);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter's pending requests are cancelled and it is detached when the view is
        // destroyed.
        memberPresenter.cancelAll();
        memberPresenter.detach();
    }

    @Override
    public void onRefresh() {
        reloadList();
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the adapter can be changed
     * directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateList(EventMessage message) {
        // Only the "updateMemberList" tag is handled. It removes the row at clickedPosition,
        // which stays 0 if no member was tapped.
        if (message.tag.equals("updateMemberList")) {
            memberAdapter.removeMember(clickedPosition);
        }
    }

    /**
     * The counters are reset and the rows cleared before the request, so the fresh first page
     * replaces the old rows rather than following them, and the end-of-list check starts over.
     */
    private void reloadList() {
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

            // While a request is pending or an error footer waits for a tap, scrolling sends
            // nothing, which avoids duplicate page requests.
            if (RecyclerViewFooterUtils.getFooterState(mMmClubList) == RecyclerViewFooter.FooterState.Loading
                    || RecyclerViewFooterUtils.getFooterState(mMmClubList) == RecyclerViewFooter.FooterState.NetWorkError) {
                return;
            }

            // For example, with totalCount 15: the first page brings loadedCount to 10 and the
            // offset moves to 10; after the second page loadedCount is 15, so the next scroll
            // shows the end footer.
            if (loadedCount < totalCount) {
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    RecyclerViewFooterUtils.showFooter(getActivity(), mMmClubList, 10, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                        @Override
                        public void onViewClick(View view) {
                            // No request was sent while offline, so the offset advances on retry.
                            loadOffset += 10;
                            RecyclerViewFooterUtils.showFooter(getActivity(), mMmClubList, 10, RecyclerViewFooter.FooterState.Loading, null);
                            memberPresenter.loadMembers(clubId, 2, loadOffset);
                        }
                    });
                    return;
                }
                // The offset moves forward before the request, so a failed page is retried at the
                // same offset from onNoNetwork or showMessage.
                loadOffset += 10;
                RecyclerViewFooterUtils.showFooter(getActivity(), mMmClubList, 10, RecyclerViewFooter.FooterState.Loading, null);
                memberPresenter.loadMembers(clubId, 2, loadOffset);
            } else {
                RecyclerViewFooterUtils.showFooter(getActivity(), mMmClubList, 10, RecyclerViewFooter.FooterState.TheEnd, null);
            }
        }

        @Override
        public void onScrollIdle() {
            super.onScrollIdle();
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A single denied permission shows a toast and stops. An empty grantResults array skips
        // the loop and goes straight on to the switch.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                UiUtils.showToast(getString(R.string.no_permisson));
                return;
            }
        }
        switch (requestCode) {
            case ShareHelper.PERMISSION_REQUEST_CODE:
                // showSharePopup checks the permissions again before it opens the popup.
                showSharePopup();
                break;
            default:
                break;
        }
    }
}
