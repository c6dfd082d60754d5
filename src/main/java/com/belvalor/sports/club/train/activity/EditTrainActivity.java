/*
 * Screen for creating or editing a training session. initData reads the mode, club, train id and
 * any existing TrainInfoModel from the Bundle, and initViews then builds two presenters, wires one
 * click listener and fills the form. Field schedules are picked in SearchActivity and members in
 * InviteUserActivity, and both results return as EventBus messages to getEventMessage. In create
 * mode everything is sent together by submitTrain; in edit mode each change is sent as soon as it
 * is made, and every success sets updated. Presenters read the form through the TrainFormView
 * getters.
 */
package com.belvalor.sports.club.train.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.EventMessage;
import com.belvalor.sports.club.common.model.LabelModel;
import com.belvalor.sports.club.common.utils.DateUtils;
import com.belvalor.sports.club.common.utils.KeyboardUtils;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.common.view.LoadingDialog;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.common.view.labeldialog.LabelSelectDialog;
import com.belvalor.sports.club.reserveField.model.FieldEventMessage;
import com.belvalor.sports.club.search.activity.SearchActivity;
import com.belvalor.sports.club.train.model.TrainInfoModel;
import com.belvalor.sports.club.train.presenter.TrainCreatePresenter;
import com.belvalor.sports.club.train.presenter.TrainEditPresenter;
import com.belvalor.sports.club.train.view.TrainFormView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description：编辑培训信息
 */
