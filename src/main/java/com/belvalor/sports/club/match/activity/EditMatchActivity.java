/*
 * Screen that either creates a new match or edits an existing one, depending on operationType (1
 * creates, any other value edits). initData reads the bundle, initViews wires the presenters,
 * click handlers and EventBus, and showMatchInfo fills the rows from matchInfo. Selections arrive
 * as EventMessage posts. In create mode a selection is only shown and kept until Publish, and the
 * pending values are exposed through the MatchDetailView getters. In edit mode each change is sent
 * at once, and a success callback applies the pending value and sets dataChanged, which makes
 * onDestroy post updateMatchDetails.
 */
package com.belvalor.sports.club.match.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.belvalor.sports.club.MyApplication;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.club.contract.ClubLabelView;
import com.belvalor.sports.club.club.model.ClubModel;
import com.belvalor.sports.club.club.presenter.ClubLabelPresenter;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.EventMessage;
import com.belvalor.sports.club.common.model.LabelModel;
import com.belvalor.sports.club.common.utils.DateUtils;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.common.view.LoadingDialog;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.common.view.labeldialog.LabelSelectDialog;
import com.belvalor.sports.club.match.view.MatchDetailView;
import com.belvalor.sports.club.match.model.MatchInfoModel;
import com.belvalor.sports.club.match.presenter.MatchCreatePresenter;
import com.belvalor.sports.club.match.presenter.MatchMemberPresenter;
import com.belvalor.sports.club.reserveField.model.FieldEventMessage;
import com.belvalor.sports.club.search.activity.SearchActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditMatchActivity extends BaseActivity implements ClubLabelView, MatchDetailView {
    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.em_edit_button)
    TextView mEmEditButton;
    @Bind(R.id.em_show_name)
    TextView mEmShowName;
    @Bind(R.id.em_edit_name)
    RelativeLayout mEmEditName;
    @Bind(R.id.em_show_player_format)
    TextView mEmShowPlayerFormat;
    @Bind(R.id.em_edit_player_format)
    RelativeLayout mEmEditPlayerFormat;
    @Bind(R.id.em_show_competitors)
    TextView mEmShowCompetitors;
    @Bind(R.id.em_edit_competitors)
    RelativeLayout mEmEditCompetitors;
    @Bind(R.id.em_show_field)
    TextView mEmShowField;
    @Bind(R.id.em_edit_field)
    RelativeLayout mEmEditField;
    @Bind(R.id.em_show_match_time)
    TextView mEmShowMatchTime;
    @Bind(R.id.em_edit_match_time)
    RelativeLayout mEmEditMatchTime;
    @Bind(R.id.em_show_member)
    TextView mEmShowMember;
    @Bind(R.id.em_edit_member)
    RelativeLayout mEmEditMember;
    /**
     * A value of 1 labels the button Publish and disables it until something is chosen. Any other
     * value labels it Finish and leaves it enabled, and pressing it then only closes the screen.
     */
    private int operationType;//操作类型 创建或编辑
    private int matchId;//比赛id
    private LoadingDialog loadingDialog;
    /**
     * When null, showMatchInfo shows only the competitor. The edit-mode branches call
     * matchInfo.getId(), so edit mode relies on this being set.
     */
    private MatchInfoModel matchInfo;
    private MatchCreatePresenter publishPresenter;
    private FieldEventMessage fieldEvent;//场次信息
    private String fieldName;//场馆名称
    /**
     * scheduleIds, matchStartTime and fieldId are seeded from matchInfo or from a field event.
     * They are passed to the field search so it opens on the current choice, and fieldId stays -1
     * until one is known.
     */
    private String scheduleIds;
    private long matchStartTime;
    private int fieldId = -1;//场地id
    private String matchName;//比赛名称
    /**
     * Set by every edit-success callback; onDestroy reads it to decide whether to announce
     * updateMatchDetails.
     */
    private boolean dataChanged;//数据是否发生变化
    /**
     * playerFormat, selectedClub and matchName hold a pick that has not yet been confirmed. The
     * success callbacks copy them into the display, and the name and format callbacks then clear
     * them.
     */
    private LabelModel playerFormat;//球员类型
    private ClubModel competitorClub;//对战俱乐部
    private ClubModel selectedClub;//选择的俱乐部
    private ClubLabelPresenter formatPresenter;//标签
    private LabelSelectDialog formatDialog;
    private MatchMemberPresenter matchUpdatePresenter;
    private String clubMemberIds;//选择的成员id
    private int clubId;//俱乐部id
    /**
     * Position of the current format in labelSports, used to preselect the picker. It stays -1
     * when no label key matches.
     */
    private int formatIndex = -1;
    /**
     * Compared against a new pick so that choosing the same format sends no update.
     */
    private int currentFormatKey;//当前球员类型

    /**
     * Reads operationType, matchInfo and competitorClub, so initData must have filled them first.
     * Registering with EventBus here pairs with unregistering in onDestroy.
     */
    @Override
    public void initViews() {
        EventBus.getDefault().register(this);
        StatusBarHelper.setColor(this, getResources().getColor(R.color.white), 30);
        loadingDialog = LoadingDialog.create(this);
        publishPresenter = new MatchCreatePresenter(this, this);
        matchUpdatePresenter = new MatchMemberPresenter(this, this);
        formatPresenter = new ClubLabelPresenter(this, this);
        mTvTitle.setText(R.string.match);
        mTvTitle.setVisibility(View.VISIBLE);
        // For example, operationType 1 shows Publish, disabled, and any later selection enables
        // it. operationType 2 shows Finish, enabled.
        mEmEditButton.setText(operationType == 1
                ? getString(R.string.publish) : getString(R.string.finish));
        setSubmitEnabled(operationType != 1);
        mEmEditButton.setOnClickListener(clickListener);
        mEmEditCompetitors.setOnClickListener(clickListener);
        mEmEditField.setOnClickListener(clickListener);
        mEmEditName.setOnClickListener(clickListener);
        mEmEditMember.setOnClickListener(clickListener);
        mEmEditPlayerFormat.setOnClickListener(clickListener);
        mLeftButton.setOnClickListener(clickListener);
        showMatchInfo();
    }

    private void showMatchInfo() {
        // competitorClub comes from its own bundle entry, so it is shown even when matchInfo is
        // absent.
        if (matchInfo == null) {
            if (competitorClub != null)
                mEmShowCompetitors.setText(competitorClub.getName());
            return;
        }
        mEmShowName.setText(matchInfo.getMatchName());
        mEmShowPlayerFormat.setText(matchInfo.getMatchPlayerTypeName());
        if (competitorClub != null)
            mEmShowCompetitors.setText(competitorClub.getName());
        mEmShowField.setText(matchInfo.getGymFieldName());
        mEmShowMatchTime.setText(DateUtils.formatDate(matchInfo.getMatchStartTime(), "MM-dd HH:mm"));
        // Finds the position of the match's player type key in the shared labelSports list. The
        // search is skipped if the labels are not loaded yet; onLabelLoaded repeats it.
        if (MyApplication.getInstance().labelSports != null && MyApplication.getInstance().labelSports.size() > 0) {
            for (int i = 0; i < MyApplication.getInstance().labelSports.size(); i++) {
                if (MyApplication.getInstance().labelSports.get(i).getKey() == matchInfo.getMatchPlayerType()) {
                    formatIndex = i;
                    break;
                }
            }
        }
        // Keeps only the first two characters of the gym field name as fieldName, which the field
        // row later sends as the search text.
        fieldName = matchInfo.getGymFieldName().substring(0, 2);
        scheduleIds = matchInfo.getScheduleIds();
        matchStartTime = matchInfo.getMatchStartTime();
        fieldId = matchInfo.getFieldId();
        currentFormatKey = matchInfo.getMatchPlayerType();
    }

    /**
     * @param tag true 可点击
     */
    private void setSubmitEnabled(boolean tag) {
        // The disabled state also replaces the selector background with a flat color, so the
        // button looks inactive as well as ignoring taps.
        if (tag) {
            mEmEditButton.setEnabled(true);
            mEmEditButton.setBackgroundResource(R.drawable.selector_app_mian_color_bg_wihout_corner);
        } else {
            mEmEditButton.setEnabled(false);
            mEmEditButton.setBackgroundColor(getResources().getColor(R.color.color_a1e0ca));
        }
    }

    /**
     * 选择球员类型
     */
    private void showFormatPicker() {
        // A new dialog is built on every call from the shared labelSports list. selectIndex runs
        // after show and receives -1 when no current format matched.
        formatDialog = LabelSelectDialog.create(this);
        formatDialog.setItems(MyApplication.getInstance().labelSports);
        formatDialog.setSelectListener(new LabelSelectDialog.OnLabelSelectedListener() {
            @Override
            public void onSelect(int position, LabelModel mode) {
                formatIndex = position;
                playerFormat = mode;
                // Create mode only displays the pick. Edit mode sends submitMatch only when the
                // key differs from currentFormatKey. For example, with current key 2 a pick of key
                // 2 sends nothing, yet playerFormat still keeps the pick and the dialog still
                // closes.
                if (operationType == 1) {
                    mEmShowPlayerFormat.setText(mode.getValue());
                } else {
                    if (currentFormatKey != mode.getKey()) {
                        matchUpdatePresenter.submitMatch(matchInfo.getId());
                        loadingDialog.show();
                    }
                }
                formatDialog.dismiss();
            }
        });
        formatDialog.show();
        formatDialog.selectIndex(formatIndex);
    }

    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            // A fresh Bundle is built for every click, and only the matching branch fills it.
            Bundle bundle = new Bundle();
            switch (v.getId()) {
                //发布按钮
                case R.id.em_edit_button:
                    // Create mode hands off to createMatch with clubId. Edit mode has already
                    // saved each change, so the button just closes.
                    if (operationType == 1) {
                        loadingDialog.show();
                        publishPresenter.createMatch(clubId);
                    } else {
                        closeActivity();
                    }
                    break;
                //选择对战俱乐部
                case R.id.em_edit_competitors:
                    bundle.putInt("searchType", 4);
                    bundle.putBoolean("searchCanSelectType", true);
                    // The shown competitor name is passed as searchName only when it is non-empty.
                    if (!TextUtils.isEmpty(mEmShowCompetitors.getText().toString()))
                        bundle.putString("searchName", mEmShowCompetitors.getText().toString());
                    bundle.putBoolean("searchClubFlag", true);
                    navigateTo(SearchActivity.class, bundle);
                    break;
                //选择场次
                case R.id.em_edit_field:
                    bundle.putInt("searchType", 1);
                    bundle.putBoolean("searchCanSelectType", true);
                    if (!TextUtils.isEmpty(fieldName))
                        bundle.putString("searchName", fieldName);
                    if (!TextUtils.isEmpty(scheduleIds))
                        bundle.putString("schulesInfoIds", scheduleIds);
                    // matchStartTime and fieldId are always sent, as 0 and -1 when nothing has
                    // been chosen. searchName and the schedule ids are added only when present.
                    bundle.putLong("schulesInfoDate", matchStartTime);
                    bundle.putInt("fieldId", fieldId);
                    bundle.putBoolean("reserveFieldTag", true);
                    navigateTo(SearchActivity.class, bundle);
                    break;
                //修改比赛邀请成员
                case R.id.em_edit_member:
                    bundle.putInt("clubId", clubId);
                    // clubMemberIds is still null until a clubMemberIds event has arrived.
                    bundle.putString("clubMemberIds", clubMemberIds);
                    bundle.putInt("matchId", matchId);
                    navigateTo(InviteMemberActivity.class, bundle);
                    break;
                //修改比赛名称
                case R.id.em_edit_name:
                    bundle.putString("matchName", mEmShowName.getText().toString());
                    navigateTo(SetMatchNameActivity.class, bundle);
                    break;
                //修改比赛球员形式
                case R.id.em_edit_player_format:
                    // If labelSports is null or empty, the labels are loaded first and
                    // onLabelLoaded opens the picker afterwards.
                    if (MyApplication.getInstance().labelSports != null && MyApplication.getInstance().labelSports.size() > 0) {
                        showFormatPicker();
                    } else {
                        loadingDialog.show();
                        formatPresenter.loadLabels();
                    }
                    break;
                case R.id.left_button:
                    closeActivity();
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_match;
    }

    @Override
    public void initData(Bundle bundle) {
        // A missing matchOperationType defaults to 1, meaning create. A missing clubId or matchId
        // gives 0.
        operationType = bundle.getInt("matchOperationType", 1);
        clubId = bundle.getInt("clubId", 0);
        matchInfo = (MatchInfoModel) bundle.getSerializable("matchInfo");
        competitorClub = (ClubModel) bundle.getSerializable("matchToClubInfo");
        matchId = bundle.getInt("matchId");
    }

    /**
     * Runs on the main thread, so views are updated directly. The tags are tested independently,
     * and a message is handled by whichever branch matches its tag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventMessage(EventMessage msg) {
        if ("clubInfo".equals(msg.tag)) {
            selectedClub = (ClubModel) msg.content;
            if (operationType == 1) {
                mEmShowCompetitors.setText(selectedClub.getName());
            } else {
                // Edit mode calls removeMember only when there is no competitor yet or the club id
                // differs. The pick waits in selectedClub until showError copies it into
                // competitorClub.
                if (competitorClub == null || competitorClub.getId() != selectedClub.getId()) {
                    matchUpdatePresenter.removeMember(matchInfo.getId());
                    loadingDialog.show();
                }
            }
            setSubmitEnabled(true);
        }
        if ("fieldScheduleInfo".equals(msg.tag)) {
            fieldEvent = (FieldEventMessage) msg.content;
            if (operationType == 1) {
                fillFieldInfo();
            } else {
                // quitMatch is sent only when the schedule ids change. The field rows are
                // refreshed later, in onSuccess, from the stored fieldEvent.
                if (!scheduleIds.equals(fieldEvent.getIds())) {
                    matchUpdatePresenter.quitMatch(matchInfo.getId());
                    loadingDialog.show();
                }
            }
            setSubmitEnabled(true);
        }
        if ("matchName".equals(msg.tag)) {
            matchName = (String) msg.content;
            if (operationType == 1) {
                mEmShowName.setText(matchName);
            } else {
                // Unlike the other edit branches, a name change is always sent, even when it
                // equals the shown name.
                matchUpdatePresenter.submitMatch(matchInfo.getId());
                loadingDialog.show();
            }
            setSubmitEnabled(true);
        }
        if ("clubMemberIds".equals(msg.tag)) {
            clubMemberIds = (String) msg.content;
            // The count is the number of comma-separated ids. For example, "4,8,15" shows 3
            // followed by the human string. The count is updated here in both modes, before any
            // request completes.
            mEmShowMember.setText(clubMemberIds.split("[,]").length + getString(R.string.human));
            if (operationType != 1) {
                matchUpdatePresenter.signUpMember(matchInfo.getId(), clubId);
                loadingDialog.show();
            }
            setSubmitEnabled(true);
        }
    }

    private void fillFieldInfo() {
        if (fieldEvent != null) {
            String fieldInfo;
            //展示场馆名称，场地名称
            if (fieldEvent.getGymAndFieldName().contains(":")) {
                String[] arr = fieldEvent.getGymAndFieldName().split("[:]");
                fieldInfo = arr[0] + " " + arr[1];
                fieldName = arr[0];
            } else {
                fieldInfo = fieldEvent.getGymAndFieldName();
                fieldName = fieldEvent.getGymAndFieldName();
            }
            // These also feed the next field search, so reopening the picker starts from this
            // choice.
            scheduleIds = fieldEvent.getIds();
            matchStartTime = fieldEvent.getDate();
            fieldId = fieldEvent.getFieldId();
            mEmShowField.setText(fieldInfo);
            mEmShowMatchTime.setText(fieldEvent.getStartTime());
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering happens before the post, so this activity never receives its own
        // updateMatchDetails message. Each presenter is detached and has its requests cancelled.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        formatPresenter.detach();
        formatPresenter.cancelAll();
        matchUpdatePresenter.cancelAll();
        matchUpdatePresenter.detach();
        publishPresenter.detach();
        publishPresenter.cancelAll();
        if (dataChanged)
            EventBus.getDefault().post(new EventMessage("updateMatchDetails", null));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through closeActivity, and the default back handling is never reached.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onNoNetwork() {
        loadingDialog.dismiss();
        UiUtils.showToast(getString(R.string.not_network));
    }

    @Override
    public void showMessage(Object... params) {
        loadingDialog.dismiss();
        // The toast text is taken from params[1]; params[0] is not read here.
        UiUtils.showToast((String) params[1]);
    }

    @Override
    public void dismissLoading() {
        loadingDialog.dismiss();
        // After hiding the loading dialog, this shows the session-expired dialog.
        SessionExpiredDialog.create(this).show();
    }

    @Override
    public String getMatchName() {
        // Non-null only between a matchName event and hideLoading, which clears it.
        return matchName;
    }

    @Override
    public int getMatchId() {
        //比赛类型
        return playerFormat != null ? playerFormat.getKey() : 0;
    }

    @Override
    public int getStatus() {
        //对战俱乐部
        return selectedClub != null ? selectedClub.getId() : 0;
    }

    @Override
    public String getStartTime() {
        //场次信息
        return fieldEvent != null ? fieldEvent.getIds() : "";
    }

    @Override
    public String getVenue() {
        //邀请的队员id
        return clubMemberIds;
    }

    @Override
    public void showLoading() {
        // Handles a completed publish: it announces publishMatch, shows the success toast and
        // closes the screen.
        loadingDialog.dismiss();
        EventBus.getDefault().post(new EventMessage("publishMatch", null));
        UiUtils.showToast(getString(R.string.match_publish_success));
        closeActivity();
    }

    @Override
    public void hideLoading() {
        // Confirms a name update by showing the pending name and then clearing it.
        dataChanged = true;
        loadingDialog.dismiss();
        mEmShowName.setText(matchName);
        matchName = null;
        UiUtils.showToast(getString(R.string.match_name_update_success));
    }

    @Override
    public void showEmptyView() {
        // Confirms a format update. Advancing currentFormatKey means a later identical pick is not
        // sent again.
        dataChanged = true;
        loadingDialog.dismiss();
        mEmShowPlayerFormat.setText(playerFormat.getValue());
        currentFormatKey = playerFormat.getKey();
        playerFormat = null;
        UiUtils.showToast(getString(R.string.match_player_format_update_success));
    }

    @Override
    public void showError() {
        // Confirms a competitor update by promoting selectedClub to competitorClub, so the id
        // check in getEventMessage compares against the new club.
        dataChanged = true;
        loadingDialog.dismiss();
        mEmShowCompetitors.setText(selectedClub.getName());
        competitorClub = selectedClub;
        UiUtils.showToast(getString(R.string.match_to_club_update_success));
    }

    @Override
    public void onSuccess() {
        // Confirms a field update and only then shows the new field and time, using the fieldEvent
        // stored when the event arrived.
        dataChanged = true;
        loadingDialog.dismiss();
        fillFieldInfo();
        UiUtils.showToast(getString(R.string.match_field_update_success));
    }

    @Override
    public void onFinish() {
        // The member count was already shown when the event arrived, so this only records the
        // change and notifies.
        dataChanged = true;
        loadingDialog.dismiss();
        UiUtils.showToast(getString(R.string.member_invite_success));
    }

    @Override
    public void onLabelLoaded() {
        loadingDialog.dismiss();
        // Repeats the index search because the labels may not have been available when
        // showMatchInfo ran.
        if (matchInfo != null) {
            for (int i = 0; i < MyApplication.getInstance().labelSports.size(); i++) {
                if (MyApplication.getInstance().labelSports.get(i).getKey() == matchInfo.getMatchPlayerType()) {
                    formatIndex = i;
                    break;
                }
            }
        }
        showFormatPicker();
    }

    /**
     * Left empty; this screen acts only on onLabelLoaded.
     */
    @Override
    public void onUserLabelLoaded() {

    }

}
