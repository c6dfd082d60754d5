/*
 * Shows one club member's profile and lets the user change that member's level, roles, positions
 * and number, or remove the member. initData reads the member, club id and creator flag from the
 * launch bundle, and initViews fills the views from that member. Each edit row opens a picker
 * activity for a result. onActivityResult then updates the shown text and the in-memory member,
 * shows the loading dialog and submits the change through the presenter. Presenter callbacks
 * dismiss that dialog and report the outcome. Label text comes from MyApplication's shared label
 * lists, so those lists must be loaded for names to appear.
 */
package com.belvalor.sports.club.club.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.belvalor.sports.club.MyApplication;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.club.contract.ClubUploadView;
import com.belvalor.sports.club.club.model.ClubMemberModel;
import com.belvalor.sports.club.club.presenter.ClubMemberManagePresenter;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.EventMessage;
import com.belvalor.sports.club.common.model.LabelArrModel;
import com.belvalor.sports.club.common.model.LabelModel;
import com.belvalor.sports.club.common.utils.GlideImageLoader;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.utils.UserManager;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.common.view.ConfirmDialog;
import com.belvalor.sports.club.common.view.LoadingDialog;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.common.view.RoundAngleImageView;
import com.belvalor.sports.club.profile.activity.UserProfileActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class UpdateClubMemberActivity extends BaseActivity implements ClubUploadView {
    @Bind(R.id.member_avatar)
    RoundAngleImageView mMemberAvatar;
    @Bind(R.id.member_nickname)
    TextView mMemberNickname;
    @Bind(R.id.member_gender)
    ImageView mMemberGender;
    @Bind(R.id.member_role_1)
    TextView mMemberRole1;
    @Bind(R.id.member_role_2)
    TextView mMemberRole2;
    @Bind(R.id.member_role_3)
    TextView mMemberRole3;
    @Bind(R.id.member_level)
    TextView mMemberLevel;
    @Bind(R.id.club_member_level)
    TextView mClubMemberLevel;
    @Bind(R.id.update_club_member_level)
    RelativeLayout mUpdateClubMemberLevel;
    @Bind(R.id.club_member_roles)
    TextView mClubMemberRoles;
    @Bind(R.id.update_club_member_roles)
    RelativeLayout mUpdateClubMemberRoles;
    @Bind(R.id.club_member_position)
    TextView mClubMemberPosition;
    @Bind(R.id.update_club_member_position)
    RelativeLayout mUpdateClubMemberPosition;
    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.right_button)
    ImageButton mRightButton;
    @Bind(R.id.member_bottom_line)
    View memberBottomLine;
    @Bind(R.id.update_club_member_show_info)
    RelativeLayout mUpdateClubMemberShowInfo;
    @Bind(R.id.update_club_member_number)
    RelativeLayout mUpdateClubMemberNumber;
    @Bind(R.id.club_member_number)
    TextView mClubMemberNumber;

    /**
     * Distinct request codes that onActivityResult uses to tell which picker returned.
     */
    private static final int REQUEST_CODE_LEVEL = 5001;
    private static final int REQUEST_CODE_ROLES = 5002;
    private static final int REQUEST_CODE_POSITION = 5003;
    private static final int REQUEST_CODE_NUMBER = 5004;

    private ClubMemberManagePresenter presenter;
    /**
     * Member being edited, deserialized from the launch bundle in initData. The result handlers
     * update it in place so later submissions carry its latest number and tags.
     */
    private ClubMemberModel clubMember;
    private int clubId;
    private LoadingDialog loadingDialog;
    private int currentUserId;
    /**
     * Passed through unchanged to the level picker.
     */
    private boolean isClubCreator;
    private ConfirmDialog removeDialog;

    @Override
    public void initViews() {
        // The trailing 30 is passed to StatusBarHelper as given.
        StatusBarHelper.setColor(this, getResources().getColor(R.color.white), 30);

        loadingDialog = LoadingDialog.create(this);

        mTvTitle.setText(R.string.update_member);
        mRightButton.setImageResource(R.mipmap.cluub_top_black_icon);
        mRightButton.setVisibility(View.VISIBLE);
        mTvTitle.setVisibility(View.VISIBLE);
        mLeftButton.setOnClickListener(clickListener);
        mRightButton.setOnClickListener(clickListener);
        mUpdateClubMemberLevel.setOnClickListener(clickListener);
        mUpdateClubMemberPosition.setOnClickListener(clickListener);
        mUpdateClubMemberRoles.setOnClickListener(clickListener);
        mUpdateClubMemberShowInfo.setOnClickListener(clickListener);
        mUpdateClubMemberNumber.setOnClickListener(clickListener);

        // Compared with the member's uid in the view setup and in every edit permission check.
        currentUserId = UserManager.getInstance().getUser().getId();
        // Level 1 is shown as the creator label, and viewing yourself is treated the same way. In
        // both cases the level row is disabled and the remove button is hidden. Roles use
        // labelArrGroups and positions use labelArrItems.
        if (clubMember != null) {
            if (clubMember.getLevel() == 1) {//圈主
                mUpdateClubMemberLevel.setEnabled(false);
                mRightButton.setVisibility(View.GONE);
            } else if (currentUserId == clubMember.getUid()) {//自己
                mUpdateClubMemberLevel.setEnabled(false);
                mRightButton.setVisibility(View.GONE);
            }
            bindMemberInfo();
            setTagLabels(clubMember.getClubRoleTags(), mClubMemberRoles, MyApplication.getInstance().labelArrGroups);
            setTagLabels(clubMember.getPositionTags(), mClubMemberPosition, MyApplication.getInstance().labelArrItems);
        }

        // Created last, after the views. It is only used later, from the remove dialog and from
        // the result handlers.
        presenter = new ClubMemberManagePresenter(this, this);
    }

    /**
     * Fills the header card and the level and number rows from clubMember, so it must only run
     * once clubMember is set.
     */
    private void bindMemberInfo() {
        memberBottomLine.setVisibility(View.GONE);
        GlideImageLoader.getInstance().loadImageWithPlaceholder(this, clubMember.getSavatar(), mMemberAvatar, R.mipmap.default_photo_square);
        mMemberGender.setImageResource(clubMember.getGender() == 1 ? R.mipmap.man_square : R.mipmap.woman_squar);
        mMemberNickname.setText(clubMember.getNickName());
        // Level 1 always shows the creator string. Any other level is looked up among the label
        // categories, giving an empty string if no match is found.
        mMemberLevel.setText(clubMember.getLevel() == 1 ? getString(R.string.creater) : getLevelLabel(clubMember.getLevel()));
        showRoleTags(clubMember.getClubRoleTags());

        mClubMemberLevel.setText(clubMember.getLevel() == 1 ? getString(R.string.creater) : getLevelLabel(clubMember.getLevel()));
        // The number is concatenated before the NO string, e.g. number 7 gives "7" followed by
        // that string.
        mClubMemberNumber.setText(clubMember.getNumber() + getString(R.string.NO));
    }

    /**
     * Shows up to three role badges from a comma-separated list of role keys. An empty or null
     * list hides all three badges. Each key must parse as an int.
     */
    private void showRoleTags(String tags) {
        if (!TextUtils.isEmpty(tags)) {
            mMemberRole1.setVisibility(View.VISIBLE);
            // With a comma, the first two keys fill badges 1 and 2. A third key, if present, fills
            // badge 3, and any key beyond the third is not shown. For example, "1,9,4" shows three
            // badges and "2,7" hides badge 3.
            if (tags.contains(",")) {
                String[] roles = tags.split("[,]");
                setRoleStyle(Integer.parseInt(roles[0]), mMemberRole1);
                setRoleStyle(Integer.parseInt(roles[1]), mMemberRole2);
                if (roles.length <= 2) {
                    mMemberRole3.setVisibility(View.GONE);
                    mMemberRole2.setVisibility(View.VISIBLE);
                } else if (roles.length > 2) {
                    mMemberRole3.setVisibility(View.VISIBLE);
                    mMemberRole2.setVisibility(View.VISIBLE);
                    setRoleStyle(Integer.parseInt(roles[2]), mMemberRole3);
                }
            } else {
                // A single key fills only the first badge and hides the other two.
                setRoleStyle(Integer.parseInt(tags), mMemberRole1);
                mMemberRole2.setVisibility(View.GONE);
                mMemberRole3.setVisibility(View.GONE);
            }
        } else {
            mMemberRole1.setVisibility(View.GONE);
            mMemberRole2.setVisibility(View.GONE);
            mMemberRole3.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the label names for a comma-separated key list into textView, joined with "/". For
     * example, "3,7" becomes name(3) + "/" + name(7). An empty or null list leaves the text as it
     * was. Keys with no matching label add an empty name but still get their separator.
     */
    private void setTagLabels(String tags, TextView textView, List<LabelArrModel> mData) {
        if (!TextUtils.isEmpty(tags)) {
            if (tags.contains(",")) {
                String[] labels = tags.split("[,]");
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < labels.length; i++) {
                    // The separator is appended after every name except the last, so no trailing
                    // "/" is left.
                    if (i == labels.length - 1) {
                        buffer = buffer.append(findLabelValue(Integer.parseInt(labels[i]), mData));
                    } else {
                        buffer = buffer.append(findLabelValue(Integer.parseInt(labels[i]), mData) + "/");
                    }
                }
                textView.setText(buffer.toString());
            } else {
                textView.setText(findLabelValue(Integer.parseInt(tags), mData));
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_club_member;
    }

    @Override
    public void initData(Bundle bundle) {
        clubMember = (ClubMemberModel) bundle.getSerializable("clubMemberInfo");
        clubId = bundle.getInt("clubId", 0);
        isClubCreator = bundle.getBoolean("clubCreator");
    }

    @Override
    public void onNoNetwork() {
        loadingDialog.dismiss();
        UiUtils.showToast(getString(R.string.not_network));
    }

    @Override
    public void showMessage(Object... args) {
        loadingDialog.dismiss();
        UiUtils.showToast((String) args[1]);
    }

    /**
     * Besides closing the loading dialog, this callback opens the session-expired dialog.
     */
    @Override
    public void dismissLoading() {
        loadingDialog.dismiss();
        SessionExpiredDialog.create(this).show();
    }

    @Override
    public void onUploadSuccess() {
        loadingDialog.dismiss();
        UiUtils.showToast(getString(R.string.update_member_info_successful));
    }

    @Override
    public void onUploadFailed() {
        loadingDialog.dismiss();
        EventBus.getDefault().post(new EventMessage("updateMemberList", null));
        UiUtils.showToast(getString(R.string.removed_member));
        closeActivity();
    }

    /**
     * Scans every category without stopping early, so if several share the key, the last one's
     * value wins. An empty list, or no match, gives "".
     */
    private String getLevelLabel(int level) {
        String levelStr = "";
        if (MyApplication.getInstance().labelCategories.size() > 0) {
            for (LabelModel labelModel : MyApplication.getInstance().labelCategories) {
                levelStr = level == labelModel.getKey() ? labelModel.getValue() : levelStr;
            }
        } else {
            levelStr = "";
        }
        return levelStr;
    }

    /**
     * Searches the groups in order and returns the first label whose key matches, or "" if the
     * data is empty or nothing matches.
     */
    private String findLabelValue(int key, List<LabelArrModel> data) {
        String value = "";
        if (data.size() > 0) {
            for (LabelArrModel arrModel : data) {
                for (LabelModel labelModel : arrModel.getLabels()) {
                    if (key == labelModel.getKey()) {
                        value = labelModel.getValue();
                        return value;
                    }
                }
            }
        } else {
            value = "";
        }
        return value;
    }

    /**
     * Sets the badge text from labelArrGroups and colours its background by role key. Keys 1 to 11
     * each recolour the existing GradientDrawable background. Any other key replaces the
     * background with default_label_bg instead.
     */
    private void setRoleStyle(int key, TextView textView) {

        // The cast requires the badge's current background to be a GradientDrawable. setColor
        // changes that drawable object itself.
        GradientDrawable background = (GradientDrawable) textView.getBackground();
        textView.setText(findLabelValue(key, MyApplication.getInstance().labelArrGroups));
        switch (key) {
            case 1:
                background.setColor(getResources().getColor(R.color.club_roles_label_manager));
                break;

            case 2:
                background.setColor(getResources().getColor(R.color.club_roles_label_coach));
                break;

            case 3:
                background.setColor(getResources().getColor(R.color.club_roles_label_coach_assistant));
                break;

            case 4:
                background.setColor(getResources().getColor(R.color.club_roles_label_leader));
                break;

            case 5:
                background.setColor(getResources().getColor(R.color.club_roles_label_doctor));
                break;

            case 6:
                background.setColor(getResources().getColor(R.color.club_roles_label_service));
                break;

            case 7:
                background.setColor(getResources().getColor(R.color.club_roles_label_captain));
                break;

            case 8:
                background.setColor(getResources().getColor(R.color.club_roles_label_vice_captain));
                break;

            case 9:
                background.setColor(getResources().getColor(R.color.club_roles_label_player));
                break;

            case 10:
                background.setColor(getResources().getColor(R.color.club_roles_label_parent));
                break;

            case 11:
                background.setColor(getResources().getColor(R.color.club_roles_label_fans));
                break;

            default:
                textView.setBackgroundResource(R.drawable.default_label_bg);
                break;
        }
    }

    /**
     * Asks for confirmation before removing the member. Only onConfirm acts: it shows the loading
     * dialog and asks the presenter to change the member's status using the club id and the
     * member's id. Cancel does nothing.
     */
    private void showRemoveDialog() {
        removeDialog = ConfirmDialog.create(this, null,
                getString(R.string.remove_member_hint), null, null);
        removeDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                loadingDialog.show();
                presenter.changeMemberStatus(clubId, clubMember.getId());
            }

            @Override
            public void onCancel() {
            }
        });
        removeDialog.show();
    }

    /**
     * Handles every clickable view set up in initViews. A fresh Bundle is built per click to carry
     * arguments to the opened screen.
     */
    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View view) {
            Bundle bundle = new Bundle();
            switch (view.getId()) {
                case R.id.left_button:
                    closeActivity();
                    break;

                case R.id.update_club_member_level:
                    // Refuses the edit when the member is level 1 and is not the current user.
                    // Otherwise it opens the level picker with the current level text and the
                    // creator flag. The same guard protects the roles, position and number rows.
                    if (clubMember.getUid() != currentUserId && clubMember.getLevel() == 1) {
                        UiUtils.showToast(getString(R.string.no_permission_update));
                    } else {
                        bundle.putString("clubMemberLevelText", getLevelLabel(clubMember.getLevel()));
                        bundle.putBoolean("clubCreator", isClubCreator);
                        navigateForResult(SelectMemberLevelActivity.class, REQUEST_CODE_LEVEL, bundle);
                    }
                    break;

                case R.id.update_club_member_roles:
                    if (clubMember.getUid() != currentUserId && clubMember.getLevel() == 1) {
                        UiUtils.showToast(getString(R.string.no_permission_update));
                    } else {
                        bundle.putString("clubMemberRoles", clubMember.getClubRoleTags());
                        navigateForResult(SelectClubRolesActivity.class, REQUEST_CODE_ROLES, bundle);
                    }
                    break;

                case R.id.update_club_member_position:
                    if (clubMember.getUid() != currentUserId && clubMember.getLevel() == 1) {
                        UiUtils.showToast(getString(R.string.no_permission_update));
                    } else {
                        bundle.putString("clubMemberPosition", clubMember.getPositionTags());
                        navigateForResult(SelectMemberPositionActivity.class, REQUEST_CODE_POSITION, bundle);
                    }
                    break;

                case R.id.right_button:
                    showRemoveDialog();
                    break;

                // Opening the member's profile has no permission check and expects no result.
                case R.id.update_club_member_show_info:
                    bundle.putInt("uid", clubMember.getUid());
                    navigateTo(UserProfileActivity.class, bundle);
                    break;

                case R.id.update_club_member_number:
                    if (clubMember.getUid() != currentUserId && clubMember.getLevel() == 1) {
                        UiUtils.showToast(getString(R.string.no_permission_update));
                    } else {
                        bundle.putInt("clubMemberNumber", clubMember.getNumber());
                        navigateForResult(SetMemberNumberActivity.class, REQUEST_CODE_NUMBER, bundle);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_LEVEL:
                    if (data != null) {
                        // Submits only when the level actually changed. A missing extra reads as
                        // 0, which counts as a change unless the level is already 0.
                        if (clubMember.getLevel() != data.getIntExtra("clubMemberLevel", 0)) {
                            clubMember.setLevel(data.getIntExtra("clubMemberLevel", 0));
                            mMemberLevel.setText(getLevelLabel(clubMember.getLevel()));
                            mClubMemberLevel.setText(getLevelLabel(clubMember.getLevel()));
                            loadingDialog.show();
                            // Submissions send the changed field and pass null for the tag lists
                            // not being edited. Level is sent only on this path, as 0 elsewhere,
                            // and the current number is always sent.
                            presenter.submitMemberRequest(clubId, clubMember.getLevel(), clubMember.getId(), null, null, clubMember.getNumber());
                        }
                    }
                    break;

                case REQUEST_CODE_POSITION:
                    if (data != null) {
                        setTagLabels(data.getStringExtra("clubMemberPosition"), mClubMemberPosition, MyApplication.getInstance().labelArrItems);
                        clubMember.setPositionTags(data.getStringExtra("clubMemberPosition"));
                        loadingDialog.show();
                        // The position text is redrawn from the returned string before it is
                        // stored on clubMember and sent.
                        presenter.submitMemberRequest(clubId, 0, clubMember.getId(), clubMember.getPositionTags(), null, clubMember.getNumber());
                    }
                    break;

                case REQUEST_CODE_ROLES:
                    if (data != null) {
                        // A roles result updates both the header badges and the roles row text.
                        showRoleTags(data.getStringExtra("clubMemberRoles"));
                        setTagLabels(data.getStringExtra("clubMemberRoles"), mClubMemberRoles, MyApplication.getInstance().labelArrGroups);
                        clubMember.setClubRoleTags(data.getStringExtra("clubMemberRoles"));
                        loadingDialog.show();
                        presenter.submitMemberRequest(clubId, 0, clubMember.getId(), null, clubMember.getClubRoleTags(), clubMember.getNumber());
                    }
                    break;

                case REQUEST_CODE_NUMBER:
                    if (data != null) {
                        // A missing number extra reads as 0. It is shown, stored and submitted in
                        // that case too.
                        loadingDialog.show();
                        mClubMemberNumber.setText(data.getIntExtra("clubMemberNumber", 0) + getString(R.string.NO));
                        clubMember.setNumber(data.getIntExtra("clubMemberNumber", 0));
                        presenter.submitMemberRequest(clubId, 0, clubMember.getId(), null, null, data.getIntExtra("clubMemberNumber", 0));
                    }
                    break;
            }
        }
    }
}