public class EditTrainActivity extends BaseActivity implements TrainFormView {

    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.et_edit_button)
    TextView mEtEditButton;
    @Bind(R.id.et_show_type)
    TextView mEtShowType;
    @Bind(R.id.et_edit_type)
    RelativeLayout mEtEditType;
    @Bind(R.id.et_edit_name)
    EditText mEtEditName;
    @Bind(R.id.et_show_field)
    TextView mEtShowField;
    @Bind(R.id.et_edit_field)
    RelativeLayout mEtEditField;
    @Bind(R.id.et_show_train_time)
    TextView mEtShowTrainTime;
    @Bind(R.id.et_show_member)
    TextView mEtShowMember;
    @Bind(R.id.et_edit_member)
    RelativeLayout mEtEditMember;
    /**
     * A new dialog is created each time the type picker opens; it is kept so the selection
     * callback can dismiss it.
     */
    private LabelSelectDialog typeDialog;
    private LoadingDialog loadingDialog;

    /**
     * typePresenter supplies the type list and submits a new train, while trainPresenter sends
     * changes to an existing one.
     */
    private TrainCreatePresenter typePresenter;
    private TrainEditPresenter trainPresenter;
    /**
     * Holds the last schedule chosen in SearchActivity; getScheduleIds and fillFieldInfo read it,
     * and it stays null until a fieldScheduleInfo event arrives.
     */
    private FieldEventMessage fieldEvent;
    private List<LabelModel> labelTypes;
    /**
     * Position of the current type in labelTypes, or -1 when nothing matches; it is passed to the
     * picker to preselect a row.
     */
    private int selectedTypeIndex = -1;
    private LabelModel selectedType;
    private String gymName;
    /**
     * scheduleIds, date and fieldId describe the schedule currently shown and are sent back to
     * SearchActivity so it opens on that selection; fieldId -1 means none has been chosen yet.
     */
    private String scheduleIds;
    private long date;
    private int fieldId = -1;
    /**
     * 操作类型1：新增培训活动。其他：编辑培训活动
     */
    private int operationType;
    private TrainInfoModel trainInfo;
    private int trainId;
    /**
     * Set by each successful save, schedule change or member invite; onDestroy posts
     * updateTrainDetails only when this is true.
     */
    private boolean updated;
    private int clubId;
    /**
     * Comma-separated member ids returned by InviteUserActivity; they are passed to it again on
     * the next visit and exposed through getInviteUserIds.
     */
    private String memberIds;

    @Override
    public void initViews() {
        // Registered here and unregistered in onDestroy. This method reads operationType and
        // trainInfo, so initData must already have run.
        EventBus.getDefault().register(this);
        StatusBarHelper.setColor(this, getResources().getColor(R.color.white), 30);
        loadingDialog = LoadingDialog.create(this);
        typePresenter = new TrainCreatePresenter(this, this);
        trainPresenter = new TrainEditPresenter(this, this);
        labelTypes = typePresenter.getTrainTypes();

        //初始化头部区域
        mTvTitle.setText(R.string.trian);
        mTvTitle.setVisibility(View.VISIBLE);
        mEtEditButton.setText(operationType == 1 ? getString(R.string.publish) : getString(R.string.finish));
        // In create mode the submit button starts disabled and is enabled only when a schedule or
        // a member list arrives through getEventMessage; typing a name does not enable it. In edit
        // mode it starts enabled.
        setSubmitEnabled(operationType == 1 ? false : true);
        mEtEditButton.setOnClickListener(clickListener);
        mEtEditField.setOnClickListener(clickListener);
        mEtEditMember.setOnClickListener(clickListener);
        mEtEditType.setOnClickListener(clickListener);
        mLeftButton.setOnClickListener(clickListener);
        //填充页面数据
        fillTrainInfo();
    }

    /**
     * Copies an existing train into the form for edit mode; it does nothing when no trainInfo was
     * passed.
     */
    private void fillTrainInfo() {
        if (trainInfo != null) {
            mEtEditName.setText(trainInfo.getTrainName());
            // Places the cursor after the last character of the name.
            mEtEditName.setSelection(trainInfo.getTrainName().length());
            // Only types 1 and 2 get a label; any other value leaves the type text unchanged.
            switch (trainInfo.getTrainType()) {
                case 1:
                    mEtShowType.setText("内部培训");
                    break;
                case 2:
                    mEtShowType.setText("分组对抗");
                    break;

            }
            mEtShowField.setText(trainInfo.getGymFieldName());
            mEtShowTrainTime.setText(DateUtils.formatDate(trainInfo.getTrainStartTime(), "MM-dd HH:mm"));
            // The first two characters of the field name become the search term for
            // SearchActivity; a name shorter than two characters makes substring throw.
            gymName = trainInfo.getGymFieldName().substring(0, 2);
            scheduleIds = trainInfo.getScheduleIds();
            date = trainInfo.getTrainStartTime();
            fieldId = trainInfo.getFieldId();
            // The selected type is rebuilt from the stored key and the label just shown, so the
            // save check can later compare keys.
            selectedType = new LabelModel(trainInfo.getTrainType(), mEtShowType.getText().toString().trim());
            // Finds the picker position of the stored type. The return ends the method at the
            // first match; if nothing matches, selectedTypeIndex stays -1.
            for (int i = 0; i < labelTypes.size(); i++) {
                if (trainInfo.getTrainType() == labelTypes.get(i).getKey()) {
                    selectedTypeIndex = i;
                    return;
                }
            }
        }
    }

    /**
     * 设置完成按钮是否可用
     */
    private void setSubmitEnabled(boolean enabled) {
        // Enabling sets the selector background and disabling sets a flat colour, so the button's
        // look always follows its clickable state.
        if (enabled) {
            mEtEditButton.setEnabled(true);
            mEtEditButton.setBackgroundResource(R.drawable.selector_app_mian_color_bg_wihout_corner);
        } else {
            mEtEditButton.setEnabled(false);
            mEtEditButton.setBackgroundColor(getResources().getColor(R.color.color_a1e0ca));
        }
    }

    @Override public int getLayoutId() {
        return R.layout.activity_edit_train;
    }

    @Override public void initData(Bundle savedInstanceState) {
        // A missing mode defaults to 1 (create), and missing club or train ids default to 0;
        // trainInfo is null when none was passed.
        operationType = savedInstanceState.getInt("tarinOperationType", 1);
        clubId = savedInstanceState.getInt("clubId", 0);
        trainInfo = (TrainInfoModel) savedInstanceState.getSerializable("trainInfo");
        trainId = savedInstanceState.getInt("trainId", 0);
    }

    /**
     * eventbus回条事件方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventMessage(EventMessage message) {
        // A fieldScheduleInfo event carries the chosen schedule. In create mode it is shown at
        // once. In edit mode it is sent to the server only when its ids differ from the current
        // scheduleIds, and the form is updated later by showLoading; an unchanged selection sends
        // nothing.
        if ("fieldScheduleInfo".equals(message.tag)) {
            fieldEvent = (FieldEventMessage) message.content;
            if (operationType == 1) {
                fillFieldInfo();
            } else if (!TextUtils.equals(scheduleIds, fieldEvent.getIds())) {
                // fieldEvent was stored above, so getScheduleIds already returns the new ids while
                // this request runs.
                trainPresenter.publishTrain(trainInfo.getId());
                loadingDialog.show();
            }
            setSubmitEnabled(true);
        }
        // In edit mode a new member list is sent at once through updateAttendance; in create mode
        // it is kept until submitTrain.
        if ("clubMemberIds".equals(message.tag)) {
            memberIds = (String) message.content;
            // The count is the number of comma-separated ids, e.g. "3,7,9" gives 3. An empty
            // string counts as none.
            mEtShowMember.setText((TextUtils.isEmpty(memberIds) ? 0 : memberIds.split("[,]").length) + getString(R.string.human));
            if (operationType != 1) {
                trainPresenter.updateAttendance(trainInfo.getId(), clubId);
                loadingDialog.show();
            }
            setSubmitEnabled(true);
        }
    }

    /**
     * Applies the stored schedule to the form and to the values later sent to SearchActivity. A
     * name such as "North Hall:Court 2" is shown as "North Hall Court 2", and gymName becomes
     * "North Hall". Without a colon, the whole name is both the text and gymName. Only the first
     * two colon-separated parts are used.
     */
    private void fillFieldInfo() {
        if (fieldEvent != null) {
            String fieldText;
            if (fieldEvent.getGymAndFieldName().contains(":")) {
                String[] split = fieldEvent.getGymAndFieldName().split("[:]");
                fieldText = split[0] + " " + split[1];
                gymName = split[0];
            } else {
                fieldText = fieldEvent.getGymAndFieldName();
                gymName = fieldText;
            }
            scheduleIds = fieldEvent.getIds();
            date = fieldEvent.getDate();
            fieldId = fieldEvent.getFieldId();
            mEtShowField.setText(fieldText);
            mEtShowTrainTime.setText(fieldEvent.getStartTime());

        }

    }


    /**
     * 点击事件集合
     */
    private ViewClickListener clickListener = new ViewClickListener() {
        @Override public void onViewClick(View v) {
            // A fresh Bundle is made on each click; only the two navigation cases fill it.
            Bundle mBundle = new Bundle();
            switch (v.getId()) {
                case R.id.left_button:
                    closeActivity();
                    break;
                // In edit mode, schedule and member changes are already saved when they are
                // chosen. This button therefore saves only the name and type, and only if either
                // differs from trainInfo; otherwise it just closes the screen. The type comparison
                // relies on selectedType, which fillTrainInfo sets whenever trainInfo exists.
                case R.id.et_edit_button:
                    //发布培训活动
                    if (operationType == 1) {
                        // The dialog is shown before the request, and onCreateSuccess or an error
                        // callback dismisses it.
                        loadingDialog.show();
                        typePresenter.submitTrain(clubId);
                    } else if (trainInfo != null
                            && (!trainInfo.getTrainName().equals(getTrainName()) || selectedType.getKey() != trainInfo.getTrainType())) {
                        //名称或类型有改动时保存
                        trainPresenter.saveTrain(trainInfo.getId());
                    } else {
                        closeActivity();
                    }

                    break;
                case R.id.et_edit_type:
                    //选择培训活动类型
                    showTypePicker();
                    break;
                // Opens SearchActivity on the current gym, schedule ids, date and field id,
                // leaving out the name and ids when they are empty; the choice comes back as a
                // fieldScheduleInfo event.
                case R.id.et_edit_field:

                    //选择球场场次
                    mBundle.putInt("searchType", 1);
                    mBundle.putBoolean("searchCanSelectType", true);
                    if (!TextUtils.isEmpty(gymName)) {
                        mBundle.putString("searchName", gymName);
                    }
                    if (!TextUtils.isEmpty(scheduleIds)) {
                        mBundle.putString("schulesInfoIds", scheduleIds);
                    }
                    mBundle.putLong("schulesInfoDate", date);
                    mBundle.putInt("fieldId", fieldId);
                    mBundle.putBoolean("reserveFieldTag", true);
                    navigateTo(SearchActivity.class, mBundle);
                    break;
                // Passes the current member ids so InviteUserActivity can show them; the result
                // comes back as a clubMemberIds event.
                case R.id.et_edit_member:
                    //邀请会员
                    mBundle.putInt("clubId", clubId);
                    mBundle.putString("clubMemberIds", memberIds);
                    mBundle.putInt("trainId", trainId);
                    navigateTo(InviteUserActivity.class, mBundle);
                    break;

            }
        }


    };


    /**
     * Builds a new dialog on every call and calls selectIndex after show. The chosen label updates
     * selectedType, which getTrainType and the save check read.
     */
    private void showTypePicker() {

        typeDialog = LabelSelectDialog.create(this);
        typeDialog.setItems(labelTypes);
        typeDialog.setSelectListener(new LabelSelectDialog.OnLabelSelectedListener() {
            @Override
            public void onSelect(int position, LabelModel labelModel) {
                selectedTypeIndex = position;
                selectedType = labelModel;
                mEtShowType.setText(labelModel.getValue());
                typeDialog.dismiss();
            }
        });
        typeDialog.show();
        typeDialog.selectIndex(selectedTypeIndex);

    }

    @Override public void onNoNetwork() {

        loadingDialog.dismiss();
        UiUtils.showToast(getString(R.string.not_network));
    }

    /**
     * The message text is taken from the second argument, so callers must pass at least two
     * arguments with a String in that position.
     */
    @Override public void showMessage(Object... args) {
        loadingDialog.dismiss();
        UiUtils.showToast((String) args[1]);
    }

    /**
     * Besides closing the loading dialog, this callback opens the session-expired dialog.
     */
    @Override public void dismissLoading() {
        loadingDialog.dismiss();
        SessionExpiredDialog.create(this).show();
    }

    @Override public String getTrainName() {
        return mEtEditName.getText().toString().trim();
    }

    @Override
    public int getTrainType() {
        // Returns 0 when no type has been chosen.
        return selectedType != null ? selectedType.getKey() : 0;
    }

    @Override public String getScheduleIds() {
        // Returns an empty string until a schedule has been chosen.
        return fieldEvent != null ? fieldEvent.getIds() : "";
    }

    @Override public String getInviteUserIds() {
        return memberIds;
    }

    @Override public void onCreateSuccess() {
        loadingDialog.dismiss();
        // Posts publishTrain on EventBus before closing the screen.
        EventBus.getDefault().post(new EventMessage("publishTrain", null));
        UiUtils.showToast(getString(R.string.train_publish_success));
        closeActivity();
    }


    @Override public void onUpdateSuccess() {
        loadingDialog.dismiss();
        UiUtils.showToast(getString(R.string.train_info_sava_success));
        updated = true;
        closeActivity();
    }

    /**
     * Applies the schedule stored in getEventMessage only at this point, so in edit mode the form
     * shows the new field and time only after the server has accepted them.
     */
    @Override public void showLoading() {
        //修改培训场次成功
        loadingDialog.dismiss();
        fillFieldInfo();
        UiUtils.showToast(getString(R.string.match_field_update_success));
        updated = true;
    }


    @Override public void hideLoading() {
        //邀请培训会员成功
        loadingDialog.dismiss();
        UiUtils.showToast(getString(R.string.member_invite_success));
        updated = true;
    }

    /**
     * On each ACTION_DOWN outside the focused EditText, the soft keyboard is hidden; the event is
     * always passed on to super.
     */
    @Override public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyboardUtils.isTouchOutsideEditText(v, ev)) {
                KeyboardUtils.hideKeyboardFromWindow(v.getWindowToken(), this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * updateTrainDetails is posted only when updated is true. Posting comes after unregistering,
     * so this activity does not receive its own EventMessage.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        trainPresenter.cancelAll();
        trainPresenter.detach();
        typePresenter.detach();
        typePresenter.cancelAll();
        if (updated) {
            EventBus.getDefault().post(new EventMessage("updateTrainDetails", null));
        }
    }


    /**
     * Back is handled by closeActivity and super is not called, so the default back handling never
     * runs for this key.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
