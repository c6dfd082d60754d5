/*
 * Reserve-field screen for one field: a horizontal row of date tabs and a vertical list of time
 * slots, both filled by ReserveSchedulePresenter calling back into the FieldReserveView methods
 * here. initData reads fieldId, start date, preselected slot ids and a mode flag from the bundle,
 * and initViews uses them to build the lists, set the mode's buttons and start loading. When
 * reserveFieldTag is false, picking slots shows a total price and commit asks the presenter for
 * order info, which opens FieldOrderActivity. When it is true, the caller's slots are preselected,
 * and commit posts the chosen slots on EventBus and closes. selectedIds and selectedTimes mirror
 * the adapter's selection and feed getFieldId and the posted message.
 */
package com.belvalor.sports.club.reserveField.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.calender.activity.ShowCalendarActivity;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.EventMessage;
import com.belvalor.sports.club.common.utils.AppManager;
import com.belvalor.sports.club.common.utils.DateUtils;
import com.belvalor.sports.club.common.utils.DensityUtils;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.common.view.ConfirmDialog;
import com.belvalor.sports.club.common.view.LoadingDialog;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.common.view.StateView;
import com.belvalor.sports.club.order.activity.FieldOrderActivity;
import com.belvalor.sports.club.order.activity.OrderListActivity;
import com.belvalor.sports.club.order.model.FieldInfoOrderModel;
import com.belvalor.sports.club.reserveField.adapter.FieldScheduleAdapter;
import com.belvalor.sports.club.reserveField.adapter.TopDateAdapter;
import com.belvalor.sports.club.reserveField.model.FieldEventMessage;
import com.belvalor.sports.club.reserveField.model.FieldSchedulesModel;
import com.belvalor.sports.club.reserveField.model.TopDateModel;
import com.belvalor.sports.club.reserveField.presenter.ReserveSchedulePresenter;
import com.belvalor.sports.club.reserveField.view.FieldReserveView;
import com.belvalor.sports.club.search.activity.SearchActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 预约场地界面
 */
