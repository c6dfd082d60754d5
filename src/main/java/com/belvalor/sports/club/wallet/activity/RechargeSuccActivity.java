/*
 * Shows the amount just recharged and lets the user leave the screen, announcing a wallet update
 * either way. initData reads the amount into rechargeMoney and initViews displays it, so initData
 * has to run first. The back key and the left button both close the screen and post a
 * walletDetailUpdate event on the default EventBus. The complete button posts the same event and
 * replaces this screen with RecordActivity.
 */
package com.belvalor.sports.club.wallet.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.EventMessage;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;

import org.greenrobot.eventbus.EventBus;

public class RechargeSuccActivity extends BaseActivity {
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.recharge_succ_money)
    TextView rechargeSuccMoney;
    @Bind(R.id.recharge_succ_complete)
    TextView rechargeSuccComplete;

    private Double rechargeMoney;

    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            switch (v.getId()){
                case R.id.left_button:
                    exitAndRefresh();
                    break;
                case R.id.recharge_succ_complete:
                    EventBus.getDefault().post(new EventMessage("walletDetailUpdate",null));
                    replaceActivity(RecordActivity.class);
                    break;
            }
        }
    };

    private void exitAndRefresh(){
        closeActivity();
        EventBus.getDefault().post(new EventMessage("walletDetailUpdate",null));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key, so leaving this way also posts the update event rather than only
        // closing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitAndRefresh();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initViews() {
        StatusBarHelper.setColor(this, getResources().getColor(R.color.white), 30);
        tvTitle.setText(R.string.recharge_detail);
        leftButton.setOnClickListener(clickListener);
        rechargeSuccComplete.setOnClickListener(clickListener);
        // An amount of exactly 0.0, which getDouble returns when the key is absent, shows blank
        // text. Any other value is formatted through money_unit_cn, so 50.0 appears as "50.0"
        // inside that string.
        rechargeSuccMoney.setText(rechargeMoney==0.0?"":getString(R.string.money_unit_cn, String.valueOf(rechargeMoney)));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_succ;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Reads the rechargeMoney key that RechargeActivity writes; savedInstanceState must be
        // non-null here.
        rechargeMoney = savedInstanceState.getDouble("rechargeMoney");
    }
}
