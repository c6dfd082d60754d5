/*
 * Shows a waiting screen that counts down a waiting period for an order, then closes the page. The
 * allowed time arrives as an EventBus "serviceOrderWaitHours" message, whose handler converts
 * hours to seconds in remainingSeconds and fills the hint. initViews starts a java.util.Timer that
 * decrements that same field on its own thread and pushes the new text to the UI through
 * View.post. The two buttons either close the page or reopen the order list.
 */
package com.belvalor.sports.club.order.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.base.BaseFragment;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.EventMessage;
import com.belvalor.sports.club.common.utils.AppManager;
import com.belvalor.sports.club.common.utils.DateUtils;
import com.belvalor.sports.club.order.activity.OrderListActivity;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @package: com.belvalor.sports.club.order.fragment
 * @description: 服务订单等待响应界面
 */

public class ServiceOrderFeedBackFragment extends BaseFragment {
    @Bind(R.id.feedback_count_down)
    TextView feedbackCountDown;

    @Bind(R.id.feedback_back_home)
    TextView feedbackBackHome;

    @Bind(R.id.feedback_my_order)
    TextView feedbackMyOrder;

    @Bind(R.id.feedback_hint)
    TextView feedbackHint;

    /**
     * Cancelled both at zero and in onDestroyView; a cancelled Timer cannot be scheduled again.
     */
    private Timer countDownTimer;
    /**
     * Written by getWaitTime on the main thread and decremented on the timer thread.
     */
    private int remainingSeconds;
    /**
     * Period in milliseconds, matching the one-second step of the countdown.
     */
    private int tickInterval = 1000;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_service_order_feedback;
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);

        // Shows whatever remainingSeconds holds now, which is 0 unless the wait-hours event has
        // already arrived.
        feedbackCountDown.setText(DateUtils.formatSeconds(remainingSeconds));
        feedbackBackHome.setOnClickListener(clickListener);
        feedbackMyOrder.setOnClickListener(clickListener);
        countDownTimer = new Timer();
        // counts down once per tick and closes the page when it reaches zero
        countDownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The first run fires immediately because the start time is new Date(). For
                // example, 2 hours gives 7200, and the display shows 7199 at once.
                remainingSeconds--;
                // The Timer runs off the UI thread, so the TextView update is posted to the view's
                // own thread.
                feedbackCountDown.post(new Runnable() {
                    @Override
                    public void run() {
                        feedbackCountDown.setText(DateUtils.formatSeconds(remainingSeconds));
                    }
                });
                // Only an exact hit of zero stops the timer and closes the activity.
                if(remainingSeconds == 0){
                    cancelCountDown();
                    ((BaseActivity)context).closeActivity();
                }

            }
        }, new Date(), tickInterval);
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onHidden() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWaitTime(EventMessage<Integer> event) {
        if (event.tag.equals("serviceOrderWaitHours")) {
            // Hours become seconds: for example, 3 hours gives 3 * 60 * 60 = 10800.
            remainingSeconds = event.content * 60 * 60;
            feedbackHint.setText(getString(R.string.feedback_hint,event.content));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        cancelCountDown();
    }

    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            switch (v.getId()){
                case R.id.feedback_back_home:
                    ((BaseActivity) context).closeActivity();
                    break;
                case R.id.feedback_my_order:
                    // Finishing an existing order list first leaves a single fresh instance after
                    // navigateTo.
                    if(AppManager.getInstance().hasActivity(OrderListActivity.class)){
                        AppManager.getInstance().finishActivity(OrderListActivity.class);
                    }
                    navigateTo(OrderListActivity.class);
                    ((BaseActivity) context).closeActivity();
                    break;
            }
        }
    };

}
