/*
 * Lets the user pick one of four preset recharge amounts or type their own, then hands the amount
 * to a RechargePresenter and runs the payment it returns. initViews builds the presenter, wires
 * one shared click listener to every control and asks the presenter for the preset amounts, which
 * come back through showChargeAmounts. rechargeAmount is shared state: tab clicks and the submit
 * click write it, and getRechargeAmount and navigateToSuccess read it. Submitting leads to
 * showPayInfo, which passes the returned info to PayManager and, on an accepted result status,
 * moves on to RechargeSuccActivity with the amount.
 */
package com.belvalor.sports.club.wallet.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.common.activity.BrowserActivity;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.utils.KeyboardUtils;
import com.belvalor.sports.club.common.utils.PayManager;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.common.view.ClearEditText;
import com.belvalor.sports.club.common.view.LoadingDialog;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.wallet.presenter.RechargePresenter;
import com.belvalor.sports.club.wallet.view.RechargeView;

import java.util.List;
import java.util.Map;

public class RechargeActivity extends BaseActivity implements RechargeView {
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.recharge_input)
    ClearEditText rechargeInput;
    @Bind(R.id.recharge_top_text)
    TextView rechargeTopText;
    @Bind(R.id.recharge_tab_1)
    TextView rechargeTab1;
    @Bind(R.id.recharge_tab_1_click)
    RelativeLayout rechargeTab1Click;
    @Bind(R.id.recharge_tab_2)
    TextView rechargeTab2;
    @Bind(R.id.recharge_tab_2_click)
    RelativeLayout rechargeTab2Click;
    @Bind(R.id.recharge_tab_3)
    TextView rechargeTab3;
    @Bind(R.id.recharge_tab_3_click)
    RelativeLayout rechargeTab3Click;
    @Bind(R.id.recharge_tab_4)
    TextView rechargeTab4;
    @Bind(R.id.recharge_tab_4_click)
    RelativeLayout rechargeTab4Click;
    @Bind(R.id.recharge_submit)
    TextView rechargeSubmit;
    @Bind(R.id.recharge_checked_1)
    ImageView rechargeChecked1;
    @Bind(R.id.recharge_checked_2)
    ImageView rechargeChecked2;
    @Bind(R.id.recharge_checked_3)
    ImageView rechargeChecked3;
    @Bind(R.id.recharge_checked_4)
    ImageView rechargeChecked4;
    @Bind(R.id.recharge_agreement)
    TextView rechargeAgreement;

    private RechargePresenter presenter;
    /**
     * Holds the last amount chosen, taken either from a tab's text or from the typed input. It
     * stays null until one of those happens.
     */
    private Double rechargeAmount;
    /**
     * Set to 3 in initViews and returned by getThirdPayChannel.
     */
    private int maxDecimalDigits;
    private LoadingDialog loadingDialog;

    /**
     * One listener serves all the clickable views and dispatches on the view id.
     */
    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            switch (v.getId()){
                case R.id.left_button:
                    closeActivity();
                    break;
                case R.id.recharge_tab_1_click:
                    selectTab(1);
                    // Drops the last character of the tab text and parses the rest, so a tab
                    // reading "100X" gives 100.0. This needs showChargeAmounts to have filled the
                    // tab with a number followed by exactly one trailing character.
                    rechargeAmount = Double.parseDouble(rechargeTab1.getText().toString().substring(0, rechargeTab1.getText().toString().length()-1));
                    break;
                case R.id.recharge_tab_2_click:
                    selectTab(2);
                    rechargeAmount = Double.parseDouble(rechargeTab2.getText().toString().substring(0, rechargeTab2.getText().toString().length()-1));
                    break;
                case R.id.recharge_tab_3_click:
                    selectTab(3);
                    rechargeAmount = Double.parseDouble(rechargeTab3.getText().toString().substring(0, rechargeTab3.getText().toString().length()-1));
                    break;
                case R.id.recharge_tab_4_click:
                    selectTab(4);
                    rechargeAmount = Double.parseDouble(rechargeTab4.getText().toString().substring(0, rechargeTab4.getText().toString().length()-1));
                    break;
                case R.id.recharge_submit:
                    // The loading dialog appears before the amount is parsed and stays up until a
                    // view callback such as showPayInfo, showMessage or onNoNetwork dismisses it.
                    loadingDialog.show();
                    // Typed text takes priority over a selected tab. When the input is non-empty,
                    // its trimmed value replaces rechargeAmount; otherwise the amount from the
                    // last tab click is submitted.
                    if (rechargeInput.getText().length() > 0) {
                        String input = rechargeInput.getText().toString().trim();
                        rechargeAmount = Double.parseDouble(input);
                    }
                    presenter.submitRecharge();
                    break;
                case R.id.recharge_agreement:
                    // Opens the payment agreement page in BrowserActivity, passing its address and
                    // title under the keys browserUrl and browserTitle.
                    Bundle bundle = new Bundle();
                    bundle.putString("browserUrl","http://www.pay-portal.example/agreement_pay.html");
                    bundle.putString("browserTitle",getString(R.string.pay_agreement));
                    navigateTo(BrowserActivity.class,bundle);
                    break;
            }
        }
    };

    /**
     * Enables submit and highlights the tab numbered 1 to 4; any other position only enables
     * submit.
     */
    private void selectTab(int position) {
        rechargeSubmit.setEnabled(true);
        switch (position){
            case 1:
                highlightTab(rechargeTab1Click, rechargeChecked1);
                break;
            case 2:
                highlightTab(rechargeTab2Click, rechargeChecked2);
                break;
            case 3:
                highlightTab(rechargeTab3Click, rechargeChecked3);
                break;
            case 4:
                highlightTab(rechargeTab4Click, rechargeChecked4);
                break;
        }
    }

    /**
     * Clears every tab first, so at most one tab shows the selected background and check mark.
     */
    private void highlightTab(RelativeLayout tabButton, ImageView imageView) {
        resetTabs();
        tabButton.setBackgroundResource(R.drawable.label_select_bg);
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns all four tabs to the normal background and hides their check marks. The text watcher
     * also calls this when the user types, so a typed amount and a highlighted tab never show
     * together.
     */
    private void resetTabs(){
        rechargeTab1Click.setBackgroundResource(R.drawable.label_normal_bg);
        rechargeTab2Click.setBackgroundResource(R.drawable.label_normal_bg);
        rechargeTab3Click.setBackgroundResource(R.drawable.label_normal_bg);
        rechargeTab4Click.setBackgroundResource(R.drawable.label_normal_bg);
        rechargeChecked1.setVisibility(View.GONE);
        rechargeChecked2.setVisibility(View.GONE);
        rechargeChecked3.setVisibility(View.GONE);
        rechargeChecked4.setVisibility(View.GONE);
    }

    @Override
    public void initViews() {
        StatusBarHelper.setColor(this, getResources().getColor(R.color.white), 30);

        // The presenter must exist before any listener can fire, because the submit case calls it.
        presenter = new RechargePresenter(this, this);
        loadingDialog = new LoadingDialog(this);
        tvTitle.setText(R.string.alpay_recharge);
        leftButton.setOnClickListener(clickListener);
        rechargeTab1Click.setOnClickListener(clickListener);
        rechargeTab2Click.setOnClickListener(clickListener);
        rechargeTab3Click.setOnClickListener(clickListener);
        rechargeTab4Click.setOnClickListener(clickListener);
        rechargeSubmit.setOnClickListener(clickListener);
        rechargeAgreement.setOnClickListener(clickListener);

        // The loading dialog shown next is dismissed by showChargeAmounts once the preset amounts
        // arrive, or by onNoNetwork or showMessage.
        presenter.loadChargeAmounts();
        loadingDialog.show();
        // Submit stays disabled until a tab is clicked or text is typed.
        rechargeSubmit.setEnabled(false);
        maxDecimalDigits = 3;
        rechargeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing any text clears the tab highlight and enables submit. Emptying the field
                // disables submit again, while rechargeAmount keeps whatever tab value was set
                // before.
                if (s.length()>0) {
                    resetTabs();
                    rechargeSubmit.setEnabled(true);
                } else{
                    rechargeSubmit.setEnabled(false);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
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
    public void showMessage(Object... words) {
        loadingDialog.dismiss();
        // The toast shows the second argument, so callers must pass at least two values with a
        // String at index 1.
        UiUtils.showToast((String) words[1]);
    }

    @Override
    public void dismissLoading() {
        loadingDialog.dismiss();
        SessionExpiredDialog.create(this).show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down, hides the soft keyboard when the touch lands outside the focused
        // edit text. The event is then passed on to normal dispatch in every case.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyboardUtils.isTouchOutsideEditText(v, ev)) {
                KeyboardUtils.hideKeyboardFromWindow(v.getWindowToken(), this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getThirdPayChannel() {
        return maxDecimalDigits;
    }

    @Override
    public Double getRechargeAmount() {
        return rechargeAmount;
    }

    @Override
    public void showPayInfo(String info) {
        loadingDialog.dismiss();
        // A null info only dismisses the dialog and starts no payment.
        if (info !=null){
            PayManager.getInstance().pay(this, info, new PayManager.PayCallback() {
                @Override
                public void onPayResult(Map<String, String> resultList) {
                    // Scans the result map for the resultStatus entry and stops there. Navigation
                    // to the success screen happens only when that value is one of the four codes
                    // listed; any other value leaves the user on this screen.
                    for ( Map.Entry<String, String> entry : resultList.entrySet()) {
                        if (entry.getKey().equals("resultStatus")){
                            if (entry.getValue().equals("9000") ||entry.getValue().equals("8000") ||entry.getValue().equals("6004") ||entry.getValue().equals("6002")){
                                navigateToSuccess();
                            }
                            break;
                        }
                    }
                }
            });
        }
    }

    private void navigateToSuccess(){
        Bundle bundle =new Bundle();
        // The amount goes under rechargeMoney, the key RechargeSuccActivity reads in initData.
        bundle.putDouble("rechargeMoney",rechargeAmount);
        replaceActivity(RechargeSuccActivity.class,bundle);
    }

    @Override
    public void showChargeAmounts(List<String> amounts) {
        loadingDialog.dismiss();
        // Presets fill the tabs in reverse order, each formatted with the rmb_unit string. For
        // amounts [a, b, c, d], tab 1 shows d, tab 2 shows c, tab 3 shows b and tab 4 shows a. A
        // null or empty list leaves the tabs as they were.
        if (amounts!=null && amounts.size()>0){
            rechargeTab1.setText(getString(R.string.rmb_unit, amounts.get(amounts.size()-1)));
            rechargeTab2.setText(getString(R.string.rmb_unit, amounts.get(2)));
            rechargeTab3.setText(getString(R.string.rmb_unit, amounts.get(1)));
            rechargeTab4.setText(getString(R.string.rmb_unit, amounts.get(0)));
        }
    }
}
