/*
 * Shows one training session and lets the user act on it: sign up or withdraw, accept or refuse an
 * invite, pay for the field booking, edit, cancel or share the training. initViews wires the views
 * and the three presenters, then loads the club labels first when the application has none cached,
 * and after that the training details. Results come back through the view callbacks:
 * showTrainDetails fills the screen, and each successful operation reloads the details so the
 * buttons match the new state. hasLoadedData decides whether a failure replaces the whole page
 * with the state view or only shows a toast. onDestroy cancels and detaches the presenters and
 * unregisters from EventBus.
 */
package com.belvalor.sports.club.train.activity;

import android.app.ActionBar;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.belvalor.sports.club.MyApplication;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.club.contract.ClubLabelView;
import com.belvalor.sports.club.club.presenter.ClubLabelPresenter;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.EventMessage;
import com.belvalor.sports.club.common.model.LabelModel;
import com.belvalor.sports.club.common.utils.DateUtils;
import com.belvalor.sports.club.common.utils.GlideImageLoader;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.utils.DensityUtils;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.common.view.StateView;
import com.belvalor.sports.club.common.view.ConfirmDialog;
import com.belvalor.sports.club.common.view.LoadingDialog;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.match.activity.EditMatchActivity;
import com.belvalor.sports.club.order.activity.FieldOrderActivity;
import com.belvalor.sports.club.order.model.FieldInfoOrderModel;
import com.belvalor.sports.club.reserveField.activity.FieldDetailActivity;
import com.belvalor.sports.club.share.helper.ShareHelper;
import com.belvalor.sports.club.share.popup.SharePopup;
import com.belvalor.sports.club.train.adapter.OperationButtonAdapter;
import com.belvalor.sports.club.train.presenter.TrainDetailPresenter;
import com.belvalor.sports.club.train.presenter.TrainOperationPresenter;
import com.belvalor.sports.club.train.view.TrainDetailView;
import com.belvalor.sports.club.train.model.TrainDetailsModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the view for the presenters built in initViews. Their results arrive through the
 * overridden callbacks below rather than as return values.
 */
