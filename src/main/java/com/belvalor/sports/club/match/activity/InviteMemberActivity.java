/*
 * Lets the user pick club members, page by page, for an invitation, and share an invite link to
 * WeChat or QQ. initData reads the ids, preselected uids and mode flag from the bundle. initViews
 * either requests the first member page or first loads user labels, and onUserLabelLoaded then
 * requests it. Each page goes through showMembers, and scrolling to the end asks for the next one
 * in steps of 10. The picked uids collect in selectedIds and leave as one comma-joined string;
 * sharing checks permissions, loads share info and hands it to ShareHelper.
 */
package com.belvalor.sports.club.match.activity;

import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.belvalor.sports.club.MyApplication;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.club.contract.ClubLabelView;
import com.belvalor.sports.club.club.presenter.ClubLabelPresenter;
import com.belvalor.sports.club.club.model.ClubMemberModel;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.EventMessage;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.common.view.LoadingDialog;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.HeaderFooterAdapter;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.LoadMoreListener;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooter;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooterUtils;
import com.belvalor.sports.club.match.adapter.ClubMemberAdapter;
import com.belvalor.sports.club.match.view.InviteMemberView;
import com.belvalor.sports.club.match.presenter.MatchInvitePresenter;
import com.belvalor.sports.club.share.helper.ShareHelper;
import com.belvalor.sports.club.share.model.ShareModel;
import com.belvalor.sports.club.share.presenter.SharePresenter;
import com.belvalor.sports.club.share.view.ShareView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the view callback for the label, member-invite and share presenters built in
 * initViews, each constructed with this activity as its view.
 */
public class InviteMemberActivity extends BaseActivity implements ClubLabelView, InviteMemberView,ShareView {

