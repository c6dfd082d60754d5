package com.belvalor.sports.club.match.activity;

import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.club.activity.ClubDetailActivity;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.EventMessage;
import com.belvalor.sports.club.common.utils.DateUtils;
import com.belvalor.sports.club.common.utils.DensityUtils;
import com.belvalor.sports.club.common.utils.GlideImageLoader;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.common.view.ConfirmDialog;
import com.belvalor.sports.club.common.view.LoadingDialog;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.common.view.StateView;
import com.belvalor.sports.club.match.adapter.OperationButtonAdapter;
import com.belvalor.sports.club.match.view.MatchDetailsView;
import com.belvalor.sports.club.match.presenter.MatchDetailPresenter;
import com.belvalor.sports.club.match.model.MatchDetailsModel;
import com.belvalor.sports.club.order.activity.FieldOrderActivity;
import com.belvalor.sports.club.order.model.FieldInfoOrderModel;
import com.belvalor.sports.club.reserveField.activity.FieldDetailActivity;
import com.belvalor.sports.club.share.helper.ShareHelper;
import com.belvalor.sports.club.share.popup.SharePopup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 比赛详情页面
 */
public class MatchDetailsActivity extends BaseActivity implements MatchDetailsView {

    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.right_button)
    ImageButton mRightButton;
    @Bind(R.id.md_from_club_logo)
    ImageView mMdFromClubLogo;
    @Bind(R.id.md_from_club_name)
    TextView mMdFromClubName;
    @Bind(R.id.md_to_club_logo)
    ImageView mMdToClubLogo;
    @Bind(R.id.md_to_club_name)
    TextView mMdToClubName;
    @Bind(R.id.md_status)
    TextView mMdStatus;
    @Bind(R.id.md_name)
    TextView mMdName;
    @Bind(R.id.md_type)
    TextView mMdType;
    @Bind(R.id.md_player_type)
    TextView mMdPlayerType;
    @Bind(R.id.md_field_name)
    TextView mMdFieldName;
    @Bind(R.id.md_time)
    TextView mMdTime;
    @Bind(R.id.md_go_pay)
    TextView mMdGoPay;
    @Bind(R.id.md_from_club)
    TextView mMdFromClub;
    @Bind(R.id.md_show_from_club_member)
    RelativeLayout mMdShowFromClubMember;
    @Bind(R.id.md_to_club)
    TextView mMdToClub;
    @Bind(R.id.md_show_to_club_member)
    RelativeLayout mMdShowToClubMember;
    @Bind(R.id.md_state)
    StateView mMdState;
    @Bind(R.id.md_content_layout)
    ScrollView mMdContentLayout;
    @Bind(R.id.md_button_layout)
    FrameLayout mMdButtonLayout;
    @Bind(R.id.md_check_accept_match)
    LinearLayout mMdCheckAcceptMatch;
    @Bind(R.id.md_accept_match)
    TextView mMdAcceptMatch;
    @Bind(R.id.md_refuse_match)
    TextView mMdRefuseMatch;
    @Bind(R.id.md_operation_button)
    RelativeLayout mMdOperationButton;
    @Bind(R.id.md_operation_button_list)
    RecyclerView mMdOperationButtonList;
    @Bind(R.id.md_match_score_layout)
    LinearLayout mMdMatchScoreLayout;
    @Bind(R.id.md_from_club_score)
    TextView mMdFromClubScore;
    @Bind(R.id.md_to_club_score)
    TextView mMdToClubScore;
    @Bind(R.id.md_show_field_details)
    RelativeLayout mMdShowFieldDetails;

    private int matchId;
    private boolean dataLoaded;

    private PopupWindow operationPopup;
    private MatchDetailsModel matchDetails;

    private OperationButtonAdapter operationAdapter;
    private MatchDetailPresenter detailsPresenter;

    private ConfirmDialog confirmDialog;
    private LoadingDialog loadingDialog;
    private SharePopup shareWindow;

    private ViewClickListener operationClickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View view) {
            Bundle bundle = new Bundle();
            switch (view.getId()) {
                case R.id.left_button:
                    closeActivity();
                    break;
                case R.id.right_button:
                    showOperationPopup();
                    break;
                case R.id.input_score:
                    operationPopup.dismiss();
                    bundle.putSerializable("matchDetails", matchDetails);
                    navigateTo(MatchInputScoreActivity.class, bundle);
                    break;
                case R.id.update_match:
                    operationPopup.dismiss();
                    bundle.putSerializable("matchInfo", matchDetails.getMatchInfo());
                    bundle.putInt("matchOperationType", 2);
                    bundle.putSerializable("matchToClubInfo", matchDetails.getToClub());
                    bundle.putInt("clubId", matchDetails.getFromClub().getId());
                    bundle.putInt("matchId", matchId);
                    navigateTo(EditMatchActivity.class, bundle);
                    break;
                case R.id.exit_match:
                    operationPopup.dismiss();
                    showConfirmDialog(6, getString(R.string.check_exit_the_match));
                    break;
                case R.id.cancel_match:
                    operationPopup.dismiss();
                    showConfirmDialog(5, getString(R.string.check_cancel_the_match));
                    break;
                case R.id.share_match:
                    operationPopup.dismiss();
                    shareMatch();
                    break;
                case R.id.match_operation_cancel:
                    operationPopup.dismiss();
                    break;
                case R.id.md_show_from_club_member:
                    bundle.putInt("clubId", matchDetails.getFromClub().getId());
                    bundle.putInt("matchId", matchDetails.getMatchInfo().getId());
                    navigateTo(MatchUserActivity.class, bundle);
                    break;
                case R.id.md_show_to_club_member:
                    if (matchDetails.getToClub() != null) {
                        bundle.putInt("clubId", matchDetails.getToClub().getId());
                        bundle.putInt("matchId", matchDetails.getMatchInfo().getId());
                        navigateTo(MatchUserActivity.class, bundle);
                    }
                    break;
                case R.id.md_from_club_logo:
                    bundle.putInt("clubId", matchDetails.getFromClub().getId());
                    navigateTo(ClubDetailActivity.class, bundle);
                    break;
                case R.id.md_to_club_logo:
                    if (matchDetails.getToClub() != null) {
                        bundle.putInt("clubId", matchDetails.getToClub().getId());
                        navigateTo(ClubDetailActivity.class, bundle);
                    }
                    break;
                case R.id.md_accept_match:
                    showConfirmDialog(7, getString(R.string.check_accept_the_match));
                    break;
                case R.id.md_refuse_match:
                    showConfirmDialog(6, getString(R.string.check_refuse_the_match));
                    break;
                case R.id.md_show_field_details:
                    bundle.putBoolean("isFromActivities", true);
                    bundle.putInt("fieldId", matchDetails.getMatchInfo().getFieldId());
                    navigateTo(FieldDetailActivity.class, bundle);
                    break;
                case R.id.md_go_pay:
                    loadingDialog.show();
                    if (!TextUtils.isEmpty(matchDetails.getMatchInfo().getFieldOrderId()) && matchDetails.getMatchInfo().getFieldOrderId().length() >= 10) {
                        detailsPresenter.checkCanPay(matchDetails.getMatchInfo().getFieldOrderId());
                    } else {
                        detailsPresenter.reserveField(matchId, matchDetails.getMatchInfo().getScheduleIds());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void initViews() {
        EventBus.getDefault().register(this);
        StatusBarHelper.setColor(this, getResources().getColor(R.color.white),30);
        mTvTitle.setText(R.string.match_details);
        mTvTitle.setVisibility(View.VISIBLE);
        mRightButton.setImageResource(R.mipmap.cluub_top_black_icon);

        loadingDialog = LoadingDialog.create(this);
        detailsPresenter = new MatchDetailPresenter(this, this);
        operationAdapter = new OperationButtonAdapter();

        mMdState.setErrorIcon(R.mipmap.err_icon).setErrorText(getString(R.string.error_hint)).setNoNetIcon(R.mipmap.nonetwork_icon)
                .setNoNetText(getString(R.string.nonetwork_hint))
                .setTopMargin(DensityUtils.dp2px(this, 109.0F))
                .build();
        mMdState.setIconClickListener(new StateView.OnIconClickListener() {
            @Override
            public void onIconClick() {
                detailsPresenter.loadMatchDetail(matchId);
            }
        });

        mMdState.setState(StateView.StateType.STATE_LOADING);
        mMdContentLayout.setVisibility(View.GONE);
        mMdButtonLayout.setVisibility(View.GONE);

        mLeftButton.setOnClickListener(operationClickListener);
        mRightButton.setOnClickListener(operationClickListener);
        mMdGoPay.setOnClickListener(operationClickListener);
        mMdAcceptMatch.setOnClickListener(operationClickListener);
        mMdRefuseMatch.setOnClickListener(operationClickListener);
        mMdShowFromClubMember.setOnClickListener(operationClickListener);
        mMdShowToClubMember.setOnClickListener(operationClickListener);
        mMdFromClubLogo.setOnClickListener(operationClickListener);
        mMdToClubLogo.setOnClickListener(operationClickListener);
        mMdShowFieldDetails.setOnClickListener(operationClickListener);


        operationAdapter.setOnOperationClickListener(new OperationButtonAdapter.OperationClickListener() {
            @Override
            public void onOperationClick(String label) {
                if (getString(R.string.signup).equals(label)) {
                    showConfirmDialog(1, getString(R.string.check_signup_the_match));
                }
                if (getString(R.string.cancel_signup).equals(label)) {
                    showConfirmDialog(2, getString(R.string.check_cancel_signup));
                }
                if (getString(R.string.accept_invite).equals(label)) {
                    showConfirmDialog(3, getString(R.string.check_accept_invite));
                }
                if (getString(R.string.refuse_invite).equals(label)) {
                    showConfirmDialog(4, getString(R.string.check_refuse_invite));
                }
                if (getString(R.string.invite_member).equals(label)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("clubId", matchDetails.getToClub().getId());
                    bundle.putInt("matchId", matchId);
                    bundle.putBoolean("toClubInviteMemberFlag", true);
                    navigateTo(InviteMemberActivity.class, bundle);
                }
                if (getString(R.string.admission).equals(label)) {
                }
            }
        });

        detailsPresenter.loadMatchDetail(matchId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_match_details;
    }

    @Override
    public void initData(Bundle extras) {
        matchId = extras.getInt("matchId", 0);
    }

    private void bindMatchDetails(MatchDetailsModel matchDetails) {
        mMdButtonLayout.setVisibility(View.VISIBLE);
        if (matchDetails.isCanRecordScore() || matchDetails.isCanModify() || matchDetails.isCanCancelMatch() || matchDetails.isShowClubRefuse()) {
            mRightButton.setVisibility(View.VISIBLE);
        } else {
            mRightButton.setVisibility(View.GONE);
        }

        mMdFromClub.setText(matchDetails.getFromClub().getName());
        GlideImageLoader.getInstance().loadImageWithPlaceholder(this, matchDetails.getFromClub().getClubLogo(), mMdFromClubLogo, R.mipmap.defalut_club_list_image);
        if (matchDetails.getBelongClubId() == null) {
            mMdButtonLayout.setVisibility(View.GONE);
        }
        if (matchDetails.getMatchInfo().getFromScore() != null && matchDetails.getMatchInfo().getToScore() != null) {
            mMdStatus.setVisibility(View.GONE);
            mMdMatchScoreLayout.setVisibility(View.VISIBLE);
            mMdFromClubScore.setText("" + matchDetails.getMatchInfo().getFromScore());
            mMdToClubScore.setText("" + matchDetails.getMatchInfo().getToScore());
            mMdButtonLayout.setVisibility(View.GONE);
        } else {
            mMdStatus.setVisibility(View.VISIBLE);
            mMdMatchScoreLayout.setVisibility(View.GONE);

            GradientDrawable background = (GradientDrawable) mMdStatus.getBackground();

            switch (matchDetails.getMatchInfo().getStatus()) {
                case -2:
                case -1:
                case 99:
                    mMdStatus.setText(matchDetails.getMatchInfo().getStatusName());
                    mMdStatus.setTextColor(getResources().getColor(R.color.text_color_middle));
                    background.setColor(getResources().getColor(R.color.color_f5f7fb));
                    mMdButtonLayout.setVisibility(View.GONE);
                    break;
                case 1:// 比赛邀请
                    mMdStatus.setText(matchDetails.getMatchInfo().getStatusName());
                    mMdStatus.setTextColor(getResources().getColor(R.color.white));
                    background.setColor(getResources().getColor(R.color.color_94bdff));
                    mTvTitle.setText(R.string.match_invite);
                    break;
                case 2:
                    mMdStatus.setText("");
                    mMdStatus.setTextColor(getResources().getColor(R.color.white));
                    background.setColor(getResources().getColor(R.color.color_13cb8c));
                    break;
                default:
                    break;
            }
        }

        if (matchDetails.getToClub() != null) {
            mMdToClub.setText(matchDetails.getToClub().getName());
            GlideImageLoader.getInstance().loadImageWithPlaceholder(this, matchDetails.getToClub().getClubLogo(), mMdToClubLogo, R.mipmap.defalut_club_list_image);
            mMdToClubName.setText(matchDetails.getToClub().getName());
        }

        mMdName.setText(matchDetails.getMatchInfo().getMatchName());
        mMdType.setText(matchDetails.getMatchInfo().getMatchTypeName());
        mMdPlayerType.setText(matchDetails.getMatchInfo().getMatchPlayerTypeName());
        mMdFieldName.setText(matchDetails.getMatchInfo().getGymFieldName());
        mMdTime.setText(DateUtils.formatDate(matchDetails.getMatchInfo().getMatchStartTime(), ""));
        mMdFromClubName.setText(matchDetails.getFromClub().getName());

        if (matchDetails.isShowClubAgree() && matchDetails.isShowClubRefuse()) {
            mMdButtonLayout.setVisibility(View.VISIBLE);
            mMdCheckAcceptMatch.setVisibility(View.VISIBLE);
            mMdOperationButton.setVisibility(View.GONE);
            mRightButton.setVisibility(View.GONE);
        } else {
            mMdCheckAcceptMatch.setVisibility(View.GONE);
            mMdOperationButton.setVisibility(View.VISIBLE);
        }

        if (matchDetails.isCanPay()) {
            mMdButtonLayout.setVisibility(View.VISIBLE);
            mMdGoPay.setVisibility(View.VISIBLE);
        } else {
            mMdGoPay.setVisibility(View.GONE);
        }

        if (detailsPresenter.buildActionList(matchDetails).size() > 0) {
            mMdButtonLayout.setVisibility(View.VISIBLE);
            operationAdapter.setLabels(detailsPresenter.buildActionList(matchDetails));
            mMdOperationButtonList.setLayoutManager(new GridLayoutManager(this, detailsPresenter.buildActionList(matchDetails).size()));
            mMdOperationButtonList.setAdapter(operationAdapter);
        }
    }

    private void showConfirmDialog(final int type, String content) {
        confirmDialog = ConfirmDialog.create(this, null, content,
                null,
                null);
        confirmDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                loadingDialog.show();
                switch (type) {
                    case 1:
                        loadingDialog.show();
                        detailsPresenter.respondToInvite(matchDetails.getBelongClubId(), matchId, 1, true);
                        break;
                    case 2:
                        loadingDialog.show();
                        detailsPresenter.respondToInvite(matchDetails.getBelongClubId(), matchId, -1, true);
                        break;
                    case 3:
                        loadingDialog.show();
                        detailsPresenter.respondToInvite(matchDetails.getBelongClubId(), matchId, 1, false);
                        break;
                    case 4:
                        loadingDialog.show();
                        detailsPresenter.respondToInvite(matchDetails.getBelongClubId(), matchId, -1, false);
                        break;
                    case 5:
                        loadingDialog.show();
                        detailsPresenter.cancelMatch(matchId);
                        break;
                    case 6:
                        loadingDialog.show();
                        detailsPresenter.refuseMatch(matchId, matchDetails.getToClub().getId());
                        break;
                    case 7:
                        loadingDialog.show();
                        detailsPresenter.acceptMatch(matchId, matchDetails.getToClub().getId());
                        break;
                }
            }

            @Override
            public void onCancel() {
            }
        });
        confirmDialog.show();
    }

    private void showCancelMatchDialog(String content) {
        confirmDialog = ConfirmDialog.create(this, null, content,
                getString(R.string.cancel_match),
                "");
        confirmDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                Bundle bundle = new Bundle();
                bundle.putSerializable("matchInfo", matchDetails.getMatchInfo());
                bundle.putInt("matchOperationType", 2);
                bundle.putSerializable("matchToClubInfo", matchDetails.getToClub());
                bundle.putInt("clubId", matchDetails.getFromClub().getId());
                navigateTo(EditMatchActivity.class, bundle);
            }

            @Override
            public void onCancel() {
                showConfirmDialog(5, getString(R.string.check_cancel_the_match));
            }
        });
        confirmDialog.show();
    }

    /**
     * 弹出操作按钮
     */
    private void showOperationPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_match_operation, null);
        TextView inputScore = (TextView) view.findViewById(R.id.input_score);
        TextView updateMatch = (TextView) view.findViewById(R.id.update_match);
        TextView cancelMatch = (TextView) view.findViewById(R.id.cancel_match);
        TextView exitMatch = (TextView) view.findViewById(R.id.exit_match);
        TextView shareMatch = (TextView) view.findViewById(R.id.share_match);
        View divide1 = view.findViewById(R.id.divide_1);
        View divide2 = view.findViewById(R.id.divide_2);
        View divide3 = view.findViewById(R.id.divide_3);
        View divide4 = view.findViewById(R.id.divide_4);
        TextView cancel = (TextView) view.findViewById(R.id.match_operation_cancel);

        if (!matchDetails.isCanRecordScore()) {
            inputScore.setVisibility(View.GONE);
            divide1.setVisibility(View.GONE);
        }

        if (!matchDetails.isCanModify()) {
            updateMatch.setVisibility(View.GONE);
            divide2.setVisibility(View.GONE);
        }

        if (!matchDetails.isCanCancelMatch()) {
            cancelMatch.setVisibility(View.GONE);
            divide3.setVisibility(View.GONE);
        }

        if (!matchDetails.isShowClubRefuse()) {
            exitMatch.setVisibility(View.GONE);
            divide4.setVisibility(View.GONE);
        }

        inputScore.setOnClickListener(operationClickListener);
        updateMatch.setOnClickListener(operationClickListener);
        cancelMatch.setOnClickListener(operationClickListener);
        exitMatch.setOnClickListener(operationClickListener);
        cancel.setOnClickListener(operationClickListener);
        shareMatch.setOnClickListener(operationClickListener);

        shareWindow = new SharePopup(this);
        operationPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        operationPopup.setAnimationStyle(R.style.popupwindowAnim);
        operationPopup.setBackgroundDrawable(new BitmapDrawable());
        operationPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        operationPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                UiUtils.setWindowAlpha(MatchDetailsActivity.this, 1.0f);
            }
        });
        UiUtils.setWindowAlpha(this, 0.4f);
    }

    /**
     * 分享比赛
     */
    private void shareMatch() {
        if (ShareHelper.checkPermissions(this, this)) {
            shareWindow.setShareType(4);
            shareWindow.setRelationId(matchId);
            shareWindow.setClubId(matchDetails.getBelongClubId());
            shareWindow.showAtLocation(shareWindow.getContentView(), Gravity.BOTTOM, 0, 0);
            shareWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    UiUtils.setWindowAlpha(MatchDetailsActivity.this, 1.0f);
                }
            });
            UiUtils.setWindowAlpha(this, 0.4f);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                UiUtils.showToast(getString(R.string.no_permisson));
                return;
            }
        }
        switch (requestCode) {
            case ShareHelper.PERMISSION_REQUEST_CODE:
                shareMatch();
                break;
            default:
                break;
        }
    }

    @Override
    public void onNoNetwork() {
        if (dataLoaded) {
            loadingDialog.dismiss();
            UiUtils.showToast(getString(R.string.not_network));
        } else {
            mMdState.setState(StateView.StateType.STATE_NO_NET);
        }
    }

    @Override
    public void showMessage(Object... args) {
        if (dataLoaded) {
            loadingDialog.dismiss();
            UiUtils.showToast((String) args[1]);
        } else {
            mMdState.setState(StateView.StateType.STATE_ERROR);
        }
    }

    @Override
    public void dismissLoading() {
        loadingDialog.dismiss();
        SessionExpiredDialog.create(this).show();
    }

    @Override
    public void onMatchDetailsLoaded(MatchDetailsModel matchDetails) {
        loadingDialog.dismiss();
        dataLoaded = true;
        this.matchDetails = matchDetails;
        bindMatchDetails(matchDetails);
        mMdState.setVisibility(View.GONE);
        mMdContentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFieldOrderCreated(FieldInfoOrderModel order) {
        loadingDialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putSerializable("fieldOrderId", order.getOrderId());
        navigateTo(FieldOrderActivity.class, bundle);
    }

    @Override
    public void openFieldOrder() {
        loadingDialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("fieldOrderId", matchDetails.getMatchInfo().getFieldOrderId());
        navigateTo(FieldOrderActivity.class, bundle);
    }

    @Override
    public void onShowCancelMatch(String content) {
        loadingDialog.dismiss();
        showCancelMatchDialog(content);
    }

    @Override
    public void onMatchCancelled() {
        loadingDialog.dismiss();
        UiUtils.showToast(getString(R.string.match_had_cancel));
        detailsPresenter.loadMatchDetail(matchId);
    }

    @Override
    public void onSignupSuccess() {
        UiUtils.showToast(getString(R.string.signup_success));
        loadingDialog.dismiss();
        detailsPresenter.loadMatchDetail(matchId);
    }

    @Override
    public void onSignupCancelled() {
        UiUtils.showToast(getString(R.string.signup_had_cancel));
        loadingDialog.dismiss();
        detailsPresenter.loadMatchDetail(matchId);
    }

    @Override
    public void onInviteAccepted() {
        UiUtils.showToast(getString(R.string.accepted_invite));
        loadingDialog.dismiss();
        detailsPresenter.loadMatchDetail(matchId);
    }

    @Override
    public void onInviteRefused() {
        UiUtils.showToast(getString(R.string.refused_invite));
        loadingDialog.dismiss();
        detailsPresenter.loadMatchDetail(matchId);
    }

    @Override
    public void onMatchAgreed() {
        UiUtils.showToast(getString(R.string.agreed_match));
        loadingDialog.dismiss();
        detailsPresenter.loadMatchDetail(matchId);
    }

    @Override
    public void onMatchRefused() {
        UiUtils.showToast(getString(R.string.refused_match));
        loadingDialog.dismiss();
        detailsPresenter.loadMatchDetail(matchId);
    }

    /**
     * 数据更新监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(EventMessage eventMessage) {
        if (eventMessage.tag.equals("updateMatchDetails") || eventMessage.tag.equals("updateActivitiesDetails")) {
            detailsPresenter.loadMatchDetail(matchId);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        detailsPresenter.cancelAll();
        detailsPresenter.detach();
        EventBus.getDefault().unregister(this);
    }
}