public class ReserveFieldActivity extends BaseActivity implements FieldReserveView{
    /**
     * These views are filled by the view binder's bind and nulled by its unbind, so they are
     * usable only between those calls.
     */
    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.right_button)
    ImageButton mRightButton;
    @Bind(R.id.rf_date_list)
    RecyclerView mRfDateList;
    @Bind(R.id.rf_commit_order)
    TextView mRfCommitOrder;
    @Bind(R.id.rf_select_hint)
    TextView mRfSelectHint;
    @Bind(R.id.rf_show_price)
    TextView mRfShowPrice;
    @Bind(R.id.rf_order_price)
    LinearLayout mRfOrderPrice;
    @Bind(R.id.rf_time_list)
    RecyclerView mRfTimeList;
    @Bind(R.id.rf_content_layout)
    RelativeLayout mRfContentLayout;
    @Bind(R.id.rf_state)
    StateView mRfState;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.rf_commit_order_layout)
    RelativeLayout mRfCommitOrderLayout;
    @Bind(R.id.rf_commit_schedule)
    TextView mRfCommitSchedule;

    /**
     * Request code for the calendar picker; onActivityResult acts only on results carrying it.
     */
    private static final int REQUEST_CALENDAR = 6001;

    private ReserveSchedulePresenter presenter; //预约场地Presenter
    private TopDateAdapter dateAdapter;     //日期选择列表适配器
    private FieldScheduleAdapter timeAdapter;   //时间段适配器

    private int fieldId;    //场地id
    private String selectedDate;    //选择的日期
    private double totalPrice;      //总价
    private String gymAndFieldName; //场馆场地名称
    private LoadingDialog loadingDialog;
    /**
     * Chooses the mode: true shows the commit-schedule button and hides the order bar, false does
     * the reverse.
     */
    private boolean reserveFieldTag;//预约场地标签
    /**
     * Start date passed in by the caller; 0 means none, so the date tabs and the first slots shown
     * are of today.
     * showSchedules also compares it with selectedDate to decide whether to preselect slots.
     */
    private long dateMillis;    //时间毫秒数
    /**
     * Comma-separated slot ids from the caller, such as "12,13"; parseScheduleIds splits them and
     * showSchedules preselects those slots on the start date.
     */
    private String scheduleIds; //时间段ids

    /**
     * Both lists are cleared and refilled from the adapter on every slot click and on every
     * schedule load in pick mode, never edited one item at a time.
     */
    private List<String> selectedIds;   //选中的时间ids
    private List<String> selectedTimes; //选择的时间段

    private ConfirmDialog confirmDialog;



    /**
     * 单击事件监听器
     */
    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.left_button:
                    closeActivity();
                    break;
                case R.id.right_button:
                    //选择日期
                    navigateForResult(ShowCalendarActivity.class, REQUEST_CALENDAR);
                    break;
                case R.id.rf_commit_order:
                    //提交预约场地
                    presenter.loadOrderInfo();
                    break;
                // Finishes SearchActivity and FieldDetailActivity if AppManager holds them, so
                // that they are gone from the stack before this screen closes.
                case R.id.rf_commit_schedule:
                    //提交预约时间
                    if(AppManager.getInstance().hasActivity(SearchActivity.class)){
                        AppManager.getInstance().finishActivity(SearchActivity.class);
                    }
                    if(AppManager.getInstance().hasActivity(FieldDetailActivity.class)){
                        AppManager.getInstance().finishActivity(FieldDetailActivity.class);
                    }
                    ScheduleIdComparator comparator = new ScheduleIdComparator();
                    // Sorts numerically so that get(0) below is the smallest entry; the button is
                    // enabled only with a non-empty selection, so the list is not expected to be
                    // empty here.
                    Collections.sort(selectedTimes, comparator);
                    //发送选中的时间段
                    FieldEventMessage fieldEventMessage = new FieldEventMessage();
                    // Despite the setter name, this carries the comma-joined sorted slot ids from
                    // getFieldId, while the field's own id goes into setFieldId below.
                    fieldEventMessage.setIds(getFieldId());
                    fieldEventMessage.setGymAndFieldName(gymAndFieldName);
                    // Shortens the date for display: a value in yyyy-MM-dd form keeps only its
                    // second and third parts joined as MM-dd, an empty value stays empty and a
                    // value without a dash is used as is.
                    String date = TextUtils.isEmpty(getDate())? getDate() : getDate().contains("-") ? getDate().split("[-]")[1] + "-" + getDate().split("[-]")[2] : getDate();
                       // Start time is the short date, a space, the smallest selected time and
                       // ":00".
                       String startTime = date + " " + selectedTimes.get(0) + ":00";
                    fieldEventMessage.setStartTime(startTime);
                    // The full yyyy-MM-dd date is parsed separately, so the message carries both
                    // the display string and a Date.
                    fieldEventMessage.setDate(DateUtils.parseDate(getDate(), "yyyy-MM-dd"));
                    fieldEventMessage.setFieldId(fieldId);
                    // Posted under the key "fieldScheduleInfo"; whoever subscribes to EventBus
                    // with that key receives it after this screen closes.
                    EventMessage selectedTimeMessage = new EventMessage("fieldScheduleInfo", fieldEventMessage);
                    EventBus.getDefault().post(selectedTimeMessage);
                    closeActivity();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void initViews() {
        //修改状态栏颜色
        StatusBarHelper.setColor(this, getResources().getColor(R.color.white), 30);

        // Dialogs, presenter, adapters and selection lists are created before any listener or load
        // below, since those reach all of them.
        loadingDialog = LoadingDialog.create(this);
        presenter = new ReserveSchedulePresenter(this, this);
        dateAdapter = new TopDateAdapter(this);
        timeAdapter = new FieldScheduleAdapter(this);
        selectedIds = new ArrayList<>();
        selectedTimes = new ArrayList<>();

        mTvTitle.setText(R.string.field_reserve);
        mTvTitle.setVisibility(View.VISIBLE);
        //设置日期列表
        LinearLayoutManager dateManager = new LinearLayoutManager(this);
        dateManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRfDateList.setLayoutManager(dateManager);
        mRfDateList.setAdapter(dateAdapter);

        //设置时间段列表
        mRfTimeList.setLayoutManager(new LinearLayoutManager(this));
        mRfTimeList.setAdapter(timeAdapter);

        mRightButton.setImageResource(R.mipmap.calendar_icon);
        mRightButton.setVisibility(View.VISIBLE);
        // Start state: no price, selection hint visible and both commit buttons disabled until a
        // slot is picked.
        mRfOrderPrice.setVisibility(View.GONE);
        mRfSelectHint.setVisibility(View.VISIBLE);
        mRfCommitOrder.setEnabled(false);
        mRfCommitSchedule.setBackgroundColor(getResources().getColor(R.color.color_a1e0ca));
        mRfCommitSchedule.setEnabled(false);
        // The mode flag from initData picks which bottom bar is visible, so initData must already
        // have run.
        mRfCommitOrderLayout.setVisibility(reserveFieldTag ? View.GONE : View.VISIBLE);
        mRfCommitSchedule.setVisibility(reserveFieldTag ? View.VISIBLE : View.GONE);

        //加载的状态显示
        mRfState.setErrorIcon(R.mipmap.err_icon).setErrorText(getString(R.string.error_hint)).setNoNetIcon(R.mipmap.nonetwork_icon)
                .setNoNetText(getString(R.string.nonetwork_hint)).setTopMargin(DensityUtils.dp2px(this, 109.0F))
                .setEmptyText(getString(R.string.schedules_empty_hint)).setEmptyIcon(R.mipmap.common_empty_icon).build();
        // Loading state is shown and content hidden; showSchedules reveals the content on the
        // first successful load.
        mRfState.setState(StateView.StateType.STATE_LOADING);
        mRfContentLayout.setVisibility(View.GONE);

        //设置监听事件
        mRightButton.setOnClickListener(clickListener);
        mLeftButton.setOnClickListener(clickListener);
        mRfCommitOrder.setOnClickListener(clickListener);
        mRfCommitSchedule.setOnClickListener(clickListener);

        //加载场地信息和选定日期的日期列表
        presenter.loadSchedules(fieldId);
        // Date tabs start from the caller's date when one was passed (dateMillis not 0), otherwise
        // from now.
        presenter.loadDateTabs(dateMillis != 0L ? new Date(dateMillis) : new Date());
        //选择不同日期后，加载对应当天的场地信息
        dateAdapter.setOnDateSelectListener(new TopDateAdapter.OnDateSelectListener() {
            @Override
            public void onDateSelected(String date) {
                // Stored before loading so getDate returns the newly chosen day from here on.
                selectedDate = date;
                // A new day drops the previous selection's price, so the order bar returns to its
                // hint and disabled state and the total is zeroed.
                loadingDialog.show();
                presenter.loadSchedules(fieldId);
                mRfSelectHint.setVisibility(View.VISIBLE);
                mRfOrderPrice.setVisibility(View.GONE);
                mRfCommitOrder.setEnabled(false);
                mRfCommitOrder.setBackgroundColor(getResources().getColor(R.color.color_a1e0ca));
                totalPrice = 0;
            }
        });
        //选择场地时间后显示场地总价
        timeAdapter.setOnScheduleClickListener(new FieldScheduleAdapter.OnScheduleClickListener() {
            @Override
            public void onScheduleClick(FieldSchedulesModel fieldSchedulesModel) {
                // Copies the adapter's full selection rather than toggling the clicked slot, so
                // the lists always equal the adapter's state.
                selectedIds.clear();
                selectedTimes.clear();
                selectedIds.addAll(timeAdapter.getSelectedIds());
                totalPrice = timeAdapter.getTotalPrice();
                selectedTimes.addAll(timeAdapter.getSelectedTimes());
                // Order mode updates the hint, price and order button; pick mode only colors and
                // enables the commit-schedule button.
                if(!reserveFieldTag){
                    if(selectedIds.size() > 0) {
                        mRfSelectHint.setVisibility(View.GONE);
                        mRfOrderPrice.setVisibility(View.VISIBLE);
                        mRfCommitOrder.setEnabled(true);
                        mRfCommitOrder.setBackgroundResource(R.drawable.selector_app_mian_color_bg_wihout_corner);
                    }else {
                        mRfSelectHint.setVisibility(View.VISIBLE);
                        mRfOrderPrice.setVisibility(View.GONE);
                        mRfCommitOrder.setEnabled(false);
                        mRfCommitOrder.setBackgroundColor(getResources().getColor(R.color.color_a1e0ca));
                    }
                    //设置总价
                    mRfShowPrice.setText(DensityUtils.formatPrice(totalPrice) + getString(R.string.RMB));
                }else{
                    //预约时间
                    mRfCommitSchedule.setBackgroundColor(getResources().getColor(selectedIds.size() > 0 ? R.color.app_main_color : R.color.color_a1e0ca));
                    mRfCommitSchedule.setEnabled(selectedIds.size() > 0);
                }
            }
        });
    }

    /**
     * 按数值大小排序时间段
     */
    public class ScheduleIdComparator implements Comparator{
        /**
         * Parses both strings as ints and returns their difference: "9" against "12" gives -3, so
         * "9" sorts first, where plain string order would put "12" first; a non-numeric entry
         * throws NumberFormatException during the sort.
         */
        @Override
        public int compare(Object lhs, Object rhs) {
            String lhsID = (String) lhs;
            String rhsID = (String) rhs;
            int id1 = Integer.parseInt(lhsID);
            int id2 = Integer.parseInt(rhsID);
            return ( id1 - id2 );
        }
    }

    /**
     *  弹出查看订单选项
     */
    private void showOrderDialog(String orderId){
        // The passed text becomes the dialog's second argument and the button reads check-order;
        // confirming opens OrderListActivity, cancelling does nothing.
        confirmDialog = ConfirmDialog.create(this, null, orderId, null, getString(R.string.check_order));
        confirmDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                //查看订单
                navigateTo(OrderListActivity.class);
            }

            @Override
            public void onCancel() {

            }
        });
        confirmDialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activty_reserve_field;
    }

    @Override
    public void initData(Bundle bundle) {
        // Missing extras fall back to 0, "", false and 0 respectively, and scheduleIds may be
        // null, which parseScheduleIds treats as no ids.
        fieldId = bundle.getInt("fieldId");
        gymAndFieldName = bundle.getString("gymAndFieldName", "");
        reserveFieldTag = bundle.getBoolean("reserveFieldTag", false);
        dateMillis = bundle.getLong("schulesInfoDate", 0L);
        scheduleIds = bundle.getString("schulesInfoIds");
    }

    @Override
    public void onNoNetwork() {
        loadingDialog.dismiss();
        mRfState.setState(StateView.StateType.STATE_NO_NET);
        UiUtils.showToast(getString(R.string.not_network));
    }

    @Override
    public void showMessage(Object... t) {
        loadingDialog.dismiss();
        mRfState.setState(StateView.StateType.STATE_ERROR);
        // Expects at least two arguments with a String at index 1, which becomes the toast text.
        UiUtils.showToast((String) t[1]);
    }

    @Override
    public void dismissLoading() {
        loadingDialog.dismiss();
        // Besides hiding the loading dialog, this always shows the session-expired dialog.
        SessionExpiredDialog.create(this).show();
    }

    @Override
    public void showSchedules(List<FieldSchedulesModel> schedulesModels) {
        loadingDialog.dismiss();
        // Content is revealed only when hidden, which is the case on the first load and after
        // refreshSchedules shows the empty state.
        if(mRfContentLayout.getVisibility() == View.GONE) {
            mRfState.setVisibility(View.GONE);
            mRfContentLayout.setVisibility(View.VISIBLE);
        }
        // The list is replaced, not appended to, so each load shows only the day just fetched.
        timeAdapter.clearSchedules();
        timeAdapter.addSchedules(schedulesModels);
        // In pick mode every load resets the selection, which is then rebuilt only on the caller's
        // start date.
        if(reserveFieldTag){
            selectedIds.clear();
            selectedTimes.clear();
            //选择不同时间， 预约按钮不可点击；
            if(selectedDate != null && !selectedDate.equals(DateUtils.formatDate(dateMillis, "yyyy-MM-dd"))){
                mRfCommitSchedule.setBackgroundColor(getResources().getColor(R.color.color_a1e0ca));
                mRfCommitSchedule.setEnabled(false);
            }else{
                selectedIds.addAll(parseScheduleIds());
                // The adapter marks the matching slots and returns their times, keeping
                // selectedTimes aligned with the ids added just above.
                selectedTimes.addAll(timeAdapter.selectSchedulesByIds(parseScheduleIds()));
                // The button is enabled only when the caller passed ids, even if none of them
                // matched a slot.
                if(TextUtils.isEmpty(scheduleIds)){
                    mRfCommitSchedule.setEnabled(false);
                    mRfCommitSchedule.setBackgroundColor(getResources().getColor(R.color.color_a1e0ca));
                }else{
                    mRfCommitSchedule.setBackgroundColor(getResources().getColor(R.color.app_main_color));
                    mRfCommitSchedule.setEnabled(true);
                }
            }
        }
    }

    /**
     * 格式化传递过来尅ids（根据ids选择对应的时间段）
     */
    private List<String> parseScheduleIds(){
        // "12,13" gives ["12","13"], "12" gives ["12"], and null or empty gives an empty list; a
        // trailing comma as in "12," yields only ["12"] because split drops trailing empty
        // strings.
        List<String> ids = new ArrayList<>();
        if(!TextUtils.isEmpty(scheduleIds)){
            if(scheduleIds.contains(",")){
                String[] idsArray = scheduleIds.split("[,]");
                for (int i = 0; i < idsArray.length; i++) {
                    ids.add(idsArray[i]);
                }
            }else{
                ids.add(scheduleIds);
            }
        }
        return ids;
    }

    @Override
    public void showTopDates(List<TopDateModel> topDateModels) {
        // New tabs mean a fresh day, so the order bar is reset exactly as when a date is tapped.
        dateAdapter.clearDates();
        dateAdapter.addDates(topDateModels);
        mRfSelectHint.setVisibility(View.VISIBLE);
        mRfOrderPrice.setVisibility(View.GONE);
        mRfCommitOrder.setEnabled(false);
        mRfCommitOrder.setBackgroundColor(getResources().getColor(R.color.color_a1e0ca));
        totalPrice = 0;
    }
    
    @Override
    public void showOrderInfo(FieldInfoOrderModel orderInfo) {
        // Passes the whole order model plus its id, total and cancel hours as separate extras,
        // then swaps to FieldOrderActivity through replaceActivity.
        Bundle bundle = new Bundle();
        bundle.putSerializable("fieldInfo", orderInfo);
        bundle.putString("fieldOrderId", orderInfo.getOrderId());
        bundle.putDouble("fieldOrderTotalAmount", orderInfo.getTotalPrice());
        bundle.putInt("fieldOrderCancelHour", orderInfo.getCancelHour());
        replaceActivity(FieldOrderActivity.class, bundle);
    }

    @Override
    public String getFieldId() {
        // Sorts selectedIds in place, then joins with commas and no trailing comma:
        // ["13","9","12"] becomes "9,12,13"; an empty selection gives "".
        String ids = "";
        ScheduleIdComparator comparator = new ScheduleIdComparator();
        Collections.sort(selectedIds, comparator);
        if (selectedIds != null && selectedIds.size() > 0) {
            for (int i = 0; i < selectedIds.size(); i++) {
                if(i == selectedIds.size() -1){
                    ids = ids + selectedIds.get(i);
                }else{
                    ids = ids + selectedIds.get(i) + ",";
                }
            }
        }
        return ids;
    }

    @Override
    public String getDate() {
        // With no picked day, falls back to the caller's start date, or to the current time when
        // dateMillis is 0, formatted as yyyy-MM-dd.
        if (TextUtils.isEmpty(selectedDate)) {
            return DateUtils.formatDate(dateMillis != 0L ? dateMillis : System.currentTimeMillis(), "yyyy-MM-dd");
        }
        return selectedDate;
    }

    @Override
    public void refreshSchedules() {
        // Hides the content and shows the empty-schedules state.
        loadingDialog.dismiss();
        mRfContentLayout.setVisibility(View.GONE);
        mRfState.setVisibility(View.VISIBLE);
        mRfState.setState(StateView.StateType.STATE_EMPTY);
    }

    @Override
    public void showMessage(String message) {
        // The message is shown in the order dialog as its text.
        showOrderDialog(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on an OK result for the calendar request; a missing extra reads as 0.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CALENDAR:
                    if (data != null) {
                        // This local shadows the field, so the caller's start date stays unchanged
                        // and showSchedules treats the picked day as a different date unless it
                        // matches.
                        long dateMillis = data.getLongExtra("selectedDate", 0);
                        presenter.loadDateTabs(new Date(dateMillis));
                        // Set before loading so getDate reports the picked day while schedules
                        // load.
                        selectedDate = DateUtils.formatDate(dateMillis, "yyyy-MM-dd");
                        presenter.loadSchedules(fieldId);
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through closeActivity and skips super.onKeyDown, so the default back handling
        // there does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Presenter work for this screen is stopped after super.onDestroy: cancelAll first, then
        // detach.
        presenter.cancelAll();
        presenter.detach();
    }
}