public class TrainDetailsActivity extends BaseActivity implements ClubLabelView, TrainDetailView {

    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.right_button)
    ImageButton mRightButton;
    @Bind(R.id.td_state)
    StateView mTdState;
    @Bind(R.id.sc_club_logo)
    ImageView mScClubLogo;
    @Bind(R.id.sc_club_name)
    TextView mScClubName;
    @Bind(R.id.sc_club_type)
    TextView mScClubType;
    @Bind(R.id.sc_club_location)
    TextView mScClubLocation;
    @Bind(R.id.sc_club_remark)
    TextView mScClubRemark;
    @Bind(R.id.td_type)
    TextView mTdType;
    @Bind(R.id.td_title)
    TextView mTdTitle;
    @Bind(R.id.td_field_name)
    TextView mTdFieldName;
    @Bind(R.id.td_date)
    TextView mTdDate;
    @Bind(R.id.td_show_joined_member)
    LinearLayout mTdShowJoinedMember;
    @Bind(R.id.td_content_layout)
    ScrollView mTdContentLayout;
    @Bind(R.id.td_operation_button_list)
    RecyclerView mTdOperationButtonList;
    @Bind(R.id.td_go_pay)
    TextView mTdGoPay;
    @Bind(R.id.td_operation_button)
    RelativeLayout mTdOperationButton;
    @Bind(R.id.td_club_info_layout)
    RelativeLayout mTdClubInfoLayout;
    @Bind(R.id.td_show_field_details)
    RelativeLayout mTdShowFieldDetails;

    /**
     * Starts false and becomes true on the first showTrainDetails; nothing sets it back. Until
     * then, errors switch mTdState to an error or no-network page; afterwards they only dismiss
     * the loading dialog and toast, so the page content stays on screen.
     */
    private boolean hasLoadedData;
    private TrainDetailPresenter detailsPresenter;
    private TrainOperationPresenter operationPresenter;
    private ClubLabelPresenter clubPresenter;
    private OperationButtonAdapter operationAdapter;
    /**
     * Holds the latest loaded details and stays null until showTrainDetails runs. The click
     * handlers, popups and dialogs all read it to get ids and flags.
     */
    private TrainDetailsModel trainDetails;
    private LoadingDialog loadingDialog;
    /**
     * Comes from initData and defaults to 0 when the bundle lacks "trainId". Every presenter
     * request below is keyed on it.
     */
    private int trainId;
    private ConfirmDialog confirmDialog;
    /**
     * Rebuilt on every showOperationPopup, so the popup item handlers always dismiss the instance
     * currently shown.
     */
    private PopupWindow operationPopup;
    /**
     * Only created inside showOperationPopup. shareTrain relies on that popup having been opened
     * at least once.
     */
    private SharePopup sharePopup;

    /**
     * A single listener shared by the toolbar buttons, the pay button, the field and member rows,
     * and the items of the operation popup. It dispatches on the clicked view's id.
     */
    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            Bundle bundle;
            switch (v.getId()) {
                case R.id.left_button:
                    closeActivity();
                    break;
                case R.id.right_button:
                    showOperationPopup();
                    break;
                case R.id.td_go_pay://去支付
                    loadingDialog.show();
                    // An order id that is empty or shorter than 10 characters counts as having no
                    // field order yet. In that case the field is booked from the schedule ids, and
                    // the result arrives in onFieldOrderCreated. For example, "" goes to
                    // bookField, while a 12-character id goes to checkCanPay; openFieldOrder then
                    // reopens that stored id.
                    if (TextUtils.isEmpty(trainDetails.getTrainInfo().getFieldOrderId()) || trainDetails.getTrainInfo().getFieldOrderId().length() < 10) {
                        operationPresenter.bookField(trainId, trainDetails.getTrainInfo().getScheduleIds());
                    } else {
                        operationPresenter.checkCanPay(trainDetails.getTrainInfo().getFieldOrderId());
                    }
                    break;
                case R.id.td_show_field_details://球场详情
                    bundle = new Bundle();
                    // The flag tells FieldDetailActivity that it was opened from this screen;
                    // fieldId selects the field to show.
                    bundle.putBoolean("isFromActivities", true);
                    bundle.putInt("fieldId", trainDetails.getTrainInfo().getFieldId());
                    navigateTo(FieldDetailActivity.class, bundle);
                    break;
                case R.id.td_show_joined_member:
                    bundle = new Bundle();
                    bundle.putInt("clubId", trainDetails.getFromClub().getId());
                    bundle.putInt("trainId", trainId);
                    navigateTo(TrainUserActivity.class, bundle);
                    break;
                // The popup is dismissed before navigating. This bundle, with operation type 2 and
                // the serialized trainInfo, is the same one the confirm path of
                // showCancelTrainDialog sends to EditTrainActivity.
                case R.id.update_train:
                    operationPopup.dismiss();
                    bundle = new Bundle();
                    bundle.putSerializable("trainInfo", trainDetails.getTrainInfo());
                    bundle.putInt("tarinOperationType", 2);
                    bundle.putInt("clubId", trainDetails.getFromClub().getId());
                    bundle.putInt("trainId", trainId);
                    navigateTo(EditTrainActivity.class, bundle);
                    break;
                case R.id.close_train:
                    operationPopup.dismiss();
                    // Code 5 makes showOperationConfirm call withdrawTrain once the user confirms.
                    showOperationConfirm(5, getString(R.string.check_cancel_the_train));
                    break;
                case R.id.share_train://分享
                    operationPopup.dismiss();
                    shareTrain();
                    break;
                case R.id.train_operation_cancel:
                    operationPopup.dismiss();
                    break;
            }

        }
    };

    @Override
    public void initViews() {
        // Needed for updateData to receive events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        //状态栏
        StatusBarHelper.setColor(this, getResources().getColor(R.color.white), 30);
        mTvTitle.setText(R.string.train_details);
        mTvTitle.setVisibility(View.VISIBLE);
        mRightButton.setImageResource(R.mipmap.cluub_top_black_icon);
        loadingDialog = LoadingDialog.create(this);
        detailsPresenter = new TrainDetailPresenter(this, this);
        operationPresenter = new TrainOperationPresenter(this, this);
        clubPresenter = new ClubLabelPresenter(this, this);
        operationAdapter = new OperationButtonAdapter();

        // The top margin is 109dp converted to pixels for this device. Both the error page and the
        // no-network page get an icon and a hint text.
        mTdState.setErrorIcon(R.mipmap.err_icon).setErrorText(getString(R.string.error_hint))
                .setNoNetIcon(R.mipmap.nonetwork_icon).setNoNetText(getString(R.string.nonetwork_hint))
                .setTopMargin(DensityUtils.dp2px(this, 109.0F)).build();

        // Tapping the error or no-network icon retries only the details request, not the label
        // request.
        mTdState.setIconClickListener(new StateView.OnIconClickListener() {
            @Override
            public void onIconClick() {
                detailsPresenter.loadTrainDetail(trainId);
            }
        });

        // The screen starts in the loading state with the content and the bottom bar hidden.
        // showTrainDetails reveals the content; fillDetails reveals the bar only when there is
        // something to pay or act on.
        mTdState.setState(StateView.StateType.STATE_LOADING);
        mTdContentLayout.setVisibility(View.GONE);
        mTdOperationButton.setVisibility(View.GONE);


        // 点击事件
        mLeftButton.setOnClickListener(clickListener);
        mRightButton.setOnClickListener(clickListener);
        mTdShowJoinedMember.setOnClickListener(clickListener);
        mTdGoPay.setOnClickListener(clickListener);
        mTdClubInfoLayout.setOnClickListener(clickListener);
        mTdShowFieldDetails.setOnClickListener(clickListener);
        // The adapter reports the text of the tapped button, and that text is matched against
        // string resources to pick a confirmation code. Sign up gives 1, cancel sign-up 2, accept
        // invite 3 and refuse invite 4; an admission label matches but starts nothing.
        operationAdapter.setButtonClickListener(new OperationButtonAdapter.OnButtonClickListener() {
            @Override
            public void onButtonClick(String label) {
                if (getString(R.string.signup).equals(label)) {
                    showOperationConfirm(1, getString(R.string.check_signup_the_train));
                }
                if (getString(R.string.cancel_signup).equals(label)) {
                    showOperationConfirm(2, getString(R.string.check_cancel_signup));
                }
                if (getString(R.string.accept_invite).equals(label)) {
                    showOperationConfirm(3, getString(R.string.check_accept_invite));
                }
                if (getString(R.string.refuse_invite).equals(label)) {
                    showOperationConfirm(4, getString(R.string.check_refuse_invite));
                }
                if (getString(R.string.admission).equals(label)) {
                }
            }
        });

        //加载数据
        if (MyApplication.getInstance().labelLevels != null && MyApplication.getInstance().labelLevels.size() > 0) {
            detailsPresenter.loadTrainDetail(trainId);
        } else {
            clubPresenter.loadLabels();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_train_details;
    }

    @Override
    public void initData(Bundle bundle) {
        // Reads the id of the training to show.
        trainId = bundle.getInt("trainId", 0);
    }

    @Override
    public void onNoNetwork() {
        // Before the first successful load, this shows the full-page no-network state, whose icon
        // retries the request. After that it keeps the current content and just toasts.
        if (hasLoadedData) {
            loadingDialog.dismiss();
            UiUtils.showToast(getString(R.string.not_network));
        } else {
            mTdState.setState(StateView.StateType.STATE_NO_NET);
        }
    }

    @Override
    public void showMessage(Object... args) {
        if (hasLoadedData) {
            loadingDialog.dismiss();
            // Expects at least two arguments, the second being the message text as a String. The
            // first argument is not read here.
            UiUtils.showToast((String) args[1]);
        } else {
            mTdState.setState(StateView.StateType.STATE_ERROR);
        }
    }

    @Override
    public void dismissLoading() {
        loadingDialog.dismiss();
        // Besides hiding the spinner, this always opens the session-expired dialog on top of the
        // screen.
        SessionExpiredDialog.create(this).show();
    }


    @Override
    public void showTrainDetails(TrainDetailsModel details) {
        loadingDialog.dismiss();
        hasLoadedData = true;
        //界面数据填充
        this.trainDetails = details;
        fillDetails(details);
        mTdState.setVisibility(View.GONE);
        mTdContentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFieldOrderCreated(FieldInfoOrderModel params) {
        loadingDialog.dismiss();
        Bundle bundle = new Bundle();
        // Opens FieldOrderActivity with the newly created order's id, under the same
        // "fieldOrderId" key that openFieldOrder uses.
        bundle.putSerializable("fieldOrderId", params.getOrderId());
        navigateTo(FieldOrderActivity.class, bundle);
    }

    @Override
    public void openFieldOrder() {
        loadingDialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("fieldOrderId", trainDetails.getTrainInfo().getFieldOrderId());
        navigateTo(FieldOrderActivity.class, bundle);
    }

    @Override
    public void onCancelTrainPrompt(String loadMessage) {
        loadingDialog.dismiss();
        showCancelTrainDialog(loadMessage);
    }

    @Override
    public void onTrainCancelled() {
        loadingDialog.dismiss();
        UiUtils.showToast(getString(R.string.train_had_cancel));
        detailsPresenter.loadTrainDetail(trainId);
    }

    @Override
    public void onSignupSuccess() {
        UiUtils.showToast(getString(R.string.signup_success));
        loadingDialog.dismiss();
        detailsPresenter.loadTrainDetail(trainId);
    }

    @Override
    public void onSignupCancelled() {
        UiUtils.showToast(getString(R.string.signup_had_cancel));
        loadingDialog.dismiss();
        detailsPresenter.loadTrainDetail(trainId);
    }

    @Override
    public void onInviteAccepted() {
        UiUtils.showToast(getString(R.string.accepted_invite));
        loadingDialog.dismiss();
        detailsPresenter.loadTrainDetail(trainId);
    }

    @Override
    public void onInviteRefused() {
        UiUtils.showToast(getString(R.string.refused_invite));
        loadingDialog.dismiss();
        detailsPresenter.loadTrainDetail(trainId);
    }

    @Override
    public void onLabelLoaded() {
        detailsPresenter.loadTrainDetail(trainId);
    }

    @Override
    public void onUserLabelLoaded() {

    }

    /**
     * Runs on the main thread, so it can touch views directly. Events tagged "updateTrainDetails"
     * or "updateActivitiesDetails" reload the details; any other tag is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(EventMessage msg) {
        if (msg.tag.equals("updateTrainDetails") || msg.tag.equals("updateActivitiesDetails")) {
            detailsPresenter.loadTrainDetail(trainId);
        }
    }


    private void fillDetails(TrainDetailsModel details) {
        // The top-right menu button is shown only when at least one of edit or cancel is allowed.
        // showOperationPopup uses the same two flags to hide its items.
        if (details.isCanModify() || details.isCanCancel()) {
            mRightButton.setVisibility(View.VISIBLE);
        } else {
            mRightButton.setVisibility(View.GONE);
        }
        //俱乐部基本信息
        mScClubName.setText(details.getFromClub().getName());
        GlideImageLoader.getInstance().loadImageWithPlaceholder(this, details.getFromClub().getClubLogo(), mScClubLogo, R.mipmap.defalut_club_list_image);
        mScClubLocation.setText(details.getFromClub().getCityName());
        mScClubRemark.setText(details.getFromClub().getRemarks());

        // The badge background must be a GradientDrawable for this cast to work. Types 1 to 3
        // recolour it in place; any other type swaps in default_label_bg. The badge text in every
        // case is the first character of the matching label from getClubTypeLabel.
        GradientDrawable background = (GradientDrawable) mScClubType.getBackground();
        switch (details.getFromClub().getType()) {
            case 1:
                background.setColor(getResources().getColor(R.color.club_label_company));
                mScClubType.setText(getClubTypeLabel(1));
                break;
            case 2:
                background.setColor(getResources().getColor(R.color.club_label_school));
                mScClubType.setText(getClubTypeLabel(2));
                break;
            case 3:
                background.setColor(getResources().getColor(R.color.club_label_society));
                mScClubType.setText(getClubTypeLabel(3));
                break;
            default:
                mScClubType.setBackgroundResource(R.drawable.default_label_bg);
                mScClubType.setText(getClubTypeLabel(details.getFromClub().getType()));
                break;
        }

        //训练信息
        switch (details.getTrainInfo().getTrainType()) {
            case 1:
                mTdType.setText("内部培训");
                break;
            case 2:
                mTdType.setText("分组对抗");
                break;
        }
        mTdTitle.setText(details.getTrainInfo().getTrainName());
        mTdFieldName.setText(details.getTrainInfo().getGymFieldName());
        mTdDate.setText(DateUtils.formatDate(details.getTrainInfo().getTrainStartTime(), ""));

        // When payment is allowed, both the bottom bar and the pay button are shown. Otherwise
        // only the pay button is hidden; the bar itself is left as it was.
        if (details.isCanPay()) {
            mTdOperationButton.setVisibility(View.VISIBLE);
            mTdGoPay.setVisibility(View.VISIBLE);
        } else {
            mTdGoPay.setVisibility(View.GONE);
        }

        // The number of action labels sets the grid's column count, so all buttons share one row.
        // For example, two labels make a two-column grid with one button in each column.
        // buildActionLabels is called once for the check and again for the items and for the span.
        if (operationPresenter.buildActionLabels(details).size() > 0) {
            mTdOperationButton.setVisibility(View.VISIBLE);
            operationAdapter.setItems(operationPresenter.buildActionLabels(details));
            mTdOperationButtonList.setLayoutManager(new GridLayoutManager(this, operationPresenter.buildActionLabels(details).size()));
            mTdOperationButtonList.setAdapter(operationAdapter);
        }

    }

    /**
     * Searches the cached labels for the key equal to type and returns the first character of its
     * value. For example, a value "Abc" gives "A". It returns "" when the list is empty or no key
     * matches. labelLevels must not be null, and a matched value must not be empty, or the
     * substring fails.
     */
    private String getClubTypeLabel(int type) {
        if (MyApplication.getInstance().labelLevels.size() > 0) {
            for (LabelModel model : MyApplication.getInstance().labelLevels) {
                if (type == model.getKey()) {
                    return model.getValue().substring(0, 1);
                }
            }
        }
        return "";
    }

    /**
     * Each code maps to one presenter call. Codes 1 and 3 pass status 1, codes 2 and 4 pass -1;
     * the boolean is true for the sign-up buttons (1, 2) and false for the invite buttons (3, 4).
     * Code 5 withdraws the training. Cancelling the dialog does nothing, and a new dialog replaces
     * confirmDialog on every call.
     */
    private void showOperationConfirm(final int operation, String message) {
        confirmDialog = ConfirmDialog.create(this, null, message, null, null);
        confirmDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                loadingDialog.show();
                switch (operation) {
                    case 1:
                        loadingDialog.show();
                        operationPresenter.updateSignupStatus(trainDetails.getTrainInfo().getClubId(), trainId, 1, true);
                        break;
                    case 2:
                        loadingDialog.show();
                        operationPresenter.updateSignupStatus(trainDetails.getTrainInfo().getClubId(), trainId, -1, true);
                        break;
                    case 3:
                        loadingDialog.show();
                        operationPresenter.updateSignupStatus(trainDetails.getTrainInfo().getClubId(), trainId, 1, false);
                        break;
                    case 4:
                        loadingDialog.show();
                        operationPresenter.updateSignupStatus(trainDetails.getTrainInfo().getClubId(), trainId, -1, false);
                        break;
                    case 5:
                        loadingDialog.show();
                        operationPresenter.withdrawTrain(trainId);
                        break;
                }
            }

            @Override
            public void onCancel() {

            }
        });
        confirmDialog.show();
    }

    /**
     * Confirming opens the edit screen with the same bundle as the popup's update item. Cancelling
     * goes on to the code-5 confirmation, so withdrawing the training always takes a second
     * confirmation.
     */
    private void showCancelTrainDialog(String loadMessage) {
        confirmDialog = ConfirmDialog.create(this, null, loadMessage, getString(R.string.cancel_train), "");
        confirmDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {

                //跳转到修改培训界面
                Bundle bundle = new Bundle();
                bundle.putSerializable("trainInfo", trainDetails.getTrainInfo());
                bundle.putInt("tarinOperationType", 2);
                bundle.putInt("clubId", trainDetails.getFromClub().getId());
                bundle.putInt("trainId", trainId);
                navigateTo(EditTrainActivity.class, bundle);
            }

            @Override
            public void onCancel() {
                //取消训练
                showOperationConfirm(5, getString(R.string.check_cancel_the_train));
            }
        });
        confirmDialog.show();
    }

    /**
     * The layout is inflated anew on each call. The update item and its divider hide when the
     * training can't be modified, and the close item and its divider hide when it can't be
     * cancelled. The share and cancel items always stay visible.
     */
    private void showOperationPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_train_operation, null);
        TextView updateButton = (TextView) view.findViewById(R.id.update_train);
        TextView closeButton = (TextView) view.findViewById(R.id.close_train);
        TextView shareButton = (TextView) view.findViewById(R.id.share_train);
        View divider1 = view.findViewById(R.id.divide_1);
        View divider2 = view.findViewById(R.id.divide_2);
        TextView cancelButton = (TextView) view.findViewById(R.id.train_operation_cancel);
        if (!trainDetails.isCanModify()) {
            updateButton.setVisibility(View.GONE);
            divider1.setVisibility(View.GONE);
        }
        if (!trainDetails.isCanCancel()) {
            closeButton.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
        }
        updateButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);
        sharePopup = new SharePopup(this);
        // Created focusable, bottom-aligned and full width. The window is dimmed to 0.4 while it
        // shows, and the dismiss listener puts it back to 1 however the popup closes.
        operationPopup = new PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
        operationPopup.setAnimationStyle(R.style.popupwindowAnim);
        operationPopup.setBackgroundDrawable(new BitmapDrawable());
        operationPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        operationPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                UiUtils.setWindowAlpha(TrainDetailsActivity.this, 1.f);
            }
        });
        UiUtils.setWindowAlpha(this, 0.4f);
    }


    /**
     * When ShareHelper.checkPermissions returns false, nothing is shown here.
     * onRequestPermissionsResult calls this method again for ShareHelper.PERMISSION_REQUEST_CODE
     * once no result is denied. Share type 5 plus the train and club ids describe what is shared.
     */
    private void shareTrain() {
        if (ShareHelper.checkPermissions(this, this)) {
            sharePopup.setShareType(5);
            sharePopup.setRelationId(trainId);
            sharePopup.setClubId(trainDetails.getTrainInfo().getClubId());
            sharePopup.showAtLocation(sharePopup.getContentView(), Gravity.BOTTOM, 0, 0);
            sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    UiUtils.setWindowAlpha(TrainDetailsActivity.this, 1.f);
                }
            });
            UiUtils.setWindowAlpha(this, 0.4f);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A single denied permission aborts with a toast, so sharing needs every requested
        // permission. An empty results array passes this loop and goes on to the switch.
        for (int i = 0; i < grantResults.length; ++i) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                UiUtils.showToast(getString(R.string.no_permisson));
                return;
            }
        }
        switch (requestCode) {
            case ShareHelper.PERMISSION_REQUEST_CODE:
                shareTrain();
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through closeActivity, the same path as the left toolbar button, and
        // super is not called for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels pending work and detaches all three presenters, then unregisters from EventBus,
        // balancing the register call in initViews.
        super.onDestroy();
        clubPresenter.cancelAll();
        clubPresenter.detach();
        operationPresenter.cancelAll();
        operationPresenter.detach();
        detailsPresenter.detach();
        detailsPresenter.cancelAll();
        EventBus.getDefault().unregister(this);
    }
}
