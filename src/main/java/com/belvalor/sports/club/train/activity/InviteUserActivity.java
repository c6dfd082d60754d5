/*
 * Screen for picking club members to invite to a training, and for sharing an invite link to QQ or
 * WeChat. Members arrive page by page from MemberInvitePresenter into a MemberAdapter wrapped in a
 * HeaderFooterAdapter; loadedCount, totalCount and pageOffset drive the next request, and the
 * footer state tells onLoadMore whether a request is already running. When the application holds
 * no user labels, ClubLabelPresenter loads them before any members are requested. Picked uids
 * collect in selectedMemberIds, seeded from ids in the bundle, and the send button posts them as
 * one comma-joined EventBus message. Sharing waits for permissions, then SharePresenter's share
 * info, then ShareHelper.
 */
package com.belvalor.sports.club.train.activity;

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
import com.belvalor.sports.club.club.model.ClubMemberModel;
import com.belvalor.sports.club.club.presenter.ClubLabelPresenter;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.EventMessage;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.HeaderFooterAdapter;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.LoadMoreListener;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooter;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooterUtils;
import com.belvalor.sports.club.share.helper.ShareHelper;
import com.belvalor.sports.club.share.model.ShareModel;
import com.belvalor.sports.club.share.presenter.SharePresenter;
import com.belvalor.sports.club.share.view.ShareView;
import com.belvalor.sports.club.train.adapter.MemberAdapter;
import com.belvalor.sports.club.train.presenter.MemberInvitePresenter;
import com.belvalor.sports.club.train.view.MemberInviteView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class InviteUserActivity extends BaseActivity implements ClubLabelView, ShareView, MemberInviteView {
    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.im_send_button)
    TextView mImSendButton;
    @Bind(R.id.im_invite_by_wechat)
    LinearLayout mImInviteByWechat;
    @Bind(R.id.im_invite_by_qq)
    LinearLayout mImInviteByQq;
    @Bind(R.id.im_list_operation_button)
    TextView mImListOperationButton;
    @Bind(R.id.im_member_list)
    RecyclerView mImMemberList;
    @Bind(R.id.im_gone_share)
    LinearLayout mImGoneShare;

    private MemberInvitePresenter trainPresenter;
    private MemberAdapter memberAdapter;
    private ClubLabelPresenter clubPresenter;
    private SharePresenter sharePresenter;

    /**
     * Defaults to 0 when the bundle lacks it, and a zero value hides the share section in
     * initViews.
     */
    private int trainId;
    private int clubId;
    /**
     * Offset sent with each member request; it is set to loadedCount before every follow-up page,
     * so it is 0 only for the first page.
     */
    private int pageOffset;
    /**
     * totalCount is replaced with each page's total and loadedCount grows by each page's count;
     * more pages are requested only while loadedCount is below totalCount.
     */
    private int totalCount;
    private int loadedCount;
    private HeaderFooterAdapter footerAdapter;

    /**
     * Raw comma-separated ids from the bundle: members already chosen before this screen opened.
     */
    private String clubMemberIds;
    /**
     * Uids of the currently selected rows, as strings; its size decides whether the send button is
     * enabled.
     */
    private List<String> selectedMemberIds;

    /**
     * Platform remembered between a share tap and the permission result or share info that
     * completes it; cleared when a permission is denied.
     */
    private SHARE_MEDIA shareMedia;

    /**
     * True while the operation button offers select-all; each tap flips it and swaps the button
     * text.
     */
    private boolean allSelected = true;

    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.left_button:
                    closeActivity();
                    break;
                case R.id.im_list_operation_button:
                    // The list is rebuilt either way, so after select-all it holds exactly what
                    // memberAdapter.selectAll returns, and after deselect-all it is empty.
                    selectedMemberIds.clear();
                    if (allSelected) {
                        selectedMemberIds.addAll(memberAdapter.selectAll());
                        allSelected = false;
                        mImListOperationButton.setText(R.string.cancel_selected);
                        mImSendButton.setEnabled(true);
                        mImSendButton.setBackgroundResource(R.drawable.selector_app_mian_color_bg_wihout_corner);
                    } else {
                        memberAdapter.deselectAll();
                        allSelected = true;
                        mImListOperationButton.setText(R.string.selected_all);
                        mImSendButton.setEnabled(false);
                        mImSendButton.setBackgroundColor(getResources().getColor(R.color.color_a1e0ca));
                    }
                    break;
                case R.id.im_send_button:
                    // Posts the selection under the "clubMemberIds" key, for example uids 12, 7
                    // and 30 as "12,7,30", then closes the screen.
                    EventBus.getDefault().post(new EventMessage("clubMemberIds", joinSelectedIds()));
                    closeActivity();
                    break;
                case R.id.im_invite_by_qq:
                    shareTo(SHARE_MEDIA.QQ);
                    break;
                case R.id.im_invite_by_wechat:
                    shareTo(SHARE_MEDIA.WEIXIN);
                    break;

            }
        }
    };



    /**
     * Stores media first so that onRequestPermissionsResult can retry with it; when ShareHelper
     * reports missing permissions, no share info is loaded here and the flow resumes from the
     * permission callback.
     */
    private void shareTo(SHARE_MEDIA media) {
        shareMedia = media;
        if (ShareHelper.checkPermissions(this, this)) {
            sharePresenter.loadShareInfo(5, clubId, trainId);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // One denied permission aborts the share with a toast; only when all are granted and the
        // request code is ShareHelper's does the share restart.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                UiUtils.showToast(getString(R.string.no_permisson));
                shareMedia = null;
                return;
            }
        }
        switch (requestCode) {
            case ShareHelper.PERMISSION_REQUEST_CODE:
                shareTo(shareMedia);
                break;
            default:
                break;
        }
    }

    @Override
    public void initViews() {
        StatusBarHelper.setColor(this, getResources().getColor(R.color.white), 30);
        mTvTitle.setText(R.string.join_member);
        mTvTitle.setVisibility(View.VISIBLE);
        // MemberAdapter is wrapped by HeaderFooterAdapter so the footer utility can show loading,
        // error and end rows below the list.
        memberAdapter = new MemberAdapter(this, true);
        trainPresenter = new MemberInvitePresenter(this, this);
        clubPresenter = new ClubLabelPresenter(this, this);
        sharePresenter = new SharePresenter(this, this);
        selectedMemberIds = new ArrayList<>();
        mImMemberList.setLayoutManager(new LinearLayoutManager(this));
        footerAdapter = new HeaderFooterAdapter(memberAdapter);
        mImMemberList.setAdapter(footerAdapter);
        mImMemberList.addOnScrollListener(scrollListener);
        // Both buttons start disabled: the operation button until showMembers receives the first
        // page, and the send button until some member is selected.
        mImListOperationButton.setEnabled(false);
        mImSendButton.setEnabled(false);
        mImSendButton.setBackgroundColor(getResources().getColor(R.color.color_a1e0ca));

        // Members are requested only once user labels are present; if the application holds none,
        // loading them first leads to onUserLabelLoaded, which then requests the first page.
        if (MyApplication.getInstance().labelArrItems==null||MyApplication.getInstance().labelArrItems.size()<=0){
            clubPresenter.loadUserLabels();
        } else {
            trainPresenter.loadMembers(clubId, trainId, pageOffset);
        }

        // A missing trainId (0) hides the share section, since share info is loaded per training.
        if (trainId == 0) {
            mImGoneShare.setVisibility(View.GONE);
        } else {
            mImGoneShare.setVisibility(View.VISIBLE);
        }

        mLeftButton.setOnClickListener(clickListener);
        mImListOperationButton.setOnClickListener(clickListener);
        mImInviteByQq.setOnClickListener(clickListener);
        mImSendButton.setOnClickListener(clickListener);
        mImInviteByWechat.setOnClickListener(clickListener);

        memberAdapter.setListener(new MemberAdapter.OnMemberClickListener() {
            @Override
            public void onMemberClick(ClubMemberModel model, int position) {
                // The adapter has already toggled the model's selection when this runs, so the uid
                // is added or removed to match; the send button then follows whether anything
                // remains selected.
                if (model.isSelected()) {
                    selectedMemberIds.add(String.valueOf(model.getUid()));
                } else {
                    selectedMemberIds.remove(String.valueOf(model.getUid()));
                }

                if (selectedMemberIds.size() > 0) {
                    mImSendButton.setEnabled(true);
                    mImSendButton.setBackgroundResource(R.drawable.selector_app_mian_color_bg_wihout_corner);
                } else {
                    mImSendButton.setEnabled(false);
                    mImSendButton.setBackgroundColor(getResources().getColor(R.color.color_a1e0ca));
                }
            }
        });
        // The footer starts in Loading, which also makes onLoadMore ignore scrolling until
        // showMembers switches it to Normal.
        RecyclerViewFooterUtils.showFooter(this, mImMemberList, 0, RecyclerViewFooter.FooterState.Loading, null);
    }

    // Splits the comma-separated member ids passed in through the bundle.
    private List<String> getSelectedMemberIds() {
        List<String> selectedList = new ArrayList<>();
        if (!TextUtils.isEmpty(clubMemberIds)) {
            // Examples: "5,9" gives ["5","9"], "5" gives ["5"], and an empty string gives an empty
            // list; split also drops trailing empty pieces, so "5," gives ["5"].
            if (clubMemberIds.contains(",")) {
                String[] array = clubMemberIds.split("[,]");
                for (int i = 0; i < array.length; i++) {
                    selectedList.add(array[i]);
                }
            } else {
                selectedList.add(clubMemberIds);
            }
        }
        return selectedList;
    }

    private LoadMoreListener scrollListener = new LoadMoreListener() {
        @Override
        public void onScrollIdle() {
            super.onScrollIdle();

        }

        @Override
        public void onLoadMore(View view) {
            super.onLoadMore(view);
            // A Loading footer means a request is already out, so returning here avoids requesting
            // the same page twice.
            if (RecyclerViewFooterUtils.getFooterState(mImMemberList) == RecyclerViewFooter.FooterState.Loading) {
                return;
            } else if (loadedCount < totalCount) {
                if (!NetworkUtils.isNetworkAvailable(InviteUserActivity.this)) {
                    // Offline, no request is sent; the error footer's retry recomputes pageOffset
                    // from loadedCount and reloads that page.
                    RecyclerViewFooterUtils.showFooter(InviteUserActivity.this, mImMemberList, 10, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                        @Override
                        public void onClick(View view) {
                            pageOffset = loadedCount;
                            RecyclerViewFooterUtils.showFooter(InviteUserActivity.this, mImMemberList, 10, RecyclerViewFooter.FooterState.Loading, null);
                            trainPresenter.loadMembers(clubId, trainId, pageOffset);
                        }
                    });
                } else {
                    pageOffset = loadedCount;
                    RecyclerViewFooterUtils.showFooter(InviteUserActivity.this, mImMemberList, 10, RecyclerViewFooter.FooterState.Loading, null);
                    trainPresenter.loadMembers(clubId, trainId, pageOffset);
                }
            } else {
                RecyclerViewFooterUtils.showFooter(InviteUserActivity.this, mImMemberList, 10, RecyclerViewFooter.FooterState.TheEnd, null);
            }

        }
    };

    /**
     * Joins selectedMemberIds with commas and no trailing separator; an empty list gives an empty
     * string.
     */
    private String joinSelectedIds() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < selectedMemberIds.size(); i++) {
            if (i == selectedMemberIds.size() - 1) {
                sb = sb.append(selectedMemberIds.get(i));
            } else {
                sb = sb.append(selectedMemberIds.get(i) + ",");
            }
        }
        return sb.toString();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_member;
    }

    @Override
    public void initData(Bundle bundle) {
        // Missing keys default to 0 for the ids and to an empty string for the preselected member
        // ids.
        trainId = bundle.getInt("trainId", 0);
        clubId = bundle.getInt("clubId", 0);
        clubMemberIds = bundle.getString("clubMemberIds", "");
    }

    @Override
    public void onNoNetwork() {
        UiUtils.showToast(getString(R.string.not_network));
        // Retry reloads with the current pageOffset, so the page that failed is requested again.
        RecyclerViewFooterUtils.showFooter(this, mImMemberList, 0, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
            @Override
            public void onClick(View view) {
                trainPresenter.loadMembers(clubId, trainId, pageOffset);
                RecyclerViewFooterUtils.showFooter(InviteUserActivity.this, mImMemberList, 0, RecyclerViewFooter.FooterState.Loading, null);
            }
        });
    }

    @Override
    public void showMessage(Object... args) {
        // Takes the second argument as the toast text, then offers the same retry footer as
        // onNoNetwork.
        UiUtils.showToast((String) args[1]);
        RecyclerViewFooterUtils.showFooter(this, mImMemberList, 0, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
            @Override
            public void onClick(View view) {
                trainPresenter.loadMembers(clubId, trainId, pageOffset);
                RecyclerViewFooterUtils.showFooter(InviteUserActivity.this, mImMemberList, 0, RecyclerViewFooter.FooterState.Loading, null);
            }
        });
    }

    @Override
    public void dismissLoading() {
        SessionExpiredDialog.create(this).show();
    }

    @Override
    public void showMembers(ListModel<ClubMemberModel> model) {
        mImListOperationButton.setEnabled(true);
        // The counters updated here are what onLoadMore compares on the next scroll, and switching
        // the footer to Normal is what lets that next request through.
        totalCount = model.getTotalCount();
        memberAdapter.addMembers(model.getList());
        loadedCount += model.getThisCount();
        RecyclerViewFooterUtils.showFooter(this, mImMemberList, 0, RecyclerViewFooter.FooterState.Normal, null);

        // Ids passed in through the bundle are counted as selected once, with the first page;
        // every page then marks the rows whose ids are still selected.
        if (pageOffset == 0 && getSelectedMemberIds().size() > 0) {
            selectedMemberIds.addAll(getSelectedMemberIds());
        }
        // Marks the rows whose uids are in the selection, so preselected members on later pages
        // show as selected when they arrive.
        memberAdapter.selectUids(selectedMemberIds);
        // The presenter's answer comes back through setInvitable, which shows or hides both
        // selection buttons.
        trainPresenter.checkAllInvitable(model.getList());
    }

    @Override
    public void setInvitable(boolean invitable) {
        if (invitable) {
            mImListOperationButton.setVisibility(View.VISIBLE);
            mImSendButton.setVisibility(View.VISIBLE);
        } else {
            mImListOperationButton.setVisibility(View.GONE);
            mImSendButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each presenter is detached from this view and its outstanding requests cancelled.
        trainPresenter.detach();
        trainPresenter.cancelAll();
        clubPresenter.detach();
        clubPresenter.cancelAll();
        sharePresenter.detach();
        sharePresenter.cancelAll();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled by closeActivity and reported as not consumed; other keys go to the base
        // class.
        if (keyCode == event.KEYCODE_BACK) {
            closeActivity();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onLabelLoaded() {

    }

    @Override
    public void onUserLabelLoaded() {
        // Second step of the startup chain from initViews: with the labels now loaded, the first
        // member page is requested.
        trainPresenter.loadMembers(clubId, trainId, pageOffset);
    }

    @Override
    public void onShareInfoLoaded(ShareModel model) {
        ShareHelper.setTitle(model.getTitle());
        ShareHelper.setImageUrl(model.getPic());
        ShareHelper.setDescription(model.getDesc());
        // The share link is the invite URL with inviteCode and channel added as query parameters,
        // and it is shared to the platform that shareTo stored.
        ShareHelper.setShareUrl(Uri.parse(model.getInviteUrl()).
                buildUpon()
                .appendQueryParameter("inviteCode", model.getInviteCode())
                .appendQueryParameter("channel", model.getChannel() + "")
                .build().toString());
        ShareHelper.share(shareMedia, this);
    }

}
