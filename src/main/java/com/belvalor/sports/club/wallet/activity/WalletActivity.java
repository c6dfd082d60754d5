/*
 * Shows the wallet balance, last update date and status, and links to the withdrawal and record
 * screens. initViews registers with EventBus, sets up the click listener and requests the details
 * with a loading dialog shown. The presenter answers through showWalletDetail or one of the
 * failure callbacks, and each of them dismisses the dialog. An EventBus message tagged
 * "walletDetailUpdate" repeats the same request on the main thread, and onDestroy unregisters.
 */
package com.belvalor.sports.club.wallet.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.EventMessage;
import com.belvalor.sports.club.common.utils.DateUtils;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.common.view.LoadingDialog;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.wallet.model.WalletDetailModel;
import com.belvalor.sports.club.wallet.presenter.WalletDetailPresenter;
import com.belvalor.sports.club.wallet.view.WalletDetailView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WalletActivity extends BaseActivity implements WalletDetailView {
    @Bind(R.id.wallet_update_time)
    TextView walletUpdateTime;
    @Bind(R.id.wallet_withdrawal)
    RelativeLayout walletWithdrawal;
    @Bind(R.id.wallet_record)
    RelativeLayout walletRecord;
    @Bind(R.id.wallet_money)
    TextView walletMoney;
    @Bind(R.id.wallet_status)
    TextView walletStatus;
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * Created once in initViews and shown around each detail request.
     */
    private LoadingDialog loadingDialog;
    private WalletDetailPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    public void initViews() {
        StatusBarHelper.setColor(this, getResources().getColor(R.color.white), 30);
        // The matching unregister call is in onDestroy.
        EventBus.getDefault().register(this);
        tvTitle.setText(R.string.my_wallet);
        loadingDialog = LoadingDialog.create(this);
        presenter = new WalletDetailPresenter(this, this);
        leftButton.setOnClickListener(clickListener);
        walletWithdrawal.setOnClickListener(clickListener);
        walletRecord.setOnClickListener(clickListener);
        presenter.loadWalletDetail();
        loadingDialog.show();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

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

    @Override
    public void dismissLoading() {
        loadingDialog.dismiss();
        SessionExpiredDialog.create(this).show();
    }

    @Override
    public void showWalletDetail(WalletDetailModel model) {
        loadingDialog.dismiss();
        if (model != null && model.getTotalBalance() != 0) {
            // larger balances get a smaller font so they fit
            if (model.getTotalBalance() >= 10000 && model.getTotalBalance() < 100000) {
                walletMoney.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 43f);
            } else if (model.getTotalBalance() >= 100000) {
                walletMoney.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 37f);
            } else {
                walletMoney.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 49f);
            }
            walletMoney.setText("" + model.getTotalBalance());
        } else {
            walletMoney.setText("0.0");
        }
        walletMoney.setText(model == null || model.getTotalBalance() == 0 ? "0.0" : String.valueOf(model.getTotalBalance()));
        // An update time of 0 means there is none, so the view is hidden and its text is emptied.
        // Otherwise the time is formatted as year-month-day into the update_time string.
        if (model == null || model.getUpdateTime() == 0) {
            walletUpdateTime.setVisibility(View.GONE);
        } else {
            walletUpdateTime.setVisibility(View.VISIBLE);
        }
        walletUpdateTime.setText(model == null || model.getUpdateTime() == 0 ? "" : getString(R.string.update_time, DateUtils.formatDate(model.getUpdateTime(), "yyyy-MM-dd")));
        // A status of 0 hides the status line; any other value shows getStatusStr inside the
        // wallet_status string.
        if (model == null || model.getStatus() == 0) {
            walletStatus.setVisibility(View.GONE);
        } else {
            walletStatus.setVisibility(View.VISIBLE);
            walletStatus.setText(getString(R.string.wallet_status,
                    model.getStatusStr()
            ));
        }
    }


    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View view) {
            // The withdrawal row opens RechargeActivity, the record row opens the paged record
            // list, and the back button closes this screen.
            switch (view.getId()) {
                case R.id.wallet_withdrawal:
                    navigateTo(RechargeActivity.class);
                    break;
                case R.id.wallet_record:
                    navigateTo(RecordActivity.class);
                    break;
                case R.id.left_button:
                    closeActivity();
                    break;
                default:
                    break;
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDetail(EventMessage msg) {
        if (msg.tag.equals("walletDetailUpdate")) {
            loadingDialog.show();
            presenter.loadWalletDetail();
        }
    }

    /**
     * Pairs with the register call in initViews.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}