    /**
     * The bound views are not private because the binder in the same package writes them directly.
     */
    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.im_member_list)
    RecyclerView mImMemberList;
    @Bind(R.id.im_gone_share)
    LinearLayout mImGoneShare;
    @Bind(R.id.im_invite_by_wechat)
    LinearLayout mImInviteByWechat;
    @Bind(R.id.im_invite_by_qq)
    LinearLayout mImInviteByQq;
    @Bind(R.id.im_list_operation_button)
    TextView mImListOperationButton;
    @Bind(R.id.im_send_button)
    TextView mImSendButton;
    /**
     * A matchId of 0 means no match, and initViews then hides the share panel.
     */
    private int matchId;
    private int clubId;
    /**
     * Comma-separated uids from the bundle that start out selected; h() parses them.
     */
    private String clubMemberIds;
    private MatchInvitePresenter matchPresenter;
    private ClubMemberAdapter memberAdapter;
    private ClubLabelPresenter clubPresenter;
    private SharePresenter sharePresenter;

    /**
     * Start index of the most recently requested page; it moves by 10 before each later request,
     * so it is 0 only for the first page.
     */
    private int offset;
    /**
     * Overwritten by every page, while loadedCount adds each page's thisCount; paging stops once
     * loadedCount reaches this total.
     */
    private int totalCount;
    private int loadedCount;
    private HeaderFooterAdapter footerAdapter;
    private LoadingDialog loadingDialog;
    /**
     * Uids as strings, in the order they were picked; onMemberSelected enables the send button
     * only while this list is non-empty.
     */
    private List<String> selectedIds;
    /**
     * Set by the first page; it decides whether an error closes the dialog and retries a page or
     * shows the first-load retry footer.
     */
    private boolean dataLoaded;
    /**
     * true means the list button's next tap selects; false means it cancels the selection.
     */
    private boolean selectAll = true;
    /**
     * Chooses where the send button delivers the ids: to the server when true, to EventBus
     * otherwise.
     */
    private boolean toClubInvite;
    /**
     * Platform waiting for share info; set before the permission check so a later grant can resume
     * the share, and cleared when a permission is denied.
     */
    private SHARE_MEDIA sharePlatform;

    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.left_button:
                    closeActivity();
                    break;
                case R.id.im_list_operation_button:
                    // The list is rebuilt in both branches, so ids picked one by one are discarded
                    // before the adapter's uids are copied in or its selection is cleared.
                    selectedIds.clear();
                    if (selectAll) {
                        // 当前是全选所有
                        selectedIds.addAll(memberAdapter.getSelectedUids());
                        selectAll = false;
                        mImListOperationButton.setText(R.string.cancel_selected);
                        mImSendButton.setEnabled(true);
                        mImSendButton.setBackgroundResource(R.drawable.selector_app_mian_color_bg_wihout_corner);
                    } else {
                        // 当前是取消全选
                        memberAdapter.clearSelection();
                        selectAll = true;
                        mImListOperationButton.setText(R.string.selected_all);
                        mImSendButton.setEnabled(false);
                        mImSendButton.setBackgroundColor(getResources().getColor(R.color.color_a1e0ca));
                    }
                    break;
                case R.id.im_send_button:
                    // In club-invite mode the ids go to the server and the screen waits for
                    // onInviteSaved. Otherwise they are posted on EventBus under "clubMemberIds"
                    // and the screen closes at once.
                    if (toClubInvite) {
                        loadingDialog.show();
                        matchPresenter.sendInvite(clubId, matchId, joinSelectedIds());
                    } else {
                        EventBus.getDefault().post(new EventMessage("clubMemberIds", joinSelectedIds()));
                        closeActivity();
                    }
                    break;
                case R.id.im_invite_by_wechat:
                    shareTo(SHARE_MEDIA.WEIXIN);
                    break;
                case R.id.im_invite_by_qq:
                    shareTo(SHARE_MEDIA.QQ);
                    break;
                default:
                    break;
            }
        }
    };

    private void shareTo(SHARE_MEDIA platform) {
        sharePlatform = platform;
        // When the check returns false nothing loads now; onRequestPermissionsResult calls shareTo
        // again with the stored platform.
        if (ShareHelper.checkPermissions(this, this)) {
            // The result arrives in onShareInfoLoaded, which shares to sharePlatform.
            sharePresenter.loadShareInfo(4, clubId, matchId);
        }
    }

    /**
     * If any permission is denied, the pending platform is dropped and nothing is shared. An empty
     * result array passes this check. Only request code ShareHelper.PERMISSION_REQUEST_CODE
     * retries the share.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // 因为可能会申请多个权限，所以要遍历申请结果
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
               UiUtils.showToast(getString(R.string.no_permisson));
                sharePlatform = null;
                return;
            }
        }
        switch (requestCode) {
            case ShareHelper.PERMISSION_REQUEST_CODE:
                shareTo(sharePlatform);
                break;
        }
    }

    /**
     * Drives paging when the list scrolls to its end.
     */
    private LoadMoreListener scrollListener = new LoadMoreListener() {
        @Override
        public void onLoadMore(View view) {
            super.onLoadMore(view);
            // Skipping while the footer shows Loading keeps one page request in flight; scroll
            // events during a load do nothing.
            if (RecyclerViewFooterUtils.getFooterState(mImMemberList) != RecyclerViewFooter.FooterState.Loading) {
                // Example: totalCount 25 with pages of 10 gives requests at offsets 0, 10 and 20;
                // after the third page loadedCount is 25 and the footer switches to TheEnd.
                if (loadedCount < totalCount) {
                    if (!NetworkUtils.isNetworkAvailable(InviteMemberActivity.this)) {
                        // Offline, offset stays where it is; only a tap on the error footer
                        // advances it and requests the page.
                        RecyclerViewFooterUtils.showFooter(InviteMemberActivity.this,
                                mImMemberList,
                                10,
                                RecyclerViewFooter.FooterState.NetWorkError,
                                new ViewClickListener() {
                                    @Override
                                    public void onViewClick(View v) {
                                        offset += 10;
                                        RecyclerViewFooterUtils.showFooter(InviteMemberActivity.this,
                                                mImMemberList,
                                                10,
                                                RecyclerViewFooter.FooterState.Loading,
                                                null);
                                        matchPresenter.loadMembers(clubId, matchId, offset);
                                    }
                                });
                    } else {
                        // offset moves before the request, so the presenter receives the start of
                        // the new page.
                        offset += 10;
                        RecyclerViewFooterUtils.showFooter(InviteMemberActivity.this,
                                mImMemberList,
                                10,
                                RecyclerViewFooter.FooterState.Loading,
                                null);
                        matchPresenter.loadMembers(clubId, matchId, offset);
                    }
                } else {
                    RecyclerViewFooterUtils.showFooter(InviteMemberActivity.this,
                            mImMemberList,
                            10,
                            RecyclerViewFooter.FooterState.TheEnd,
                            null);
                }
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
        mTvTitle.setText(R.string.join_member);
        mTvTitle.setVisibility(View.VISIBLE);
        memberAdapter = new ClubMemberAdapter(this, true);
        matchPresenter = new MatchInvitePresenter(this, this);
        clubPresenter = new ClubLabelPresenter(this, this);
        loadingDialog = LoadingDialog.create(this);
        sharePresenter=new SharePresenter(this,this);
        selectedIds = new ArrayList<>();
        mImMemberList.setLayoutManager(new LinearLayoutManager(this));
        // The member adapter is wrapped so RecyclerViewFooterUtils can show footer states below
        // the members.
        footerAdapter = new HeaderFooterAdapter(memberAdapter);
        mImMemberList.setAdapter(footerAdapter);
        mImMemberList.addOnScrollListener(scrollListener);
        // The list button stays disabled until showMembers receives a page, and send stays
        // disabled until something is selected.
        mImListOperationButton.setEnabled(false);
        mImSendButton.setEnabled(false);
        mImSendButton.setBackgroundColor(getResources().getColor(R.color.color_a1e0ca));

        // 检查是否有必要重新查询标签
        if (MyApplication.getInstance().labelArrItems == null || MyApplication.getInstance().labelArrItems.size() <= 0) {
            // onUserLabelLoaded continues with the first member page once the labels are in.
            clubPresenter.loadUserLabels();
        } else {
            // offset is still 0 here, so this asks for the first page.
            matchPresenter.loadMembers(clubId, matchId, offset);
        }

        // 没有比赛id时隐藏分享
        if (matchId == 0) {
            mImGoneShare.setVisibility(View.GONE);
        } else {
            mImGoneShare.setVisibility(View.VISIBLE);
        }

        mLeftButton.setOnClickListener(clickListener);
        mImListOperationButton.setOnClickListener(clickListener);
        mImInviteByQq.setOnClickListener(clickListener);
        mImSendButton.setOnClickListener(clickListener);
        mImInviteByWechat.setOnClickListener(clickListener);

        // Runs after the adapter toggles a member; isSelected already holds the new state, so the
        // uid is added or removed to match it.
        memberAdapter.setOnMemberClickListener(new ClubMemberAdapter.ClubMemberClickListener() {
            @Override
            public void onMemberSelected(ClubMemberModel member, int pos) {
                if (member.isSelected()) {
                    selectedIds.add(String.valueOf(member.getUid()));
                } else {
                    // remove(Object) drops only the first equal string.
                    selectedIds.remove(String.valueOf(member.getUid()));
                }

                if (selectedIds.size() > 0) {
                    mImSendButton.setEnabled(true);
                    mImSendButton.setBackgroundResource(R.drawable.selector_app_mian_color_bg_wihout_corner);
                } else {
                    mImSendButton.setEnabled(false);
                    mImSendButton.setBackgroundColor(getResources().getColor(R.color.color_a1e0ca));
                }
            }
        });
        // The footer shows Loading until the first page arrives. showMembers then switches it
        // to Normal and enables the list button.
        RecyclerViewFooterUtils.showFooter(InviteMemberActivity.this,
                mImMemberList,
                0,
                RecyclerViewFooter.FooterState.Loading,
                null);
    }

    /**
     * Turns clubMemberIds into a list: "5,8" gives [5, 8], "5" gives [5], and an empty string
     * gives an empty list. It never returns null, and each call builds a new list.
     */
    private List<String> h() {
        List<String> ids = new ArrayList<>();
        if (!TextUtils.isEmpty(clubMemberIds)) {
            if (clubMemberIds.contains(",")) {
                // split drops trailing empty pieces, so "5,8," also gives two ids.
                String[] array = clubMemberIds.split("[,]");
                for (int i = 0; i < array.length; i++) {
                    ids.add(array[i]);
                }
            } else {
                ids.add(clubMemberIds);
            }
        }
        return ids;
    }

    /**
     * Joins selectedIds with commas and no trailing comma: [12, 7, 30] gives "12,7,30", and an
     * empty list gives an empty string.
     */
    private String joinSelectedIds() {
        StringBuffer selectedIdsToSend = new StringBuffer();
        for (int i = 0; i < selectedIds.size(); i++) {
            if (i == selectedIds.size() - 1) {
                selectedIdsToSend.append(selectedIds.get(i));
            } else {
                selectedIdsToSend.append(selectedIds.get(i) + ",");
            }
        }
        return selectedIdsToSend.toString();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_member;
    }

    @Override
    public void initData(Bundle b) {
        // initViews reads these values, so they must be set before it runs; missing keys fall back
        // to 0, an empty string and false.
        matchId = b.getInt("matchId", 0);
        clubId = b.getInt("clubId", 0);
        clubMemberIds = b.getString("clubMemberIds", "");
        toClubInvite = b.getBoolean("toClubInviteMemberFlag", false);
    }

    /**
     * Left empty; the member load continues through onUserLabelLoaded.
     */
    @Override
    public void onLabelLoaded() {
    }

    @Override
    public void onNoNetwork() {
        UiUtils.showToast(this.getString(R.string.not_network));
        // Once any page has arrived, the dialog is closed, and a page request whose footer still
        // shows Loading gets a retry at the already advanced offset. Before that, the footer
        // offers a retry from the current offset.
        if (dataLoaded) {
            loadingDialog.dismiss();
            showPageRetry();
        } else {
            // Before any page has arrived, the footer's retry reloads at the current offset and
            // then shows Loading again.
            RecyclerViewFooterUtils.showFooter(InviteMemberActivity.this,
                    mImMemberList,
                    0,
                    RecyclerViewFooter.FooterState.NetWorkError,
                    new ViewClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            matchPresenter.loadMembers(clubId, matchId, offset);
                            RecyclerViewFooterUtils.showFooter(InviteMemberActivity.this,
                                    mImMemberList,
                                    0,
                                    RecyclerViewFooter.FooterState.Loading,
                                    null);
                        }
                    });
        }

    }

    @Override
    public void showMessage(Object... error) {
        // error must hold at least two entries with a String at index 1, or this cast or index
        // throws; only that entry is shown.
        UiUtils.showToast((String) error[1]);
        // Branches on dataLoaded the same way as onNoNetwork.
        if (dataLoaded) {
            loadingDialog.dismiss();
            showPageRetry();
        } else {
            RecyclerViewFooterUtils.showFooter(InviteMemberActivity.this,
                    mImMemberList,
                    0,
                    RecyclerViewFooter.FooterState.NetWorkError,
                    new ViewClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            matchPresenter.loadMembers(clubId, matchId, offset);
                            RecyclerViewFooterUtils.showFooter(InviteMemberActivity.this,
                                    mImMemberList,
                                    0,
                                    RecyclerViewFooter.FooterState.Loading,
                                    null);
                        }
                    });
        }
    }

    /**
     * A later page request that failed still shows Loading; its footer then offers a retry at the
     * already advanced offset.
     */
    private void showPageRetry() {
        // Only a footer left in Loading is replaced; any other footer state stays as it is.
        if (RecyclerViewFooterUtils.getFooterState(mImMemberList) == RecyclerViewFooter.FooterState.Loading) {
            RecyclerViewFooterUtils.showFooter(InviteMemberActivity.this,
                    mImMemberList,
                    10,
                    RecyclerViewFooter.FooterState.NetWorkError,
                    new ViewClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            RecyclerViewFooterUtils.showFooter(InviteMemberActivity.this,
                                    mImMemberList,
                                    10,
                                    RecyclerViewFooter.FooterState.Loading,
                                    null);
                            matchPresenter.loadMembers(clubId, matchId, offset);
                        }
                    });
        }
    }

    @Override
    public void onUserLabelLoaded() {
        // Requests the first member page once user labels are loaded.
        matchPresenter.loadMembers(clubId, matchId, offset);
    }

    @Override
    public void dismissLoading() {
        // Closes the progress dialog, then opens the session-expired dialog over this screen.
        loadingDialog.dismiss();
        SessionExpiredDialog.create(this).show();
    }
    @Override
    public void showMembers(ListModel<ClubMemberModel> memberList) {
        dataLoaded = true;
        mImListOperationButton.setEnabled(true);
        totalCount = memberList.getTotalCount();
        memberAdapter.addMembers(memberList.getList());
        // Pages of 10 and 5 with a total of 15 leave loadedCount at 15, which makes the next
        // scroll to the end show TheEnd.
        loadedCount += memberList.getThisCount();
        // Normal replaces the Loading footer set by initViews or a page request, which lets
        // onLoadMore start the next request.
        RecyclerViewFooterUtils.showFooter(InviteMemberActivity.this,
                mImMemberList,
                0,
                RecyclerViewFooter.FooterState.Normal,
                null);
        // 需要先判断是不是有邀请入赛的成员列表
        if (h() != null && h().size() > 0) {
            memberAdapter.selectUids(h());
            // The preselected ids join the selection once, with the first page.
            if (offset == 0) {
                selectedIds.addAll(h());
            }
        }
        // The answer arrives in setInvitable, which shows or hides both action buttons.
        matchPresenter.checkInvitable(memberList.getList());
    }

    /**
     * 是否可以邀请
     */
    @Override
    public void setInvitable(boolean canInvite) {
        // checkInvitable is asked for every page, so the latest page's answer decides whether both
        // buttons are visible.
        if (canInvite) {
            mImListOperationButton.setVisibility(View.VISIBLE);
            mImSendButton.setVisibility(View.VISIBLE);
        } else {
            mImListOperationButton.setVisibility(View.GONE);
            mImSendButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onInviteSaved() {
        // Dismisses the dialog opened on send, then confirms the invite and closes the screen.
        loadingDialog.dismiss();
        UiUtils.showToast(getString(R.string.member_invite_send_success));
        closeActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this view from the member presenter and cancels its pending requests.
        matchPresenter.detach();
        matchPresenter.cancelAll();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through closeActivity, as the left button does, and never reaches the
        // superclass; all other keys do.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onShareInfoLoaded(ShareModel shareModel) {
        ShareHelper.setTitle(shareModel.getTitle());
        ShareHelper.setImageUrl(shareModel.getPic());
        ShareHelper.setDescription(shareModel.getDesc());
        // inviteCode and channel are appended as encoded query parameters, after any query the
        // invite URL already has; channel is turned into text with + "".
        ShareHelper.setShareUrl(Uri.parse(shareModel.getInviteUrl())
                .buildUpon()
                .appendQueryParameter("inviteCode", shareModel.getInviteCode())
                .appendQueryParameter("channel", shareModel.getChannel() + "")
                .build()
                .toString());
        // sharePlatform is the platform that shareTo stored before the permission check.
        ShareHelper.share(sharePlatform,this);
    }
}
